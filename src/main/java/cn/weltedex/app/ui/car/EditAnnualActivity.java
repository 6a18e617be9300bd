/*
 * Lets the user edit a car's registration date, annual inspection expiry month and last inspection
 * date, then saves them to the server. The car is looked up by the id in the intent, or created
 * new with that id. Three date pickers share one selection listener, and timeType records which
 * button opened the picker. A chosen date is stored on mCarInfo as a timestamp string and shown as
 * the button's hint. save sends mCarInfo; on success it copies the three fields into the stored
 * car record and closes after one second.
 */
package cn.weltedex.app.ui.car;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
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
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.picker.TimePickerBuilder;
import com.picker.TimePickerInterfaceContract;
import com.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * @description: 编辑车辆年审相关信息
 */
public class EditAnnualActivity extends BaseActivity {

    @BindView(R.id.car_register_time_layout)
    FullHorizontalButton mCarRegisterTimeTv;
    @BindView(R.id.annual_expire_time_layout)
    FullHorizontalButton mAnnualExpireTimeTv;
    @BindView(R.id.annual_last_time_layout)
    FullHorizontalButton mAnnualLastTimeTv;

    /**
     * 1 means registration, 2 expiry and 3 last inspection; each click handler sets it before
     * showing its picker, and the shared listener reads it when a date is chosen.
     */
    private int timeType;

    /**
     * Working copy edited by the pickers; it is null only when the intent had no car id.
     */
    private CarInfo mCarInfo;
    private TimePickerView mAnnualLastTimePickerView;
    private TimePickerView mAnnualExpireTimePickerView;
    private TimePickerView mCarRegisterTimePickerView;


    // 用于存储被选中的日期和时间
    private long mChooseTime;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_annual_info;
    }

    @Override
    protected void init() {
        bindHeaderView();
        getParameter();
        setLeftTitle();
        // Created before the early return so save always finds a dialog.
        mBlockDialog = new BlockDialog(mActivity);
        initTimePicker();

        // 参数缺失时已调用 finish()，不再继续
        if (mCarInfo == null) {
            return;
        }
        // Stored values are parsed as long before formatting; registration and last inspection are
        // shown as year-month-day and expiry as year-month.
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$register())) {
            mCarRegisterTimeTv.setHintText(getDateStr(mCarInfo.realmGet$register()));
        }
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$nsexpiretime())) {
            mAnnualExpireTimeTv.setHintText(TimeUtils.getYYYYMM(Long.parseLong(mCarInfo.realmGet$nsexpiretime())));
        }
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$nslasttime())) {
            mAnnualLastTimeTv.setHintText(getDateStr(mCarInfo.realmGet$nslasttime()));
        }
    }

    /**
     * With no car id this shows a toast and calls finish, leaving mCarInfo null so init stops
     * after building the pickers. A car that is not found locally gets a fresh CarInfo with the
     * same id so edits can still be saved.
     */
    private void getParameter() {
        String cid = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(cid)) {
            ToastUtils.showFailure(this, getString(R.string.data_abnormal));
            finish();
            return;
        }
        mCarInfo = CarInfo.get(cid);
        if (mCarInfo == null) {
            mCarInfo = new CarInfo(cid);
        }
    }


    private String getDateStr(String value) {
        return TimeUtils.getYYYYMMDD(Long.parseLong(value));
    }


    private void initTimePicker() {
        //时间选择器
        TimePickerInterfaceContract.OnTimeSelectListener timeSelectListener = (date, v) -> {
            // Calendar.MONTH is zero-based, so the month is raised by one before formatting; a
            // picked month of 0 is written as 1.
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTime(date);

            final int years = selectedCalendar.get(Calendar.YEAR);
            final int months = selectedCalendar.get(Calendar.MONTH);
            final int days = selectedCalendar.get(Calendar.DAY_OF_MONTH);

            String str = MyDateUtils.carDateFormat(years, months + 1, days);

            // The formatted date string is turned back into a seconds value; each branch below
            // multiplies by 1000 before passing it to TimeUtils.
            Integer carTime = MyDateUtils.getCarTime(str);
            mChooseTime = carTime;

            if (timeType == 1) {
                // 1000L makes the multiply use long arithmetic, since an int seconds value times
                // 1000 would overflow. The date is kept only if the helper returns zero or more;
                // otherwise the car and hint stay unchanged and a toast is shown.
                if (TimeUtils.getBeforeOrAfterDays(carTime * 1000L) >= 0) {
                    mCarInfo.realmSet$register(String.valueOf(mChooseTime));
                    mCarRegisterTimeTv.setHintText(str);
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                }
            }

            // Only one of these blocks runs, because timeType holds one value at a time.
            if (timeType == 2) {
                // Expiry is checked by month, not by day, matching its year-and-month-only picker.
                if (TimeUtils.getBeforeorAfterMonth(mChooseTime * 1000) >= 0) {
                    mCarInfo.realmSet$nsexpiretime(String.valueOf(mChooseTime));
                    mAnnualExpireTimeTv.setHintText(TimeUtils.getYYYYMM(mChooseTime));
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_before_current_month));
                }
            }

            if (timeType == 3) {
                if (TimeUtils.getBeforeOrAfterDays(mChooseTime * 1000) >= 0) {
                    mCarInfo.realmSet$nslasttime(String.valueOf(mChooseTime));
                    mAnnualLastTimeTv.setHintText(str);
                } else {
                    ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                }
            }
        };

        //车辆注册时间
        Calendar currentDate = Calendar.getInstance();
        // The registration and last-inspection pickers run from a fixed start up to the current
        // date, so later days cannot be scrolled to.
        Calendar lastRegisteDateStart = Calendar.getInstance();
        lastRegisteDateStart.set(2000, 0, 1);

        mCarRegisterTimePickerView = new TimePickerBuilder(this, timeSelectListener)
                .setRangDate(lastRegisteDateStart, currentDate)
                .setDate(currentDate)
                .build();
        //过期日期
        Calendar expireDateStart = Calendar.getInstance();
        Calendar expireDateEnd = Calendar.getInstance();
        expireDateStart.set(2000, 0, 1);
        expireDateEnd.set(2030, 0, 1);
        // The type flags enable only the first two columns, year and month, and the range end is
        // fixed rather than tied to the current date.
        mAnnualExpireTimePickerView = new TimePickerBuilder(this, timeSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(expireDateStart, expireDateEnd)
                .setDate(currentDate)
                .build();

        //上次年审日期
        Calendar annualLastDateStart = Calendar.getInstance();
        annualLastDateStart.set(2000, 0, 1);
        mAnnualLastTimePickerView = new TimePickerBuilder(this, timeSelectListener)
                .setRangDate(annualLastDateStart, currentDate)
                .setDate(currentDate)
                .build();

    }


    /**
     * timeType is set before the picker opens so the shared listener knows which field to update.
     */
    @OnClick(R.id.car_register_time_layout)
    void setRegisterTime(){
        timeType = 1;
        showTimePickerView(mCarRegisterTimePickerView, mCarInfo.realmGet$register());

    }

    @OnClick(R.id.annual_expire_time_layout)
    void setExpireTime(){
        timeType = 2;

        showTimePickerView(mAnnualExpireTimePickerView, mCarInfo.realmGet$nsexpiretime());

    }

    @OnClick(R.id.annual_last_time_layout)
    void setLastExpireTime(){
        timeType = 3;
        showTimePickerView(mAnnualLastTimePickerView, mCarInfo.realmGet$nslasttime());
    }

    /**
     * When a stored timestamp exists and is not "0", it is converted to a year-month-day string,
     * split on '-', and the month lowered by one for Calendar before presetting the picker.
     * Otherwise the picker keeps the date it last had, which starts as the current date.
     */
    private void showTimePickerView(TimePickerView pickerView, String time) {
        if (MyTextUtils.isNotEmpty(time) && !"0".equals(time)) {
            String[] strings = MyDateUtils.timestampToCarDateString(Long.valueOf(time)).split("-");
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1])-1, Integer.parseInt(strings[2]));
            pickerView.setDate(c);
        }
        pickerView.show();
    }

    /**
     * The blocking dialog is dismissed in each of the three result callbacks.
     */
    @OnClick(R.id.save_btn)
    void save(){
        mBlockDialog.show();
        CarWebServer.getInstance().updateAnnual(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(UpdateCarTask.QueryParams requestParams, UpdateCarTask.ReqBodyJO bodyJO, AppServerResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "修改成功");
                // Only the three date fields are written into the stored record for this car id;
                // its other fields are left as they are.
                CarInfo.update(mCarInfo.realmGet$cid(), carInfo -> {
                    carInfo.realmSet$register(mCarInfo.realmGet$register());
                    carInfo.realmSet$nsexpiretime(mCarInfo.realmGet$nsexpiretime());
                    carInfo.realmSet$nslasttime(mCarInfo.realmGet$nslasttime());
                });
                // finish is posted to the main handler one second later, after the success toast
                // appears.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams requestParams, UpdateCarTask.ReqBodyJO bodyJO, AppServerResJO result) {
                mBlockDialog.dismiss();
                // The server's message from the result is shown as the failure text.
                ToastUtils.showFailure(mActivity, result.getMsg());
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

}
