/*
 * Lets the user pick a car model and, where that model offers them, a displacement, then returns
 * the result to the caller. Choosing the model opens another screen through startTypeChoose.
 * onActivityResult copies the returned model into mCarInfo and rebuilds the displacement list. The
 * displacement dialog reads that list and writes the chosen item back into mCarInfo. Saving checks
 * both hint texts before putting mCarInfo and a display name into the result intent.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.car.typechoose.CarModelBean;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择车型
 */

public class CarTypeSelectActivity extends BaseActivity {

    /**
     * The hint text of these buttons also holds the selected value. It equals the select_please
     * string until a choice is made, and the checks below compare against that.
     */
    @BindView(R.id.add_car_edit_car_type_layout)
    FullHorizontalButton mAddCarCarTypeTv;
    @BindView(R.id.add_car_edit_car_displacement_layout)
    FullHorizontalButton mAddCarCarDpmTv;

    /**
     * Created on the first displacement tap and reused afterwards, so its item listener is
     * registered only once.
     */
    private CommonActionDialog mActionDialog;

    private CarInfo mCarInfo;

    /**
     * Kept in step with mDpmTextList: both are cleared and filled in the same loop, so a dialog
     * position points to the same item in each.
     */
    private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();
    private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();
    /**
     * True only while the last returned model has a non-empty displacement list. It controls the
     * dialog, the form check and the displacement part of the returned name.
     */
    private boolean isHasDpm = false;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_type_select;
    }

    @Override
    protected void init() {
        bindHeaderView();
        mCarInfo = new CarInfo();
    }

    /**
     * 选择车型
     */
    @OnClick(R.id.add_car_edit_car_type_layout)
    void toChooseCarType(){
        // Request code REQUEST_CODE_CAR_TYPE_CHOOSE must match the check in onActivityResult, or the
        // chosen model is ignored.
        ActivityNav.car().startTypeChoose(mActivity,ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE);
    }

    /**
     * 选择排量
     */
    @OnClick(R.id.add_car_edit_car_displacement_layout)
    void toChooseCarDisplacement(){
        // If the hint is still select_please, no model has come back yet.
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())){
            ToastUtils.show(mActivity,"请选择车型");
            return;
        }

        if (!isHasDpm){
            ToastUtils.show(mActivity,"您的车型没有匹配到相应的排量");
            return;
        }

        if (mActionDialog==null){
            mActionDialog = new CommonActionDialog(mActivity);
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();

                    // The position comes from the dialog list built from mDpmTextList, so it also
                    // indexes mDpmItems while neither list changes between show and click.
                    CarModelBean.DpmItem dpmItem = mDpmItems.get(position);
                    // Replaces the model id set in onActivityResult with this displacement item's
                    // own id, and sets its fuel type, interval and displacement.
                    mCarInfo.realmSet$modelid(dpmItem.kid);
                    mCarInfo.realmSet$gasno(dpmItem.fuelType);
                    mCarInfo.realmSet$mmile(dpmItem.interval);
                    mCarInfo.realmSet$displacement(dpmItem.dpm);

                    mAddCarCarDpmTv.setHintText(dpmItem.dpm);
                }
            });
        }
        mActionDialog.addDialogContent(mDpmTextList);
        mActionDialog.show();
    }

    /**
     * 保存数据
     */
    @OnClick(R.id.save_btn)
    void saveData(){
        if (!checkForm()) return;

        Intent intent = new Intent();
        IntentExtra.setCarInfo(intent,mCarInfo);
        // Example: a model hint "X 2018" and a displacement hint "1.6L" give "X 2018 1.6L";
        // without a displacement list only "X 2018" is sent.
        IntentExtra.setTypeName(intent,mAddCarCarTypeTv.getHintText() + (isHasDpm ? " " + mAddCarCarDpmTv.getHintText() : ""));
        setResult(RESULT_OK,intent);

        finish();
    }

    /**
     * 验证表单数据
     */
    private boolean checkForm(){
        if(getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity,getString(R.string.car_type_null_prompt));
            return false;
        }


        // The displacement is only required while the chosen model has a displacement list.
        if(isHasDpm && getString(R.string.select_please).equals(mAddCarCarDpmTv.getHintText())) {
            ToastUtils.show(mActivity,getString(R.string.car_dpm_null_prompt));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or a cancelled pick, leaves the form unchanged.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE && resultCode== Activity.RESULT_OK){
            mCarInfo.brandname = IntentExtra.getName(data);
            CarModelBean carModelBean = IntentExtra.getCarModelBean(data);
            mCarInfo.realmSet$modelid(carModelBean.kid);
            mCarInfo.realmSet$modelname(carModelBean.yearName);
            mCarInfo.realmSet$typeid(IntentExtra.getTypeId(data));
            String typeName = IntentExtra.getTypeName(data);
            mCarInfo.realmSet$typename(typeName);

            // With type name "A" and model name "B" the hint becomes "A B"; with a null type name
            // it is just "B".
            String typeText = typeName==null?mCarInfo.realmGet$modelname():typeName + " "+mCarInfo.realmGet$modelname();
            mAddCarCarTypeTv.setHintText(typeText);

            // Reset so that a new model with a displacement list needs a fresh displacement choice
            // before saving.
            mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
            mDpmItems.clear();
            mDpmTextList.clear();
            if (carModelBean.isHasDpm() && carModelBean.allDpm!=null && !carModelBean.allDpm.isEmpty()){

                isHasDpm = true;
                for (CarModelBean.DpmItem dpmItem : carModelBean.allDpm) {
                    if (dpmItem!=null){
                        mDpmItems.add(dpmItem);
                        mDpmTextList.add(new ActionDialogAdapter.FontColor(dpmItem.dpm));
                    }
                }
            }else {
                isHasDpm = false;
                // Without displacements, the fuel type and interval come from the model itself,
                // and the model id set above stays as the final id.
                mCarInfo.realmSet$gasno(carModelBean.fuelType);
                mCarInfo.realmSet$mmile(carModelBean.interval);
            }
        }
    }
}
