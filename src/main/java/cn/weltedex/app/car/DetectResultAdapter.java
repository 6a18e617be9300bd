/*
 * Feeds detection result items into a RecyclerView, inflating one item_detect row per item for
 * VHForDetectResult to fill. setData copies the given list into the adapter's own list, with null
 * giving no rows, and redraws every row.
 */
package cn.weltedex.app.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;

import java.util.ArrayList;
import java.util.List;

public class DetectResultAdapter extends RecyclerView.Adapter<VHForDetectResult> {

    private ArrayList<GetCarDetectTask.Item> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    public DetectResultAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GetCarDetectTask.Item> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public VHForDetectResult onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHForDetectResult(mLayoutInflater.inflate(R.layout.item_detect, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(VHForDetectResult holder, int position) {
        // The flag is true for every row except the last: with three items, positions 0 and 1 get
        // true and position 2 gets false.
        holder.bindData(mData.get(position), !(position == getItemCount() - 1));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
