/*
 * Shows a car's trip history as a paged pull-to-refresh list and lets the user jump to a chosen
 * day. Every load goes through getAllTrackList, which asks CarWebServer for up to PAGE_SIZE trips
 * before or after a timestamp in seconds. It then merges the result into mTrackArrayList and hands
 * it to TrackListAdapter. Pulling down fetches trips newer than the first entry, and pulling up
 * fetches trips older than the last one. Picking a date replaces the list with trips up to the end
 * of that day, and tapping a row opens that trip's detail.
 */
package cn.weltedex.app.ui.car;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.picker.TimePickerBuilder;
import com.picker.TimePickerInterfaceContract;
import com.picker.view.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class TrackListActivity extends BaseActivity {

    /**
     * Query direction sent to the server. The list is kept newest first, so BEFORE results are
     * appended at the tail and AFTER results are pushed onto the head.
     */
    public static final int QUERY_TYPE_BEFORE = 1; //小于指定时间的记录
    public static final int QUERY_TYPE_AFTER = 2; //大于指定时间的记录

    /**
     * Number of trips asked for in each request.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.track_rule_list)
    PullToRefreshListView mListView;

    private String mCarId;
    private TimePickerView mTimePickerView;
    private TrackListAdapter mAdapter;
    /**
     * The activity's own list of loaded trips in display order; setData copies it into the adapter
     * after each change.
     */
    private LinkedList<GetTrackListTask.ResJO.TrackData> mTrackArrayList = new LinkedList<>();

    @Override
    protected void init() {
        bindHeaderView();
        mCarId = IntentExtra.getCarId(getIntent());
        long time = IntentExtra.getTime(getIntent());
        initView();
        initTimePicker();

        // A time below 1 means no start time was passed, so the newest trips up to now are loaded
        // with no toast if none come back. Otherwise the load runs as a search up to the given
        // time, and an empty result shows the no-data prompt.
        if (time < 1) {
            getAllTrackList(System.currentTimeMillis() / 1000L, QUERY_TYPE_BEFORE, true, false);
        } else {
            getAllTrackList(time, QUERY_TYPE_BEFORE, true, true);
        }
    }

    private void initView() {
        setRightIcon(R.drawable.ic_track_calendar);
        setLeftTitle();
        mAdapter = new TrackListAdapter(mActivity, mCarId);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row positions are one ahead of the data index, so row 1 maps to the first trip. The
            // click is reported to SensorsDataAutoTrackHelper on both paths, including a null
            // entry, which opens nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到行程详情界面
                GetTrackListTask.ResJO.TrackData trackData = mTrackArrayList.get(position - 1);
                if (trackData == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                ActivityNav.car().startTrackDetail(mActivity, mCarId, trackData);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shown under the pull header is the current time, marking this pull as
                // the last update.
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                long timestamp;
                int type;
                //第一次为空的情况下，请求到今天的历史轨迹数据；若第一次非空，请求到上一条，即刷新数据以前的历史轨迹数据；
                if (mTrackArrayList.isEmpty()) {
                    timestamp = System.currentTimeMillis() / 1000;
                    type = QUERY_TYPE_BEFORE;
                } else {
                    // The head entry's end time, a string of seconds, becomes the lower bound, so
                    // AFTER asks only for trips newer than any already shown.
                    timestamp = Long.valueOf(mTrackArrayList.get(0).eti);
                    type = QUERY_TYPE_AFTER;
                }

                // isRefresh is false, so new trips are merged into the list instead of replacing
                // it.
                getAllTrackList(timestamp, type, false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The tail entry's start time is the upper bound for the next older page.
                if (mTrackArrayList != null && mTrackArrayList.size() > 0) {
                    GetTrackListTask.ResJO.TrackData trackData = mTrackArrayList.get(mTrackArrayList.size() - 1);
                    getAllTrackList(Long.valueOf(trackData.sti), QUERY_TYPE_BEFORE, false, false);
                } else {
                    // With nothing loaded there is no bound to page from, so the spinner is
                    // stopped at once without a request.
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Loads one page relative to timestamp, given in seconds. On a non-empty result, isRefresh
     * clears the list first and scrolls to the top. isSearch only chooses which toast an empty
     * result shows, and an empty result never changes the list.
     */
    private void getAllTrackList(final long timestamp, final int type, boolean isRefresh, final boolean isSearch) {
        CarWebServer.getInstance().getCarTrackList(mCarId, timestamp, PAGE_SIZE, type,
                new HttpTaskGetCallBack<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackListTask.QueryParams task, Void context, GetTrackListTask.ResJO response) {
                        onViewRefreshComplete();
                        // PULL_FROM_START is set further down after an empty older page; any
                        // successful response turns pull-up back on by restoring BOTH.
                        if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                            // 重新打开上拉加载
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (response.result != null && response.result.size() >= 1) {
                            if (isRefresh) {
                                // Clearing happens only when data arrived, so an empty search
                                // leaves the current list on screen.
                                mTrackArrayList.clear();
                            }
                            switch (type) {
                                case QUERY_TYPE_BEFORE:
                                    mTrackArrayList.addAll(response.result);
                                    break;
                                case QUERY_TYPE_AFTER:
                                    // Each trip is pushed onto the head in turn, so a response a,
                                    // b, c ends up as c, b, a in front of the old entries.
                                    for (GetTrackListTask.ResJO.TrackData trackData : response.result) {
                                        mTrackArrayList.addFirst(trackData);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            mAdapter.setData(mTrackArrayList);

                            if (isRefresh) {
                                // ListView需滑动到第一位。
                                mListView.getRefreshListView().setSelection(0);
                            } else if (type == QUERY_TYPE_AFTER) {
                                // 下拉刷新之后，ListView滑动到刷新前的第一位行程：
                                // 刷新后，若拉取到的行程数大于1，则滑到从响应结果集之后；
                                // 刷新后，拉取到的行程数等于1，则滑到从响应结果集第一位。
                                if (response.result.size() == 1) {
                                    mListView.getRefreshListView().setSelection(0);
                                } else {
                                    // With 3 new trips this selects position 3; with 1 new trip
                                    // the branch above selects position 0.
                                    mListView.getRefreshListView().setSelection(response.result.size());
                                }
                            }
                        } else {
                            // The empty-search prompt is formatted with TimeUtils.getMDCN of the
                            // queried timestamp.
                            if (isSearch) {
                                ToastUtils.show(mActivity, getString(R.string.trace_search_no_data_prompt, TimeUtils.getMDCN(timestamp)));
                            } else if (type == QUERY_TYPE_BEFORE) {
                                // An empty older page while trips are shown turns pull-up off by
                                // switching to PULL_FROM_START until the next successful response.
                                // An empty AFTER result shows nothing.
                                if (mTrackArrayList.size() > 0) {
                                    ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetTrackListTask.QueryParams task, Void context, GetTrackListTask.ResJO errResp) {
                        // Failure and error paths also stop the spinner first, so the list does
                        // not stay stuck in its refreshing state.
                        onViewRefreshComplete();
                        ToastUtils.showFailure(mActivity, errResp);
                    }

                    @Override
                    public void onError(Throwable tr) {
                        onViewRefreshComplete();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the activity has been destroyed.
                        return !isDestroyedCompat();
                    }
                });

    }

    private void onViewRefreshComplete() {
        // onRefreshComplete runs only while a refresh is showing; loads started from init or the
        // date picker are not started by a pull.
        if (mListView != null && mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    private void initTimePicker() {
        TimePickerInterfaceContract.OnTimeSelectListener onTimeSelectListener = (date, v) -> {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Rebuilds the picked day as a yyyy-MM-dd string and parses it back, which drops the
            // time of day and leaves that day's midnight in milliseconds.
            long time = TimeUtils.StringToDate(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd").getTime();
            // Converts to seconds and moves to the day's last second. For example, midnight at T
            // seconds becomes T + 86399, so the BEFORE query covers the whole chosen day.
            time = time / 1000 + 86400 - 1;
            getAllTrackList(time, QUERY_TYPE_BEFORE, true, true);
        };

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the twelfth month; this is the earliest day the
        // picker offers. The millisecond field keeps its current value.
        startDate.set(2019, 11, 1, 0, 0, 0);

        Calendar endDate = Calendar.getInstance();
        Date dates = new Date();
        endDate.setTime(dates);
        // If the current time falls before the start bound, the end bound is replaced by a fixed
        // value from the code.
        if (endDate.before(startDate)) {
            endDate.set(2019, 0, 1, 0, 0, 0);
        }

        // The picker is built once in init and reused; setDatePicker only repositions and shows
        // it.
        mTimePickerView = new TimePickerBuilder(this, onTimeSelectListener)
                .setRangDate(startDate, endDate)
                .setDate(Calendar.getInstance())
                .build();
    }

    @OnClick(R.id.header_right_icon)
    void setDatePicker() {
        // Each opening moves the picker back to today, discarding the day picked earlier.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date()); // 设置时间为当前时间
        mTimePickerView.setDate(cal);
        mTimePickerView.show();
    }

    @Override
    protected int getLayoutViewId() {
        // This layout must contain track_rule_list and header_right_icon, which the binding looks
        // up by id.
        return R.layout.activity_history_track;
    }
}
