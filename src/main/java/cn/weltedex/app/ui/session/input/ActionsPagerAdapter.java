/*
 * Splits the action list into fixed-size pages and builds each page on demand as a GridView whose
 * adapter shows a slice of the shared list. Positions inside a page become list indices by adding
 * the page's start, so a click runs the right action and the listener gets the index in the whole
 * list. Item views are built in code, with sizes given in dp and converted to pixels for the
 * current display.
 */
package cn.weltedex.app.ui.session.input;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.weltedex.app.ui.session.action.BaseAction;
import cn.weltedex.app.widget.RecyclerItemClickListener;

import java.util.List;

/**
 * Pages of chat actions, 4 columns by 2 rows a page, each an icon over its title. A tap runs the
 * action, then reports the action's index in the whole list.
 */
public class ActionsPagerAdapter extends PagerAdapter {

    private static final int COLUMNS = 4;
    /**
     * Eight actions per page.
     */
    private static final int ITEMS_PER_PAGE = COLUMNS * 2;

    private final Context mContext;
    private final List<BaseAction> mActions;
    private final int mPageCount;
    private RecyclerItemClickListener mListener;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        mContext = viewPager.getContext();
        mActions = actions;
        // Rounds up so a partly filled last page is counted: 10 actions give (10 + 7) / 8 = 2
        // pages, 8 actions give 1, and none give 0.
        mPageCount = (actions.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
    }

    public void setRecyclerItemClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 1 of 10 actions spans indices 8 up to 10, so its grid shows 2 items; end is capped
        // at the list size for the last page.
        final int start = position * ITEMS_PER_PAGE;
        final int end = Math.min(start + ITEMS_PER_PAGE, mActions.size());
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(COLUMNS);
        gridView.setVerticalSpacing(dp2px(12));
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return end - start;
            }

            @Override
            public Object getItem(int i) {
                return mActions.get(start + i);
            }

            @Override
            public long getItemId(int i) {
                // The id is the index in the whole list, so it matches what the listener receives.
                return start + i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                return createItemView(mActions.get(start + i));
            }
        });
        gridView.setOnItemClickListener((parent, view, i, id) -> {
            // The action runs before the listener is told; i is offset by start to give the list
            // index.
            mActions.get(start + i).onClick();
            if (mListener != null) {
                mListener.onRecyclerItemClick(start + i);
            }
        });
        // The grid itself is the key object, which isViewFromObject compares and destroyItem
        // removes.
        container.addView(gridView);
        return gridView;
    }

    private View createItemView(BaseAction action) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // Items live in a GridView, so they carry AbsListView layout params; the width fills the
        // column and the height wraps the icon and title.
        item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(action.iconResId);
        item.addView(icon, new LinearLayout.LayoutParams(dp2px(50), dp2px(50)));
        TextView title = new TextView(mContext);
        title.setText(action.titleId);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp2px(6);
        item.addView(title, titleParams);
        return item;
    }

    private int dp2px(int dp) {
        // The cast truncates: at density 2.75, 50 dp is 137.5 and becomes 137 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
