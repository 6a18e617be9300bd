/*
 * Mutable description of a single map marker. It holds position, text, a type string, rotation,
 * z-index, anchor fractions, a flat flag and an info-window-shown flag. The icon can come from a
 * resource id, a bitmap, or a view; the fields are stored separately and nothing here chooses
 * which one is used. Accessors read and write fields directly with no validation.
 */
package cn.weltedex.app.ui.map.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressWarnings("unused")
public class MapMarker {

    private static final String EXTRAINFO_KEY_TYPE = "type";

    /**
     * 锚点 偏移
     */
    private float mAnchorX = 0.5f;

    /**
     * The anchor defaults to 0.5 and 1.0 until setAnchor or the single-axis setters change it.
     */
    private float mAnchorY = 1.0f;

    private String mTitle;

    private String mSnippet;

    private String mType;

    private View mMarkerView;

    private Bitmap mMarkerBitmap;

    private MapLatLng mLatLng;

    private float mRotateAngle;

    private boolean mHasInfoWindowShowed;

    private int mZIndex;

    private int mMarkerSrcId;

    private boolean mFlat;

    public int getMarkerSrcId() {
        return mMarkerSrcId;
    }

    public void setMarkerSrcId(int markerSrcId) {
        this.mMarkerSrcId = markerSrcId;
    }

    public Bitmap getMarkerBitmap() {
        return mMarkerBitmap;
    }

    public void setMarkerBitmap(Bitmap bitmap) {
        this.mMarkerBitmap = bitmap;
    }

    public void setMarkerDrawable(Drawable drawable) {
        // Casts the drawable, so anything other than a BitmapDrawable throws ClassCastException;
        // the extracted bitmap replaces any bitmap set earlier.
        this.mMarkerBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    public View getMarkerView() {
        return mMarkerView;
    }

    public void setMarkerView(View copyView) {
        this.mMarkerView = copyView;
        // A null view throws NullPointerException here; otherwise the view's drawing cache is
        // discarded, so a later cache build reflects its current content.
        this.mMarkerView.destroyDrawingCache();
    }

    public MapLatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(MapLatLng latLng) {
        this.mLatLng = latLng;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        this.mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public boolean isHasInfoWindowShowed() {
        return mHasInfoWindowShowed;
    }

    public void setHasInfoWindowShowed(boolean hasInfoWindowShowed) {
        this.mHasInfoWindowShowed = hasInfoWindowShowed;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        this.mZIndex = zIndex;
    }

    /**
     * 设置marker锚点
     */
    public void setAnchor(float anchorX, float anchorY) {
        // Overwrites both axes together, unlike setAnchorX and setAnchorY.
        this.mAnchorX = anchorX;
        this.mAnchorY = anchorY;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public void setAnchorX(float anchorX) {
        this.mAnchorX = anchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public void setAnchorY(float anchorY) {
        this.mAnchorY = anchorY;
    }

    public boolean isFlat() {
        return mFlat;
    }

    public void setFlat(boolean flat) {
        this.mFlat = flat;
    }
}
