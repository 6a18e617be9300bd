/*
 * RecyclerView adapter that lists car health items with the item_car_health row layout and
 * VHForCarHealthItem holders. setData copies the given items into the adapter's list and refreshes
 * all rows at once. Holders receive the hosting activity and car id when created, and bindData
 * hands each one its item and position.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;

import java.util.ArrayList;
import java.util.List;

public class CarHealthItemsAdapter extends RecyclerView.Adapter<VHForCarHealthItem> {

    private Context mContext;
    /**
     * Starts empty and is only cleared and refilled, never reassigned.
     */
    private ArrayList<VHForCarHealthItem.CarHealthItem> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private String mCarId;

    public CarHealthItemsAdapter(Context context, String carId) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mCarId = carId;
    }

    /**
     * A null argument clears the list, and notifyDataSetChanged redraws every row rather than
     * animating individual changes.
     */
    public void setData(List<VHForCarHealthItem.CarHealthItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Hands out the backing list itself, so edits made through it need a notify call to appear.
     */
    public ArrayList<VHForCarHealthItem.CarHealthItem> getData() {
        return mData;
    }

    @Override
    public VHForCarHealthItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Needs an Activity as context because of this cast, which fails otherwise.
        return new VHForCarHealthItem(mLayoutInflater.inflate(R.layout.item_car_health, parent, false), (Activity) mContext, mCarId);
    }

    @Override
    public void onBindViewHolder(VHForCarHealthItem holder, int position) {
        holder.bindData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
