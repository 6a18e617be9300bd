/*
 * Lists a car's recorded trips page by page in a pull-to-refresh list backed by mTrackArrayList.
 * Pulling down requests trips after the top item's end time and inserts them at the head. Pulling
 * up requests trips before the bottom item's start time and appends them. A date picker restarts
 * the list from the end of the chosen day. Every request goes through getAllTrackList, whose flags
 * decide whether the list is cleared and whether an empty result is announced. Tapping a row opens
 * the trip detail with its start time, end time and trace id.
 */
package cn.weltedex.app.car;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.dialog.DateActionSheetDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class TrackListActivity extends BaseActivity {

    // @formatter:off
    @BindView(R.id.history_track_list) PullToRefreshListView mListView;
    // @formatter:on
    TrackListAdapter mAdapter;

    /** 车辆 */
    private String mCarId;

    /**
     * Number of trips asked for in each request.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Direction flags passed to the server: BEFORE is used for the initial, date-picked and
     * pull-up loads, and AFTER only for a pull-down on a non-empty list.
     */
    public static final int QUERY_TYPE_BEFORE = 1;
    public static final int QUERY_TYPE_AFTER = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_track);
        bindHeaderView();
        ButterKnife.bind(this);

        mCarId = IntentExtra.getCarId(getIntent());

        // A value below 1 means no time was passed; the list then loads from the current time in
        // seconds and stays quiet on an empty result. A passed time loads with localAlert, so an
        // empty result is reported with that time's date.
        long timestamp = IntentExtra.getTime(getIntent());

        // The adapter and picker must exist before the first load, because the success callback
        // writes to the adapter.
        initView();
        initDatePicker();
        if (timestamp < 1L) {
            getAllTrackList(System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS, QUERY_TYPE_BEFORE, true, false);
        } else {
            getAllTrackList(timestamp, QUERY_TYPE_BEFORE, true, true);
        }
    }

    private void initView() {
        setRightIcon(R.drawable.ic_track_calendar);
        setLeftTitle();
        mAdapter = new TrackListAdapter(mActivity, mCarId);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the data list, so the
                // first data row maps to index 0.
                GetTrackListTask.ResJO.TrackData trackData = mTrackArrayList.get(position - 1);
                if (trackData == null) {
                    return;
                }

                // sti and eti are decimal strings parsed to long; a non-numeric value throws
                // NumberFormatException here.
                ActivityNav.car().startTackDetail(mActivity, mCarId, Long.valueOf(trackData.sti), Long.valueOf(trackData.eti), trackData.traceid);
            }
        });

        // 下拉加载更新的项, 上拉加载更早的项
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // 更新下拉提示
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                long timestamp;
                int type;
                if (mTrackArrayList.isEmpty()) { // 列表为空时从当前时间往前查询
                    timestamp = System.currentTimeMillis() / 1000;
                    type = QUERY_TYPE_BEFORE;
                } else { // 否则下拉刷新就是为了加载比列表最顶端还新的项
                    // Example: if the top item's eti is T, the AFTER query asks for trips later
                    // than T, and they are inserted above it.
                    timestamp = Long.valueOf(mTrackArrayList.get(0).eti);
                    type = QUERY_TYPE_AFTER;
                }

                getAllTrackList(timestamp, type, false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity.getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // With an empty list there is no older boundary, so the pull is closed without a
                // request.
                if (mTrackArrayList != null && mTrackArrayList.size() > 0) {
                    // 上拉刷新为了加载比列表底部还要老的项
                    GetTrackListTask.ResJO.TrackData trackData = mTrackArrayList.get(mTrackArrayList.size() - 1);
                    // The bottom item's start time is used, so the next page begins just before
                    // the oldest loaded trip.
                    getAllTrackList(Long.valueOf(trackData.sti), QUERY_TYPE_BEFORE, false, false);
                } else {
                    mListView.onRefreshComplete();
                }
            }

        });
    }

    /**
     * 获取轨迹列表
     *
     * @param formTime: 从这个时间开始计算
     * @param type: 是往前找还是往后找
     * @param cleanBeforeData: 是否删除旧的数据
     * @param localAlert: 针对查询中没找到项时用, 只有主动过来查询 true, 否则为 false
     */
    private void getAllTrackList(final long formTime, final int type, final boolean cleanBeforeData, final boolean localAlert) {
        // Every outcome first ends the refresh animation. A failure or error only shows a toast
        // and keeps the current rows.
        CarWebServer.getInstance()
                .getCarTrackList(mCarId, formTime, PAGE_SIZE, type,
                        new HttpTaskGetCallBack<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {

                            @Override
                            public void onSuccess(GetTrackListTask.QueryParams request, Void reqJO, GetTrackListTask.ResJO resJO) {
                                onViewRefreshComplete();

                                // 请求成功后恢复双向刷新模式
                                if (mListView.getCurrentMode() ==  PullToRefreshBase.Mode.PULL_FROM_START) {
                                    // The pull-down-only mode, set once older trips run out, is
                                    // lifted by the next successful response of any kind,
                                    // including an empty one.
                                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                                // An empty result shows the searched date when localAlert is set
                                // (formTime in seconds, times 1000). Otherwise, when an older-page
                                // request on a non-empty list comes back empty, it reports that
                                // nothing older is left and turns off pull-up. In all remaining
                                // cases it returns quietly.
                                if (resJO.result == null || resJO.result.size() < 1) {
                                    // 没有返回数据
                                    if (localAlert) {
                                        // 本地主动加载的空, 用户该知道
                                        ToastUtils.show(mActivity, getString(R.string.trace_search_no_data_prompt, TimeUtils.getMDCN(formTime * 1000)));
                                    } else if (QUERY_TYPE_BEFORE == type && mTrackArrayList.size() > 0) {
                                        // 更早的项已加载完
                                        ToastUtils.show(mActivity, getString(R.string.car_trace_no_more));
                                        // 之后只允许下拉
                                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                    return;
                                }

                                // 数据处理
                                if (cleanBeforeData) {
                                    // The clear happens only after a non-empty result, so picking
                                    // a date with no trips keeps the previous list.
                                    mTrackArrayList.clear();
                                }

                                switch (type) {
                                case QUERY_TYPE_BEFORE:
                                    // 更早的项追加到末尾
                                    mTrackArrayList.addAll(resJO.result);
                                    break;

                                case QUERY_TYPE_AFTER:
                                    // 更新的项逐个插到顶部
                                    for (GetTrackListTask.ResJO.TrackData rpd : resJO.result) {
                                        // Each item is pushed to the head in turn, which reverses
                                        // the response order: a result [A, B] leaves the list
                                        // starting B, A, followed by the old top item.
                                        mTrackArrayList.addFirst(rpd);
                                    }
                                    break;
                                }

                                // The adapter is handed the same LinkedList instance on every
                                // update.
                                mAdapter.setData(mTrackArrayList);

                                // A fresh list scrolls to its top. After a pull-down that adds n
                                // items, n greater than one selects position n and a single item
                                // selects 0. Older-page loads leave the scroll position alone.
                                if (cleanBeforeData) {
                                    mListView.getRefreshListView().setSelection(0);
                                } else if (QUERY_TYPE_AFTER == type) {
                                    if (resJO.result.size() == 1) {
                                        mListView.getRefreshListView().setSelection(0);
                                    } else {
                                        mListView.getRefreshListView().setSelection(resJO.result.size());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(GetTrackListTask.QueryParams request, Void reqJO, GetTrackListTask.ResJO resJO) {
                                onViewRefreshComplete();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable e) {
                                onViewRefreshComplete();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }

                        });
    }

    /**
     * 刷新完成时需要的处理
     */
    private void onViewRefreshComplete() {
        // onRefreshComplete is called only while a refresh is showing, because initial and
        // date-picked loads start without a pull gesture.
        if (mListView != null && mListView.isRefreshing()) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * A LinkedList, so pull-down results can be inserted at the head with addFirst. It is read by
     * the click handler, both refresh listeners and getAllTrackList.
     */
    LinkedList<GetTrackListTask.ResJO.TrackData> mTrackArrayList = new LinkedList<>();

    private DateActionSheetDialog dateActionSheet;

    /**
     * 初始化自定义日期UI组件, 选择轨迹用
     */
    private void initDatePicker() {
        // Sets the picker's earliest selectable day and the day it shows first. Calendar months
        // are zero-based here, which is why setNowDate receives the month plus one.
        Calendar minDate = Calendar.getInstance();
        minDate.set(2019, 11, 1, 0, 0, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (calendar.before(minDate)) {
            calendar.set(2019, 0, 1, 0, 0, 0);
        }

        dateActionSheet = new DateActionSheetDialog(mActivity,
                minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DATE),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dateActionSheet.setNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        dateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int yearValue, int monthValue, int dayValue) {
                // The picked values are joined into a yyyy-MM-dd string and parsed to a Date. From
                // its midnight t in seconds, the next step gives t + 86399, the last second of
                // that day, and the query starts from there.
                Date someDay = TimeUtils.StringToDate(yearValue + "-" + monthValue + "-" + dayValue, "yyyy-MM-dd");
                // 选中日期的整天结尾: +24小时(一天的秒数), -1秒
                long selectDayTime = someDay.getTime() / 1000 + 60 * 60 * 24 - 1;
                // Date-picked loads replace the list and report an empty day to the user.
                getAllTrackList(selectDayTime, QUERY_TYPE_BEFORE, true, true);
            }
        });
    }

    /**
     * Resets the picker to today before showing it, so the previously chosen date is not kept. It
     * needs initDatePicker to have run first, since dateActionSheet is null until then.
     */
    void setDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dateActionSheet.setNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        dateActionSheet.show();
    }

}
