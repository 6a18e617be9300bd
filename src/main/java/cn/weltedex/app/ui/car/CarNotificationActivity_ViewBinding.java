/*
 * Wires the views of a CarNotificationActivity to its fields and click handlers, and undoes that
 * wiring on request. The constructor looks up each view by id under a root view and stores it in a
 * field of the activity. For every switch checkbox it also installs a debouncing click listener
 * that calls a no-argument method on the activity. Each clickable view is kept in a field of this
 * binding as well, because unbind needs it to detach the listener after the activity fields are
 * nulled. The constructor must run after the activity's layout is in place, and unbind may run
 * only once; a second call throws.
 */
package cn.weltedex.app.ui.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;


/**
 * Holds the activity and the eighteen clickable views from construction until unbind; it keeps no
 * other state.
 */
public class CarNotificationActivity_ViewBinding implements Unbinder{
    /**
     * Non-null from construction until unbind; unbind treats null here as its "already cleared"
     * marker.
     */
    private CarNotificationActivity target;

    /**
     * The twelve fields from here to mNoticeFaultView pair a receive switch and a notice switch
     * for each of six message kinds. They are kept only so unbind can remove their listeners.
     */
    private View mReceiveIgnitionView;
    private View mNoticeIgnitionView;
    private View mReceiveStallingView;
    private View mNoticeStallingView;
    private View mReceiveReportView;
    private View mNoticeReportView;
    private View mReceiveDeviceView;
    private View mNoticeDeviceView;
    private View mReceiveDriveView;
    private View mNoticeDriveView;
    private View mReceiveFaultView;
    private View mNoticeFaultView;

    /**
     * The six audio notice switches. Their groups have no receive switch, so only one view per
     * kind is kept here.
     */
    private View mNoticeAudioIgnitionView;
    private View mNoticeAudioStallingView;
    private View mNoticeAudioReportView;
    private View mNoticeAudioDeviceView;
    private View mNoticeAudioDriveView;
    private View mNoticeAudioFaultView;

    /**
     * Uses the window's decor view as the search root, so every id below must already be in the
     * activity's content. The layout therefore has to be set before this runs.
     */
    public CarNotificationActivity_ViewBinding(CarNotificationActivity target){
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Binds each group in the same order: first the container layout where there is one, then the
     * checkbox and its listener. Lookups resolve against source, which may be any view that
     * contains all the ids.
     */
    public CarNotificationActivity_ViewBinding(final CarNotificationActivity target,View source){
        this.target = target;

        // The scroll view is bound only as a field. It gets no listener, so this binding keeps no
        // reference to it.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_notification, "field 'mScrollView'", ScrollView.class);

        // Lookup and cast are split so that the same View can be stored on the activity as a
        // CheckBox and kept here as a plain View for unbind. The description string is the text
        // the library reports if the id is missing.
        View view = Utils.findRequiredView(source, R.id.receive_message_switch_ignition, "field 'mReceiveSwitchIgnition' and method 'onReceiveIgnitionClick'");
        // Fails if the view with this id is not a CheckBox, and names the field in the error.
        target.mReceiveSwitchIgnition = Utils.castView(view, R.id.receive_message_switch_ignition, "field 'mReceiveSwitchIgnition'", CheckBox.class);
        // The single local variable view is reassigned in each group, so its value must be copied
        // here before the next lookup overwrites it.
        mReceiveIgnitionView = view;
        // The debouncing listener ignores further clicks, on this or any other debouncing
        // listener, until a task it posts to the main thread has run. A fast double tap therefore
        // reaches the activity method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives no view and no checked state; the activity reads the
                // checkbox through its own field.
                target.onReceiveIgnitionClick();
            }
        });
        // Bound as a field only, with no listener. Unbind clears it like the others.
        target.mIgnitionLayout = Utils.findRequiredViewAsType(source, R.id.ignition_message_notice_layout, "field 'mIgnitionLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_ignition, "field 'mNoticeSwitchIgnition' and method 'onNoticeIgnitionClick'");
        target.mNoticeSwitchIgnition = Utils.castView(view, R.id.message_notice_switch_ignition, "field 'mNoticeSwitchIgnition'", CheckBox.class);
        // Within each group the notice switch always follows its container layout.
        mNoticeIgnitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeIgnitionClick();
            }
        });

        // Stalling group: the same three steps as the ignition group, in the same order, with its
        // own ids and handler names.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_stalling, "field 'mReceiveSwitchStalling' and method 'onReceiveStallingClick'");
        target.mReceiveSwitchStalling = Utils.castView(view, R.id.receive_message_switch_stalling, "field 'mReceiveSwitchStalling'", CheckBox.class);
        mReceiveStallingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveStallingClick();
            }
        });
        target.mStallingLayout = Utils.findRequiredViewAsType(source, R.id.stalling_message_notice_layout, "field 'mStallingLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_stalling, "field 'mNoticeSwitchStalling' and method 'onNoticeStallingClick'");
        target.mNoticeSwitchStalling = Utils.castView(view, R.id.message_notice_switch_stalling, "field 'mNoticeSwitchStalling'", CheckBox.class);
        mNoticeStallingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeStallingClick();
            }
        });

        // Report group. Each lookup is independent, so adding a kind means one more receive/notice
        // block here, two view fields above, and matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_report, "field 'mReceiveSwitchReport' and method 'onReceiveReportClick'");
        target.mReceiveSwitchReport = Utils.castView(view, R.id.receive_message_switch_report, "field 'mReceiveSwitchReport'", CheckBox.class);
        mReceiveReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveReportClick();
            }
        });
        target.mReportLayout = Utils.findRequiredViewAsType(source, R.id.report_message_notice_layout, "field 'mReportLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_report, "field 'mNoticeSwitchReport' and method 'onNoticeReportClick'");
        target.mNoticeSwitchReport = Utils.castView(view, R.id.message_notice_switch_report, "field 'mNoticeSwitchReport'", CheckBox.class);
        mNoticeReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeReportClick();
            }
        });

        // Device group, following the same pattern.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_device, "field 'mReceiveSwitchDevice' and method 'onReceiveDeviceClick'");
        target.mReceiveSwitchDevice = Utils.castView(view, R.id.receive_message_switch_device, "field 'mReceiveSwitchDevice'", CheckBox.class);
        mReceiveDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveDeviceClick();
            }
        });
        target.mDeviceLayout = Utils.findRequiredViewAsType(source, R.id.device_message_notice_layout, "field 'mDeviceLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_device, "field 'mNoticeSwitchDevice' and method 'onNoticeDeviceClick'");
        target.mNoticeSwitchDevice = Utils.castView(view, R.id.message_notice_switch_device, "field 'mNoticeSwitchDevice'", CheckBox.class);
        mNoticeDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeDeviceClick();
            }
        });

        // Drive group, following the same pattern.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_drive, "field 'mReceiveSwitchDrive' and method 'onReceiveDriveClick'");
        target.mReceiveSwitchDrive = Utils.castView(view, R.id.receive_message_switch_drive, "field 'mReceiveSwitchDrive'", CheckBox.class);
        mReceiveDriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveDriveClick();
            }
        });
        target.mDriveLayout = Utils.findRequiredViewAsType(source, R.id.drive_message_notice_layout, "field 'mDriveLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_drive, "field 'mNoticeSwitchDrive' and method 'onNoticeDriveClick'");
        target.mNoticeSwitchDrive = Utils.castView(view, R.id.message_notice_switch_drive, "field 'mNoticeSwitchDrive'", CheckBox.class);
        mNoticeDriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeDriveClick();
            }
        });

        // Fault group, the last of the six receive/notice blocks.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_fault, "field 'mReceiveSwitchFault' and method 'onReceiveFaultClick'");
        target.mReceiveSwitchFault = Utils.castView(view, R.id.receive_message_switch_fault, "field 'mReceiveSwitchFault'", CheckBox.class);
        mReceiveFaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiveFaultClick();
            }
        });
        target.mFaultLayout = Utils.findRequiredViewAsType(source, R.id.fault_message_notice_layout, "field 'mFaultLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_fault, "field 'mNoticeSwitchFault' and method 'onNoticeFaultClick'");
        target.mNoticeSwitchFault = Utils.castView(view, R.id.message_notice_switch_fault, "field 'mNoticeSwitchFault'", CheckBox.class);
        mNoticeFaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeFaultClick();
            }
        });

        // The audio section starts here. For each kind only a container layout and a notice switch
        // are bound, so there is no receive handler for audio.
        target.mIgnitionAudioLayout = Utils.findRequiredViewAsType(source, R.id.ignition_message_notice_audio_layout, "field 'mIgnitionAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_ignition, "field 'mNoticeAudioSwitchIgnition' and method 'onNoticeAudioIgnitionClick'");
        target.mNoticeAudioSwitchIgnition = Utils.castView(view, R.id.message_notice_switch_audio_ignition, "field 'mNoticeAudioSwitchIgnition'", CheckBox.class);
        mNoticeAudioIgnitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioIgnitionClick();
            }
        });

        target.mStallingAudioLayout = Utils.findRequiredViewAsType(source, R.id.stalling_message_notice_audio_layout, "field 'mStallingAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_stalling, "field 'mNoticeAudioSwitchStalling' and method 'onNoticeAudioStallingClick'");
        target.mNoticeAudioSwitchStalling = Utils.castView(view, R.id.message_notice_switch_audio_stalling, "field 'mNoticeAudioSwitchStalling'", CheckBox.class);
        mNoticeAudioStallingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioStallingClick();
            }
        });

        target.mReportAudioLayout = Utils.findRequiredViewAsType(source, R.id.report_message_notice_audio_layout, "field 'mReportAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_report, "field 'mNoticeAudioSwitchReport' and method 'onNoticeAudioReportClick'");
        target.mNoticeAudioSwitchReport = Utils.castView(view, R.id.message_notice_switch_audio_report, "field 'mNoticeAudioSwitchReport'", CheckBox.class);
        mNoticeAudioReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioReportClick();
            }
        });

        target.mDeviceAudioLayout = Utils.findRequiredViewAsType(source, R.id.device_message_notice_audio_layout, "field 'mDeviceAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_device, "field 'mNoticeAudioSwitchDevice' and method 'onNoticeAudioDeviceClick'");
        target.mNoticeAudioSwitchDevice = Utils.castView(view, R.id.message_notice_switch_audio_device, "field 'mNoticeAudioSwitchDevice'", CheckBox.class);
        mNoticeAudioDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioDeviceClick();
            }
        });

        target.mDriveAudioLayout = Utils.findRequiredViewAsType(source, R.id.drive_message_notice_audio_layout, "field 'mDriveAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_drive, "field 'mNoticeAudioSwitchDrive' and method 'onNoticeAudioDriveClick'");
        target.mNoticeAudioSwitchDrive = Utils.castView(view, R.id.message_notice_switch_audio_drive, "field 'mNoticeAudioSwitchDrive'", CheckBox.class);
        mNoticeAudioDriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioDriveClick();
            }
        });

        // Fault audio is the last view bound. No earlier lookup depends on this order, since each
        // lookup stands alone.
        target.mFaultAudioLayout = Utils.findRequiredViewAsType(source, R.id.fault_message_notice_audio_layout, "field 'mFaultAudioLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_audio_fault, "field 'mNoticeAudioSwitchFault' and method 'onNoticeAudioFaultClick'");
        target.mNoticeAudioSwitchFault = Utils.castView(view, R.id.message_notice_switch_audio_fault, "field 'mNoticeAudioSwitchFault'", CheckBox.class);
        mNoticeAudioFaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeAudioFaultClick();
            }
        });



    }

    /**
     * Clears every reference this binding set up: first the activity's view fields, then the
     * listeners on the views it kept.
     */
    @Override
    public void unbind() {
        CarNotificationActivity target = this.target;
        // After an unbind, target is null, so a repeated call stops here instead of failing on a
        // view field that has already been nulled below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call sees the binding as already released.
        this.target = null;

        // Thirty-one activity fields are nulled here, which matches every field the constructor
        // assigned, including the layouts and the scroll view that had no listener.
        target.mScrollView = null;
        target.mReceiveSwitchIgnition = null;
        target.mIgnitionLayout = null;
        target.mNoticeSwitchIgnition = null;
        target.mReceiveSwitchStalling = null;
        target.mStallingLayout = null;
        target.mNoticeSwitchStalling = null;
        target.mReceiveSwitchReport = null;
        target.mReportLayout = null;
        target.mNoticeSwitchReport = null;
        target.mReceiveSwitchDevice = null;
        target.mDeviceLayout = null;
        target.mNoticeSwitchDevice = null;
        target.mReceiveSwitchDrive = null;
        target.mDriveLayout = null;
        target.mNoticeSwitchDrive = null;
        target.mReceiveSwitchFault = null;
        target.mFaultLayout = null;
        target.mNoticeSwitchFault = null;
        target.mIgnitionAudioLayout = null;
        target.mNoticeAudioSwitchIgnition = null;
        target.mStallingAudioLayout = null;
        target.mNoticeAudioSwitchStalling = null;
        target.mReportAudioLayout = null;
        target.mNoticeAudioSwitchReport = null;
        target.mDeviceAudioLayout = null;
        target.mNoticeAudioSwitchDevice = null;
        target.mDriveAudioLayout = null;
        target.mNoticeAudioSwitchDrive = null;
        target.mFaultAudioLayout = null;
        target.mNoticeAudioSwitchFault = null;

        // Each listener captures the activity. Removing it stops the view from keeping the
        // activity reachable and stops taps from reaching the activity after unbind. The binding
        // then drops the view itself.
        mReceiveIgnitionView.setOnClickListener(null);
        mReceiveIgnitionView = null;
        mNoticeIgnitionView.setOnClickListener(null);
        mNoticeIgnitionView = null;
        mReceiveStallingView.setOnClickListener(null);
        mReceiveStallingView = null;
        mNoticeStallingView.setOnClickListener(null);
        mNoticeStallingView = null;
        mReceiveReportView.setOnClickListener(null);
        mReceiveReportView = null;
        mNoticeReportView.setOnClickListener(null);
        mNoticeReportView = null;
        mReceiveDeviceView.setOnClickListener(null);
        mReceiveDeviceView = null;
        mNoticeDeviceView.setOnClickListener(null);
        mNoticeDeviceView = null;
        mReceiveDriveView.setOnClickListener(null);
        mReceiveDriveView = null;
        mNoticeDriveView.setOnClickListener(null);
        mNoticeDriveView = null;
        mReceiveFaultView.setOnClickListener(null);
        mReceiveFaultView = null;
        mNoticeFaultView.setOnClickListener(null);
        mNoticeFaultView = null;
        mNoticeAudioIgnitionView.setOnClickListener(null);
        mNoticeAudioIgnitionView = null;
        mNoticeAudioStallingView.setOnClickListener(null);
        mNoticeAudioStallingView = null;
        mNoticeAudioReportView.setOnClickListener(null);
        mNoticeAudioReportView = null;
        mNoticeAudioDeviceView.setOnClickListener(null);
        mNoticeAudioDeviceView = null;
        mNoticeAudioDriveView.setOnClickListener(null);
        mNoticeAudioDriveView = null;
        // This is the eighteenth and last listener removal. A view left out of this list would
        // keep its listener and the activity reference that listener holds.
        mNoticeAudioFaultView.setOnClickListener(null);
        mNoticeAudioFaultView = null;




    }

}
