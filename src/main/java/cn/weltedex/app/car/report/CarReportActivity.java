/*
 * Shows a car's driving report as a horizontally paged month calendar, with figures for the
 * selected day and totals for the month on screen. onCreate binds views and registers for
 * event-bus posts. Then initData finds today's month and its selected day, and initView wires the
 * pager and may fetch report data. A successful fetch attaches each returned day to the calendar
 * day with the same key, recomputes each month's totals and refreshes the pager. Day taps arrive
 * as CalendarClickEvent posts from the month grids and move the selection held in mCurCalendarDay,
 * which the track link also reads.
 */
package cn.weltedex.app.car.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.car.report.model.CalendarDay;
import cn.weltedex.app.car.report.model.CalendarMonth;
import cn.weltedex.app.car.report.util.CalendarDateFactory;
import cn.weltedex.app.car.report.util.DataUtil;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CalendarClickEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCarReportTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarReportActivity extends BaseActivity {

    /**
     * Read from the launching intent; sent with each report request and passed to the
     * history-track screen.
     */
    private String mCarId;
    TextView textTime;
    TextView textMile;
    TextView textSpeed;
    TextView textOil;
    TextView textOil100;
    RelativeLayout dayDataView;
    RelativeLayout drivingDataLayout;
    LinearLayout emptyDrivingDataLayout;
    TextView emptyDrivingDataDescription;
    TextView textTimeUnit;

    TextView mDrivingTrackTv;

    TextView mMonthMileTv;
    TextView mMonthOilTv;
    TextView mMonthTimeTv;
    TextView mMonthTimeUnitTv;

    RecyclerView mMonthRecyclerView;
    private MonthRecyclerAdapter mMonthAdapter;

    /**
     * Months shown by the pager; the adapters hold the same CalendarDay objects, so setting day
     * data or selection here changes what the grids draw.
     */
    ArrayList<CalendarMonth> mMonthList;

    /**
     * Index of today's month in mMonthList; used for the first scroll and for the month totals
     * after a fetch. Stays 0 when no month matches.
     */
    private int mCurrentPosition;

    /**
     * The selected day; the click handler clears the old day's flag before setting the new one, so
     * one day stays marked.
     */
    private CalendarDay mCurCalendarDay;
    private String mRequestParam;

    private long mRTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_report);
        bindHeaderView();
        // Must follow setContentView so the layout's views exist when the fields are looked up.
        ButterKnife.bind(this);
        // Lets onEventMainThread receive day taps; onDestroy undoes it.
        EventBusManager.global().register(this);

        // initData must run first because initView reads mMonthList, mCurrentPosition and
        // mCurCalendarDay.
        initData();
        initView();
    }

    private void initData() {
        mCarId = IntentExtra.getCarId(getIntent());
        // Nothing in this class picks the starting day; it is whichever day in the returned data
        // is already flagged selected.
        mMonthList = CalendarDateFactory.getCalendarData(1, false, true);
        if(mMonthList != null) {
            Calendar calCurDate = Calendar.getInstance();
            int curYear = calCurDate.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added to match one-based month numbers,
            // e.g. Calendar's 2 becomes month 3.
            int curMonth = calCurDate.get(Calendar.MONTH) + 1;
            int i = 0;
            for (; i < mMonthList.size(); i++) {
                CalendarMonth calendarMonth = mMonthList.get(i);
                // If no month matches, mCurrentPosition stays 0 and mCurCalendarDay stays null.
                if (calendarMonth != null && calendarMonth.isSameMonth(curYear, curMonth)) {
                    mCurrentPosition = i;
                    for (CalendarDay tmpDay : calendarMonth.getDays()) {
                        if (tmpDay != null && tmpDay.isSelected()) {
                            mCurCalendarDay = tmpDay;
                            // Takes the first selected day; the outer break below ends the month
                            // search once today's month is found.
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void initView() {
        setLeftTitle();
        // The scroll listener replaces this title with the year and month of the page being shown.
        setHeaderTitle(TimeUtils.getDate(System.currentTimeMillis(), "yyyy年MM月"));

        mBlockDialog = new BlockDialog(this);

        mMonthRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mMonthRecyclerView.setHasFixedSize(true);
        mMonthAdapter = new MonthRecyclerAdapter(mActivity);
        mMonthRecyclerView.setAdapter(mMonthAdapter);

        // Snapping settles each fling on one whole month page, so the first visible item is the
        // month being viewed.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mMonthRecyclerView);
        mMonthRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Mid-swipe this can still be the outgoing month; title and totals follow the page
                // as it moves.
                int firstPos = lm.findFirstVisibleItemPosition();
                CalendarMonth month = mMonthList.get(firstPos);
                if (month != null) {
                    setHeaderTitle(month.getYear() + "年" + month.getMonth() + "月");
                    setMonthStatisticsView(month);
                }
            }
        });
        // Data is set before the scroll so that position mCurrentPosition exists in the adapter.
        mMonthAdapter.setData(mMonthList);
        mMonthRecyclerView.scrollToPosition(mCurrentPosition);

        // The day panel stays hidden until a request callback calls updateView.
        ViewUtils.gone(dayDataView);
        // Track count for the starting day, zero when it has no data yet.
        setTrackView(mCurCalendarDay.getDayData());
        loadReportData();
    }

    /**
     * A request is made only when no parameter is cached for this car; otherwise nothing is
     * fetched here and the day panel stays hidden.
     */
    private void loadReportData() {
        String cacheParam = SharedPreferencesUtils.getReportRequestParam(mActivity, mCarId);
        if(MyTextUtils.isBlank(cacheParam)) {
            mBlockDialog.show();
            requestData(null, null);
        }
    }

    private void requestData(String dateRange, List<GetCarReportTask.RptData> rptDataList) {
        CarWebServer.getInstance().getCarReport(mCarId, dateRange, rptDataList,
                new HttpTaskPostCallBack<GetCarReportTask.QueryParams, GetCarReportTask.BodyJO, GetCarReportTask.ResJO>() {

                    @Override
                    public void onSuccess(GetCarReportTask.QueryParams queryParams, GetCarReportTask.BodyJO bodyJO, GetCarReportTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // With no result the panel is still shown for the current day, using
                        // whatever data it already holds.
                        if(resJO == null || resJO.result == null) {
                            updateView(mCurCalendarDay);
                            return;
                        }

                        // Indexes returned days by their time string so each calendar day needs
                        // one lookup; a duplicate time keeps the later entry.
                        Map<String, GetCarReportTask.ResJO.DayData> tmpMap = new HashMap<>();
                        for(GetCarReportTask.ResJO.DayData oneDay : resJO.result.days){
                            if(oneDay != null) {
                                tmpMap.put(oneDay.time, oneDay);
                            }
                        }
                        for (CalendarMonth month : mMonthList) {
                            if(month == null || month.getDays() == null) {
                                continue;
                            }
                            for(CalendarDay calDay : month.getDays()) {
                                if(calDay == null) {
                                    continue;
                                }
                                // Days absent from the response keep their earlier data.
                                if(tmpMap.containsKey(calDay.getKey())) {
                                    calDay.setDayData(tmpMap.get(calDay.getKey()));
                                }
                                // Each selected day refreshes the panel after its data has been
                                // set.
                                if (calDay.isSelected()) {
                                    updateView(calDay);
                                }
                            }
                            // Totals are recomputed after all of the month's days are filled in.
                            month.countTotalDataAndMedal();
                        }
                        // Resetting the adapter redraws the grids so the data icons appear.
                        mMonthAdapter.setData(mMonthList);
                        // Totals shown are for today's month, whichever page is on screen.
                        setMonthStatisticsView(mMonthList.get(mCurrentPosition));
                    }

                    @Override
                    public void onFailure(GetCarReportTask.QueryParams queryParams, GetCarReportTask.BodyJO bodyJO, GetCarReportTask.ResJO resJO) {
                        mBlockDialog.dismiss();
                        // Shows the server's message from the response.
                        ToastUtils.showFailure(mActivity, resJO.getMsg());
                        updateView(mCurCalendarDay);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                        updateView(mCurCalendarDay);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Fills the month summary; drive time comes back as two strings, the value and then its unit.
     */
    private void setMonthStatisticsView(CalendarMonth month) {
        setValue(mMonthMileTv, DataUtil.dayReportDataFormat(month.getTotalMile()));
        setValue(mMonthOilTv, DataUtil.dayReportDataFormat(month.getTotalOil()));

        ArrayList<String> dataList = DataUtil.dayReportFormatDriveTime(month.getTotalDuration());
        mMonthTimeTv.setText(dataList.get(0));
        mMonthTimeUnitTv.setText(dataList.get(1));
    }

    /**
     * Shows the day panel with either the day's figures and track count or the empty layout, as
     * hasData decides.
     */
    private void updateView(CalendarDay clickDay) {
        ViewUtils.visible(dayDataView);
        if(clickDay.hasData()) {
            ViewUtils.gone(emptyDrivingDataLayout);
            GetCarReportTask.ResJO.Record record = clickDay.getDayData().record;
            setValue(textMile, DataUtil.dayReportDataFormat(record.mile));
            setValue(textSpeed, DataUtil.dayReportDataFormat(record.speed));
            setValue(textOil, DataUtil.dayReportDataFormat(record.fule));
            setValue(textOil100, DataUtil.dayReportFormatHundredFuel(record.hfule));
            getDriveTime(record.duation);
            setTrackView(clickDay.getDayData());
            ViewUtils.visible(drivingDataLayout, mDrivingTrackTv);
        } else {//当前日期没有数据
            ViewUtils.gone(drivingDataLayout, mDrivingTrackTv);
            ViewUtils.visible(emptyDrivingDataLayout);
        }
    }

    /**
     * Called on the main thread for each CalendarClickEvent. Null events and events with no day
     * are ignored, as are taps on the day already selected. Otherwise the selection moves, every
     * grid is redrawn and the panel shows the new day.
     */
    public void onEventMainThread(CalendarClickEvent event) {
        if(event == null) {
            return;
        }

        if((event.getCalendarDay() != null && mCurCalendarDay.getKey() != event.getCalendarDay().getKey())) {
            //当前日期改变，更新显示
            if(mCurCalendarDay != null) {
                mCurCalendarDay.setSelected(false);
            }

            mCurCalendarDay = event.getCalendarDay();
            mCurCalendarDay.setSelected(true);
            // The whole pager is notified because the old and new selected days can sit in
            // different months.
            mMonthAdapter.notifyDataSetChanged();
            updateView(event.getCalendarDay());
        }
    }

    /**
     * Days with no data or no trace show a count of zero.
     */
    private void setTrackView(GetCarReportTask.ResJO.DayData dayData) {
        int trackNum = 0;
        if (dayData != null && dayData.trace != null) {
            trackNum = dayData.trace.tracenum;
        }
        mDrivingTrackTv.setText(getString(R.string.report_track_num, trackNum));
    }


    private void getDriveTime(double value) {
        ArrayList<String> dataList = DataUtil.dayReportFormatDriveTime(value);
        textTime.setText(dataList.get(0));
        textTimeUnit.setText(dataList.get(1));
    }

    /**
     * A null value leaves the view's previous text in place.
     */
    private void setValue(TextView tv, String value) {
        if (value != null) {
            tv.setText(value);
        }
    }

    /**
     * Opens the history track up to the last second of the selected day: a day starting at second
     * S ends at S + 86399, e.g. 0 gives 86399.
     */
    void onTrackClick() {
        long startSeconds = mCurCalendarDay.getDaySeconds();
        long endSeconds = startSeconds + (60 * 60 * 24) - 1;
        ActivityNav.car().startHistoryTrack(mActivity ,mCarId ,endSeconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
