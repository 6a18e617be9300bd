/*
 * Feeds a list of CalendarMonth objects to a RecyclerView, one item per month. setData replaces
 * the list and refreshes every item. onCreateViewHolder inflates a month item and wraps it in
 * VHForCalendar, and onBindViewHolder hands that holder the month at its position so it can fill
 * its day grid.
 */
package cn.weltedex.app.ui.car.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.car.report.model.CalendarMonth;

import java.util.ArrayList;
import java.util.List;

public class MonthRecyclerAdapter extends RecyclerView.Adapter<VHForCalendar> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * setData copies entries into this list, so later changes to the caller's list do not reach
     * the adapter until setData is called again.
     */
    private List<CalendarMonth> mList = new ArrayList<>();

    public MonthRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 用新的月份列表替换当前数据，可以用来初始化列表数据。
     * 传入空列表时保持原数据不变。
     */
    public void setData(List<CalendarMonth> monthList) {
        if (monthList == null || monthList.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(monthList);
        notifyDataSetChanged();
    }


    @Override
    public VHForCalendar onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_calendar_month, parent, false);
        return new VHForCalendar(mContext, view);
    }

    @Override
    public void onBindViewHolder(VHForCalendar holder, int position) {
        CalendarMonth mon = mList.get(position);

        holder.bindData(mon);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
