/*
 * Shows one month as a grid of day cells and reports taps on a day. bindData builds a new
 * GridAdapter over the month's days and installs it on the GridView that ButterKnife binds in the
 * constructor. It also sets a click listener that posts the tapped CalendarDay on the global event
 * bus as a CalendarClickEvent and records the tap with the Sensors analytics helper. GridAdapter
 * renders each cell: a null entry hides the number and data icon; otherwise the number is colored
 * by selection and weekday, and the icon shows only for days with data.
 */
package cn.weltedex.app.ui.car.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CalendarClickEvent;
import cn.weltedex.app.ui.car.report.model.CalendarDay;
import cn.weltedex.app.ui.car.report.model.CalendarMonth;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.CommonAdapter;
import cn.weltedex.app.widget.ViewHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.List;

public class VHForCalendar extends RecyclerView.ViewHolder {

    @BindView(R.id.report_month_grid) GridView mGridView;

    private Context mContext;
    private GridAdapter mGridAdapter;

    public VHForCalendar(Context context, android.view.View itemView) {
        super(itemView);
        // Binding must happen before any bindData call, since bindData uses mGridView.
        ButterKnife.bind(this, itemView);

        mContext = context;
    }

    public void bindData(CalendarMonth mon) {
        if (mon == null) {
            return;
        }

        // A fresh adapter on every bind keeps a recycled holder from showing the previous month's
        // days.
        mGridAdapter = new GridAdapter(mContext, R.layout.item_calendar_day, mon.getDays());
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.addAll(mon.getDays());

        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The item comes from the grid's adapter, so it is a CalendarDay or a null entry; a
            // null entry is passed on unchanged inside the event.
            CalendarDay calendarDay = (CalendarDay) parent.getItemAtPosition(position);
            EventBusManager.global().post(new CalendarClickEvent(calendarDay));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }


    public class GridAdapter extends CommonAdapter<CalendarDay> {
        private Context mContext;
        private int mLayoutId;

        public GridAdapter(Context context, int layoutId, List<CalendarDay> datas) {
            super(context, layoutId, datas);
            mContext = context;
            mLayoutId = layoutId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when the GridView supplies one. Inflating with a null
            // parent means the layout root's own layout parameters are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            }

            RelativeLayout rl_day_layout = ViewHolder.get(convertView, R.id.day_layout);
            TextView tv_number_txt = ViewHolder.get(convertView, R.id.calendar_day_tv);
            ImageView iv_icon = ViewHolder.get(convertView, R.id.calendar_day_data_img);

            CalendarDay day = getItem(position);
            if (day == null) {
                ViewUtils.invisible(tv_number_txt, iv_icon);
            } else {
                tv_number_txt.setText(String.valueOf(day.getDay()));
                ViewUtils.visible(tv_number_txt);

                // A selected day is white on green and skips weekday coloring. Both branches set
                // the background because a recycled cell may carry the other state's background.
                if (day.isSelected()) {
                    tv_number_txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    rl_day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.green_42dfaa));
                } else {
                    int colorResource = R.color.txt_sub;
                    // Example: a day whose getDayOfWeek is Calendar.SUNDAY (1) gets red text and
                    // Calendar.SATURDAY (7) gets blue. Other weekdays have no case and keep
                    // txt_sub.
                    switch (day.getDayOfWeek()) {
                        case Calendar.SUNDAY:
                            colorResource = R.color.red;
                            break;
                        case Calendar.SATURDAY:
                            colorResource = R.color.blue_2DCCCE;
                            break;
                    }
                    tv_number_txt.setTextColor(mContext.getResources().getColor(colorResource));
                    rl_day_layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }

                // Both branches set the icon's visibility so a recycled cell does not keep the
                // icon of an earlier day.
                if (day.hasData()) {
                    ViewUtils.visible(iv_icon);
                } else {
                    ViewUtils.invisible(iv_icon);
                }
            }
            return convertView;
        }

    }



}
