/*
 * Shows a fixed list of views handed in by the caller, one per page, adding and removing the same
 * view objects as the pager scrolls.
 */
package cn.weltedex.app.ui.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over ready-made card views; the page scroll listener of the screen scales the cards into a
 * cover flow.
 */
public class CoverFlowAdapter extends PagerAdapter {

    /**
     * The views come from the caller and are reused on each instantiation; the adapter never
     * creates them.
     */
    private final List<View> mViewList;
    private final Context mContext;

    public CoverFlowAdapter(List<View> viewList, Context context) {
        mViewList = viewList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent, and addView throws if it already has one, so a card
        // still attached elsewhere is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
