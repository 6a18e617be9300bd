/*
 * A BaseAdapter over a private copy of the list it receives, with add, remove and replace helpers,
 * most of which notify observers. getView only inflates mLayoutId for new rows and returns
 * recycled rows as they are; it binds no item data. A separate list of section-end positions
 * supports isSectionLastItem. Only the two-argument addAll replaces that list.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 通用Adapter
 */
public class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mAdapterList;
    private int mLayoutId;

    //section最后一个item的position List
    private ArrayList<Integer> mSectionLastItemPositions = new ArrayList<>();

    /**
     * The input list is copied, so later changes to the caller's list do not reach the adapter. A
     * null list gives an empty adapter.
     */
    public CommonAdapter(Context context, int layoutId, List<T> adapterList) {
        mContext = context;
        mLayoutId = layoutId;

        if (adapterList == null) {
            mAdapterList = new ArrayList<>();
        } else {
            mAdapterList = new ArrayList<>(adapterList);
        }
    }


    public void addData(int index, T data) {
        mAdapterList.add(index, data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mAdapterList.add(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this does not call notifyDataSetChanged, so an attached list view
     * keeps its old rows until something else notifies it.
     */
    public void clear() {
        mAdapterList.clear();
    }

    /**
     * Removes by index and throws IndexOutOfBoundsException if the index is out of range.
     */
    public void remove(int index) {
        mAdapterList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAdapterList.size();
    }

    @Override
    public T getItem(int position) {
        return mAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids shift when items are inserted or removed.
        return position;
    }

    public boolean isSectionLastItem(int position) {
        if (mSectionLastItemPositions.contains(position)) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the contents instead of appending. Section-end positions are left as they were, so
     * old markers may no longer match the new items.
     */
    public void addAll(List<T> adapterList) {
        if (mAdapterList != null) {
            mAdapterList.clear();
            mAdapterList.addAll(adapterList);
            notifyDataSetChanged();
        }
    }


    public void addAll(List<T> adapterList, final ArrayList<Integer> sectionLastItemPositons) {
        if (mAdapterList != null) {
            mAdapterList.clear();
            mAdapterList.addAll(adapterList);
            mSectionLastItemPositions.clear();
            // A null position list leaves the markers cleared.
            if (sectionLastItemPositons != null) {
                mSectionLastItemPositions.addAll(sectionLastItemPositons);
            }
            notifyDataSetChanged();
        }
    }

    public boolean itemIsEnd(int position) {
        // On an empty list this is true only for position -1.
        return position == getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        return convertView;
    }
}
