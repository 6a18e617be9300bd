/*
 * Shows a car's detection result. On open it plays a percentage counter; once the counter passes
 * 100 it hides itself and calls initView, which sets up two lists and fetches the detection from
 * the server. setView then fills in the time, an overall status image, the mileage, the oil value
 * and the deal and notice lists. A failure with error 99 offers a dialog to retry or leave, and
 * onDestroy stops the counter. onDetailClick opens the detail page only after a result has
 * arrived.
 */
package cn.weltedex.app.car;

import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.car.utils.DetectDataUtils;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.RecyclerViewNoVScroll;

public class CarDetectionActivity extends BaseActivity {

    TextView mCarPlateTv;
    RelativeLayout mProgressLayout;
    RelativeLayout mDataLayout;

    TextView mDetectTimeTv;
    ImageView mDetectImg;
    TextView mTotalMileTv;
    LinearLayout mOilLayout;
    TextView mDetectOilTv;
    LinearLayout mDealLayout;
    RecyclerViewNoVScroll mDealRecycler;
    LinearLayout mNoticeLayout;
    RecyclerViewNoVScroll mNoticeRecycler;

    LinearLayout mZanLayout;
    TextView mDealSizeTv;
    TextView mNoticeSizeTv;
    TextView mProgressTv;

    private DetectResultAdapter mDealAdapter;
    private DetectResultAdapter mNoticeAdapter;
    /**
     * Stays null until a successful response, which is what onDetailClick checks.
     */
    private GetCarDetectTask.ResJO.Result mResult;
    private String mCarId;

    private int progress = 0;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there
     * and can touch views.
     */
    private Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Stepping by 3 from 0, the last value shown is 99%. The next tick sees 102, hides the
            // progress layout and calls initView, 34 ticks of 100 ms (about 3.4 s) after the
            // first.
            if(progress <= 100) {
                // The gradient is rebuilt on each tick from the measured height, so a zero height
                // on the first tick, before layout, is replaced on later ticks.
                Shader mShader = new LinearGradient(0, 0, 0, mProgressTv.getMeasuredHeight(),
                        new int[] { 0xFFC6E4FF, 0xFF3BA2FE, 0xFFC6E4FF },
                        new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP);
                mProgressTv.getPaint().setShader(mShader);
                mProgressTv.setText(progress + "%");
                progress += 3;
                mHandler.postDelayed(mRunnable,100);
            } else {
                ViewUtils.gone(mProgressLayout);
                initView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detection);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        // The id must resolve to a CarInfo, since getDisplayName is called on the result directly.
        CarInfo carInfo = CarInfo.get(mCarId);
        mCarPlateTv.setText(carInfo.getDisplayName());
        // Data is not requested until the counter finishes.
        mHandler.post(mRunnable);
    }

    private void initView() {
        setHeaderTitle("检测结果");
        mDealAdapter = new DetectResultAdapter(mActivity);
        mDealRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mDealRecycler.setAdapter(mDealAdapter);
        mNoticeAdapter = new DetectResultAdapter(mActivity);
        mNoticeRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mNoticeRecycler.setAdapter(mNoticeAdapter);

        mDealRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off for both lists, so they do not take part in a parent's
        // nested scroll.
        mDealRecycler.setNestedScrollingEnabled(false);
        mNoticeRecycler.setHasFixedSize(true);
        mNoticeRecycler.setNestedScrollingEnabled(false);

        loadDetectData();
    }

    private void loadDetectData() {
        CarWebServer.getInstance().getCarDetection(mCarId, new HttpTaskGetCallBack<GetCarDetectTask.QueryParams, GetCarDetectTask.ResJO>() {
            @Override
            public void onSuccess(GetCarDetectTask.QueryParams req, Void reqBody, GetCarDetectTask.ResJO resp) {
                // A success without a result leaves setView uncalled and mResult null.
                if (resp != null && resp.result != null) {
                    mResult = resp.result;
                    setView(mResult);
                }
            }

            @Override
            public void onFailure(GetCarDetectTask.QueryParams req, Void reqBody, GetCarDetectTask.ResJO resp) {
                // Error 99 gets a two-choice dialog; any other failure only shows the server
                // message in a toast.
                if (99 == resp.getError()) {
                    final String msg = resp.getMsg();
                    DialogUtils.showAlertDialogChoose(mActivity, msg,
                            getString(R.string.dialog_device_offline_error),
                            getString(R.string.cancel),
                            getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    switch (which) {
                                        // which holds Android's button constants: -2 is
                                        // BUTTON_NEGATIVE, which reloads the data, and -1 is
                                        // BUTTON_POSITIVE, which leaves the page.
                                        case -2:
                                            loadDetectData();
                                            break;
                                        case -1:
                                            onBackBtnClick();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    ToastUtils.showFailure(mActivity, resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable err) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void setView(GetCarDetectTask.ResJO.Result result) {
        ViewUtils.visible(mDataLayout);
        // result.time is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow, e.g. 90 becomes 90000.
        mDetectTimeTv.setText(getString(R.string.detect_time, TimeUtils.getDate(result.time * 1000L, "yyyy-MM-dd HH:mm")));
        // Deal is checked before notice, so a level that matches both shows the deal image; any
        // other level shows the normal image.
        if (DetectDataUtils.isNeedDeal(result.level)) {
            mDetectImg.setImageResource(R.drawable.ic_detect_result_deal);
        } else if (DetectDataUtils.isNeedNotice(result.level)) {
            mDetectImg.setImageResource(R.drawable.ic_detect_result_notice);
        } else {
            mDetectImg.setImageResource(R.drawable.ic_detect_result_normal);
        }
        // The mileage is a decimal string truncated to a whole number, e.g. "12345.8" shows as
        // 12345; a null or non-numeric value throws here.
        mTotalMileTv.setText(String.valueOf((long)Double.parseDouble(result.tmile)));
        // With no oil data, or a blank oil value, the oil row is hidden.
        if (result.oil == null || MyTextUtils.isBlank(result.oil.value)) {
            ViewUtils.gone(mOilLayout);
        } else {
            // Green by default, red for a deal level and orange for a notice level, with deal
            // again taking precedence.
            int color = R.color.green_2d;
            if (DetectDataUtils.isNeedDeal(result.oil.level)) {
                color = R.color.red_E6;
            } else if (DetectDataUtils.isNeedNotice(result.oil.level)) {
                color = R.color.orange_f397;
            }
            mDetectOilTv.setTextColor(getResources().getColor(color));
            mDetectOilTv.setText(result.oil.value);
            ViewUtils.visible(mOilLayout);
        }
        // With both lists empty, only the placeholder layout is shown, and the method returns
        // before touching the deal and notice layouts.
        if (result.getDealData().size()<1 && result.getNoticeData().size()<1) {
            ViewUtils.visible(mZanLayout);
            return;
        }
        if (result.getDealData().size()>0) {
            mDealSizeTv.setText(getString(R.string.detect_deal_or_notice_size, result.getDealData().size()));
            mDealAdapter.setData(result.getDealData());
            ViewUtils.visible(mDealLayout);
        } else {
            ViewUtils.gone(mDealLayout);
        }
        if (result.getNoticeData().size()>0) {
            mNoticeSizeTv.setText(getString(R.string.detect_deal_or_notice_size, result.getNoticeData().size()));
            mNoticeAdapter.setData(result.getNoticeData());
            ViewUtils.visible(mNoticeLayout);
        } else {
            ViewUtils.gone(mNoticeLayout);
        }
    }

    void onDetailClick() {
        if (mResult != null) {
            ActivityNav.car().startDetectDetail(mActivity, mResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the counter neither reposts itself nor calls initView after
        // the activity is gone.
        mHandler.removeCallbacks(mRunnable);
    }
}
