/*
 * A RecyclerView whose height is fixed by item count, not by its content or parent. When more than
 * four items are set, it measures two 70dp rows plus a 10dp gap; otherwise one 70dp row. Width
 * comes from the parent's spec, and both are passed back to the RecyclerView measure as exact
 * values.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.utils.ViewUtils;

/**
 * description: 根据条目数量固定高度的RecyclerView
 */
public final class CustomHomeAppRecyclerView extends RecyclerView {

    /**
     * Starts at 0, which means one row. The setter does not request a layout, so a change applies
     * at the next measure pass.
     */
    private int mItemSize;
    private Context mContext;

    public CustomHomeAppRecyclerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomHomeAppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomHomeAppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    //设置条目数量，用于计算高度
    public void setRecyclerViewHeight(int itemSize) {
        this.mItemSize = itemSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, this gives the spec size for AT_MOST and EXACTLY specs, and 0 for
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightNew = getMeasuredHeight();
        int widthNew = getMeasuredWidth();
        // Example at density 2: five items give 140 * 2 + 20 = 300px, and four items give 140px.
        if (mItemSize > 4) {
            heightNew = getPixel(70) * 2 + getPixel(10);
        } else {
            heightNew = getPixel(70);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthNew, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightNew, MeasureSpec.EXACTLY);
        //调用原有的onMeasure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getPixel(int value) {
        return ViewUtils.dip2px(mContext, value);
    }
}
