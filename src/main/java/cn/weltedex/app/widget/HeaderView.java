/*
 * Inflates a shared header layout into this RelativeLayout and keeps references to its seven child
 * views. Each setter fills one of them; the left and right setters also make their view visible,
 * and the hidden methods set it GONE, so a page shows only the parts it configures.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.weltedex.app.R;

/**
 * 通用头部栏: back text on the left (R.id.header_left_title, with an optional close text
 * R.id.header_left_sub_title), the title in the middle (R.id.header_center_title) and, on the
 * right (R.id.header_right_layout), two icons, a text with an icon and a plain text. The pages
 * bind the clicks through these ids.
 */
public class HeaderView extends RelativeLayout {

    private TextView mLeftTitle;
    private TextView mLeftSubTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private TextView mRightTextIcon;
    private ImageView mRightIcon;
    private ImageView mRightSubIcon;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views as children, which is why the
        // findViewById calls below find them.
        inflate(context, R.layout.widget_header_view, this);
        mLeftTitle = findViewById(R.id.header_left_title);
        mLeftSubTitle = findViewById(R.id.header_left_sub_title);
        mCenterTitle = findViewById(R.id.header_center_title);
        mRightTitle = findViewById(R.id.header_right_title);
        mRightTextIcon = findViewById(R.id.header_text_right_icon);
        mRightIcon = findViewById(R.id.header_right_icon);
        mRightSubIcon = findViewById(R.id.header_right_sub_icon);
    }

    /**
     * Only the text changes; the centre title's visibility stays as it is.
     */
    public void setHeaderTitle(String title) {
        mCenterTitle.setText(title);
    }

    /**
     * @param showIcon true shows the back arrow before the text
     */
    public void setHeaderLeftTitle(String title, boolean showIcon) {
        mLeftTitle.setText(title);
        // A resource id of 0 clears the left drawable, so passing false also removes an arrow or
        // icon set earlier.
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(showIcon ? R.drawable.head_back_btn : 0, 0, 0, 0);
        mLeftTitle.setVisibility(VISIBLE);
    }

    public void setHeaderLeftSubTitle(String title) {
        mLeftSubTitle.setText(title);
        mLeftSubTitle.setVisibility(VISIBLE);
    }

    public void setHeaderLeftIcon(@DrawableRes int resId) {
        // Replaces whatever drawable sits before the left text, such as the back arrow, and leaves
        // the text as it is.
        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mLeftTitle.setVisibility(VISIBLE);
    }

    public void setHeaderRightTitle(String title) {
        mRightTitle.setText(title);
        mRightTitle.setVisibility(VISIBLE);
    }

    /**
     * Only the visibility changes; the text is kept, and setHeaderRightTitle shows the view again.
     */
    public void hiddenHeaderRightTitle() {
        mRightTitle.setVisibility(GONE);
    }

    public void setHeaderRightIcon(@DrawableRes int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
    }

    /**
     * Hides the icon but keeps its image, so a later setHeaderRightIcon call replaces the image
     * and shows the icon again.
     */
    public void hiddenHeaderRightIcon() {
        mRightIcon.setVisibility(GONE);
    }

    public void setHeaderRightSubIcon(@DrawableRes int resId) {
        mRightSubIcon.setImageResource(resId);
        mRightSubIcon.setVisibility(VISIBLE);
    }

    /**
     * Text followed by an icon, shown in R.id.header_text_right_icon.
     */
    public void setHeaderRightTextAndIcon(String title, @DrawableRes int resId) {
        mRightTextIcon.setText(title);
        // The drawable goes in the right slot, after the text; a resource id of 0 shows the text
        // alone.
        mRightTextIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        mRightTextIcon.setVisibility(View.VISIBLE);
    }
}
