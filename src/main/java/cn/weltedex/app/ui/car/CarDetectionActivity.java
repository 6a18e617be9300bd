/*
 * Shows the outcome of one car check, passed in through the intent, in one of two modes chosen by
 * the is_fault extra: fault codes, or other checks. init reads the extras and posts initView to
 * the main handler. initView sets up two lists, one for items to deal with now and one for items
 * to notice, and clears the parts of the result that do not belong to the chosen mode. It then
 * fills the summary and lists through loadDetectData and setView. The detail button opens the
 * detail screen for the same, already pruned, result.
 */
package cn.weltedex.app.ui.car;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.httpapi.task.GetCarHealthTask;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;

public class CarDetectionActivity extends BaseActivity {

    @BindView(R.id.detect_deal_layout)
    LinearLayout mDealLayout;
    @BindView(R.id.detect_deal_size_tv)
    TextView mDealSizeTv;
    @BindView(R.id.detect_deal_recycle_view)
    RecyclerViewNoVScroll mDealRecycler;
    @BindView(R.id.detect_notice_layout)
    LinearLayout mNoticeLayout;
    @BindView(R.id.detect_notice_size_tv)
    TextView mNoticeSizeTv;
    @BindView(R.id.detect_notice_recycle_view)
    RecyclerViewNoVScroll mNoticeRecycler;
    @BindView(R.id.detect_zan_layout)
    LinearLayout mZanLayout;
    @BindView(R.id.item_icon)
    View item_icon;
    @BindView(R.id.item_status)
    TextView mItemStatus;
    @BindView(R.id.detect_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.enter_detail_btn)
    View enter_detail_btn;
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_result)
    TextView mItemResult;
    @BindView(R.id.empty_tip)
    TextView empty_tip;

    private String mCarId;
    /**
     * Holds the serialized result extra. mResult is set to its otherData, so both fields refer to
     * the same detect result object.
     */
    private VHForCarHealthItem.CarHealthItem mDetectResult;
    private GetCarDetectTask.ResJO.Result mResult;

    private DetectResultAdapter mDealAdapter;
    private DetectResultAdapter mNoticeAdapter;
    /**
     * Taken from the is_fault extra, which defaults to false. It decides the titles, which result
     * fields are cleared, and how the summary row is filled.
     */
    private boolean mIsFault;

    private int progress = 0;
    private Handler mHandler = new Handler();
    /**
     * Runs initView through mHandler after init has returned. onDestroy removes it, so a pending
     * run never reaches a destroyed activity.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initView();
        }
    };

    /**
     * With an empty body, any base-class call that sets the status bar color has no effect on this
     * screen.
     */
    @Override
    protected void setStatusBarColor(int color, boolean hasLightStatusBar) {

    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_detection2;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        mIsFault = getIntent().getBooleanExtra("is_fault", false);
        mDetectResult = (VHForCarHealthItem.CarHealthItem) getIntent().getSerializableExtra("result");
        if (mDetectResult != null) {
            mResult = mDetectResult.otherData;
        }
        // 通过Handler延后初始化界面
        mHandler.post(mRunnable);
    }

    private void initView() {
        changeHeaderThemeWhite();
        mDealAdapter = new DetectResultAdapter(mActivity);
        mDealRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mDealRecycler.setAdapter(mDealAdapter);
        mNoticeAdapter = new DetectResultAdapter(mActivity);
        mNoticeRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mNoticeRecycler.setAdapter(mNoticeAdapter);
        // The lists are given a fixed size and nested scrolling is turned off, so they do not take
        // part in the surrounding scroll.
        mDealRecycler.setHasFixedSize(true);
        mDealRecycler.setNestedScrollingEnabled(false);
        mNoticeRecycler.setHasFixedSize(true);
        mNoticeRecycler.setNestedScrollingEnabled(false);

        if (mIsFault) {
            empty_tip.setText("太棒了，你的爱车没有故障！");
            setHeaderTitle("故障码检测");
            item_name.setText("故障码检测");
            // 故障码检测屏蔽 电池、冷却液、行车数据和OBD项
            if (mDetectResult != null && mDetectResult.otherData != null) {
                // otherData is the same object as mResult, so clearing these fields also removes
                // them from what setView and onDetailClick pass on.
                mDetectResult.otherData.battery = null;
                mDetectResult.otherData.coolant = null;
                mDetectResult.otherData.driving = null;
                mDetectResult.otherData.obddata = null;
            }
            // 故障码检测隐藏 查看详情 按钮
            enter_detail_btn.setVisibility(View.GONE);
        } else {
            empty_tip.setText("太棒了，你的爱车非常健康！");
            setHeaderTitle("其他检测");
            item_name.setText("其他检测");
            // 其他检测屏蔽 故障信息 和 行车数据项
            if (mDetectResult != null && mDetectResult.otherData != null) {
                mDetectResult.otherData.fault = null;
                mDetectResult.otherData.driving = null;
            }
        }
        // Data is loaded only after the pruning above, so the lists reflect the reduced result.
        loadDetectData();
    }

    private void loadDetectData() {
        // Without a result, no view is changed, so the data layout and lists keep their layout
        // defaults.
        if (mResult == null) {
            return;
        }
        setView(mResult);
    }

    private void setView(GetCarDetectTask.ResJO.Result data) {
        ViewUtils.visible(mDataLayout);
        if (mIsFault) {
            // The detect result is wrapped in a new health result so that
            // CarHealthActivity.getFaultCodeCount can count its fault codes. The count is then
            // shown in colored text.
            GetCarHealthTask.ResJO.Result mCarHealth = new GetCarHealthTask.ResJO.Result();
            mCarHealth.detect = new GetCarHealthTask.ResultDetect();
            mCarHealth.detect.result = this.mResult;
            int count = CarHealthActivity.getFaultCodeCount(mCarHealth);
            mItemResult.setText(Html.fromHtml("故障码个数：<font color=\"#1DC9A7\">" + count + "</font>"));
            item_icon.setBackgroundResource(R.drawable.car_detect_fault_icon);
            mItemStatus.setVisibility(View.GONE);
        } else {
            // Each 已 in the result text becomes 共计 before it is parsed as HTML; for example, 已检测5项
            // becomes 共计检测5项. This branch reads mDetectResult directly.
            mItemResult.setText(Html.fromHtml(mDetectResult.result.replace("已", "共计")));
            item_icon.setBackgroundResource(R.drawable.car_detect_icon);
            // Level 1 shows 优秀, 2 shows 良好 and 3 shows 异常, each with its own background. Any other
            // value, such as 0 or 4, falls back to 未知 with the status_0 background.
            if (mDetectResult.level == 1) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_1);
                mItemStatus.setText("优秀");
            } else if (mDetectResult.level == 2) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_2);
                mItemStatus.setText("良好");
            } else if (mDetectResult.level == 3) {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_3);
                mItemStatus.setText("异常");
            } else {
                mItemStatus.setBackgroundResource(R.drawable.car_health_item_status_0);
                mItemStatus.setText("未知");
            }
        }
        // When both lists are empty, only the praise layout is made visible, and the deal and
        // notice layouts are left as the layout file defines them.
        if (data.getDealData().size() < 1 && data.getNoticeData().size() < 1) {
            ViewUtils.visible(mZanLayout);
        } else {
            // 有需要立即处理的
            if (data.getDealData().size() > 0) {
                mDealSizeTv.setText(getString(R.string.detect_deal_or_notice_size, data.getDealData().size()));
                mDealAdapter.setData(data.getDealData());
                ViewUtils.visible(mDealLayout);
            } else {
                ViewUtils.gone(mDealLayout);
            }

            // 有需要注意的
            if (data.getNoticeData().size() > 0) {
                mNoticeSizeTv.setText(getString(R.string.detect_deal_or_notice_size, data.getNoticeData().size()));
                mNoticeAdapter.setData(data.getNoticeData());
                ViewUtils.visible(mNoticeLayout);
            } else {
                ViewUtils.gone(mNoticeLayout);
            }
        }
    }

    @OnClick(R.id.enter_detail_btn)
    void onDetailClick() {
        // The detail screen opens only when the intent supplied a result.
        if (mResult != null) {
            ActivityNav.car().startDetectDetail(mActivity, mResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the posted initView if it has not run yet, so it cannot touch views after the
        // activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
