/*
 * Lets the user fill in a new car (plate, model, displacement, dates, insurance, device and mirror
 * codes) and submits it to the server. Each picker, dialog and returned screen writes its choice
 * straight into the shared mCarInfo and mirrors it as hint text on the matching row. onAddClick
 * runs checkoutForm, which copies the remaining typed values into mCarInfo and validates them, and
 * only then calls CarWebServer.addCar. Request codes started here must match the cases in
 * onActivityResult, and mTimeType must be set before either date picker is shown, because both
 * pickers share one listener.
 */
package cn.weltedex.app.ui.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.AddCarTask;
import cn.weltedex.app.ui.car.typechoose.CarModelBean;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.EditCarSelectPlateView;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.picker.TimePickerBuilder;
import com.picker.TimePickerInterfaceContract;
import com.picker.view.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for adding a car; its state lives in mCarInfo, which is built up field by field and then
 * sent as a whole.
 */
public class AddCarActivity extends BaseActivity {

    @BindView(R.id.no_plate_check)
    CheckBox mCheckBox;
    @BindView(R.id.edit_car_plate_layout)
    LinearLayout plateLayout;
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;
    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;
    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    @BindView(R.id.add_car_type_layout)
    FullHorizontalButton mAddCarCarTypeTv;
    @BindView(R.id.add_car_displacement_layout)
    FullHorizontalButton mAddCarCarDpmTv;
    @BindView(R.id.car_registered_time_layout)
    FullHorizontalButton mCarRegisteredTimeTv;
    @BindView(R.id.car_insure_city_layout)
    FullHorizontalButton mInsuranceCityTv;
    @BindView(R.id.car_insurance_company_layout)
    FullHorizontalButton mCarInsuranceCompanyTv;
    @BindView(R.id.car_insurance_end_time_layout)
    FullHorizontalButton mCarInsuranceTimeTv;
    @BindView(R.id.cloud_mirror_device_id)
    EditText mCloudMirrorId;

    /**
     * The car being built; created in init and filled by pickers, returned results and
     * checkoutForm.
     */
    private CarInfo mCarInfo;
    /**
     * Displacement dialog, created lazily on first use and reused afterwards.
     */
    private CommonActionDialog mActionDialog;
    /**
     * Displacement entries for the chosen model; index-aligned with mDpmTextList, since the dialog
     * reports a row position and that position is looked up here.
     */
    private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();
    /**
     * Display labels for the displacement dialog, one per entry in mDpmItems and in the same
     * order.
     */
    private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();
    private TimePickerView mCarRegisterTimePickerView;
    private TimePickerView mCarInsuranceTimePickerView;
    /**
     * Which date field the shared time listener writes to; holds SELECT_CAR_REGISTER_TIME or
     * SELECT_INSURE_END_TIME.
     */
    private int mTimeType;
    /**
     * Kept as a field so the permission callbacks can call back into the same request.
     */
    private EasyPermission mEasyPermission;
    private GetDeviceCodeFragment mGetDeviceCodeFragment;

    public static final int SELECT_CAR_REGISTER_TIME = 1;
    public static final int SELECT_INSURE_END_TIME = 3;
    /**
     * Last picked date as Unix seconds at local midnight.
     */
    private long mChooseTime;

    @Override
    protected void init() {
        // Guests get a non-cancelable notice; the neutral button sends them back out of the
        // screen, and the form setup below still runs.
        if (UserInfo.isGuest(getUserId_2())) {
            DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), getString(R.string.experiential_model_tip), getString(R.string.confirm), false, false, (dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    onBackBtnClick();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        }
        bindHeaderView();
        setHeaderTitle("添加车辆");
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mCarInfo = new CarInfo();
        // The device-code fragment supplies the ID and SN read in checkoutForm and receives
        // scanned values in onActivityResult.
        mGetDeviceCodeFragment = (GetDeviceCodeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.get_device_code_fragment);

        // Whenever the province prefix changes, the allowed plate length and hint are switched to
        // match.
        plateProvinceTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initTimePicker();
    }

    private void initTimePicker() {

        // Shared by both pickers; mTimeType decides which field receives the result.
        TimePickerInterfaceContract.OnTimeSelectListener listener = (date, view) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Re-formats the picked date as year-month-day and parses it back, which drops the
            // time of day, so every stored value is midnight of the chosen day.
            Date selectedDay = TimeUtils.StringToDate(
                    TimeUtils.carDateFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), "yyyy-MM-dd");
            // Stored in seconds; the hint below multiplies by 1000 again. For example, a date
            // whose midnight is 1,600,000,000,000 ms is stored as "1600000000".
            mChooseTime = selectedDay.getTime() / 1000L;
            switch (mTimeType) {
                case SELECT_CAR_REGISTER_TIME:
                    mCarRegisteredTimeTv.setHintText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    mCarInfo.register = String.valueOf(mChooseTime);
                    break;
                case SELECT_INSURE_END_TIME:
                    mCarInsuranceTimeTv.setHintText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
                    mCarInfo.bxexpiretime = String.valueOf(mChooseTime);
                    break;
                default:
                    break;
            }
        };
        Calendar defaultCalendar = Calendar.getInstance();
        Calendar registerStartCalendar = Calendar.getInstance();
        // Month is zero-based, so this is 1 January 2000; the time of day stays at the current
        // time.
        registerStartCalendar.set(2000, 0, 1);
        // Registration dates can run from 1 January 2000 up to now, and the picker opens on today.
        mCarRegisterTimePickerView = new TimePickerBuilder(this, listener)
                .setRangDate(registerStartCalendar, defaultCalendar)
                .setDate(defaultCalendar)
                .build();

        Calendar insureStartCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        insureStartCalendar.set(2000, 0, 1);
        endCalendar.set(2030, 0, 1);
        // Insurance end dates may lie in the future, up to 1 January 2030, and the picker also
        // opens on today.
        mCarInsuranceTimePickerView = new TimePickerBuilder(this, listener)
                .setRangDate(insureStartCalendar, endCalendar)
                .setDate(defaultCalendar)
                .build();
    }

    @OnClick({R.id.scan_cloud_btn, R.id.scan_tap})
    void onScanClick(final View view) {
        // Both scan buttons need the camera, so the capture screen is opened only after the
        // permission is granted.
        mEasyPermission = EasyPermission.build()
                .mContext(mActivity)
                .mPerms("android.permission.CAMERA")
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // The request code must match onActivityResult:
                        // REQUEST_CODE_CAPTURE_QR_CODE returns a VIN and SN, and
                        // REQUEST_CODE_CLOUD_MIRROR_QR_CODE (cloud button, scan type 4) returns
                        // the mirror id.
                        int scanType = 1;
                        int request = ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE;
                        if (view.getId() == R.id.scan_cloud_btn) {
                            scanType = 4;
                            request = ActivityRequestCode.REQUEST_CODE_CLOUD_MIRROR_QR_CODE;
                        }
                        ActivityNav.car().startCaptureCodeForResult(mActivity, scanType, request);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> perms) {
                        super.onPermissionsDismiss(requestCode, perms);
                        // On refusal the scan is dropped and only a toast is shown.
                        ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> perms) {
                        // Sends the user to the app's system settings to grant the camera
                        // permission there; returning true reports that this case was handled.
                        mEasyPermission.openAppDetails(mActivity, "相机权限");
                        return true;
                    }
                });
        mEasyPermission.requestPermission();
    }

    @OnClick(R.id.plate_tv)
    void showPlatePanel1() {
        // Checks the arrow icon while the province dialog is open; the dialog's outside click
        // unchecks it again.
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }

    @OnClick(R.id.no_plate_check)
    void checkPlate() {
        // A checked "no plate" box hides the plate input, and checkoutForm then sends no plate at
        // all.
        if (mCheckBox.isChecked()) {
            ViewUtils.gone(plateLayout);
        } else {
            ViewUtils.visible(plateLayout);
        }
    }

    @OnClick(R.id.add_car_type_layout)
    void toEditCarType() {
        // The chosen model comes back in onActivityResult under REQUEST_CODE_CAR_TYPE_CHOOSE.
        ActivityNav.car().startTypeChoose(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE);
    }

    @OnClick(R.id.add_car_displacement_layout)
    void toChooseCarDisplacement() {
        // The model row still showing its "please select" hint means no model was chosen, and
        // there is no displacement list to show yet.
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity, "请选择车型");
            return;
        }

        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
            // The listener reads mDpmItems by position, so it always sees the list filled by the
            // latest model choice even though it is attached only once.
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();
                    // The picked displacement sets the model id, fuel type and service interval,
                    // overriding the values a model without displacements would set.
                    CarModelBean.DpmItem dpmItem = mDpmItems.get(position);
                    mCarInfo.modelid = dpmItem.kid;
                    mCarInfo.gasno = dpmItem.fuelType;
                    mCarInfo.mmile = dpmItem.interval;
                    mAddCarCarDpmTv.setHintText(dpmItem.dpm);
                }
            });
        }

        // Content is handed over on every show, because a newer model choice may have refilled the
        // list.
        mActionDialog.addDialogContent(mDpmTextList);
        mActionDialog.show();
    }

    @OnClick(R.id.car_insurance_end_time_layout)
    void chooseInsureEndTime() {
        // Must be set before show so the shared listener writes into bxexpiretime.
        mTimeType = SELECT_INSURE_END_TIME;
        // Reopens the picker on the previously chosen date; an empty value or "0" keeps the
        // current default date.
        if (MyTextUtils.isNotEmpty(mCarInfo.bxexpiretime) && !"0".equals(mCarInfo.bxexpiretime)) {
            String time = MyDateUtils.timestampToCarDateString(Long.valueOf(mCarInfo.bxexpiretime));
            String[] split = time.split("-");
            Calendar calendar = Calendar.getInstance();
            // The date string is split on "-" into year, month and day; the month is made
            // zero-based for Calendar.
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            mCarInsuranceTimePickerView.setDate(calendar);
        }

        mCarInsuranceTimePickerView.show();
    }

    @OnClick(R.id.car_insurance_company_layout)
    void toInsuranceCompany() {
        // Request code 1007 is matched by the literal case 1007 in onActivityResult.
        ActivityNav.car().startInsuranceCompanyForResult(mActivity, null, 1007);
    }

    @OnClick(R.id.car_insure_city_layout)
    void chooseCity() {
        ActivityNav.car().startChooseCityForResult(mActivity, getString(R.string.insurance_city), ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
    }

    @OnClick(R.id.car_registered_time_layout)
    void toRegisterTime() {
        // Must be set before show so the shared listener writes into register.
        mTimeType = SELECT_CAR_REGISTER_TIME;
        if (MyTextUtils.isNotEmpty(mCarInfo.register) && !"0".equals(mCarInfo.register)) {
            String time = MyDateUtils.timestampToCarDateString(Long.valueOf(mCarInfo.register));
            String[] split = time.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            mCarRegisterTimePickerView.setDate(calendar);
        }

        mCarRegisterTimePickerView.show();
    }

    @OnClick(R.id.btn_ok)
    void onAddClick() {
        // Hides the fragment's keyboard before validation messages or the blocking dialog appear.
        mGetDeviceCodeFragment.hiddenKeyboard();

        // Validation also copies the ID, SN, mirror id and plate into mCarInfo, so it has to run
        // before the request.
        if (!checkoutForm()) {
            return;
        }

        mBlockDialog.show();
        CarWebServer.getInstance()
                .addCar(mCarInfo, new HttpTaskPostCallBack<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO>() {

                    @Override
                    public void onSuccess(AddCarTask.QueryParams queryParams, AddCarTask.BodyJO bodyJO, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.show(mActivity, getString(R.string.common_text_add_success));
                        // Reloads the car list after the add succeeds.
                        CarWebServer.getInstance().getCarList(null);
                        setResult(RESULT_OK);
                        // Finishing is delayed by 500 ms so the success toast is shown before the
                        // screen closes; RESULT_OK is already set for the caller.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailure(AddCarTask.QueryParams queryParams, AddCarTask.BodyJO bodyJO, AppServerResJO resJO) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, resJO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public boolean acceptResp() {
                        // Once the activity is destroyed, responses are refused, so none of the
                        // callbacks above touch dead views.
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Validates the form and copies its typed values into mCarInfo. Fields written before a
     * failing check keep their new values, and the next attempt overwrites them. Returns false
     * after showing a toast for the first problem found.
     */
    private boolean checkoutForm() {
        if (mCarInfo == null) {
            return false;
        }

        // A non-empty ID must pass the VIN check; an empty one clears din so no stale value is
        // sent.
        String id = mGetDeviceCodeFragment.getID();
        if (MyTextUtils.isNotEmpty(id)) {
            if (!MyRegExUtils.checkVin(id)) {
                ToastUtils.show(mActivity, getString(R.string.input_correct_id));
                return false;
            }
            mCarInfo.din = id;
        } else {
            mCarInfo.din = null;
        }

        // The SN and mirror id are taken from their inputs as typed, with no format check, and
        // empty input becomes null.
        String sn = mGetDeviceCodeFragment.getSN();
        if (MyTextUtils.isNotEmpty(sn)) {
            mCarInfo.dsn = sn;
        } else {
            mCarInfo.dsn = null;
        }
        String mirrorId = mCloudMirrorId.getText().toString();
        if (MyTextUtils.isNotEmpty(mirrorId)) {
            mCarInfo.mirrorImei = mirrorId;
        } else {
            mCarInfo.mirrorImei = null;
        }

        // Province prefix plus the typed number, upper-cased with an English locale so the result
        // does not depend on the device language.
        String s = plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText().toString()).toUpperCase(Locale.ENGLISH);

        if (!mCheckBox.isChecked()) {
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())) {
                ToastUtils.show(mActivity, getString(R.string.plate_unable_empty));
                return false;

            }

            // For a prefix outside the normal province list, only the typed text, trimmed and
            // upper-cased, is used, without the plate pattern check.
            if (!isNormalPlate(plateProvinceTv.getText().toString())) {
                mCarInfo.plate = mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH);
            } else {
                // A normal plate must match the pattern as a whole, prefix included.
                if (!MyRegExUtils.checkCarPlate(s)) {
                    ToastUtils.show(mActivity, getString(R.string.mycar_info_car_num_error_tip));
                    return false;
                }
                mCarInfo.plate = s;
            }
        } else {
            mCarInfo.plate = null;
        }

        // A car type is always required.
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_type_null_prompt));
            return false;
        }

        // A displacement is required only when the chosen model offered a displacement list;
        // otherwise the model itself already supplied modelid, gasno and mmile.
        if (!mDpmItems.isEmpty() && getString(R.string.select_please).equals(mAddCarCarDpmTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_dpm_null_prompt));
            return false;
        }
        return true;
    }

    /**
     * Replaces every input filter on the plate field: 10 characters after a special prefix, 7
     * after a normal province prefix. Text already in the field is not trimmed by this.
     */
    private void setPlateLengthLimit() {
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
        }
    }

    private boolean isNormalPlate(String mCity) {
        // Decides by a contains check of the prefix against TableProducer.getCarNumCityStr(); this
        // chooses both the length limit and the validation path.
        return TableProducer.getCarNumCityStr().contains(mCity);
    }

    private void showPlateDialog() {
        // A new dialog is built each time it is opened.
        final EditCarSelectPlateDialog mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
        mEditCarSelectPlateDialog.setContentView(view);
        mEditCarSelectPlateDialog.setCanceledOnTouchOutside(true);

        EditCarSelectPlateView mSelectPlateView = (EditCarSelectPlateView) view.findViewById(R.id.select_plate_view);
        // The plate view receives the province text, the dialog and the icon so it can write the
        // picked prefix, close itself and reset the icon.
        mSelectPlateView.setTextView(plateProvinceTv);
        mSelectPlateView.setDialog(mEditCarSelectPlateDialog);
        mSelectPlateView.setCheckBox(mPlateIcon);
        // A tap on the dialog's root view closes it and unchecks the icon.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditCarSelectPlateDialog.dismiss();
                mPlateIcon.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEditCarSelectPlateDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A device scan fills vin and dsn and pushes both into the fragment; checkoutForm
            // later reads din and dsn back from the fragment, so edits made there win.
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE:
                if (resultCode == RESULT_OK) {
                    mCarInfo.vin = IntentExtra.getVin(data);
                    mCarInfo.dsn = IntentExtra.getSn(data);
                    mGetDeviceCodeFragment.setID(mCarInfo.vin);
                    mGetDeviceCodeFragment.setSN(mCarInfo.dsn);
                }
                break;

            case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE:
                if (resultCode == RESULT_OK) {
                    CarModelBean carModelBean = IntentExtra.getCarModelBean(data);
                    // The row shows "typename modelname", or only the model name when no type name
                    // came back.
                    mCarInfo.modelname = carModelBean.yearName;
                    mCarInfo.typename = IntentExtra.getTypeName(data);
                    String name = mCarInfo.typename;
                    if (name == null) {
                        name = mCarInfo.modelname;
                    } else {
                        name += " " + mCarInfo.modelname;
                    }
                    mAddCarCarTypeTv.setHintText(name);
                    // A new model invalidates the earlier displacement, so its row is reset to
                    // "please select" and both lists are rebuilt together to keep them
                    // index-aligned.
                    mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
                    mCarInfo.cbrand = IntentExtra.getPath(data);

                    mDpmItems.clear();
                    mDpmTextList.clear();
                    if (carModelBean.isHasDpm() && carModelBean.allDpm != null && !carModelBean.allDpm.isEmpty()) {
                        for (CarModelBean.DpmItem dpmItem : carModelBean.allDpm) {
                            // Null entries are skipped in both lists at once, so positions still
                            // line up.
                            if (dpmItem == null) continue;
                            mDpmItems.add(dpmItem);
                            mDpmTextList.add(new ActionDialogAdapter.FontColor(dpmItem.dpm));
                        }
                    } else {
                        // Without displacements, the model itself provides the id, fuel type and
                        // interval.
                        mCarInfo.modelid = carModelBean.kid;
                        mCarInfo.gasno = carModelBean.fuelType;
                        mCarInfo.mmile = carModelBean.interval;
                    }
                }
                break;

            case 1007:
                if (resultCode == RESULT_OK) {
                    mCarInfo.insurance = IntentExtra.getCarInsuranceCompany(data);
                    mCarInsuranceCompanyTv.setHintText(mCarInfo.insurance);
                }
                break;

            case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
                if (resultCode == RESULT_OK) {
                    String city = IntentExtra.getCityName(data);
                    String cityCode = IntentExtra.getCityCode(data);
                    // The insurance city is applied only when both the name and the code came back
                    // non-empty.
                    if (MyTextUtils.isAllNotEmpty(city, cityCode)) {
                        mCarInfo.bxcity = city;
                        mCarInfo.bxcitycode = cityCode;
                        mInsuranceCityTv.setHintText(city);
                    }
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CLOUD_MIRROR_QR_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanned mirror id is also written into the input field, because
                    // checkoutForm reads mirrorImei from that field again.
                    mCarInfo.mirrorImei = IntentExtra.getContent(data);
                    mCloudMirrorId.setText(mCarInfo.mirrorImei);
                }
                break;
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_add_car;
    }

}
