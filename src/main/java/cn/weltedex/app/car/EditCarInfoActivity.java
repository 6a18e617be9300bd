/*
 * Lets the user edit a stored car's nickname, plate, type and model, and fuel grade, then sends
 * the changes to the server and copies them into the local record. onCreate reads the car id from
 * the intent and loads or creates a CarInfo; with no id the screen closes at once. initView then
 * fills the widgets. Click handlers, wired by the view-binding class, open editors, pickers and
 * dialogs whose results are written into mCarInfo. save checks the plate and calls updateData,
 * which posts mCarInfo and, on success, copies the edited fields into the stored record by cid and
 * finishes one second later.
 */
package cn.weltedex.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EditCarInfoActivity extends BaseActivity {

    FullHorizontalButton mCarNickNameTv;
    LinearLayout noPlateLayout;
    View       mDivideLine;
    TextView   plateProvinceTv;
    CheckBox   mPlateIcon;
    CheckBox   mCheckBox;
    LinearLayout plateLayout;
    EditText     mEditCarPlateText;
    FullHorizontalButton mCarTypeTv;
    FullHorizontalButton mCarGasNoTv;

    /**
     * Holds every edit made on this screen; nothing is sent or stored until save reaches
     * updateData.
     */
    private CarInfo mCarInfo;
    /**
     * Display names of the fuel grades. Each is paired by index with the code at the same index in
     * mNums, which both the gas dialog and mGasnoMap depend on.
     */
    private String[] mStrings;
    private String[] mNums;
    /**
     * Built on the first toGasno call and reused after that, so its item list is fixed at that
     * point.
     */
    private CommonActionDialog mGasnoChooseDialog;

    /**
     * Maps a fuel-grade code from mNums to its display name in mStrings. setCarGasNo uses it to
     * turn a stored code into label text.
     */
    private Map<String, String> mGasnoMap = new HashMap<>();
    /**
     * Created lazily by showPlateDialog and kept for the life of the activity.
     */
    EditCarSelectPlateDialog mEditCarSelectPlateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_info);
        bindHeaderView();
        // Runs after setContentView because the binding looks views up under the window's decor
        // view and fails on any id it cannot find.
        ButterKnife.bind(this);
        initData();
        // initData leaves mCarInfo null only when the intent carries no car id, and every later
        // step needs it.
        if (mCarInfo == null) {
            finish();
            return;
        }
        initView();
    }

    private void initData() {
        String carId = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(carId)){
            ToastUtils.show(mActivity,getString(R.string.data_abnormal));
            return;
        }
        mCarInfo = CarInfo.get(carId);
        if(mCarInfo == null){
            // An id with no stored record still gets an editable record carrying that id, instead
            // of closing the screen.
            mCarInfo = new CarInfo(carId);
        }
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getStringArray(R.array.num_list);
        // Codes and names are paired by position; an empty code, or a code with no name at its
        // index, is skipped. For example, four codes and three names give three map entries.
        for (int i = 0; i < mNums.length; i++){
            String num = mNums[i];
            if (MyTextUtils.isNotEmpty(num) && i < mStrings.length){
                mGasnoMap.put(num,mStrings[i]);
            }
        }

        // A car with no plate shows the no-plate row with its box checked. With the box checked,
        // save skips plate checking and leaves the plate as it was.
        if(mCarInfo == null || !MyTextUtils.isNotBlank(mCarInfo.realmGet$plate())){
            ViewUtils.visible(noPlateLayout);
            ViewUtils.gone(plateLayout,mDivideLine);
            mCheckBox.setChecked(true);
        }else {
            ViewUtils.visible(plateLayout);
            ViewUtils.gone(noPlateLayout,mDivideLine);
            setCarPlate(mCarInfo.realmGet$plate());
        }
        // Any change to the province text, including the setText calls in setCarPlate made after
        // this point, reapplies the length limit for the plate body.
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

        setCarNickName(mCarInfo.realmGet$nickname());
        // The type, model and displacement are joined with single spaces; a blank join leaves the hint unchanged.
        setCarTypeName(orEmpty(mCarInfo.realmGet$typename()) + " " + orEmpty(mCarInfo.realmGet$modelname()) + " " + orEmpty(mCarInfo.realmGet$displacement()));
        setCarGasNo(mCarInfo.realmGet$gasno());
    }

    /**
     * The edited name comes back through onActivityResult under REQUEST_CODE_NICKNAME.
     */
    void editName() {
        ActivityNav.user().startCommonItemEdit(mActivity, mCarInfo.realmGet$nickname(), ActivityRequestCode.REQUEST_CODE_NICKNAME);
    }

    void showPlatePanel(){
        // The icon shows that the picker is open; the dialog's own click listener clears it again
        // when the dialog is dismissed.
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }

    void checkPlate() {
        // A checked box means the car has no plate, so the plate entry row is hidden.
        if (mCheckBox.isChecked()) {
            ViewUtils.gone(plateLayout,mDivideLine);
        } else {
            ViewUtils.visible(plateLayout,mDivideLine);
        }
    }

    void toEidtType() {
        ActivityNav.car().startCarTypeSelectForResult(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE);
    }

    /**
     * Selecting an item stores only the code in mCarInfo and shows its name. The server is not
     * updated until save.
     */
    void toGasno() {
        if (mGasnoChooseDialog == null) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
            mGasnoChooseDialog.setTopPrompt(getString(R.string.car_edit_gasno_tips));
            List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
            for (int i = 0; i < mStrings.length; i++) {
                list.add(new ActionDialogAdapter.FontColor(mStrings[i]));
            }
            mGasnoChooseDialog.addDialogContent(list);
            mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if(mGasnoChooseDialog.isShowing()){
                        mGasnoChooseDialog.dismiss();
                    }
                    // The position indexes the list built from mStrings, so mNums needs at least
                    // as many entries as mStrings.
                    String gasno = mNums[position];
                    String gasName = mStrings[position];
                    mCarInfo.realmSet$gasno(gasno);
                    mCarGasNoTv.setHintText(gasName);
                }
            });
        }
        mGasnoChooseDialog.show();
    }

    void save() {
        // Uppercasing with Locale.ENGLISH maps letters the same way whatever the device locale is.
        // For example, prefix "P" with input " ab12c " gives "PAB12C".
        String plate = plateProvinceTv.getText().toString()
                .concat(mEditCarPlateText.getText().toString().trim())
                .toUpperCase(Locale.ENGLISH);
        if (!mCheckBox.isChecked()) {
            // 提示填写车牌号不能为空
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString().trim())) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.plate_unable_empty));
                return;
            }
            // A prefix outside the city list, such as the special label, means the plate is the
            // body text alone, uppercased, with no pattern check.
            if (!isNormalPlate(plateProvinceTv.getText().toString())) {
                mCarInfo.realmSet$plate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
            } else {
                // The pattern check applies to the joined prefix and body, not to the body alone.
                if (!MyRegExUtils.checkCarPlate(plate)) {
                    DialogUtils.showOkAlertDialog(
                            mActivity, mResources.getString(R.string.mycar_info_car_num_error_tip));
                    return;
                }
                mCarInfo.realmSet$plate(plate);
            }

        }
        // Reached both for a valid plate and when the no-plate box is checked.
        updateData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those passed in editName (REQUEST_CODE_NICKNAME) and toEidtType
        // (REQUEST_CODE_CAR_TYPE_CHOOSE).
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_NICKNAME: {
                // A cancelled result leaves mCarInfo and the widgets unchanged.
                if (resultCode == RESULT_OK) {
                    String name = IntentExtra.getContent(data);
                    mCarInfo.realmSet$nickname(name);
                    setCarNickName(name);
                }
                break;
            }
            case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE: {
                if (resultCode == RESULT_OK) {
                    // Choosing a type also replaces the fuel grade with the one carried by the
                    // chosen car.
                    CarInfo carInfo = IntentExtra.getCarInfo(data);
                    mCarInfo.realmSet$typeid(carInfo.realmGet$typeid());
                    mCarInfo.realmSet$typename(carInfo.realmGet$typename());
                    mCarInfo.realmSet$modelid(carInfo.realmGet$modelid());
                    mCarInfo.realmSet$modelname(carInfo.realmGet$modelname());
                    // The label comes from a separate extra, not from the fields just copied, so
                    // it may differ from the initView join of type, model and displacement.
                    setCarTypeName(IntentExtra.getTypeName(data));
                    mCarInfo.realmSet$gasno(carInfo.realmGet$gasno());
                    setCarGasNo(carInfo.realmGet$gasno());
                }
                break;
            }
        }
    }

    // 当选择非字牌和无牌车时，最大允许输入十位
    private void setPlateLengthLimit() {
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            // setFilters replaces any earlier filters, so each call leaves exactly one length
            // limit: 10 for the special prefix, 7 for a city prefix.
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
        }
    }

    private void showPlateDialog(){
        // Built once. The province view and the plate icon are handed to the picker view, and a
        // click on the content view dismisses the dialog and clears the icon.
        if (mEditCarSelectPlateDialog == null) {
            mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
            mEditCarSelectPlateDialog.setContentView(contentView);
            EditCarSelectPlateView selectPlateView = (EditCarSelectPlateView) contentView.findViewById(R.id.select_plate_view);
            if (plateProvinceTv != null) {
                selectPlateView.setTextView(plateProvinceTv);
            }
            selectPlateView.setDialog(mEditCarSelectPlateDialog);
            selectPlateView.setCheckBox(mPlateIcon);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditCarSelectPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                }
            });
        }
        mEditCarSelectPlateDialog.show();
    }

    private void updateData() {
        // The blocking dialog stays up while the request runs. Each of the three callbacks
        // dismisses it.
        mBlockDialog.show();
        CarWebServer.getInstance().updateCarBaseInfo(mCarInfo, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBody, AppServerResJO response) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "修改成功");
                // Copies the plate, type, model, nickname and fuel code into the stored record
                // found by cid.
                CarInfo.update(mCarInfo.realmGet$cid(), carInfo -> {
                    carInfo.realmSet$plate(mCarInfo.realmGet$plate());
                    carInfo.realmSet$modelid(mCarInfo.realmGet$modelid());
                    carInfo.realmSet$modelname(mCarInfo.realmGet$modelname());
                    carInfo.realmSet$typeid(mCarInfo.realmGet$typeid());
                    carInfo.realmSet$typename(mCarInfo.realmGet$typename());
                    carInfo.realmSet$nickname(mCarInfo.realmGet$nickname());
                    carInfo.realmSet$gasno(mCarInfo.realmGet$gasno());
                });
                // Finishing after 1000 ms keeps this screen visible briefly after the success
                // toast.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO reqBody, AppServerResJO response) {
                mBlockDialog.dismiss();
                // Shows the message the server returned for the failed update.
                ToastUtils.showFailure(mActivity, response.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void setCarNickName(String nickName) {
        // An empty name shows the un-input placeholder instead of a blank label.
        if (MyTextUtils.isNotEmpty(nickName)) {
            mCarNickNameTv.setHintText(nickName);
        } else {
            mCarNickNameTv.setHintText(getString(R.string.un_input));
        }
    }

    private boolean isNormalPlate(String prefix) {
        // A substring test on the city string, so a multi-character prefix counts as normal only
        // if it appears inside that string.
        return TableProducer.getCarNumCityStr().contains(prefix);
    }

    private void setCarPlate(String plate) {
        if (MyTextUtils.isNotBlank(plate)) {
            // Splits off the first character as the province when it is in the list. For example,
            // "PAB12C" becomes prefix "P" and body "AB12C". Otherwise the special label is shown
            // and the whole plate goes into the body.
            if (isNormalPlate(plate.substring(0, 1))) {
                plateProvinceTv.setText(plate.substring(0, 1));
                mEditCarPlateText.setText(plate.substring(1));
            } else {
                plateProvinceTv.setText(getString(R.string.special));
                mEditCarPlateText.setText(plate);
            }
            // Puts the cursor after the last character of the body text.
            mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
        }
    }

    private static String orEmpty(Object value) {
        // Keeps a null part from appearing as "null" in the joined type label. For example, "A",
        // null and "1.6" join to "A  1.6".
        return value == null ? "" : String.valueOf(value);
    }

    private void setCarTypeName(String name) {
        // A blank name leaves the current hint in place.
        if (MyTextUtils.isNotBlank(name)) {
            mCarTypeTv.setHintText(name);
        }
    }

    private void setCarGasNo(String gasno) {
        // An unknown code falls back to the name stored under "92". If that key is missing too,
        // the hint is set to null.
        if (gasno != null && MyTextUtils.isNotBlank(gasno)) {
            String gasName = mGasnoMap.get(gasno);
            if(gasName == null){
                gasName = mGasnoMap.get("92");
            }
            mCarGasNoTv.setHintText(gasName);
        }
    }
}
