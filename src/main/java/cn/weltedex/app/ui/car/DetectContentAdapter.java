/*
 * Adapter that fills a RecyclerView with GetCarDetectTask.CheckItem rows, each inflated from
 * item_detect_detail2 and filled by VHForDetectDetail.bindData with the item and its position.
 * setData replaces the whole list and redraws every row.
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

public class DetectContentAdapter extends RecyclerView.Adapter<VHForDetectDetail> {

    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Own list: setData copies the items in, so later changes to the caller's list are not shown
     * until setData is called again.
     */
    private ArrayList<GetCarDetectTask.CheckItem> mData = new ArrayList<>();


    public DetectContentAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<GetCarDetectTask.CheckItem> list) {
        mData.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public VHForDetectDetail onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row itself.
        VHForDetectDetail viewHolder = new VHForDetectDetail(
                mLayoutInflater.inflate(R.layout.item_detect_detail2, parent, false),
                mContext);
        return viewHolder;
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
