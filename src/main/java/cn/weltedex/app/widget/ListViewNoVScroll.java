/*
 * Makes a ListView report the full height of all its rows, so it can sit inside another scrolling
 * container instead of scrolling itself.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以显示全部界面的 ListView
 */
public final class ListViewNoVScroll extends ListView {

    public ListViewNoVScroll(Context context) {
        super(context);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNoVScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit; with AT_MOST, ListView measures its rows up to this effectively unlimited bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

}
