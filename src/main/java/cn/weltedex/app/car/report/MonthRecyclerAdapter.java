/*
 * Supplies the month pages of the horizontal pager, inflating a month layout for each one and
 * handing its CalendarMonth to VHForCalendar to draw.
 */
package cn.weltedex.app.car.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.car.report.model.CalendarMonth;

import java.util.ArrayList;
import java.util.List;

public class MonthRecyclerAdapter extends RecyclerView.Adapter<VHForCalendar> {
    private Context mContext;
    /**
     * Copies the caller's list, so the item count changes only through setData; the month objects
     * themselves are shared.
     */
    private List<CalendarMonth> mList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public MonthRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<CalendarMonth> list) {
        // Null or empty input keeps the previous months, so the pager cannot be emptied through
        // this method.
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public VHForCalendar onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = mLayoutInflater.inflate(R.layout.item_calendar_month, parent, false);
        return new VHForCalendar(mContext, root);
    }

    @Override
    public void onBindViewHolder(VHForCalendar holder, int position) {
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
