/*
 * Edits a car's registration, inspection expiry and last inspection times, then sends them to the
 * server. The car id in the intent loads the stored CarInfo, or creates a new one, and its saved
 * times become the rows' hint texts. Tapping a row sets timeType and opens one shared date sheet,
 * whose done listener checks the chosen date and writes it in seconds onto mCarInfo. Only after
 * the server accepts a save are the three times copied into the stored record.
 */
package cn.weltedex.app.car;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.dialog.DateActionSheetWithoutDayPickerDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.Calendar;
import java.util.Date;

public class EditAnnualActivity extends BaseActivity {

    FullHorizontalButton mCarRegisterTimeTv;   //注册时间

    FullHorizontalButton mAnnualExpireTimeTv;   //年检到期时间

    FullHorizontalButton mAnnualLastTimeTv;     //上次年检时间

    //日期最小值
    private Calendar mMinCalendar;
    //日期当前值
    private Calendar mCurrentCalendar;
    //选择的时间（秒）
    private long mChooseTime;
    //当前的时间类型（1注册，2年检到期，3上次年检）
    private int timeType;

    private DateActionSheetWithoutDayPickerDialog mDateActionSheet;

    private CarInfo mCarInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_info);
        bindHeaderView();
        ButterKnife.bind(this);
        // With an empty car id, getParameter finishes the activity and leaves mCarInfo null, so
        // the check below keeps initView from running; finish alone does not stop onCreate.
        getParameter();
        if (mCarInfo == null) {
            return;
        }
        initView();
    }

    private void getParameter() {
        String mCid = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(mCid)) {
            ToastUtils.showFailure(this,getString(R.string.data_abnormal));
            finish();
            return;
        }
        mCarInfo = CarInfo.get(mCid);
        // A car without a stored record gets a new in-memory CarInfo built from its id, so the
        // screen still opens, with empty rows.
        if (mCarInfo == null) {
            mCarInfo = new CarInfo(mCid);
        }
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        initDatePicker();
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$register())) {
            mCarRegisterTimeTv.setHintText(getDateStr(mCarInfo.realmGet$register()));
        }
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$nsexpiretime())) {
            // The expiry is stored in seconds and multiplied by 1000 for TimeUtils, so 1600000000
            // becomes 1600000000000 milliseconds. It is shown as year and month only, matching the
            // day-less picker used for it.
            mAnnualExpireTimeTv.setHintText(TimeUtils.getYYYYMM(Long.parseLong(mCarInfo.realmGet$nsexpiretime()) * 1000));
        }
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$nslasttime())) {
            mAnnualLastTimeTv.setHintText(getDateStr(mCarInfo.realmGet$nslasttime()));
        }

    }

    private String getDateStr(String time) {
        return TimeUtils.getChatDate(Integer.parseInt(time));
    }
    /**
     * Builds the one date sheet shared by all three rows, with its lower bound taken from
     * mMinCalendar and a fixed upper bound, and registers the listener that stores the chosen
     * value according to timeType.
     */
    private void initDatePicker() {
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
        mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.setTime(new Date());
        mDateActionSheet = new DateActionSheetWithoutDayPickerDialog(mActivity,
                mMinCalendar.get(Calendar.YEAR),
                mMinCalendar.get(Calendar.MONTH),
                mMinCalendar.get(Calendar.DATE),
                2038, 01, 01);
        mDateActionSheet.setNowDate(mCurrentCalendar.get(Calendar.YEAR),
                mCurrentCalendar.get(Calendar.MONTH) + 1,
                mCurrentCalendar.get(Calendar.DATE));
        mDateActionSheet.setOnDoneListener(new DateActionSheetWithoutDayPickerDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The chosen date is formatted once and converted back into seconds, and the same
                // string is reused as the hint text for registration and last inspection.
                final String date = MyDateUtils.carDateFormat(year,month, day);
                mChooseTime = MyDateUtils.getCarTime(date).intValue();
                // Only the branch matching the row that opened the sheet runs. A date that fails
                // its check is reported with a toast and leaves both mCarInfo and the hint
                // unchanged.
                if (timeType == 1) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mCarInfo.realmSet$register(String.valueOf(mChooseTime));
                        mCarRegisterTimeTv.setHintText(date);
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
                if (timeType == 2) {
                    if (TimeUtils.getBeforeorAfterMonth(mChooseTime * 1000) >= 0) {
                        mCarInfo.realmSet$nsexpiretime(String.valueOf(mChooseTime));
                        mAnnualExpireTimeTv.setHintText(TimeUtils.getYYYYMM(mChooseTime * 1000));
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_current_month));
                    }
                }
                if (timeType == 3) {
                    if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                        mCarInfo.realmSet$nslasttime(String.valueOf(mChooseTime));
                        mAnnualLastTimeTv.setHintText(date);
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
            }
        });
    }

    void setRegisterTime() {
        //设置注册时间
        timeType = 1;
        showDataActionSheet(timeType);
    }

    void setExpireTime() {
        timeType = 2;
        showDataActionSheet(timeType);
    }

    void setLastExpireTime() {
        timeType = 3;
        showDataActionSheet(timeType);
    }

    /**
     * Sends mCarInfo as it stands, including times left unchanged, and the blocking dialog stays
     * up until one of the callbacks dismisses it.
     */
    void save() {
        mBlockDialog.show();
        CarWebServer.getInstance().updateAnnual(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarTask.QueryParams requestParam, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity,"修改成功");
                // The local record is updated only after the server accepts the change, so a
                // failed or errored request leaves stored data as it was.
                CarInfo.update(mCarInfo.realmGet$cid(), obj -> {
                    obj.realmSet$register(mCarInfo.realmGet$register());
                    obj.realmSet$nsexpiretime(mCarInfo.realmGet$nsexpiretime());
                    obj.realmSet$nslasttime(mCarInfo.realmGet$nslasttime());
                });
                // Closes the screen 1000 ms later on the main thread, so the success toast appears
                // while the activity is still shown.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams requestParam, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,appServerResJO.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Resets the sheet to today each time it opens, so an earlier choice is not kept as the start
     * position. The formatted date is split on '-' and its first three parts are parsed as year,
     * month and day, in that order.
     */
    private void showDataActionSheet(int timeType) {
        String currentStr = String.valueOf(System.currentTimeMillis() / 1000);
        if (MyTextUtils.isNotEmpty(currentStr)) {
            if (!"0".equals(currentStr)) {
                String today = MyDateUtils.timestampToCarDateString(Long.valueOf(currentStr));
                String[] todays = today.split("-");
                mDateActionSheet.setNowDate(Integer.parseInt(todays[0]), Integer.parseInt(todays[1]), Integer.parseInt(todays[2]));
            }
        }
        // Only the expiry row hides the day column; registration and last inspection use a full
        // date.
        if (timeType == 2){
            //年检过期只需年月
            mDateActionSheet.setModeWithoutDay();
        } else {
            mDateActionSheet.setModeWithDay();
        }
        mDateActionSheet.show();
    }
}
