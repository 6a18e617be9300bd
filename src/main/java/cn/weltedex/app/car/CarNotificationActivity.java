/*
 * Shows and edits one car's notification settings in six categories, each with a receive switch, a
 * notice switch and a layout. onCreate reads the car id and plate from the launching intent.
 * getCarNotificationConfig then fetches the stored settings behind a blocking dialog, and setView
 * copies them onto the switches. Each switch click sends one setting name with 1 or 0 through
 * updateNotificationConfig, keyed by mCarId, and a receive switch also shows or hides its
 * category's layout. The paired binding class fills the view fields and routes clicks to the
 * handlers.
 */
package cn.weltedex.app.car;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarNotification;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarNotificationTask;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

public class CarNotificationActivity extends BaseActivity {

    /**
     * Views come in triples per category: a receive switch, the layout that switch shows or hides,
     * and a notice switch. The binding class assigns all of them, so these fields are
     * package-private rather than private.
     */
    CheckBox mReceiveSwitchIgnition;//点火
    RelativeLayout mIgnitionLayout;
    CheckBox mNoticeSwitchIgnition;

    CheckBox mReceiveSwitchStalling;//熄火
    RelativeLayout mStallingLayout;
    CheckBox mNoticeSwitchStalling;

    CheckBox mReceiveSwitchReport;//车况播报
    RelativeLayout mReportLayout;
    CheckBox mNoticeSwitchReport;

    CheckBox mReceiveSwitchDevice;//设备的拔插
    RelativeLayout mDeviceLayout;
    CheckBox mNoticeSwitchDevice;

    CheckBox mReceiveSwitchDrive;//驾驶行为
    RelativeLayout mDriveLayout;
    CheckBox mNoticeSwitchDrive;

    CheckBox mReceiveSwitchFault;//故障通知
    RelativeLayout mFaultLayout;
    CheckBox mNoticeSwitchFault;

    /**
     * Car id taken from the launching intent; both the settings fetch and every update are keyed
     * by it.
     */
    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_notification);
        bindHeaderView();
        // Binding comes after setContentView so the views it looks up already exist, and before
        // getCarNotificationConfig, whose result is written into the bound switches.
        ButterKnife.bind(this);
        mCarId = IntentExtra.getCarId(getIntent());
        String plateNumber = IntentExtra.getCarPlate(getIntent());
        setLeftTitle();
        setHeaderTitle(plateNumber);
        // The dialog is created before getCarNotificationConfig because that method shows it at
        // once.
        mBlockDialog = new BlockDialog(mActivity);
        getCarNotificationConfig();
    }

    /**
     * Loads the stored settings for mCarId while the dialog blocks the screen; each of the three
     * callbacks dismisses it. Only a success with a non-null result body updates the switches, so
     * after a failure, an error or an empty body the switches keep the state they already had.
     */
    private void getCarNotificationConfig() {
        mBlockDialog.show();
        CarWebServer.getInstance().getNotificationConfig(mCarId, new HttpTaskGetCallBack<GetCarNotificationTask.QueryParams, GetCarNotificationTask.ResJO>() {
            @Override
            public void onSuccess(GetCarNotificationTask.QueryParams params, Void t, GetCarNotificationTask.ResJO result) {
                mBlockDialog.dismiss();
                if(result.result != null){
                    setView(result.result);
                }
            }

            @Override
            public void onFailure(GetCarNotificationTask.QueryParams params, Void t, GetCarNotificationTask.ResJO result) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable error) {
                mBlockDialog.dismiss();
            }
        });
    }

    /**
     * Copies each category's pair of flags onto its two switches, judging each flag with
     * CarNotification.isOpen. A layout is only made visible here, when its receive flag is open;
     * setView never hides one, so a closed receive flag leaves the layout as it was.
     */
    private void setView(CarNotification carNotification) {
        mReceiveSwitchIgnition.setChecked(CarNotification.isOpen(carNotification.ignitionMsg));
        mNoticeSwitchIgnition.setChecked(CarNotification.isOpen(carNotification.ignitionPushMsg));
        if (CarNotification.isOpen(carNotification.ignitionMsg)) {
            ViewUtils.visible(mIgnitionLayout);
        }

        mReceiveSwitchStalling.setChecked(CarNotification.isOpen(carNotification.flameOutMsg));
        mNoticeSwitchStalling.setChecked(CarNotification.isOpen(carNotification.flameOutPushMsg));
        if (CarNotification.isOpen(carNotification.flameOutMsg)) {
            ViewUtils.visible(mStallingLayout);
        }

        mReceiveSwitchReport.setChecked(CarNotification.isOpen(carNotification.carReportMsg));
        mNoticeSwitchReport.setChecked(CarNotification.isOpen(carNotification.carReportPushMsg));
        if (CarNotification.isOpen(carNotification.carReportMsg)) {
            ViewUtils.visible(mReportLayout);
        }

        mReceiveSwitchDevice.setChecked(CarNotification.isOpen(carNotification.machinePlugMsg));
        mNoticeSwitchDevice.setChecked(CarNotification.isOpen(carNotification.machinePlugPushMsg));
        if (CarNotification.isOpen(carNotification.machinePlugMsg)) {
            ViewUtils.visible(mDeviceLayout);
        }

        mReceiveSwitchDrive.setChecked(CarNotification.isOpen(carNotification.drivingBehaviorMsg));
        mNoticeSwitchDrive.setChecked(CarNotification.isOpen(carNotification.drivingBehaviorPushMsg));
        if (CarNotification.isOpen(carNotification.drivingBehaviorMsg)) {
            ViewUtils.visible(mDriveLayout);
        }

        mReceiveSwitchFault.setChecked(CarNotification.isOpen(carNotification.faultMsg));
        mNoticeSwitchFault.setChecked(CarNotification.isOpen(carNotification.faultPushMsg));
        if (CarNotification.isOpen(carNotification.faultMsg)) {
            ViewUtils.visible(mFaultLayout);
        }
    }

    /**
     * Runs after the click has toggled the checkbox, so isChecked is the new state: checked sends
     * 1 and shows the ignition layout, unchecked sends 0 and hides it. The notice setting is
     * neither changed nor resent.
     */
    void onReceiveIgnitionClick() {
        int isOpen = 0;
        if (mReceiveSwitchIgnition.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mIgnitionLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mIgnitionLayout);
        }
        updateNotificationConfig("ignition_msg", isOpen);
    }

    /**
     * Sends only the notice setting, 1 when checked and 0 otherwise; showing or hiding the layout
     * is left to the receive switch.
     */
    void onNoticeIgnitionClick() {
        int isOpen = 0;
        if (mNoticeSwitchIgnition.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("ignition_push_msg", isOpen);
    }

    /**
     * Stalling uses the setting names flame_out_msg and flame_out_push_msg, which do not follow
     * the field names.
     */
    void onReceiveStallingClick() {
        int isOpen = 0;
        if (mReceiveSwitchStalling.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mStallingLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mStallingLayout);
        }
        updateNotificationConfig("flame_out_msg", isOpen);
    }

    void onNoticeStallingClick() {
        int isOpen = 0;
        if (mNoticeSwitchStalling.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("flame_out_push_msg", isOpen);
    }

    /**
     * Report switches send car_report_msg and car_report_push_msg in the same 1 or 0 form.
     */
    void onReceiveReportClick() {
        int isOpen = 0;
        if (mReceiveSwitchReport.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mReportLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mReportLayout);
        }
        updateNotificationConfig("car_report_msg", isOpen);
    }

    void onNoticeReportClick() {
        int isOpen = 0;
        if (mNoticeSwitchReport.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("car_report_push_msg", isOpen);
    }

    /**
     * Device switches send machine_plug_msg and machine_plug_push_msg.
     */
    void onReceiveDeviceClick() {
        int isOpen = 0;
        if (mReceiveSwitchDevice.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mDeviceLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mDeviceLayout);
        }
        updateNotificationConfig("machine_plug_msg", isOpen);
    }

    void onNoticeDeviceClick() {
        int isOpen = 0;
        if (mNoticeSwitchDevice.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("machine_plug_push_msg", isOpen);
    }

    /**
     * Drive switches send driving_behavior_msg and driving_behavior_push_msg.
     */
    void onReceiveDriveClick() {
        int isOpen = 0;
        if (mReceiveSwitchDrive.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mDriveLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mDriveLayout);
        }
        updateNotificationConfig("driving_behavior_msg", isOpen);
    }

    void onNoticeDriveClick() {
        int isOpen = 0;
        if (mNoticeSwitchDrive.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("driving_behavior_push_msg", isOpen);
    }

    /**
     * Fault switches send fault_msg and fault_push_msg; this is the last category.
     */
    void onReceiveFaultClick() {
        int isOpen = 0;
        if (mReceiveSwitchFault.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(mFaultLayout);
        } else {
            isOpen = 0;
            ViewUtils.gone(mFaultLayout);
        }
        updateNotificationConfig("fault_msg", isOpen);
    }

    void onNoticeFaultClick() {
        int isOpen = 0;
        if (mNoticeSwitchFault.isChecked()) {
            isOpen = 1;
        } else {
            isOpen = 0;
        }
        updateNotificationConfig("fault_push_msg", isOpen);
    }

    /**
     * Sends one setting for mCarId with a null callback, so this screen never learns whether the
     * update succeeded, and the switch keeps the state the user gave it either way.
     */
    private void updateNotificationConfig(String configName, int isOpen) {
        CarWebServer.getInstance().updateNotificationConfig(mCarId, configName, isOpen, null);

    }

}
