/*
 * Shows and edits a car's maintenance figures (total mileage, mileage at last maintenance,
 * maintenance interval and last maintenance time) and sends them to the server. init reads the car
 * id from the intent, loads the stored CarInfo or creates one for that id, then fills the views
 * from it. The interval sheet and the time picker put their choices into the rows' hint text or
 * into mCarInfo. save validates the typed mileages, writes them into mCarInfo, posts it through
 * CarWebServer, and on success copies the four fields into the local store and closes the page
 * about a second later.
 */
package cn.weltedex.app.ui.car;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.dialog.MileageActionSheetDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.picker.TimePickerBuilder;
import com.picker.view.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * 车辆维护信息
 */
public class EditMaintainActivity extends BaseActivity {

    @BindView(R.id.maintain_info_total_mileage_layout) View mTotalMileageLayout;
    @BindView(R.id.maintain_info_total_mileage_tv) EditText mTotalMileageText;//总里程
    @BindView(R.id.maintain_info_last_maintain_tv) EditText mLastMileageText;//上次维护里程
    @BindView(R.id.maintain_info_maintain_interval_layout) FullHorizontalButton mMaintainIntervalTv;
    @BindView(R.id.maintain_last_time_layout) FullHorizontalButton mLastTimeTv;//上次维护时间
    /**
     * Null until the first tap on the last-time row; setTime builds it through initTimePicker and
     * reuses it afterwards.
     */
    private TimePickerView mTimePickerView;

    /**
     * The car record this page edits. The pickers and save write into it before upload, and it is
     * null only when the id was missing and the page is already finishing.
     */
    private CarInfo mCarInfo;

    /**
     * Created in initView. Its onDone callback writes the chosen value into the interval row's
     * hint, which save reads back later.
     */
    private MileageActionSheetDialog mileageSelectActionSheet;//行驶里程SheetDialog

    @Override protected void init() {
        bindHeaderView();
        // getParameter calls finish() and leaves mCarInfo null when the id is empty, so the early
        // return keeps initView from dereferencing it.
        getParameter();
        //参数异常时页面已关闭
        if (mCarInfo == null) return;
        initView();
    }

    @Override protected int getLayoutViewId() {
        return R.layout.activity_maintain_info;
    }

    /**
     * 获取参数
     */
    private void getParameter() {
        //获取传递进来的CID信息
        String cid = IntentExtra.getCarId(getIntent());
        //相关参数有异常
        if (MyTextUtils.isEmpty(cid)) {
            // Without a car id there is nothing to edit, so the page reports abnormal data and
            // closes.
            ToastUtils.showFailure(mActivity, getString(R.string.data_abnormal));
            finish();
            return;
        }
        //本地获取数据为空
        mCarInfo = CarInfo.get(cid);
        // No stored record for this id, so start from a CarInfo carrying only the id; the page can
        // still be filled and saved.
        if (mCarInfo == null) mCarInfo = new CarInfo(cid);
    }

    private void initView() {
        setLeftTitle();

        // mBlockDialog is declared in BaseActivity. save shows it during the request and every
        // callback dismisses it.
        mBlockDialog = new BlockDialog(mActivity);

        setViewColor(mTotalMileageText, mCarInfo.isNotModifyMile());

        /*
            行驶里程选择框
         */
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        // The chosen interval is only displayed here; it reaches mCarInfo when save reads the
        // row's hint.
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override public void onDone(String mileage) {
                setMaintainIntervalText(mileage);
            }
        });

        /*
            为其文本赋值
         */
        //总里程【取整，忽略小数位】
        String mile = mCarInfo.realmGet$mile();
        // Shown as a whole number; see setTotalMileageText.
        setTotalMileageText(mile);

        //上次维护里程
        if (mCarInfo.realmGet$mlast() != null) {
            mLastMileageText.setText(mCarInfo.realmGet$mlast());
            // Puts the cursor after the restored text.
            mLastMileageText.setSelection(mCarInfo.realmGet$mlast().length());
        }
        //保养间隔
        String mmile = mCarInfo.realmGet$mmile();
        // A blank stored interval leaves the layout's hint in place, which save compares with the
        // un_input string.
        setMaintainIntervalText(mmile);
        //最近一次维护时间
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$lastmiletime())) {
            // lastmiletime is kept as a numeric string and formatted by getDateStr; a blank value
            // keeps the layout's default hint.
            mLastTimeTv.setHintText(getDateStr(mCarInfo.realmGet$lastmiletime()));
        }
    }

    /**
     * 上次保养时间显示框设置
     */
    private void initTimePicker() {
        //当前时间
        Calendar year = Calendar.getInstance();
        //可选的最早时间
        Calendar start = Calendar.getInstance();
        // Earliest selectable day. The latest is now (year), and the picker opens on now unless
        // setTime sets another date.
        start.set(2000, 0, 1);

        //时间选择器
        mTimePickerView = new TimePickerBuilder(this, (date, view) -> {
                    // 每次/保养状况 选取的日期
                    Calendar cal = Calendar.getInstance();
                    // Calendar months count from 0, hence the +1 before formatting year, month and
                    // day.
                    cal.setTime(date);
                    String currentTime =
                            MyDateUtils.carDateFormat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    // realTime is a count of seconds; the check below multiplies it by 1000 to get
                    // milliseconds.
                    int realTime = MyDateUtils.getCarTime(currentTime);

                    //不能晚于今天
                    if (TimeUtils.getBeforeOrAfterDays(((long) realTime) * 1000L) >= 0) {
                        // Only an accepted date reaches mCarInfo, stored as the seconds count in
                        // string form. A rejected date changes neither the field nor the row.
                        mCarInfo.realmSet$lastmiletime(String.valueOf(realTime));
                        //UI刷新
                        mLastTimeTv.setHintText(currentTime);
                    } else {
                        ToastUtils.show(mActivity, getString(R.string.choose_time_unable_after_today));
                    }
                }
        ).setRangDate(start, year).setDate(year).build();
    }

    /**
     * 让其显示日期展示的方式
     */
    private String getDateStr(String timeText) {
        try {
            // Any parse failure, including null or non-numeric text, yields an empty string
            // instead of an exception.
            return TimeUtils.getYYYYMMDD(Long.parseLong(timeText));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设置维护间隔文本
     */
    private void setMaintainIntervalText(String text) {
        // Null or blank input is ignored, so the row keeps its current hint.
        if (MyTextUtils.isNotBlank(text)) mMaintainIntervalTv.setHintText(text);
    }

    /**
     * 设置总里程，根据是否可修改设置能否获取焦点
     *
     * @param text 总里程
     */
    private void setTotalMileageText(String text) {
        String realValue = "";
        if (MyTextUtils.isNotBlank(text)) {
            // intValue truncates the fraction toward zero, so "12345.8" is shown as "12345". Blank
            // input shows an empty field.
            Double doubleValue = Double.parseDouble(text);
            int intValue = doubleValue.intValue();
            realValue = intValue + "";
        }

        mTotalMileageText.setText(realValue);
        //不可修改
        if (mCarInfo.isNotModifyMile()) {
            // A locked mileage field cannot take focus, so it cannot be edited; a tap on the
            // surrounding layout runs clickTotalMileLayout instead.
            mTotalMileageText.setFocusable(false);
        } else {
            mTotalMileageText.setFocusable(true);
        }
        // Keeps the cursor at the end of the displayed text.
        mTotalMileageText.setSelection(mTotalMileageText.getText().toString().length());
    }

    @OnClick(R.id.maintain_info_total_mileage_layout)
    void clickTotalMileLayout() {
        // Does nothing while mileage is editable. When it is locked, it shows the car's
        // tipmodifymile text if there is one.
        if (!mCarInfo.isNotModifyMile()) return;
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$tipmodifymile())) {
            ToastUtils.show(mActivity, mCarInfo.realmGet$tipmodifymile());
        }
    }

    @OnClick(R.id.maintain_info_maintain_interval_layout)
    void setIntervalMileage() {
        if (mCarInfo == null) return;
        // Seeds the sheet with the stored interval, not with a hint that may have been changed on
        // this page.
        mileageSelectActionSheet.setCarMileage(mCarInfo.realmGet$mmile());
        mileageSelectActionSheet.show();
    }

    @OnClick(R.id.maintain_last_time_layout)
    void setTime() {
        if (mCarInfo == null) return;
        //初始化时间选择器
        if (mTimePickerView == null) initTimePicker();

        // Reopens the picker on the date currently shown. A hint containing a dash is split into
        // year, month and day, and the month is reduced by one for Calendar.
        String beforeTime = mLastTimeTv.getHintText();
        if (MyTextUtils.isNotEmpty(beforeTime) && beforeTime.contains("-")) {
            String[] arrays = beforeTime.split("-");
            Calendar year = Calendar.getInstance();
            year.set(Integer.parseInt(arrays[0]), Integer.parseInt(arrays[1]) - 1, Integer.parseInt(arrays[2]));
            mTimePickerView.setDate(year);
        }

        mTimePickerView.show();
    }

    @OnClick(R.id.save_btn)
    void save() {
        final String totalMile = mTotalMileageText.getText().toString().trim();

        // mlast is written before validation so the comparison below uses the value just typed.
        mCarInfo.realmSet$mlast(mLastMileageText.getText().toString().trim());
        //总里程可修改时才提示总里程不能为空
        if (!mCarInfo.isNotModifyMile() && MyTextUtils.isBlank(totalMile) && MyTextUtils.isNotBlank(mCarInfo.realmGet$mile())) {
            showAlertDialog(getString(R.string.total_mil_unable_empty));
            return;
        }
        // The format check runs only for editable, non-blank input.
        if (!mCarInfo.isNotModifyMile() && MyTextUtils.isNotBlank(totalMile) && !MyRegExUtils.checkMileage(totalMile)) {
            showAlertDialog(getString(R.string.input_right_total_mil));
            return;
        }
        // Compared as numbers. For example, total 5000 and last maintenance 6000 is rejected.
        if (MyTextUtils.isNotBlank(totalMile) && MyTextUtils.isNotBlank(mCarInfo.realmGet$mlast())
                && Double.valueOf(totalMile) < Double.valueOf(mCarInfo.realmGet$mlast())) {
            showAlertDialog(getString(R.string.last_unable_grater_total_mil));
            return;
        }
        if (!mCarInfo.isNotModifyMile()) {
            // A locked mileage is never overwritten from the field.
            mCarInfo.realmSet$mile(totalMile);
        }

        String maintainInterval = mMaintainIntervalTv.getHintText();
        // The hint equals the un_input placeholder when no interval was ever shown or chosen; in
        // that case the stored interval is left as it is.
        if (!getString(R.string.un_input).equals(maintainInterval)) mCarInfo.realmSet$mmile(maintainInterval);

        // Blocks the page until one of the callbacks below dismisses it.
        mBlockDialog.show();
        CarWebServer.getInstance().updateMaintain(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "修改成功");
                // The local record for this cid is updated only after the server accepts the
                // change, with the four edited fields.
                CarInfo.update(mCarInfo.realmGet$cid(), car -> {
                    car.realmSet$mile(mCarInfo.realmGet$mile());
                    car.realmSet$mlast(mCarInfo.realmGet$mlast());
                    car.realmSet$mmile(mCarInfo.realmGet$mmile());
                    car.realmSet$lastmiletime(mCarInfo.realmGet$lastmiletime());
                });

                // Closes about one second later so the success toast can still be seen.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO appServerResJO) {
                mBlockDialog.dismiss();
                // Shows the message returned by the server.
                ToastUtils.showFailure(mActivity, appServerResJO.getMsg());
            }

            @Override public void onError(final Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override public boolean acceptResp() {
                // Reports false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    private void showAlertDialog(String message) {
        DialogUtils.showAlertDialog(this, getString(R.string.tip), message, getString(R.string.know),
                (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
        );
    }

    private void setViewColor(EditText view, boolean isOpen) {
    }
}
