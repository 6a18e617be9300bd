/*
 * ViewPager adapter whose page count is the size of the given list, or zero when the list is null.
 * instantiateItem asks the subclass's getView for a page, adds it to the container and returns the
 * view itself as the page key. Because of that, isViewFromObject is a plain identity check and
 * destroyItem removes that same view.
 */
package cn.weltedex.app.ui.cloud.adapter.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of page data; subclasses build each page's view.
 */
public abstract class SDPagerAdapter<T> extends PagerAdapter {

    /**
     * Kept as given, so getCount reflects later changes made to this list.
     */
    private final List<T> mData;
    private final Activity mActivity;

    public SDPagerAdapter(List<T> data, Activity activity) {
        mData = data;
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * the view of the page at this position.
     */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
