/*
 * Draws one month page as a grid of day cells and turns a tap on a cell into a CalendarClickEvent
 * on the global event bus, which CarReportActivity handles. Each bind builds a new GridAdapter
 * over the month's day list, whose null entries are blank cells outside the month. A cell shows
 * the selected day with white text on green, colours Sunday and Saturday differently, and shows an
 * icon when the day has data.
 */
package cn.weltedex.app.car.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.car.report.model.CalendarDay;
import cn.weltedex.app.car.report.model.CalendarMonth;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CalendarClickEvent;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.CommonAdapter;
import cn.weltedex.app.widget.ViewHolder;

import java.util.Calendar;
import java.util.List;

public class VHForCalendar extends RecyclerView.ViewHolder {

    GridView mGridView;

    private GridAdapter mGridAdapter;
    private Context mContext;

    public VHForCalendar(Context context, View itemView) {
        super(itemView);
        // Fills mGridView before any bindData call uses it.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    public void bindData(CalendarMonth month) {
        if (month == null) {
            return;
        }
        // A new adapter per bind, since a recycled holder can show a different month.
        mGridAdapter = new GridAdapter(mContext, R.layout.item_calendar_day, month.getDays());
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.addAll(month.getDays());
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on a blank cell posts an event with a null day, which CarReportActivity
            // ignores.
            CalendarDay day = (CalendarDay) parent.getItemAtPosition(position);
            EventBusManager.global().post(new CalendarClickEvent(day));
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
            View root;
            if (convertView == null) {
                // Inflating with a null parent means the root's layout parameters from the layout
                // file are not applied.
                root = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            } else {
                root = convertView;
            }
            RelativeLayout dayLayout = (RelativeLayout) ViewHolder.get(root, R.id.day_layout);
            TextView dayTv = (TextView) ViewHolder.get(root, R.id.calendar_day_tv);
            ImageView dataImg = (ImageView) ViewHolder.get(root, R.id.calendar_day_data_img);
            CalendarDay day = (CalendarDay) getItem(position);
            // Blank cells hide text and icon with invisible, not gone, so the grid columns stay
            // aligned.
            if (day == null) { //日历月之外的空格
                ViewUtils.invisible(dayTv, dataImg);
                return root;
            }
            dayTv.setText(String.valueOf(day.getDay()));
            ViewUtils.visible(dayTv);
            // The selected style takes precedence over the weekday colours.
            if (day.isSelected()) {
                dayTv.setTextColor(mContext.getResources().getColor(R.color.white));
                dayLayout.setBackgroundColor(mContext.getResources().getColor(R.color.green_2d));
            } else {
                int colorRes = R.color.blue_34495E;
                // Monday to Friday keep the default colour; only Sunday and Saturday change it.
                switch (day.getDayOfWeek()) {
                    case Calendar.SUNDAY:
                        colorRes = R.color.red_E6;
                        break;
                    case Calendar.SATURDAY:
                        colorRes = R.color.blue_3F80C0;
                        break;
                }
                dayTv.setTextColor(mContext.getResources().getColor(colorRes));
                dayLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }

            if (day.hasData()) {
                ViewUtils.visible(dataImg);
            } else {
                // Invisible rather than gone, so cells with and without data keep the same size.
                ViewUtils.invisible(dataImg);
            }
            return root;
        }
    }
}
