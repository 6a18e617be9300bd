/*
 * Lets the user pick a car type and, when that type offers them, a displacement, collecting the
 * result into a CarInfo for the caller. toChooseCarType starts a chooser, and its result in
 * onActivityResult fills the model and type fields and decides whether the displacement row is
 * enabled. toChooseCarDisplacement lists the offered displacements in a dialog. saveData validates
 * through checkForm and returns the CarInfo with a display name under RESULT_OK.
 */
package cn.weltedex.app.car;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.car.typechoose.CarModelBean;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;

import java.util.ArrayList;
import java.util.List;

public class CarTypeSelectActivity extends BaseActivity{

    FullHorizontalButton mAddCarCarTypeTv;
    FullHorizontalButton mAddCarCarDpmTv;

    /**
     * Built empty in onCreate and filled by onActivityResult and by the displacement dialog;
     * saveData returns it as is.
     */
    private CarInfo mCarInfo;
    private CommonActionDialog mActionDialog;
    /**
     * Parallel lists: the dialog shows mDpmTextList and a click position indexes mDpmItems, so
     * both must be filled and cleared together, in the same order.
     */
    private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();
    private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_select);
        bindHeaderView();
        ButterKnife.bind(this);
        mCarInfo = new CarInfo();
        setDpmViewClickable(false);
    }

    /**
     * Clickability also marks whether a displacement is required, since checkForm and saveData
     * read isClickable to decide whether the displacement row counts.
     */
    private void setDpmViewClickable(boolean clickable) {
        mAddCarCarDpmTv.setClickable(clickable);
        if (clickable) {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.black));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray));
            mAddCarCarDpmTv.setBackgroundResource(R.drawable.common_list_item_bg);
        } else {
            mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.gray_b5));
            mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray_d0));
            mAddCarCarDpmTv.setBackgroundColor(getResources().getColor(R.color.kplay_download_progress_bg));
        }
    }

    void toChooseCarType() {
        // REQUEST_CODE_CAR_TYPE_CHOOSE must match the request code checked in onActivityResult.
        ActivityNav.car().startTypeChoose(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE);
    }

    void toChooseCarDisplacement() {
        // The dialog and its listener are created once; later calls reuse them.
        if (mActionDialog == null) {
            mActionDialog = new CommonActionDialog(mActivity);
            mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
                @Override
                public void onRecyclerItemClick(int position) {
                    mActionDialog.dismiss();
                    // In the displacement branch of onActivityResult these three values are not
                    // set, so this click is what fills them.
                    CarModelBean.DpmItem item = mDpmItems.get(position);
                    mCarInfo.realmSet$modelid(item.kid);
                    mCarInfo.realmSet$gasno(item.fuelType);
                    mCarInfo.realmSet$mmile(item.interval);
                    mAddCarCarDpmTv.setHintText(item.dpm);
                }
            });
        }
        // Content is reloaded on every opening because onActivityResult may have replaced the
        // options since the dialog was made.
        mActionDialog.addDialogContent(mDpmTextList);
        mActionDialog.show();
    }

    void saveData() {
        if (!checkForm()) {
            return;
        }

        Intent intent = new Intent();
        IntentExtra.setCarInfo(intent, mCarInfo);
        // The displacement text is appended only when its row is enabled; for example, type text A
        // with displacement B gives "A B", and with the row disabled just "A".
        String typeName = mAddCarCarTypeTv.getHintText() + (mAddCarCarDpmTv.isClickable() ? " " + mAddCarCarDpmTv.getHintText() : "");
        IntentExtra.setTypeName(intent, typeName);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private boolean checkForm() {
        // A hint equal to the select_please string marks nothing chosen yet; onActivityResult
        // resets the displacement hint to it after every new type.
        if (getString(R.string.select_please).equals(mAddCarCarTypeTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_type_null_prompt));
            return false;
        }
        if (mAddCarCarDpmTv.isClickable() && getString(R.string.select_please).equals(mAddCarCarDpmTv.getHintText())) {
            ToastUtils.show(mActivity, getString(R.string.car_dpm_null_prompt));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                CarModelBean carType = IntentExtra.getCarModelBean(data);
                mCarInfo.realmSet$modelname(carType.yearName);
                mCarInfo.realmSet$typeid(IntentExtra.getTypeId(data));
                String typeName = IntentExtra.getTypeName(data);
                mCarInfo.realmSet$typename(typeName);
                String carType2Show = null;
                // For example, type name T with model name M shows as "T M", while a null type
                // name shows just "M".
                if (typeName == null) {
                    carType2Show = mCarInfo.realmGet$modelname();
                } else {
                    carType2Show = typeName + " " + mCarInfo.realmGet$modelname();
                }
                mAddCarCarTypeTv.setHintText(carType2Show);
                // A new type discards any earlier displacement, so the hint and both lists are
                // reset before refilling.
                mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
                mDpmItems.clear();
                mDpmTextList.clear();
                if (carType.isHasDpm() && carType.allDpm != null && !carType.allDpm.isEmpty()) {
                    setDpmViewClickable(true);
                    for (CarModelBean.DpmItem item : carType.allDpm) {
                        // Null entries are skipped for both lists alike, which keeps positions
                        // aligned.
                        if (item != null) {
                            mDpmItems.add(item);
                            mDpmTextList.add(new ActionDialogAdapter.FontColor(item.dpm));
                        }
                    }

                } else {
                    // Without displacement options, the type itself supplies the model id, fuel
                    // type and interval.
                    setDpmViewClickable(false);
                    mCarInfo.realmSet$modelid(carType.kid);
                    mCarInfo.realmSet$gasno(carType.fuelType);
                    mCarInfo.realmSet$mmile(carType.interval);
                }
            }
        }
    }
}
