/*
 * Lets the user edit a car's maintenance details: total mileage, current mileage, maintenance
 * interval and the date of the latest mileage reading. As on the insurance screen, onCreate reads
 * the car id from the intent, loads the stored CarInfo or starts an empty one, then fills the
 * rows; total mileage is grey and unfocusable when isNotModifyMile is true. An interval sheet
 * updates its row, and a date sheet that rejects days after today writes lastmiletime into
 * mCarInfo. save copies the text fields into mCarInfo, checks the mileage rules with alert
 * dialogs, sends the car with updateMaintain and, after success, copies four mileage fields into
 * the stored car and closes one second later.
 */
package cn.weltedex.app.car;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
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
import cn.weltedex.app.widget.dialog.DateActionSheetDialog;
import cn.weltedex.app.widget.dialog.MileageActionSheetDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.Calendar;

public class EditMaintainActivity extends BaseActivity {

    @BindView(R.id.total_mileage_et)
    EditText mTotalMileageText;
    @BindView(R.id.last_mileage_et)
    EditText mLastMileageText;
    @BindView(R.id.maintain_interval_flb)
    FullHorizontalButton mMaintainIntervalTv;
    @BindView(R.id.recent_time_flb)
    FullHorizontalButton mLastTimeTv;
    /**
     * Tapping this view leads to clickTotalMileLayout, which explains why the total cannot be
     * changed.
     */
    @BindView(R.id.edit_car_mileage_total_icon)
    View mTotalMileageLayout;

    /**
     * Car being edited; it stays null only when the intent had no car id, and then no view setup
     * runs.
     */
    private CarInfo mCarInfo;
    /**
     * Sheet for the maintenance interval. Its choice is shown on mMaintainIntervalTv and reaches
     * mCarInfo only when save reads that row.
     */
    private MileageActionSheetDialog mileageSelectActionSheet;
    /**
     * Date sheet for the latest mileage reading. Unlike the interval sheet, its done handler
     * writes lastmiletime into mCarInfo at once.
     */
    private DateActionSheetDialog mActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_info);
        bindHeaderView();
        ButterKnife.bind(this);
        getParameter();
        // getParameter may have called finish and left mCarInfo null; initView reads it, so it is
        // skipped.
        if (mCarInfo == null) {
            return;
        }
        initView();
    }

    private void getParameter() {
        String cid = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(cid)) {
            ToastUtils.showFailure(mActivity, getString(R.string.data_abnormal));
            finish();
        }else{
            mCarInfo = CarInfo.get(cid);
            if (mCarInfo == null) {
                mCarInfo = new CarInfo(cid);
            }
        }
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // 总里程数赋颜色值
        setViewColor(mTotalMileageText, mCarInfo.isNotModifyMile());
        // 设置保养时间间隔
        mileageSelectActionSheet = new MileageActionSheetDialog(mActivity);
        mileageSelectActionSheet.setOnDoneListener(new MileageActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(String mile) {
                setMaintainIntervalText(mile);
            }
        });
        //设置时间
        mActionSheet = new DateActionSheetDialog(mActivity);
        mActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                String date = MyDateUtils.carDateFormat(year, month, day);

                // s is treated as seconds: times 1000 gives milliseconds for getBeforeOrAfterDays.
                // The long literal makes the product long, so it cannot overflow int.
                Integer s = MyDateUtils.getCarTime(date);
                long intervalDays = TimeUtils.getBeforeOrAfterDays(Long.valueOf(s*1000l));
                //只能选择今天及之前的日期
                if(intervalDays>=0){
                    mCarInfo.realmSet$lastmiletime(String.valueOf(s));
                    mLastTimeTv.setHintText(date);
                }else{
                    ToastUtils.show(mActivity,getString(R.string.choose_time_unable_after_today));
                }
            }
        });
        // Until a dated row presets it, the sheet starts at the current date.
        mActionSheet.setNowDate(Calendar.getInstance());
        // 设置总里程
        setTotalMileageText(mCarInfo.realmGet$mile());
        // 设置目前里程
        if(mCarInfo.realmGet$mlast()!=null){
            mLastMileageText.setText(mCarInfo.realmGet$mlast());
            // Puts the cursor after the prefilled text so typing appends to it.
            mLastMileageText.setSelection(mCarInfo.realmGet$mlast().length());
        }
        // 设置保养周期
        setMaintainIntervalText(mCarInfo.realmGet$mmile());

        //最新时间
        if(MyTextUtils.isNotBlank(mCarInfo.realmGet$lastmiletime())){
            // lastmiletime is an integer time string; getDateStr parses it, so a non-numeric value
            // would throw NumberFormatException.
            mLastTimeTv.setHintText(getDateStr(mCarInfo.realmGet$lastmiletime()));
        }
    }

    private String getDateStr(String lastmiletime){
        return TimeUtils.getChatDate(Integer.parseInt(lastmiletime));
    }

    /**
     * 设置保养周期
     */
    private void setMaintainIntervalText(String mmile) {
        // Blank values leave the row's existing hint in place.
        if (MyTextUtils.isNotBlank(mmile)) {
            mMaintainIntervalTv.setHintText(mmile);
        }
    }

    /**
     * 设置总里程
     */
    private void setTotalMileageText(String s) {
        // The stored mileage may be a decimal string and is cut to its whole part, e.g. "12345.8"
        // becomes "12345"; a blank value gives an empty field.
        String str = "";
        if (MyTextUtils.isNotBlank(s)) {
            str = (int) Double.parseDouble(s) + "";
        }

        mTotalMileageText.setText(str);
        // A locked total is shown but cannot take focus, so the user cannot type into it.
        if (mCarInfo.isNotModifyMile()) {
            mTotalMileageText.setFocusable(false);
        } else {
            mTotalMileageText.setFocusable(true);
        }
        mTotalMileageText.setSelection(mTotalMileageText.getText().toString().length());
    }

    /***
     * 设置字体颜色
     *
     * @param isNotModify true 不能修改
     * false  能修改
     */
    private void setViewColor(EditText editText, boolean isNotModify) {
        if (editText == null) return;

        // The title color marks an editable field; grey marks a locked one.
        if (!isNotModify) {
            editText.setTextColor(getResources().getColor(R.color.common_list_title_color));
        } else {
            editText.setTextColor(getResources().getColor(R.color.gray_b3));
        }
    }

    /**
     * 点击总里程
     */
    @OnClick(R.id.edit_car_mileage_total_icon)
    void clickTotalMileLayout() {
        // The car's tipmodifymile text is shown only when mileage is locked and that text exists;
        // otherwise the tap does nothing.
        if (mCarInfo.isNotModifyMile() && MyTextUtils.isNotBlank(mCarInfo.realmGet$tipmodifymile())) {
            ToastUtils.show(mActivity, mCarInfo.realmGet$tipmodifymile());
            return;
        }
    }

    /**
     * 保养周期
     */
    @OnClick(R.id.maintain_interval_flb)
    void setIntervalMileage() {

        if(mCarInfo==null) return;

        // The sheet is preset from the interval saved in mCarInfo, not from the row's current
        // text.
        mileageSelectActionSheet.setCarMileage(mCarInfo.realmGet$mmile());
        mileageSelectActionSheet.show();
    }

    /**
     * 设置当前行驶里程时间
     */
    @OnClick(R.id.recent_time_flb)
    void setTime(){
        if(mCarInfo==null) return;

        String insuranceEndTime = mLastTimeTv.getHintText();
        if (MyTextUtils.isNotEmpty(insuranceEndTime) && insuranceEndTime.contains("-")) {
            String[] insights = insuranceEndTime.split("[-]");

            // The shown date is split on "-" and its three parts are read as year, month and day,
            // so the display format must keep that order.
            mActionSheet.setNowDate(Integer.parseInt(insights[0]), Integer.parseInt(insights[1]), Integer.parseInt(insights[2]));
        }

        mActionSheet.show();
    }

    @OnClick(R.id.save_btn)
    void save() {

        // Current mileage and interval go into mCarInfo before validation, so they are already set
        // when a check below stops the save.
        String totalMile = mTotalMileageText.getText().toString().trim();
        mCarInfo.realmSet$mlast(mLastMileageText.getText().toString().trim());
        mCarInfo.realmSet$mmile(mMaintainIntervalTv.getHintText());


        //完善总里程 必须要有的
        if (!mCarInfo.isNotModifyMile() && MyTextUtils.isBlank(totalMile) && MyTextUtils.isNotBlank(mCarInfo.realmGet$mile())) {
            showAlertDialog(getString(R.string.total_mil_unable_empty));
            return;
        } else if (!mCarInfo.isNotModifyMile() && MyTextUtils.isNotBlank(totalMile) && !MyRegExUtils.checkMileage(totalMile)) {
            showAlertDialog(getString(R.string.input_right_total_mil));
            return;
        } else if (MyTextUtils.isNotBlank(totalMile) && MyTextUtils.isNotBlank(mCarInfo.realmGet$mlast()) && Integer.valueOf(totalMile) < Integer.valueOf(mCarInfo.realmGet$mlast())) {
            showAlertDialog(getString(R.string.last_unable_grater_total_mil));
            return;
        } else {
            if (!mCarInfo.isNotModifyMile()) {
                mCarInfo.realmSet$mile(totalMile);
            }
        }

        // Shown until one of the callbacks dismisses it.
        mBlockDialog.show();

        CarWebServer.getInstance().updateMaintain(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "修改成功");
                // 更新本地数据
                CarInfo.update(mCarInfo.realmGet$cid(),car -> {
                    car.realmSet$mile(mCarInfo.realmGet$mile());
                    car.realmSet$mlast(mCarInfo.realmGet$mlast());
                    car.realmSet$mmile(mCarInfo.realmGet$mmile());
                    car.realmSet$lastmiletime(mCarInfo.realmGet$lastmiletime());
                });

                // The one second delay lets the success toast show before the screen closes.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000L);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp.getMsg());
            }

            @Override
            public void onError(Throwable ex) {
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
     * Alert with a single acknowledge button that only closes it, leaving the user on the screen
     * to correct the input.
     */
    private void showAlertDialog(String msg) {
        DialogUtils.showAlertDialog(this, getString(R.string.tip), msg,
                getString(R.string.text_know_the), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

}
