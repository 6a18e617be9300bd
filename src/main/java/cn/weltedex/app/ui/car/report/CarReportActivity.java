/*
 * Shows a car's driving report on a horizontally paged month calendar, with monthly totals for
 * mileage, fuel and cost at the top and one selected day's figures below. On start it registers
 * for calendar click events and builds the calendar. It finds the current month and its selected
 * day, sets up the pager, and may request report data from the server. A response is spread onto
 * the matching days, each month's totals are recomputed, and the selected day is shown. Day taps
 * arrive as CalendarClickEvent on the main thread and move the selection. A banner ad is loaded
 * into a container and released on close, failure or destroy.
 */
package cn.weltedex.app.ui.car.report;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.admobiletop.adsuyi.ad.ADSuyiBannerAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ADSuyiConstant;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CalendarClickEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCarReportTask;
import cn.weltedex.app.httpapi.task.GetCarReportTask.BodyJO;
import cn.weltedex.app.httpapi.task.GetCarReportTask.QueryParams;
import cn.weltedex.app.httpapi.task.GetCarReportTask.ResJO;
import cn.weltedex.app.ui.car.report.model.CalendarDay;
import cn.weltedex.app.ui.car.report.model.CalendarMonth;
import cn.weltedex.app.ui.car.report.util.CalendarDateFactory;
import cn.weltedex.app.ui.car.report.util.DataUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarReportActivity extends BaseActivity {

    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.report_month_mile)
    TextView mMonthMileTv;
    @BindView(R.id.report_month_oil)
    TextView mMonthOilTv;
    @BindView(R.id.report_month_price)
    TextView mMonthPriceTv;
    @BindView(R.id.month_view)
    RecyclerView mMonthRecyclerView;
    @BindView(R.id.report_value_expend)
    TextView textPrice;
    @BindView(R.id.report_value_mile)
    TextView textMile;
    @BindView(R.id.report_value_speed)
    TextView textSpeed;
    @BindView(R.id.report_value_oil)
    TextView textOil;
    @BindView(R.id.report_value_100)
    TextView textOil100;
    @BindView(R.id.report_value_time)
    TextView textTime;
    @BindView(R.id.report_value_time_unit)
    TextView textTimeUnit;
    @BindView(R.id.driving_track_tv)
    TextView mDrivingTrackTv;
    @BindView(R.id.day_view_driving_data)
    RelativeLayout drivingDataLayout;
    @BindView(R.id.no_driving_data_description)
    TextView emptyDrivingDataDescription;
    @BindView(R.id.day_view_no_driving_data)
    LinearLayout emptyDrivingDataLayout;
    @BindView(R.id.day_view_data)
    RelativeLayout dayDataView;
    @BindView(R.id.flContainer)
    FrameLayout mADLayout;

    private MonthRecyclerAdapter mMonthAdapter;

    private ArrayList<CalendarMonth> mMonthList;
    private CalendarDay mCurCalendarDay;
    private String mCarId;
    private int mCurrentPosition;//当前月日历的位置


    private long mRTime = 0;
    private String mRequestParam;
    private ADSuyiBannerAd suyiBannerAd;

    @Override
    protected void init() {
        bindHeaderView();
        // This registration is balanced in onDestroy, which unregisters only if still registered.
        EventBusManager.global().register(this);

        // initData must run first, because initView reads mMonthList, mCurrentPosition and
        // mCurCalendarDay.
        initData();
        initView();
        initAd();
    }

    private void initAd() {
        // The ad is tied to this activity and shown inside the mADLayout container.
        suyiBannerAd = new ADSuyiBannerAd(this,mADLayout);
        suyiBannerAd.setAutoRefreshInterval(ADSuyiConstant.BANNER_AD_AUTO_REFRESH_INTERVAL);
        suyiBannerAd.setSceneId(ADSuyiConstant.BANNER_AD_SCENE_ID);
        suyiBannerAd.setListener(new ADSuyiBannerAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                Log.e(tag, "广告获取成功了 ::::: ");
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                Log.e(tag, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                Log.e(tag, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                Log.e(tag, "广告被关闭了 ::::: ");
                // Closing or a failed load both release the ad and hide its container, through
                // releaseBannerAd.
                releaseBannerAd();
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                Log.e(tag, "广告获取失败了 ::::: " + error);
                releaseBannerAd();
            }
        });

        // The container is shown before loading starts; releaseBannerAd hides it again if the load
        // fails.
        mADLayout.setVisibility(View.VISIBLE);
        suyiBannerAd.loadAd(ADSuyiConstant.BANNER_AD_POS_ID);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_report;
    }

    private void initData() {

        mCarId = IntentExtra.getCarId(getIntent());
        mMonthList = CalendarDateFactory.getCalendarData(1, false, true);//计算获取全部的日历数据

        // With no calendar data, mCurrentPosition stays 0 and mCurCalendarDay stays null.
        if (mMonthList == null) {
            return;
        }

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and becomes 3, which matches the 1 to 12
        // months isSameMonth takes.
        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < mMonthList.size(); i++) {
            CalendarMonth calendarMonth = mMonthList.get(i);
            // The first month matching today's year and month becomes the current position. Its
            // first selected day becomes the current day; if none is selected, mCurCalendarDay
            // stays null.
            if (calendarMonth != null && calendarMonth.isSameMonth(year, month)) {

                mCurrentPosition = i;
                for (CalendarDay calendarDay : calendarMonth.getDays()) {
                    if (calendarDay != null && calendarDay.isSelected()) {
                        mCurCalendarDay = calendarDay;
                        break;
                    }
                }
                break;
            }
        }
    }

    private void initView() {
        setLeftTitle();
        // The header starts as the current year and month; the scroll listener later replaces it
        // with the month on screen.
        setHeaderTitle(TimeUtils.getDate(System.currentTimeMillis(), "yyyy年MM月"));

        mBlockDialog = new BlockDialog(this);

        // initRecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mMonthRecyclerView.setLayoutManager(linearLayoutManager);
        mMonthRecyclerView.setHasFixedSize(true);
        mMonthAdapter = new MonthRecyclerAdapter(mActivity);
        mMonthRecyclerView.setAdapter(mMonthAdapter);

        // Snapping makes each swipe settle on exactly one month page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mMonthRecyclerView);

        mMonthRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The first visible item drives the title, the totals and the arrows. Partway
                // through a swipe, this is the leftmost partly visible month.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                CalendarMonth calendarMonth = mMonthList.get(firstVisibleItemPosition);
                if (calendarMonth != null) {
                    setHeaderTitle(calendarMonth.getYear() + "年" + calendarMonth.getMonth() + "月");
                    setMonthStatisticsView(calendarMonth);
                }
                setArrowVisiblity(firstVisibleItemPosition);
            }
        });

        mMonthAdapter.setData(mMonthList);
        mMonthRecyclerView.scrollToPosition(mCurrentPosition);
        // The arrows are set directly for the starting month, not left to the scroll listener.
        setArrowVisiblity(mCurrentPosition);

        // The day panel stays hidden until updateView runs after a response or a tap.
        ViewUtils.gone(dayDataView);
        // Shows whatever track count the selected day already holds, or 0 when it has none.
        setTrackView(mCurCalendarDay.getDayData());
        loadReportData();
    }

    private void setArrowVisiblity(int position) {
        // Position 0 is tested first, so when there is only one month the left arrow is hidden and
        // the right one shown.
        if (position == 0) {
            ViewUtils.gone(leftArrow);
            ViewUtils.visible(rightArrow);
        } else if (position == (mMonthList.size() - 1)) {
            ViewUtils.gone(rightArrow);
            ViewUtils.visible(leftArrow);
        } else {
            ViewUtils.visible(leftArrow, rightArrow);
        }
    }

    private void loadReportData() {
        // A request is made only when no report request parameter is saved for this car. Otherwise
        // nothing is fetched here and the day panel stays hidden.
        if (MyTextUtils.isBlank(SharedPreferencesUtils.getReportRequestParam(mActivity, mCarId))) {
            mBlockDialog.show();
            requestData(null, null);
        }
    }


    private void requestData(String requestParam, List<GetCarReportTask.RptData> rptList) {

        CarWebServer.getInstance().getCarReport(mCarId, requestParam, rptList, new HttpTaskPostCallBack<QueryParams, BodyJO, ResJO>() {
            @Override
            public void onSuccess(QueryParams params, BodyJO body, ResJO response) {
                mBlockDialog.dismiss();
                if (response != null && response.result != null) {
                    // Server days are indexed by their time in seconds, which is matched against
                    // CalendarDay.getKey. A later duplicate time overwrites an earlier one.
                    Map<Long, ResJO.DayData> days = new HashMap<>();
                    for (ResJO.DayData rptData : response.result.days) {
                        if (rptData != null) {
                            // Milliseconds become seconds; for example, 86,400,000 becomes the key
                            // 86,400.
                            days.put(rptData.time / 1000, rptData);
                        }
                    }

                    for (CalendarMonth month : mMonthList) {

                        if (month == null || month.getDays() == null) {
                            continue;
                        }

                        for (CalendarDay day : month.getDays()) {
                            if (day != null) {
                                // A day with no server entry keeps the data it already had.
                                if (days.containsKey(day.getKey())) {
                                    day.setDayData(days.get(day.getKey()));
                                }

                                // updateView runs for every selected day in every month, so the
                                // last selected day visited decides what the panel shows.
                                if (day.isSelected()) {
                                    updateView(day);
                                }
                            }
                        }
                        // Totals are recomputed only after all of this month's days have been
                        // filled.
                        month.countTotalDataAndMedal();
                    }
                    mMonthAdapter.setData(mMonthList);
                    // mCurrentPosition is set only in initData, so these are the totals of the
                    // month found at start.
                    setMonthStatisticsView(mMonthList.get(mCurrentPosition));
                } else {
                    // With no result, the panel shows the current day with the data it already
                    // holds.
                    updateView(mCurCalendarDay);
                }
            }

            @Override
            public void onFailure(QueryParams params, BodyJO body, ResJO response) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, response.getMsg());
                updateView(mCurCalendarDay);
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                updateView(mCurCalendarDay);
            }

            @Override
            public boolean acceptResp() {
                // Callbacks are delivered only while the activity is not destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    private void setMonthStatisticsView(CalendarMonth calendarMonth) {
        setValue(mMonthMileTv, DataUtil.dayReportDataFormat(calendarMonth.getTotalMile()));
        setValue(mMonthOilTv, DataUtil.dayReportDataFormat(calendarMonth.getTotalOil()));
        setValue(mMonthPriceTv, DataUtil.dayReportDataFormat(calendarMonth.getTotalPrice()));
    }

    private void updateView(CalendarDay calendarDay) {

        // The day panel is always made visible first; then either the figures or the empty layout
        // is shown.
        ViewUtils.visible(dayDataView);
        if (calendarDay.hasData()) {
            ViewUtils.gone(emptyDrivingDataLayout);

            GetCarReportTask.ResJO.Record record = calendarDay.getDayData().record;
            setValue(textPrice, DataUtil.dayReportDataFormat(record.price));
            setValue(textMile, DataUtil.dayReportDataFormat(record.mile));
            setValue(textSpeed, DataUtil.dayReportDataFormat(record.speed));
            setValue(textOil, DataUtil.dayReportDataFormat(record.fule));
            // Fuel per hundred uses its own formatter, unlike the other figures.
            setValue(textOil100, DataUtil.dayReportFormatHundredFuel(record.hfule));
            getDriveTime(record.duation);
            setTrackView(calendarDay.getDayData());
            ViewUtils.visible(drivingDataLayout, mDrivingTrackTv);
        } else {
            ViewUtils.gone(drivingDataLayout, mDrivingTrackTv);
            ViewUtils.visible(emptyDrivingDataLayout);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarClickEvent(CalendarClickEvent event) {

        if (event == null) {
            return;
        }

        if (event.getCalendarDay() != null) {
            // Tapping the day already selected does nothing. Otherwise the old day is deselected,
            // the new one is selected, and every month is redrawn so both highlights update.
            if (mCurCalendarDay.getKey() != event.getCalendarDay().getKey()) {
                if (mCurCalendarDay != null) {
                    mCurCalendarDay.setSelected(false);
                }
                mCurCalendarDay = event.getCalendarDay();
                mCurCalendarDay.setSelected(true);
                mMonthAdapter.notifyDataSetChanged();
                updateView(event.getCalendarDay());
            }
        }
    }

    private void setTrackView(ResJO.DayData dayData) {
        int track = 0;
        if (dayData != null && dayData.trace != null) {
            // The count stays 0 when the day has no data or no trace.
            track = dayData.trace.tracenum;
        }
        mDrivingTrackTv.setText(getString(R.string.report_track_num, track));
    }

    private void getDriveTime(double duation) {
        ArrayList<String> arrayList = DataUtil.dayReportFormatDriveTime(duation);
        // The formatter returns the number at index 0 and its unit at index 1.
        textTime.setText(arrayList.get(0));
        textTimeUnit.setText(arrayList.get(1));
    }


    private void setValue(TextView textView, String value) {
        // A null formatted value leaves the text the view already had.
        if (value != null) {
            textView.setText(value);
        }
    }

    @OnClick(R.id.driving_track_tv)
    void onTrackClick() {
        // The last second of the selected day: start seconds plus 86,400 minus 1. For example, a
        // start of 86,400 gives 172,799.
        long endTime = mCurCalendarDay.getDaySeconds() + 3600 * 24L - 1;
        ActivityNav.car().startHistoryTrack(mActivity, mCarId, endTime);
    }

    private void releaseBannerAd() {
        // The null check makes repeat calls harmless; the ad's close and failure callbacks and
        // onDestroy can all reach this method.
        if (suyiBannerAd != null) {
            suyiBannerAd.release();
            suyiBannerAd = null;
        }
        mADLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        releaseBannerAd();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        super.onDestroy();
    }
}
