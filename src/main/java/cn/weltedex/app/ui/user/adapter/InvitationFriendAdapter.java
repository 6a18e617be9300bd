/*
 * Pager adapter that shows a caller-supplied list of ready-made views as pages and uses each view
 * itself as the key for its page.
 */
package cn.weltedex.app.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InvitationFriendAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> mViewList = new ArrayList<>();

    public InvitationFriendAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given views into the adapter's own list; null clears all pages.
     */
    public void setData(List<View> views) {
        this.mViewList.clear();
        if (views != null) {
            this.mViewList.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added for this position.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added.
        return view == object;
    }
}
