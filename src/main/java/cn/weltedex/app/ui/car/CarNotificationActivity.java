/*
 * Shows a car's notification settings and lets the user change them. init reads the car id and
 * plate from the intent, puts the plate in the header and fetches the saved config while a
 * blocking dialog is up. setView then copies that config onto six groups of three switches:
 * receive, notice and audio. The two rows in each group are chained: the first row is shown only
 * while receive is on, and the audio row only while receive and notice are both on. Each click
 * sends its own key with 0 or 1 for mCarId and updates that chain. The fault handlers also scroll
 * the view to its end.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarNotification;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetCarNotificationTask;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

public class CarNotificationActivity extends BaseActivity {

    /**
     * Set once in init from the intent. Both the fetch and every update request are keyed by it,
     * so it must be assigned before getCarNotificationConfig runs.
     */
    private String mCarId;

    /**
     * Ignition group. Every group below has the same shape: a receive switch, a notice switch, an
     * audio switch and two RelativeLayouts. The first layout is the row shown while receive is on,
     * and the audio layout is shown only while receive and notice are both on.
     */
    @BindView(R.id.receive_message_switch_ignition)
    CheckBox mReceiveSwitchIgnition;
    @BindView(R.id.message_notice_switch_ignition)
    CheckBox mNoticeSwitchIgnition;
    @BindView(R.id.message_notice_switch_audio_ignition)
    CheckBox mNoticeAudioSwitchIgnition;
    @BindView(R.id.ignition_message_notice_layout)
    RelativeLayout mIgnitionLayout;
    @BindView(R.id.ignition_message_notice_audio_layout)
    RelativeLayout mIgnitionAudioLayout;

    /**
     * Stalling group. These switches are loaded from the flameOut fields and sent with the
     * flame_out keys.
     */
    @BindView(R.id.receive_message_switch_stalling)
    CheckBox mReceiveSwitchStalling;
    @BindView(R.id.message_notice_switch_stalling)
    CheckBox mNoticeSwitchStalling;
    @BindView(R.id.message_notice_switch_audio_stalling)
    CheckBox mNoticeAudioSwitchStalling;
    @BindView(R.id.stalling_message_notice_layout)
    RelativeLayout mStallingLayout;
    @BindView(R.id.stalling_message_notice_audio_layout)
    RelativeLayout mStallingAudioLayout;

    /**
     * Report group, loaded from the carReport fields and sent with the car_report keys.
     */
    @BindView(R.id.receive_message_switch_report)
    CheckBox mReceiveSwitchReport;
    @BindView(R.id.message_notice_switch_report)
    CheckBox mNoticeSwitchReport;
    @BindView(R.id.message_notice_switch_audio_report)
    CheckBox mNoticeAudioSwitchReport;
    @BindView(R.id.report_message_notice_layout)
    RelativeLayout mReportLayout;
    @BindView(R.id.report_message_notice_audio_layout)
    RelativeLayout mReportAudioLayout;

    /**
     * Device group, loaded from the machinePlug fields and sent with the machine_plug keys.
     */
    @BindView(R.id.receive_message_switch_device)
    CheckBox mReceiveSwitchDevice;
    @BindView(R.id.message_notice_switch_device)
    CheckBox mNoticeSwitchDevice;
    @BindView(R.id.message_notice_switch_audio_device)
    CheckBox mNoticeAudioSwitchDevice;
    @BindView(R.id.device_message_notice_layout)
    RelativeLayout mDeviceLayout;
    @BindView(R.id.device_message_notice_audio_layout)
    RelativeLayout mDeviceAudioLayout;

    /**
     * Drive group, loaded from the drivingBehavior fields and sent with the driving_behavior keys.
     */
    @BindView(R.id.receive_message_switch_drive)
    CheckBox mReceiveSwitchDrive;
    @BindView(R.id.message_notice_switch_drive)
    CheckBox mNoticeSwitchDrive;
    @BindView(R.id.message_notice_switch_audio_drive)
    CheckBox mNoticeAudioSwitchDrive;
    @BindView(R.id.drive_message_notice_layout)
    RelativeLayout mDriveLayout;
    @BindView(R.id.drive_message_notice_audio_layout)
    RelativeLayout mDriveAudioLayout;

    /**
     * Fault group, loaded from the fault fields. Its handlers are the only ones that scroll the
     * screen.
     */
    @BindView(R.id.receive_message_switch_fault)
    CheckBox mReceiveSwitchFault;
    @BindView(R.id.message_notice_switch_fault)
    CheckBox mNoticeSwitchFault;
    @BindView(R.id.message_notice_switch_audio_fault)
    CheckBox mNoticeAudioSwitchFault;
    @BindView(R.id.fault_message_notice_layout)
    RelativeLayout mFaultLayout;
    @BindView(R.id.fault_message_notice_audio_layout)
    RelativeLayout mFaultAudioLayout;

    /**
     * Used only by scrollToBottom, which checks it for null before use.
     */
    @BindView(R.id.sv_notification)
    ScrollView mScrollView;

    @Override
    protected void init() {
        bindHeaderView();
        // Stored before getCarNotificationConfig below, which sends it with the request.
        mCarId = IntentExtra.getCarId(getIntent());
        String carPlate = IntentExtra.getCarPlate(getIntent());
        setLeftTitle();
        // The car plate from the intent becomes the header title.
        setHeaderTitle(carPlate);

        // Created before the fetch, because getCarNotificationConfig shows it straight away and
        // every callback path dismisses it.
        mBlockDialog = new BlockDialog(mActivity);

        getCarNotificationConfig();
    }

    /**
     * Fetches the saved settings asynchronously. Until onSuccess passes a non-null result to
     * setView, the switches and rows keep whatever state they already had.
     */
    private void getCarNotificationConfig() {
        mBlockDialog.show();
        CarWebServer.getInstance().getNotificationConfig(mCarId,
                new HttpTaskGetCallBack<GetCarNotificationTask.QueryParams, GetCarNotificationTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarNotificationTask.QueryParams params, Void aVoid, GetCarNotificationTask.ResJO res) {
                        mBlockDialog.dismiss();
                        // A reply whose result is null only closes the dialog, the same as failure
                        // or error.
                        if (null != res.result) {
                            setView(res.result);
                        }
                    }

                    @Override
                    public void onFailure(GetCarNotificationTask.QueryParams params, Void aVoid, GetCarNotificationTask.ResJO res) {
                        // Failure and error only dismiss the dialog. No message is shown here and
                        // the request is not retried.
                        mBlockDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mBlockDialog.dismiss();
                    }
                });
    }

    private void setView(CarNotification carNotification) {
        // 点火
        this.mReceiveSwitchIgnition.setChecked(CarNotification.isOpen(carNotification.ignitionMsg));
        this.mNoticeSwitchIgnition.setChecked(CarNotification.isOpen(carNotification.ignitionPushMsg));
        // The audio switch is set from its own field even when its row stays hidden, so the stored
        // state is already in place if the row is revealed later.
        this.mNoticeAudioSwitchIgnition.setChecked(CarNotification.isOpen(carNotification.ignitionAudioMsg));

        if(CarNotification.isOpen(carNotification.ignitionMsg)) {
            ViewUtils.visible(this.mIgnitionLayout);

            if(CarNotification.isOpen(carNotification.ignitionPushMsg)) {
                ViewUtils.visible(this.mIgnitionAudioLayout);
            }
        }

        // 熄火
        this.mReceiveSwitchStalling.setChecked(CarNotification.isOpen(carNotification.flameOutMsg));
        this.mNoticeSwitchStalling.setChecked(CarNotification.isOpen(carNotification.flameOutPushMsg));
        this.mNoticeAudioSwitchStalling.setChecked(CarNotification.isOpen(carNotification.flameOutAudioMsg));

        if(CarNotification.isOpen(carNotification.flameOutMsg)) {
            ViewUtils.visible(this.mStallingLayout);

            if(CarNotification.isOpen(carNotification.flameOutPushMsg)) {
                ViewUtils.visible(this.mStallingAudioLayout);
            }
        }

        // 车辆报告
        this.mReceiveSwitchReport.setChecked(CarNotification.isOpen(carNotification.carReportMsg));
        this.mNoticeSwitchReport.setChecked(CarNotification.isOpen(carNotification.carReportPushMsg));
        this.mNoticeAudioSwitchReport.setChecked(CarNotification.isOpen(carNotification.carReportAudioMsg));

        if(CarNotification.isOpen(carNotification.carReportMsg)) {
            ViewUtils.visible(this.mReportLayout);

            if(CarNotification.isOpen(carNotification.carReportPushMsg)) {
                ViewUtils.visible(this.mReportAudioLayout);
            }
        }

        // 设备插拔
        this.mReceiveSwitchDevice.setChecked(CarNotification.isOpen(carNotification.machinePlugMsg));
        this.mNoticeSwitchDevice.setChecked(CarNotification.isOpen(carNotification.machinePlugPushMsg));
        this.mNoticeAudioSwitchDevice.setChecked(CarNotification.isOpen(carNotification.machinePlugAudioMsg));

        if(CarNotification.isOpen(carNotification.machinePlugMsg)) {
            ViewUtils.visible(this.mDeviceLayout);

            if(CarNotification.isOpen(carNotification.machinePlugPushMsg)) {
                ViewUtils.visible(this.mDeviceAudioLayout);
            }
        }

        // 驾驶行为
        this.mReceiveSwitchDrive.setChecked(CarNotification.isOpen(carNotification.drivingBehaviorMsg));
        this.mNoticeSwitchDrive.setChecked(CarNotification.isOpen(carNotification.drivingBehaviorPushMsg));
        this.mNoticeAudioSwitchDrive.setChecked(CarNotification.isOpen(carNotification.drivingBehaviorAudioMsg));

        if(CarNotification.isOpen(carNotification.drivingBehaviorMsg)) {
            ViewUtils.visible(this.mDriveLayout);

            if(CarNotification.isOpen(carNotification.drivingBehaviorPushMsg)) {
                ViewUtils.visible(this.mDriveAudioLayout);
            }
        }

        // 故障
        this.mReceiveSwitchFault.setChecked(CarNotification.isOpen(carNotification.faultMsg));
        this.mNoticeSwitchFault.setChecked(CarNotification.isOpen(carNotification.faultPushMsg));
        this.mNoticeAudioSwitchFault.setChecked(CarNotification.isOpen(carNotification.faultAudioMsg));

        if(CarNotification.isOpen(carNotification.faultMsg)) {
            ViewUtils.visible(this.mFaultLayout);

            if(CarNotification.isOpen(carNotification.faultPushMsg)) {
                ViewUtils.visible(this.mFaultAudioLayout);
            }
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_car_notification;
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked already holds the new
     * state. Turning receive off hides both rows but leaves the notice and audio switches checked.
     * Turning it on again then shows the audio row at once, because the notice switch is still
     * checked.
     */
    @OnClick(R.id.receive_message_switch_ignition)
    void onReceiveIgnitionClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchIgnition.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mIgnitionLayout);
            if(this.mNoticeSwitchIgnition.isChecked()) {
                ViewUtils.visible(this.mIgnitionAudioLayout);
            }
        } else {
            ViewUtils.gone(this.mIgnitionLayout);
            ViewUtils.gone(this.mIgnitionAudioLayout);
        }

        // Only ignition_msg is sent, as 1 for checked and 0 otherwise. The notice and audio keys
        // are not resent when their rows are hidden or shown.
        updateNotificationConfig("ignition_msg", isOpen);
    }

    /**
     * Changes only the audio row, never the receive row, and sends ignition_push_msg.
     */
    @OnClick(R.id.message_notice_switch_ignition)
    void onNoticeIgnitionClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchIgnition.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mIgnitionAudioLayout);
        } else {
            ViewUtils.gone(this.mIgnitionAudioLayout);
        }

        updateNotificationConfig("ignition_push_msg", isOpen);
    }

    /**
     * Audio switches change no visibility. They only send their own key as 1 or 0.
     */
    @OnClick(R.id.message_notice_switch_audio_ignition)
    void onNoticeAudioIgnitionClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchIgnition.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("ignition_audio_msg", isOpen);
    }

    /**
     * Same chain as onReceiveIgnitionClick, applied to the stalling rows and the flame_out_msg
     * key.
     */
    @OnClick(R.id.receive_message_switch_stalling)
    void onReceiveStallingClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchStalling.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mStallingLayout);

            if(this.mNoticeSwitchStalling.isChecked()) {
                ViewUtils.visible(this.mStallingAudioLayout);
            }
        } else {
            ViewUtils.gone(this.mStallingLayout);
            ViewUtils.gone(this.mStallingAudioLayout);
        }

        updateNotificationConfig("flame_out_msg", isOpen);
    }

    /**
     * Same as onNoticeIgnitionClick, for the stalling audio row and flame_out_push_msg.
     */
    @OnClick(R.id.message_notice_switch_stalling)
    void onNoticeStallingClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchStalling.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mStallingAudioLayout);
        } else {
            ViewUtils.gone(this.mStallingAudioLayout);
        }

        updateNotificationConfig("flame_out_push_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_audio_stalling)
    void onNoticeAudioStallingClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchStalling.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("flame_out_audio_msg", isOpen);
    }

    /**
     * Same chain as the other receive handlers, applied to the report rows and car_report_msg.
     */
    @OnClick(R.id.receive_message_switch_report)
    void onReceiveReportClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchReport.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mReportLayout);

            if(this.mNoticeSwitchReport.isChecked()) {
                ViewUtils.visible(this.mReportAudioLayout);
            }
        } else {
            ViewUtils.gone(this.mReportLayout);
            ViewUtils.gone(this.mReportAudioLayout);
        }

        updateNotificationConfig("car_report_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_report)
    void onNoticeReportClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchReport.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mReportAudioLayout);
        } else {
            ViewUtils.gone(this.mReportAudioLayout);
        }

        updateNotificationConfig("car_report_push_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_audio_report)
    void onNoticeAudioReportClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchReport.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("car_report_audio_msg", isOpen);
    }

    /**
     * Same chain as the other receive handlers, applied to the device rows and machine_plug_msg.
     */
    @OnClick(R.id.receive_message_switch_device)
    void onReceiveDeviceClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchDevice.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mDeviceLayout);

            if(this.mNoticeSwitchDevice.isChecked()) {
                ViewUtils.visible(this.mDeviceAudioLayout);
            }
        } else {
            ViewUtils.gone(this.mDeviceLayout);
            ViewUtils.gone(this.mDeviceAudioLayout);
        }

        updateNotificationConfig("machine_plug_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_device)
    void onNoticeDeviceClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchDevice.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mDeviceAudioLayout);
        } else {
            ViewUtils.gone(this.mDeviceAudioLayout);
        }

        updateNotificationConfig("machine_plug_push_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_audio_device)
    void onNoticeAudioDeviceClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchDevice.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("machine_plug_audio_msg", isOpen);
    }

    /**
     * Same chain as the other receive handlers, applied to the drive rows and
     * driving_behavior_msg.
     */
    @OnClick(R.id.receive_message_switch_drive)
    void onReceiveDriveClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchDrive.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mDriveLayout);

            if(this.mNoticeSwitchDrive.isChecked()) {
                ViewUtils.visible(this.mDriveAudioLayout);
            }
        } else {
            ViewUtils.gone(this.mDriveLayout);
            ViewUtils.gone(this.mDriveAudioLayout);
        }

        updateNotificationConfig("driving_behavior_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_drive)
    void onNoticeDriveClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchDrive.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mDriveAudioLayout);
        } else {
            ViewUtils.gone(this.mDriveAudioLayout);
        }

        updateNotificationConfig("driving_behavior_push_msg", isOpen);
    }

    @OnClick(R.id.message_notice_switch_audio_drive)
    void onNoticeAudioDriveClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchDrive.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("driving_behavior_audio_msg", isOpen);
    }

    /**
     * Same chain as the other receive handlers, except that turning it on also calls
     * scrollToBottom once the rows are set visible, so the view scrolls to its end after they are
     * laid out. Turning it off hides the rows without scrolling.
     */
    @OnClick(R.id.receive_message_switch_fault)
    void onReceiveFaultClick() {
        int isOpen = 0;
        if(this.mReceiveSwitchFault.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mFaultLayout);

            if(this.mNoticeSwitchFault.isChecked()) {
                ViewUtils.visible(this.mFaultAudioLayout);
            }
            scrollToBottom();
        } else {
            ViewUtils.gone(this.mFaultLayout);
            ViewUtils.gone(this.mFaultAudioLayout);
        }

        updateNotificationConfig("fault_msg", isOpen);
    }

    /**
     * Scrolls only when the audio row is shown, not when it is hidden.
     */
    @OnClick(R.id.message_notice_switch_fault)
    void onNoticeFaultClick() {
        int isOpen = 0;
        if(this.mNoticeSwitchFault.isChecked()) {
            isOpen = 1;
            ViewUtils.visible(this.mFaultAudioLayout);
            scrollToBottom();
        } else {
            ViewUtils.gone(this.mFaultAudioLayout);
        }

        updateNotificationConfig("fault_push_msg", isOpen);
    }

    /**
     * Like the other audio handlers: no visibility change and no scroll.
     */
    @OnClick(R.id.message_notice_switch_audio_fault)
    void onNoticeAudioFaultClick() {
        int isOpen = 0;
        if(this.mNoticeAudioSwitchFault.isChecked()) {
            isOpen = 1;
        }

        updateNotificationConfig("fault_audio_msg", isOpen);
    }

    /**
     * Sends one key for mCarId with a null callback, so nothing in this activity reacts to the
     * reply. The switch and rows keep the state the click handler gave them. Every caller passes
     * the literal snake_case key of its switch and an isOpen of either 0 or 1.
     */
    private void updateNotificationConfig(String key, int value) {
        CarWebServer.getInstance().updateNotificationConfig(mCarId, key, value, null);
    }

    /**
     * Called only from onReceiveFaultClick and onNoticeFaultClick, right after they make fault
     * rows visible.
     */
    private void scrollToBottom() {
        if(null != this.mScrollView) {
            // The listener waits for a layout pass so the rows just made visible have their height
            // before scrolling. The 50 ms post then lets fullScroll see the final content height.
            // The listener is added on each call and removes itself after its first layout pass.
            this.mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // fullScroll with FOCUS_DOWN moves the scroll view to the bottom of its
                    // content.
                    mScrollView.postDelayed(() -> mScrollView.fullScroll(View.FOCUS_DOWN), 50);
                }
            });
        }
    }
}
