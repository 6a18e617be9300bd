/*
 * Supplies the photo pager with one fragment per entry of the path array. It also tracks which
 * page fragments are currently instantiated and which one is primary. instantiateItem and
 * destroyItem keep a map from position to fragment in step with the pager, and getItemPosition
 * answers index queries from that map. setPrimaryItem records the current page so getItemData can
 * return its bitmap.
 */
package cn.weltedex.app.ui.photo;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One PhotoViewFragment per file path or URL.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] mFilePaths;
    /**
     * Holds only live pages: an entry is added when the pager instantiates a position and removed
     * when it destroys it.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * The last object the pager passed to setPrimaryItem; null until the pager has chosen a
     * current page.
     */
    private PhotoViewFragment mPrimaryItem;

    public PhotoPagerAdapter(FragmentManager fm, String[] filePaths) {
        super(fm);
        mFilePaths = filePaths;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoViewFragment.newInstance(mFilePaths[position]);
    }

    @Override
    public int getCount() {
        return mFilePaths.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mPrimaryItem = (PhotoViewFragment) object;
    }

    /**
     * The page index of a fragment shown by this adapter, or POSITION_NONE.
     */
    @Override
    public int getItemPosition(Object object) {
        // indexOfValue compares by identity, so a fragment not in the map, such as one already
        // destroyed, gives POSITION_NONE.
        int index = mFragments.indexOfValue((Fragment) object);
        return index < 0 ? POSITION_NONE : mFragments.keyAt(index);
    }

    /**
     * The photo of the current page, or null while it is not loaded.
     */
    public Bitmap getItemData() {
        return mPrimaryItem == null ? null : mPrimaryItem.getItemBitmap();
    }
}
