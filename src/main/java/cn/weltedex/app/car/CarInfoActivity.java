/*
 * Shows one car's details, loaded from the server for the car id passed in the intent, and routes
 * taps to the edit, device, license, insurance, maintenance and annual-inspection screens.
 * onCreate reads the id and sets up the header and blocking dialog. onResume refetches each time
 * the screen comes back, and a successful response both fills mCarInfo and redraws the views
 * through updateView. The header's more icon opens a one-entry action dialog. Its delete path
 * either sends the user to unbind the device first or deletes the car and closes the screen.
 * Several handlers do nothing until mCarInfo has been loaded once.
 */
package cn.weltedex.app.car;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavCar;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeleteCarTask;
import cn.weltedex.app.httpapi.task.GetCarInfoTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.ArrayList;
import java.util.List;

public class CarInfoActivity extends BaseActivity {

    @BindView(R.id.car_avatar_iv)
    RoundedImageView mAvatarView;
    @BindView(R.id.car_nickname_tv)
    TextView mCarNameTv;
    @BindView(R.id.car_plate_tv)
    TextView mCarPlateTv;
    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.car_device_bind_status_tv)
    TextView mCarBindStatusTv;
    @BindView(R.id.car_license_status_tv)
    TextView mCarLicenseStatusTv;
    @BindView(R.id.insurance_info_status_tv)
    TextView mInsuranceStatusTv;
    @BindView(R.id.maintain_info_status_tv)
    TextView mMaintainStatusTv;
    @BindView(R.id.annually_info_status_tv)
    TextView mAnnuallyStatusTv;

    /**
     * Car id taken from the launching intent; when it is empty the screen never loads data or sets
     * its header.
     */
    private String mCarId;
    /**
     * Last car returned by a successful load; stays null until then, and a response with no result
     * leaves the previous value in place.
     */
    private CarInfo mCarInfo;
    /**
     * Created on the first tap of the header icon and reused afterwards, so its listener and
     * single entry are added only once.
     */
    private CommonActionDialog mDeleteCarDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        bindHeaderView();
        // ButterKnife.bind runs after setContentView so the layout's views exist for lookup.
        ButterKnife.bind(this);

        mCarId = IntentExtra.getCarId(getIntent());
        // An empty id stops setup here with a toast, before the title and blocking dialog are set.
        // The activity stays open, and onResume makes the same check so requestCarInfo never runs
        // against an unset dialog.
        if (MyTextUtils.isEmpty(mCarId)) {
            ToastUtils.show(mActivity, getString(R.string.data_abnormal));
            return;
        }

        setHeaderTitle("\u8f66\u8f86\u8be6\u60c5");
        setLeftTitle();
        setRightIcon(R.drawable.ic_car_info_more);

        mBlockDialog = new BlockDialog(mActivity);
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (MyTextUtils.isEmpty(mCarId)) {
            return;
        }
        // Runs on every resume rather than only in onCreate, so edits made on the screens launched
        // from here show up when the user comes back.
        requestCarInfo();
    }

    /**
     * Shows the blocking dialog and fetches the car; each of the three outcomes dismisses it, so
     * none leaves the screen blocked.
     */
    private void requestCarInfo(){
        mBlockDialog.show();

        CarWebServer.getInstance().getCarInfo(mCarId,
                new HttpTaskGetCallBack<GetCarInfoTask.QueryParams, GetCarInfoTask.ResJO>(){
                    @Override
                    public void onSuccess(GetCarInfoTask.QueryParams params, Void body, GetCarInfoTask.ResJO result){
                        mBlockDialog.dismiss();
                        // A success with no result dismisses the dialog but changes nothing,
                        // leaving mCarInfo and the views as they were.
                        if (result.result != null) {
                            mCarInfo = result.result;
                            updateView(result.result);
                        }
                    }

                    @Override
                    public void onFailure(GetCarInfoTask.QueryParams params, Void body,
                                          GetCarInfoTask.ResJO result){
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, result);
                    }

                    @Override
                    public void onError(Throwable e){
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }

                    // Returns false once the activity is destroyed; this is the callback's signal
                    // for whether a late response is still wanted.
                    @Override
                    public boolean acceptResp(){
                        return !isDestroyedCompat();
                    }
                });
    }

    /**
     * Redraws every field from carInfo. Both the name and plate views are hidden first, then shown
     * again by case. With nickname and plate both non-empty, the nickname goes in the name view
     * and the plate in its own view. If either is empty, getDisplayName fills the name view and
     * the plate view stays hidden, so a car with a nickname but no plate shows one line.
     */
    private void updateView(CarInfo carInfo){
        ImageLoaderHelper.displayCarAvatar(carInfo.realmGet$cbrand(), mAvatarView);
        ViewUtils.gone(mCarPlateTv, mCarNameTv);
        if (MyTextUtils.isNotEmpty(carInfo.realmGet$nickname())
                && MyTextUtils.isNotEmpty(carInfo.realmGet$plate())) {
            mCarNameTv.setText(carInfo.realmGet$nickname());
            ViewUtils.visible(mCarNameTv);
            mCarPlateTv.setText(carInfo.realmGet$plate());
            ViewUtils.visible(mCarPlateTv);
        } else {
            mCarNameTv.setText(carInfo.getDisplayName());
            ViewUtils.visible(mCarNameTv);
        }
        mCarTypeTv.setText(carInfo.realmGet$typename());
        // Green for bound and orange for unbound, the same pair setTextAndColor uses for the four
        // document sections below.
        if (carInfo.isBind()) {
            mCarBindStatusTv.setText(getString(R.string.bind));
            mCarBindStatusTv.setTextColor(getResources().getColor(R.color.green_2d));
        } else {
            mCarBindStatusTv.setText(getString(R.string.un_bind));
            mCarBindStatusTv.setTextColor(getResources().getColor(R.color.orange_f397));
        }
        setTextAndColor(mCarLicenseStatusTv, carInfo.isLicensePerfected());
        setTextAndColor(mInsuranceStatusTv, carInfo.isInsurancePerfected());
        setTextAndColor(mMaintainStatusTv, carInfo.isMaintainPerfected());
        setTextAndColor(mAnnuallyStatusTv, carInfo.isAnnuallyPerfected());

    }

    /**
     * Writes the perfected or un_perfect string and the matching green or orange color into one
     * status view.
     */
    private void setTextAndColor(TextView textView, boolean isPerfect){
        if (isPerfect) {
            textView.setText(getString(R.string.perfected));
            textView.setTextColor(getResources().getColor(R.color.green_2d));
        } else {
            textView.setText(getString(R.string.un_perfect));
            textView.setTextColor(getResources().getColor(R.color.orange_f397));
        }
    }

    /**
     * Opens the edit screen by mCarId alone, so it works even before the first load finishes.
     */
    @OnClick(R.id.add_car_base_info_layout)
    void onEditCarInfoClick(){
        ActivityNav.car().startEditCarInfo(mActivity, mCarId);
    }

    /**
     * Ignored until a car has loaded, since the delete choice below depends on mCarInfo.isBind().
     */
    @OnClick(R.id.header_right_icon)
    void showDialog(){
        if (null == mCarInfo) {
            return;
        }
        // The dialog, its listener and its content list are built once; later taps only show it
        // again.
        if (null == mDeleteCarDialog) {
            mDeleteCarDialog = new CommonActionDialog(mActivity);
            mDeleteCarDialog.addOnClickListener(new RecyclerItemClickListener(){
                @Override
                public void onRecyclerItemClick(int position){
                    if (mDeleteCarDialog.isShowing()) {
                        mDeleteCarDialog.dismiss();
                    }
                    // A car with a bound device is not deleted directly. The prompt instead offers
                    // the unbind screen, passing mCarId and the device's din.
                    if (mCarInfo.isBind()) {
                        DialogUtils.showAlertDialogChoose(mActivity,
                                getString(R.string.tip),
                                getString(R.string.delete_car_prompt_isbind),
                                getString(R.string.cancel),
                                getString(R.string.go_unbind),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //-1是确定  -2是取消
                                        dialog.dismiss();
                                        // The dialog is closed for either button, and only a press
                                        // reported as BUTTON_NEGATIVE continues to the unbind
                                        // screen.
                                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                                            ActivityNav.car().startUnBindCarDevice(mActivity,
                                                    mCarId,
                                                    mCarInfo.realmGet$din());
                                        }
                                    }
                                });
                    } else {
                        DialogUtils.showAlertDialogChoose(mActivity,
                                getString(R.string.tip),
                                getString(R.string.delete_car_prompt),
                                getString(R.string.cancel),
                                getString(R.string.delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //-1是确定  -2是取消
                                        dialog.dismiss();
                                        // Same rule here: only BUTTON_NEGATIVE goes on to
                                        // requestDeleteCar, and any other press just closes the
                                        // prompt.
                                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                                            requestDeleteCar();
                                        }
                                    }
                                });
                    }
                }
            });
            // A single entry, the delete_car label in the action-dialog text color.
            List<ActionDialogAdapter.FontColor> contentList = new ArrayList<>();
            contentList.add(new ActionDialogAdapter.FontColor(getString(R.string.delete_car),
                    R.color.action_dialog_btn_tx));
            mDeleteCarDialog.addDialogContent(contentList);
        }
        // The isShowing check keeps a second tap from calling show on a dialog already on screen.
        if (!mDeleteCarDialog.isShowing()) {
            mDeleteCarDialog.show();
        }
    }

    /**
     * Sends the delete request under the blocking dialog; only success changes local data or
     * leaves the screen.
     */
    private void requestDeleteCar(){
        mBlockDialog.show();

        CarWebServer.getInstance().deleteCar(mCarId, new HttpTaskPostCallBack<DeleteCarTask.QueryParams,
                DeleteCarTask.BodyJO, AppServerResJO>(){
            @Override
            public void onSuccess(DeleteCarTask.QueryParams queryParams,
                                  DeleteCarTask.BodyJO bodyJO, AppServerResJO response){
                mBlockDialog.dismiss();
                // Removes the car by the id carried in the request body. CarListActivity reloads
                // from CarInfo.getAll on resume, so this step is what drops the car from that
                // list.
                CarInfo.delete(bodyJO.cid);
                ToastUtils.show(mActivity, getString(R.string.delete_success));
                // Refreshes the car list with a null callback, so nothing here waits for or
                // handles its result.
                CarWebServer.getInstance().getCarList(null);

                // Finishes the activity after a 500 ms delay, posted through a Handler on the
                // current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                }, 500);
            }

            @Override
            public void onFailure(DeleteCarTask.QueryParams queryParams,
                                  DeleteCarTask.BodyJO bodyJO, AppServerResJO failureResponse){
                // Failure and error leave the car and the screen in place; only a message is
                // shown.
                mBlockDialog.dismiss();

                ToastUtils.showFailure(mActivity, failureResponse);
            }

            @Override
            public void onError(Throwable throwable){
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp(){
                return !isDestroyedCompat();
            }
        });


    }

    /**
     * Ignored until loaded. Uses the loaded car's cid rather than mCarId. A bound car goes to the
     * unbind screen with its din, and an unbound one goes to the bind screen.
     */
    @OnClick(R.id.car_device_layout)
    void onDeviceClick(){
        if (null == mCarInfo) {
            return;
        }
        if (mCarInfo.isBind()) {
            ActivityNav.car().startUnBindCarDevice(mActivity,
                    mCarInfo.realmGet$cid(),
                    mCarInfo.realmGet$din());
        } else {
            ActivityNav.car().startBindCarDevice(mActivity, mCarInfo.realmGet$cid());
        }
    }

    @OnClick(R.id.license_layout)
    void onLicenseClick(){
        ActivityNav.car().startCarLicense(mActivity, mCarId);
    }

    @OnClick(R.id.insurance_layout)
    void onInsuranceClick(){
        ActivityNav.car().startCarInsurance(mActivity, mCarId);
    }

    @OnClick(R.id.maintain_layout)
    void onMaintainClick(){
        // Goes through ActivityNavCar.getInstance() directly, while the other rows use
        // ActivityNav.car().
        ActivityNavCar.getInstance().startCarMaintain(mActivity, mCarId);
    }

    @OnClick(R.id.inspect_annually_layout)
    void onInspectClick(){
        ActivityNav.car().startCarAnnual(mActivity, mCarId);
    }
}
