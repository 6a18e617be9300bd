/*
 * Supplies a pager with fragments from its own list. The list is copied from the constructor
 * argument, so later changes to the caller's list don't reach the adapter; add and remove edit
 * this list and call notifyDataSetChanged.
 */
package cn.weltedex.app.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> tabFragments) {
        super(fm);
        this.mList = new ArrayList<>();
        this.mList.clear();
        if (tabFragments != null) {
            this.mList.addAll(tabFragments);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public Fragment getFragment(int position) {
        return mList.get(position);
    }

    public void add(int position, Fragment fragment) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(position, fragment);
        notifyDataSetChanged();

    }

    public void remove(int position) {
        if (mList != null) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returning POSITION_NONE for every page makes the pager treat all current pages as gone after
     * notifyDataSetChanged and ask getItem again, so an insert or removal shifts pages correctly
     * instead of leaving old fragments at their old positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
