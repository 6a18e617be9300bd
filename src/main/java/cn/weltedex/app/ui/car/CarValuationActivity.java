/*
 * Lets the user set the data a car valuation needs and sends it to the server. init reads the car
 * id from the intent, loads the stored CarInfo or starts a new one with only that id, and fills
 * the views. The date picker and the city chooser write into mCarInfo as soon as a value is
 * picked, but the mileage text is copied in only after save has checked it. On success the
 * register date, mileage and city are written into the stored record for the same cid, and the
 * screen closes a second later; on failure or error the screen stays open and shows a toast.
 */
package cn.weltedex.app.ui.car;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.Calendar;

/**
 * 车辆估值: shows the car's valuation and edits what it is based on (first registration date,
 * mileage, city), which goes to the server with updateCarValuationInfo.
 */
public class CarValuationActivity extends BaseActivity {

    /**
     * Tags the city chooser launch so that onActivityResult can pick out its answer.
     */
    private static final int REQUEST_CODE_CITY = 1009;

    private TextView mRegisterTv;
    private EditText mMileEt;
    private TextView mCityTv;
    /**
     * Holds the edited values that save sends; after a successful save the stored record is
     * updated from it through CarInfo.update.
     */
    private CarInfo mCarInfo;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_valuation;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.car_valuation_title);
        mBlockDialog = new BlockDialog(mActivity);
        String cid = IntentExtra.getCarId(getIntent());
        // Without a car id there is nothing to value, so the toast shows and return skips the rest
        // of init.
        if (MyTextUtils.isEmpty(cid)) {
            ToastUtils.showFailure(this, getString(R.string.data_abnormal));
            finish();
            return;
        }
        mCarInfo = CarInfo.get(cid);
        if (mCarInfo == null) {
            // No stored car has this id, so a fresh CarInfo built from the id alone is edited
            // instead.
            mCarInfo = new CarInfo(cid);
        }
        mRegisterTv = findViewById(R.id.valuation_register_tv);
        mMileEt = findViewById(R.id.valuation_mile_et);
        mCityTv = findViewById(R.id.valuation_city_tv);

        // An empty price or "-99" means the server has no valuation yet.
        String price = mCarInfo.price;
        TextView priceTv = findViewById(R.id.valuation_price_tv);
        priceTv.setText(MyTextUtils.isEmpty(price) || "-99".equals(price) ? "-" : price);
        // register is a number kept as text; blank and "0" both mean no date, and in that case the
        // date view is left as laid out.
        if (MyTextUtils.isNotBlank(mCarInfo.realmGet$register()) && !"0".equals(mCarInfo.realmGet$register())) {
            mRegisterTv.setText(TimeUtils.getYYYYMMDD(Long.parseLong(mCarInfo.realmGet$register())));
        }
        mMileEt.setText(mCarInfo.realmGet$mile());
        mCityTv.setText(mCarInfo.realmGet$cityName());

        findViewById(R.id.valuation_register_layout).setOnClickListener(v -> chooseRegisterDate());
        findViewById(R.id.valuation_city_layout).setOnClickListener(v ->
                ActivityNav.car().startChooseCityForResult(mActivity, mCarInfo.realmGet$cityName(), REQUEST_CODE_CITY));
        findViewById(R.id.valuation_save_btn).setOnClickListener(v -> save());
    }

    /**
     * Dates after today are refused.
     */
    private void chooseRegisterDate() {
        // The current time, which sets both the date the picker opens on and its upper limit.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mActivity, (view, year, month, dayOfMonth) -> {
            // DatePicker months start at 0, hence the +1: picking March 5 gives month 2, which is
            // passed on as 3.
            String date = MyDateUtils.carDateFormat(year, month + 1, dayOfMonth);
            // The picked date is converted by MyDateUtils.getCarTime and stored as text, while the
            // view shows the formatted date.
            mCarInfo.realmSet$register(String.valueOf(MyDateUtils.getCarTime(date)));
            mRegisterTv.setText(date);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK && data != null) {
            String cityName = IntentExtra.getCityName(data);
            String cityCode = IntentExtra.getCityCode(data);
            // Both the name and the code must be present; otherwise the previous city stays.
            if (MyTextUtils.isAllNotEmpty(cityName, cityCode)) {
                mCarInfo.cityName = cityName;
                mCarInfo.citycode = cityCode;
                mCityTv.setText(cityName);
            }
        }
    }

    /**
     * All three values are needed for a valuation; the mileage must be a valid number.
     */
    private void save() {
        String mile = mMileEt.getText().toString().trim();
        // register counts as missing when it is blank or "0", the same rule init uses.
        if (MyTextUtils.isBlank(mCarInfo.realmGet$register()) || "0".equals(mCarInfo.realmGet$register())
                || MyTextUtils.isBlank(mile)
                || MyTextUtils.isBlank(mCarInfo.realmGet$cityName())) {
            ToastUtils.show(mActivity, getString(R.string.car_valuation_incomplete));
            return;
        }
        if (!MyRegExUtils.checkMileage(mile)) {
            ToastUtils.show(mActivity, getString(R.string.input_right_total_mil));
            return;
        }
        // Mileage is copied into mCarInfo only after it passes the check, so rejected text is
        // never sent.
        mCarInfo.realmSet$mile(mile);
        mBlockDialog.show();
        CarWebServer.getInstance().updateCarValuationInfo(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO bodyJO, AppServerResJO result) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, getString(R.string.car_valuation_saved));
                // Writes the four saved values into the record stored under this cid.
                CarInfo.update(mCarInfo.realmGet$cid(), carInfo -> {
                    carInfo.realmSet$register(mCarInfo.realmGet$register());
                    carInfo.realmSet$mile(mCarInfo.realmGet$mile());
                    carInfo.cityName = mCarInfo.cityName;
                    carInfo.citycode = mCarInfo.citycode;
                });
                // The screen closes one second after a successful save.
                ThreadHelper.getMainHandler().postDelayed(() -> finish(), 1000);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO bodyJO, AppServerResJO result) {
                mBlockDialog.dismiss();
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
