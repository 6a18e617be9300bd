/*
 * Feeds detection check items into a RecyclerView, inflating one item_detect_detail row per item
 * and letting VHForDetectDetail fill it from the item and its position.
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

public class DetectContentAdapter extends RecyclerView.Adapter<VHForDetectDetail> {

    private ArrayList<GetCarDetectTask.CheckItem> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    public DetectContentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given items into the adapter's own list, so adding or removing items in the
     * caller's list afterwards does not change the rows. Null leaves no rows, and every call
     * redraws all rows.
     */
    public void setData(List<GetCarDetectTask.CheckItem> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public VHForDetectDetail onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHForDetectDetail(mLayoutInflater.inflate(R.layout.item_detect_detail, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(VHForDetectDetail holder, int position) {
        holder.bindData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
