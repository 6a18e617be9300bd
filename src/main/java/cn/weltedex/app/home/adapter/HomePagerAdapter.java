/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, with add and remove
 * for changing pages at runtime. The constructor copies the given list. getItemPosition returns
 * POSITION_NONE, so the pager discards and recreates every page on each notifyDataSetChanged, and
 * inserted or removed fragments appear at the right index.
 */
package cn.weltedex.app.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList = new ArrayList<>();

    public HomePagerAdapter(FragmentManager manager, List<Fragment> list) {
        super(manager);

        mList.clear();
        if (list != null) {
            mList.addAll(list);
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


    /**
     * index may range from 0 to the current size; later pages shift one place to the right.
     */
    public void add(int index, Fragment fragment) {
        if (null == mList) {
            mList = new ArrayList<>();
        }
        mList.add(index, fragment);
        notifyDataSetChanged();
    }


    public void remove(int position) {
        if (null != mList) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
