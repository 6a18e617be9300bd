// Stands in for the spinnerwheel library's array adapter: one item view a value, inflated from the item
// layout, with the value's text in the item text view.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {

    private final Context mContext;
    private final T[] mItems;
    private int mItemResource;
    private int mItemTextResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setItemResource(int itemResource) {
        mItemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        mItemTextResource = itemTextResource;
    }

    public int getItemsCount() {
        return mItems.length;
    }

    /** Without an item layout the item is a plain TextView. */
    public View getItem(int index, ViewGroup parent) {
        View view = mItemResource != 0
                ? LayoutInflater.from(mContext).inflate(mItemResource, parent, false)
                : new TextView(mContext);
        TextView text = mItemTextResource != 0 ? (TextView) view.findViewById(mItemTextResource) : (TextView) view;
        text.setText(String.valueOf(mItems[index]));
        return view;
    }
}
