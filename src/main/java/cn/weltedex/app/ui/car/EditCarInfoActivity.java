/*
 * Lets the user edit one car's plate, nickname, model and fuel grade, then sends the edited record
 * to the server. init reads the car id from the intent, loads the stored CarInfo or creates a new
 * one, and closes the screen when there is no id; initView then fills the views from that object.
 * Each edit writes into the shared mCarInfo: nickname and model come back through
 * onActivityResult, fuel grade through a list dialog, and the plate is read from the views only in
 * save. save validates the plate and calls updateData, which on success copies the fields into the
 * stored record by cid and closes the screen after one second.
 */
package cn.weltedex.app.ui.car;

import android.content.Intent;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 此类描述:编辑车辆信息界面
 */
public class EditCarInfoActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the model picker result from the nickname
     * editor result.
     */
    private static final int REQ_CODE_EDIT_CAR_TYPE = 1005;
    private static final int REQ_CODE_EDIT_NICKNAME = 1006;

    //无车牌单选按钮
    @BindView(R.id.no_plate_check)
    CheckBox mCheckBox;
    //输入车牌的输入框
    @BindView(R.id.edit_car_plate_text)
    EditText mEditCarPlateText;
    //车昵称
    @BindView(R.id.car_nickname_layout)
    FullHorizontalButton mCarNickNameTv;
    //车型
    @BindView(R.id.car_type_layout)
    FullHorizontalButton mCarTypeTv;
    //汽油类型
    @BindView(R.id.car_gasno_layout)
    FullHorizontalButton mCarGasNoTv;
    //车牌分割线
    @BindView(R.id.car_plate_divide_line)
    View mDivideLine;
    //无车牌
    @BindView(R.id.edit_car_no_plate)
    LinearLayout noPlateLayout;
    //车牌输入布局
    @BindView(R.id.edit_car_plate_layout)
    LinearLayout plateLayout;
    @BindView(R.id.plate_tv)
    TextView plateProvinceTv;
    @BindView(R.id.plate_icon)
    CheckBox mPlateIcon;
    /**
     * Built on first use in showPlateDialog and reused afterwards.
     */
    EditCarSelectPlateDialog mEditCarSelectPlateDialog;
    /**
     * Built on the first click in toGasno and reused, so its item list is fixed from mStrings at
     * that time.
     */
    private CommonActionDialog mGasnoChooseDialog;
    /**
     * Fuel grade labels and their keys, loaded in initView from two arrays paired by index: the
     * label at position i belongs to the key at position i.
     */
    private String[] mStrings;
    private String[] mNums;
    /**
     * Key-to-label lookup built from mNums and mStrings, used to show a stored grade key as its
     * label.
     */
    private Map<String, String> mGasnoMap = new HashMap<>();
    /**
     * Working copy the screen edits; it is sent to the server as a whole, and the stored record is
     * changed only after a successful response.
     */
    private CarInfo  mCarInfo;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_edit_car_info;
    }

    @Override
    protected void init() {
        bindHeaderView();
        initData();
        // initData leaves mCarInfo null only when the intent has no car id, so the screen closes
        // after showing the data_abnormal toast.
        if (mCarInfo == null) {
            finish();
            return;
        }
        initView();

    }

    private void initData() {
        String carId = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(carId)) {
            ToastUtils.show(mActivity, getString(R.string.data_abnormal));
            return;
        }

        // A missing stored record is not an error; a new CarInfo with this id is edited instead.
        mCarInfo = CarInfo.get(carId);
        if (mCarInfo == null) {
            mCarInfo = new CarInfo(carId);
        }
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        mStrings = getResources().getStringArray(R.array.car_gas_num_list);
        mNums = getResources().getStringArray(R.array.num_list);
        // Entries with an empty key, or with no label at the same index, are left out of the map.
        for (int i = 0; i < mNums.length; i++) {
            String key = mNums[i];
            if (MyTextUtils.isNotEmpty(key) && i < mStrings.length) {
                mGasnoMap.put(key, mStrings[i]);
            }
        }


        // A non-blank plate shows the input row; otherwise the no-plate row is shown with its box
        // checked. The divider is hidden in both branches and only shown again by checkPlate.
        if (mCarInfo != null && MyTextUtils.isNotBlank(mCarInfo.realmGet$plate())) {
            //显示车牌
            ViewUtils.visible(plateLayout);
            ViewUtils.gone(noPlateLayout, mDivideLine);
            setCarPlate(mCarInfo.realmGet$plate());
        } else {
            //无车牌
            ViewUtils.visible(noPlateLayout);
            ViewUtils.gone(plateLayout, mDivideLine);
            mCheckBox.setChecked(true);
        }
        // Each change to the province text, such as a pick in the plate dialog, resets the input's
        // length limit and hint.
        plateProvinceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPlateLengthLimit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        setCarNickName(mCarInfo.realmGet$nickname());
        // orEmpty keeps nulls out of the joined text: with only a model name "X" set, the text is
        // " X ", which is not blank and is shown, while all three null gives two spaces and leaves
        // the hint as it was.
        setCarTypeName(orEmpty(mCarInfo.realmGet$typename()) + " " + orEmpty(mCarInfo.realmGet$modelname()) + " " + orEmpty(mCarInfo.realmGet$displacement()));
        setCarGasNo(mCarInfo.realmGet$gasno());

    }

    /**修改车昵称的界面*/

    @OnClick(R.id.car_nickname_layout)
    void editName() {
        // The result comes back in onActivityResult under REQ_CODE_EDIT_NICKNAME.
        ActivityNav.user().startCommonItemEdit(mActivity, mCarInfo.realmGet$nickname(),REQ_CODE_EDIT_NICKNAME);

    }

    /**显示车牌选择的框*/
    @OnClick(R.id.plate_layout)
    void showPlatePanel() {
        // Checking the icon marks the panel as open; tapping the dialog's background unchecks it
        // again.
        mPlateIcon.setChecked(true);
        showPlateDialog();
    }
    /**无牌车选择*/
    @OnClick(R.id.no_plate_check)
    void checkPlate() {
        // The box has already toggled when this runs, so its new state decides: checked hides the
        // plate row and divider, unchecked shows both.
        if (mCheckBox.isChecked()) {
            ViewUtils.gone(plateLayout, mDivideLine);
        } else {
            ViewUtils.visible(plateLayout, mDivideLine);

        }


    }

    /** 车型*/
    @OnClick(R.id.car_type_layout)
    void toEidtType() {
        // The chosen model returns in onActivityResult under REQ_CODE_EDIT_CAR_TYPE.
        ActivityNav.car().startCarTypeSelectForResult(mActivity, REQ_CODE_EDIT_CAR_TYPE);
    }

    /**汽油标号*/
    @OnClick(R.id.car_gasno_layout)
    void toGasno() {
        if (null == mGasnoChooseDialog) {
            mGasnoChooseDialog = new CommonActionDialog(mActivity);
            mGasnoChooseDialog.setTopPrompt(getString(R.string.car_edit_gasno_tips));

            List<ActionDialogAdapter.FontColor> listContent = new ArrayList<ActionDialogAdapter.FontColor>();
            for (int i = 0; i < mStrings.length; i++) {
                listContent.add(new ActionDialogAdapter.FontColor(
                        mStrings[i]));
            }
            mGasnoChooseDialog.addDialogContent(listContent);
            mGasnoChooseDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    if (mGasnoChooseDialog.isShowing()) {
                        mGasnoChooseDialog.dismiss();
                    }
                    // The list was built from mStrings, so the position indexes both arrays; the
                    // key is stored on mCarInfo and the label is shown, and nothing is sent until
                    // save.
                    String key = mNums[position];
                    String value = mStrings[position];

                    mCarInfo.realmSet$gasno(key);
                    mCarGasNoTv.setHintText(value);
                }
            });
        }
        mGasnoChooseDialog.show();

    }

    /**保存数据*/
    @OnClick(R.id.save_btn)
    void save() {
        // The full plate is the province text followed by the trimmed input, upper-cased with an
        // English locale so letter case does not depend on the device language.
        String plate = plateProvinceTv.getText().toString()
                .concat(mEditCarPlateText.getText().toString().trim())
                .toUpperCase(Locale.ENGLISH);

        // With the no-plate box checked, the plate on mCarInfo is neither validated nor changed.
        if (!mCheckBox.isChecked()) {
            if (MyTextUtils.isEmpty(mEditCarPlateText.getText().toString().trim())) {
                DialogUtils.showOkAlertDialog(mActivity, getString(R.string.plate_unable_empty));
                return;
            }

            // A province text not found in the city table, such as the special label, means a
            // special plate: only the typed text is stored, without the regular expression check.
            if (!isNormalPlate(plateProvinceTv.getText().toString())) {
                mCarInfo.realmSet$plate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
            } else {
                // A normal plate must pass MyRegExUtils.checkCarPlate on the combined string, or
                // an alert is shown and nothing is sent.
                if (!MyRegExUtils.checkCarPlate(plate)) {
                    DialogUtils.showOkAlertDialog(mActivity, mResources.getString(R.string.mycar_info_car_num_error_tip));
                    return;
                }
                mCarInfo.realmSet$plate(plate);
            }
        }
        updateData();
    }

    //设置车牌限制
    private void setPlateLengthLimit() {
        // Special plates accept up to 10 characters and normal ones up to 7; setFilters replaces
        // any earlier filter rather than adding to it.
        if (!isNormalPlate(plateProvinceTv.getText().toString())) {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
        } else {
            mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
        }
    }

    private void showPlateDialog() {
        if (mEditCarSelectPlateDialog == null) {
            mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
            // 加载要显示的UI
            View view =
                    LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
            // 添加到Dialog中去，并设置显示
            mEditCarSelectPlateDialog.setContentView(view);
            // 查找View
            EditCarSelectPlateView selectPlateView =
                    (EditCarSelectPlateView) view.findViewById(R.id.select_plate_view);
            // The plate view gets the province text view, the dialog and the icon, so a pick can
            // write the province, close the dialog and reset the icon.
            if (plateProvinceTv != null) {
                selectPlateView.setTextView(plateProvinceTv);
            }
            selectPlateView.setDialog(mEditCarSelectPlateDialog);

            selectPlateView.setCheckBox(mPlateIcon);
            // A tap on the dialog's root view closes it and unchecks the icon, then reports the
            // click to the Sensors Data tracking helper.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditCarSelectPlateDialog.dismiss();
                    mPlateIcon.setChecked(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        mEditCarSelectPlateDialog.show();
    }

    /**联网更新服务器数据*/
    private void updateData() {
        // The blocking dialog stays up until one of the three callbacks below dismisses it.
        mBlockDialog.show();
        CarWebServer.getInstance()
                .updateCarBaseInfo(mCarInfo,
                        new HttpTaskPostCallBack<UpdateCarTask.QueryParams,UpdateCarTask.ReqBodyJO,
                                AppServerResJO>()
                        {
                            @Override
                            public boolean acceptResp() {
                                // Returns false once the activity is destroyed, telling the
                                // callback that the response should not be handled.
                                return !isDestroyedCompat();
                            }

                            @Override
                            public void onSuccess(UpdateCarTask.QueryParams queryParams,
                                                  UpdateCarTask.ReqBodyJO reqJO, AppServerResJO resultJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.show(mActivity, "修改成功");
                                // Copies each edited field onto the stored record with the same
                                // cid; fields not listed here keep their stored values.
                                CarInfo.update(mCarInfo.realmGet$cid(),info -> {
                                    info.realmSet$plate( mCarInfo.realmGet$plate());
                                    info.realmSet$modelid(mCarInfo.realmGet$modelid());
                                    info.realmSet$modelname(mCarInfo.realmGet$modelname());
                                    info.realmSet$typeid(mCarInfo.realmGet$typeid());
                                    info.realmSet$typename(mCarInfo.realmGet$typename());
                                    info.realmSet$nickname(mCarInfo.realmGet$nickname());
                                    info.realmSet$gasno(mCarInfo.realmGet$gasno());
                                });
                                // Closing is delayed by 1000 ms so the success toast is seen
                                // before the screen goes.
                                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },1000);


                            }

                            @Override
                            public void onFailure(UpdateCarTask.QueryParams queryParams,
                                                  UpdateCarTask.ReqBodyJO reqJO, AppServerResJO resultJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resultJO.getMsg());
                            }

                            @Override
                            public void onError(Throwable e) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }
                        });
    }


    private void setCarNickName(String nickName) {
        if (MyTextUtils.isNotEmpty(nickName)) {
            mCarNickNameTv.setHintText(nickName);
        } else {
            mCarNickNameTv.setHintText(getString(R.string.un_input));
        }
    }

    private boolean isNormalPlate(String key){
        // A substring test on the province table string, applied to a single province character or
        // to the label shown in plateProvinceTv.
        return TableProducer.getCarNumCityStr().contains(key);
    }
    private void setCarPlate(String plate) {
        if (MyTextUtils.isNotBlank(plate)) {
            // For a seven-character plate whose first character is in the table, that character
            // goes to the province view and the other six go to the input; otherwise the province
            // view shows the special label and the whole plate goes to the input.
            String province = plate.substring(0, 1);
            if (isNormalPlate(province)){
                plateProvinceTv.setText(plate.substring(0, 1));
                mEditCarPlateText.setText(plate.substring(1));
            }else{
                plateProvinceTv.setText(getString(R.string.special));
                mEditCarPlateText.setText(plate);
            }


            // Puts the cursor after the last character so typing continues at the end.
            mEditCarPlateText.setSelection(mEditCarPlateText.getText().toString().length());
        }
    }

    private static String orEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void setCarTypeName(String typeName) {

        // A blank name leaves the hint as it was.
        if (MyTextUtils.isNotBlank(typeName)) {
            mCarTypeTv.setHintText(typeName);
        }
    }


    private void setCarGasNo(String key) {
        if (key != null && MyTextUtils.isNotBlank(key)) {
            String value = mGasnoMap.get(key);
            // An unknown key falls back to the label for key "92"; a blank key leaves the hint
            // unchanged.
            if (value == null)
                value = mGasnoMap.get("92");
            mCarGasNoTv.setHintText(value);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_EDIT_CAR_TYPE:
                if (resultCode == RESULT_OK) {
                    // The model screen also returns a fuel grade, which replaces the one on
                    // mCarInfo; the shown model name comes from getTypeName rather than from the
                    // joined fields used in initView.
                    CarInfo carInfo = IntentExtra.getCarInfo(data);
                    mCarInfo.realmSet$typeid(carInfo.realmGet$typeid());
                    mCarInfo.realmSet$typename(carInfo.realmGet$typename());
                    mCarInfo.realmSet$modelid(carInfo.realmGet$modelid());
                    mCarInfo.realmSet$modelname(carInfo.realmGet$modelname());
                    setCarTypeName(IntentExtra.getTypeName(data));
                    mCarInfo.realmSet$gasno(carInfo.realmGet$gasno());
                    setCarGasNo(carInfo.realmGet$gasno());
                }
                break;
            case REQ_CODE_EDIT_NICKNAME:
                if (resultCode == RESULT_OK) {
                    // An empty nickname is stored as is and shown as the un_input text.
                    String nick = IntentExtra.getContent(data);
                    mCarInfo.realmSet$nickname(nick);
                    setCarNickName(nick);
                }
                break;
        }
    }
}
