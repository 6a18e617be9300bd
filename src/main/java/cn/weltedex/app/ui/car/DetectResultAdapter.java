/*
 * Adapter that fills a RecyclerView with GetCarDetectTask.Item rows inflated from item_detect2 and
 * filled by VHForDetectResult.bindData. setData replaces the whole list and redraws every row.
 */
package cn.weltedex.app.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;

import java.util.ArrayList;
import java.util.List;

public class DetectResultAdapter extends RecyclerView.Adapter<VHForDetectResult> {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Own list: setData copies the items in, so changes to the caller's list are not seen until
     * setData is called again.
     */
    private ArrayList<GetCarDetectTask.Item> mData = new ArrayList<>();


    public DetectResultAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GetCarDetectTask.Item> list) {
        mData.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public VHForDetectResult onCreateViewHolder(ViewGroup parent, int viewType) {
        VHForDetectResult viewHolder = new VHForDetectResult(
                mLayoutInflater.inflate(R.layout.item_detect2, parent, false),
                mContext);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VHForDetectResult holder, int position) {
        // The flag is true for every row except the last: with three items, positions 0 and 1 pass
        // true and position 2 passes false.
        holder.bindData(mData.get(position), position != getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
