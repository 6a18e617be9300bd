/*
 * Screen that shows and edits a car's insurance details: the company, the city, the expiry date
 * and the last insured date. init looks up the car record by the id in the launching intent, or
 * starts a new record with that id, and then fills the four rows from it. Tapping a date row opens
 * a date picker, and one shared listener writes the chosen day into the field that `type` names.
 * The company and city rows start other screens, and onActivityResult copies their results into
 * the record. Save sends the whole record to the server; on success it copies the five insurance
 * fields into the stored car and closes the screen after one second.
 */
package cn.weltedex.app.ui.car;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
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
 * 车辆的保险信息
 */
public class EditInsuranceActivity extends BaseActivity {

    /**
     * Each row shows its stored value as hint text. The date handlers later read that hint back to
     * preset their picker.
     */
    @BindView(R.id.edit_car_end_insure_layout)
    FullHorizontalButton mInsuranceEndTv;
    @BindView(R.id.edit_car_insurance_company_layout)
    FullHorizontalButton mInsuranceCompanyTv;
    @BindView(R.id.edit_car_insurance_city_layout)
    FullHorizontalButton mInsuranceCityTv;
    @BindView(R.id.edit_car_insurance_last_layout)
    FullHorizontalButton mInsuranceLastTv;

    private TimePickerView mEndInsureTimePickerView;
    private TimePickerView mInsuranceLastTimePickerView;
    /**
     * Record that this screen edits. On a successful save its values reach the stored car through
     * CarInfo.update.
     */
    private CarInfo mCarInfo;

    @Override
    protected void init() {
        bindHeaderView();
        getParameter();
        // getParameter finishes the activity when no car id was passed. Returning here stops the
        // view setup from running against a null record.
        if (mCarInfo == null) {
            return;
        }
        setLeftTitle();
        setHeaderTitle(getString(R.string.insurance_detail));
        // Blocking dialog that is shown while the save request is running.
        mBlockDialog = new BlockDialog(mActivity);
        initTimePicker();
        setCarInsuranceInfoData();

    }

    private void getParameter() {
        String carId = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(carId)) {
            ToastUtils.showFailure(this, getString(R.string.data_abnormal));
            finish();
            return;
        }
        // A missing stored record is not an error. A new record that holds only the id is edited
        // instead, and rows whose fields are blank keep their layout hint.
        mCarInfo = CarInfo.get(carId);
        if (mCarInfo == null) {
            mCarInfo = new CarInfo(carId);
        }
    }

    /**
     * Each setter skips blank values, so an empty field leaves its row unchanged.
     */
    private void setCarInsuranceInfoData() {
        //insurance(保险公司) bxexpiretime（有效终期）,bxcity(投保城市),bxlasttime(最后投保日期)
        setInsuranceCompany(mCarInfo.realmGet$insurance());
        setEditCarEndInsureTimeText(mCarInfo.realmGet$bxexpiretime());
        setEditCarInsureCity(mCarInfo.realmGet$bxcity());
        setEditCarLastInsureTime(mCarInfo.realmGet$bxlasttime());
    }

    // 1: 有效终期选择中, 2: 最后投保日期选择中
    private int type = -1;

    private void initTimePicker() {
        // Both pickers share this listener, and `type` decides which field it writes. The click
        // handlers set `type` when they show a picker. While `type` is still -1, the chosen date
        // is dropped.
        TimePickerInterfaceContract.OnTimeSelectListener listener = (date, v) -> {
            //选中的时间回调
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The picked day is rebuilt from the year, the 1-based month and the day of month, so
            // the time of day in `date` plays no part. MyDateUtils turns it into a number, which
            // is stored as its decimal string and parsed back by getDateStr for display.
            long time = MyDateUtils.getCarTime(MyDateUtils.carDateFormat(calendar.get(Calendar.YEAR),
                    (calendar.get(Calendar.MONTH) + 1),
                    calendar.get(Calendar.DAY_OF_MONTH))).intValue();
            if (type == 1) {
                if (mCarInfo != null) {
                    mCarInfo.realmSet$bxexpiretime(String.valueOf(time));
                    setEditCarEndInsureTimeText(mCarInfo.realmGet$bxexpiretime());
                }
            } else if (type == 2) {
                if (mCarInfo != null) {
                    mCarInfo.realmSet$bxlasttime(String.valueOf(time));
                    setEditCarLastInsureTime(mCarInfo.realmGet$bxlasttime());
                }
            }
        };
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 is January. The expiry picker therefore runs
        // from 1 January 2000 to 1 January 2030.
        startDate.set(2000, 0, 1);
        endDate.set(2030, 0, 1);
        mEndInsureTimePickerView = new TimePickerBuilder(this, listener)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();

        // A new Calendar is taken because startDate was already passed to the first builder. This
        // picker's range ends at selectedDate, which is the current time when the screen is set
        // up.
        startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        mInsuranceLastTimePickerView = new TimePickerBuilder(this, listener)
                .setRangDate(startDate, selectedDate)
                .setDate(selectedDate)
                .build();
    }

    private void setInsuranceCompany(String insurance) {
        // A blank value is skipped, so the row keeps whatever hint it already had.
        if (MyTextUtils.isNotBlank(insurance)) {
            mInsuranceCompanyTv.setHintText(insurance);
        }

    }

    private void setEditCarEndInsureTimeText(String bxexpiretime) {
        if (MyTextUtils.isNotBlank(bxexpiretime)) {
            // The stored value is a number string. getDateStr turns it into the date text that
            // toInsureEndTime later splits on '-' into year, month and day.
            mInsuranceEndTv.setHintText(getDateStr(bxexpiretime));
        }

    }

    private void setEditCarInsureCity(String bxcity) {
        if (MyTextUtils.isNotBlank(bxcity)) {
            mInsuranceCityTv.setHintText(bxcity);
        }

    }

    private void setEditCarLastInsureTime(String bxlasttime) {
        if (MyTextUtils.isNotBlank(bxlasttime)) {
            mInsuranceLastTv.setHintText(getDateStr(bxlasttime));
        }

    }

    @OnClick(R.id.edit_car_insurance_company_layout)
    void toInsuranceCompany() {
        if (mCarInfo == null) {
            return;
        }
        // The chosen company comes back through onActivityResult under
        // REQUEST_CODE_INSURANCE_COMPANT.
        ActivityNav.car().startInsuranceCompanyForResult(mActivity, mCarInfo.realmGet$cid(), REQUEST_CODE_INSURANCE_COMPANT);
    }

    @OnClick(R.id.edit_car_insurance_city_layout)
    void toSelectCity() {
        if (mCarInfo == null) {
            return;
        }
        ActivityNav.car().startChooseCityForResult(mActivity, getString(R.string.insurance_city), REQUEST_CODE_SELECT_CITY);
    }

    @OnClick(R.id.edit_car_end_insure_layout)
    void toInsureEndTime() {
        // Presets the picker to the date the row shows. A hint of the form year-month-day with
        // month 3 gives Calendar month 2, because Calendar months are 0-based. An empty hint
        // leaves the picker's previous date unchanged.
        String dateStr = mInsuranceEndTv.getHintText();
        if (MyTextUtils.isNotEmpty(dateStr) && dateStr.contains("-")) {
            String[] split = dateStr.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            mEndInsureTimePickerView.setDate(calendar);
        }

        if (mCarInfo == null) {
            return;
        }
        mEndInsureTimePickerView.show();
        // `type` is set before any date can be chosen, so the shared listener writes the expiry
        // field.
        type = 1;
    }

    @OnClick(R.id.edit_car_insurance_last_layout)
    void toInsureLastTime() {
        String dateStr = mInsuranceLastTv.getHintText();
        if (MyTextUtils.isNotEmpty(dateStr) && dateStr.contains("-")) {
            String[] split = dateStr.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            mInsuranceLastTimePickerView.setDate(calendar);
        }

        if (mCarInfo == null) {
            return;
        }
        mInsuranceLastTimePickerView.show();
        // Value 2 makes the shared listener write the last insured date.
        type = 2;
    }

    private static final int REQUEST_CODE_INSURANCE_COMPANT = 1007;
    private static final int REQUEST_CODE_SELECT_CITY = 1009;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The record and the row change only on RESULT_OK, so a cancelled screen leaves both as
        // they were.
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_COMPANT:
                if (resultCode == RESULT_OK) {
                    String carInsuranceCompany = IntentExtra.getCarInsuranceCompany(data);
                    mCarInfo.realmSet$insurance(carInsuranceCompany);
                    setInsuranceCompany(carInsuranceCompany);
                }
                break;
            case REQUEST_CODE_SELECT_CITY:
                if (resultCode == RESULT_OK) {
                    String cityName = IntentExtra.getCityName(data);
                    String cityNameCode = IntentExtra.getCityCode(data);
                    // The city name and code are stored together, and only when both are
                    // non-empty. This path never gives the record one of them without the other.
                    if (MyTextUtils.isAllNotEmpty(cityName, cityNameCode)) {
                        mCarInfo.realmSet$bxcity(cityName);
                        mCarInfo.realmSet$bxcitycode(cityNameCode);
                        setCarCityName(cityName);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setCarCityName(String cityName) {
        mInsuranceCityTv.setHintText(cityName);
    }

    /**
     * Sends the record to the server. The dialog blocks the screen until one of the three
     * callbacks dismisses it. A null record sends nothing and shows no dialog.
     */
    private void updateData(CarInfo carInfo) {
        if (carInfo != null) {
            mBlockDialog.show();
            CarWebServer.getInstance().updateInsurance(carInfo,
                    new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
                        @Override
                        public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                            mBlockDialog.dismiss();
                            ToastUtils.show(mActivity, "修改成功");
                            // Copies the five fields that were sent into the stored car with the
                            // same cid.
                            CarInfo.update(mCarInfo.realmGet$cid(), storedCar -> {
                                storedCar.realmSet$bxcity(carInfo.realmGet$bxcity());
                                storedCar.realmSet$bxcitycode(carInfo.realmGet$bxcitycode());
                                storedCar.realmSet$insurance(carInfo.realmGet$insurance());
                                storedCar.realmSet$bxexpiretime(carInfo.realmGet$bxexpiretime());
                                storedCar.realmSet$bxlasttime(carInfo.realmGet$bxlasttime());
                            });
                            // Closing waits one second, so the success toast shows before the
                            // screen goes away.
                            ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBodyJO, AppServerResJO resJO) {
                            mBlockDialog.dismiss();
                            // The server rejected the update. Its message is shown and the screen
                            // stays open, so the user can save again.
                            ToastUtils.showFailure(mActivity, resJO.getMsg());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mBlockDialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public boolean acceptResp() {
                            // Returns false once the activity is destroyed, so late responses are
                            // not delivered to this screen.
                            return !isDestroyedCompat();
                        }
                    });
        }
    }

    @OnClick(R.id.save_btn)
    void save() {
        updateData(mCarInfo);
    }

    /**
     * Any failure, such as a null or non-numeric value, gives an empty string. The row setters
     * then show that empty string as the hint.
     */
    private String getDateStr(String input) {
        try {
            return TimeUtils.getYYYYMMDD(Long.parseLong(input));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_insurance_info;
    }
}
