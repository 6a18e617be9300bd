/*
 * Grid view that measures itself tall enough to show every row, so it does not scroll vertically
 * on its own.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public final class GridViewNoVScroll extends GridView
{

	public GridViewNoVScroll(Context context) {
		super(context);
	}


	public GridViewNoVScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public GridViewNoVScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the shifted size fits, and AT_MOST
		// lets the grid take its full height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
