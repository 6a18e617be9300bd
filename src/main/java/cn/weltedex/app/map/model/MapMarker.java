/*
 * Plain data holder for one map marker: icon given as resource id, Bitmap or View, position,
 * rotation, title, snippet, type tag, z-index, anchor and flat flag. Nothing is drawn here; each
 * getter returns the value last stored by its setter, or the field default. Anchor starts at 0.5
 * and 1, which in the AMap marker anchor convention is the middle of the icon's bottom edge.
 */
package cn.weltedex.app.map.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 绘制Marker所需要的数据
 */
public class MapMarker {

    private static final String EXTRAINFO_KEY_TYPE = "type";

    /**
     * 自定义Marker图标资源Id
     */
    private int mMarkerSrcId;

    /**
     * 自定义Marker图标
     */
    private Bitmap mMarkerBitmap;

    /**
     * 自定义Marker视图
     */
    private View mMarkerView;

    /**
     * Null until setLatLng is called.
     */
    private MapLatLng mLatLng;

    /**
     * Defaults to 0 when no rotation is set.
     */
    private float mRotateAngle;

    private String mSnippet;

    private String mTitle;

    /**
     * Marker标识
     */
    private String mType;

    /**
     * Changed only through its setter; nothing else in this class updates it.
     */
    private boolean mHasInfoWindowShowed;

    /**
     * Defaults to 0 when unset.
     */
    private int mZIndex;

    /**
     * Fractions of icon width and height; setAnchor changes both at once.
     */
    private float mAnchorX = 0.5f, mAnchorY = 1f;

    /**
     * False unless setFlat is called.
     */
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

    public void setMarkerBitmap(Bitmap markerBitmap) {
        this.mMarkerBitmap = markerBitmap;
    }

    public void setMarkerDrawable(Drawable drawable) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException, and
        // a null drawable throws NullPointerException on getBitmap; any bitmap stored earlier is
        // replaced.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        this.mMarkerBitmap = bd.getBitmap();
    }

    public View getMarkerView() {
        return mMarkerView;
    }

    public void setMarkerView(View markerView) {
        this.mMarkerView = markerView;
        // A null view throws NullPointerException here; discarding the drawing cache makes any
        // later cached snapshot come from the view's current content.
        this.mMarkerView.destroyDrawingCache();
    }

    public MapLatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(MapLatLng position) {
        this.mLatLng = position;
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public void setRotateAngle(float angle) {
        this.mRotateAngle = angle;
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

    public void setZIndex(int mZIndex) {
        this.mZIndex = mZIndex;
    }

    public void setAnchor(float anchorU, float anchorV) {
        // Sets both anchor fractions, the same as calling setAnchorX and then setAnchorY.
        this.mAnchorX = anchorU;
        this.mAnchorY = anchorV;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public void setAnchorX(float mAnchorX) {
        this.mAnchorX = mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public void setAnchorY(float mAnchorY) {
        this.mAnchorY = mAnchorY;
    }

    public boolean isFlat() {
        return mFlat;
    }

    public void setFlat(boolean mFlat) {
        this.mFlat = mFlat;
    }

}
