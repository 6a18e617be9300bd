/*
 * Connects CarNotificationActivity to its layout. The constructor looks up twelve switches and six
 * layouts by id and assigns them to the activity's fields. It attaches a debounced click listener
 * to each switch that calls the matching handler, and keeps each switch in its own field. unbind
 * reverses this once, nulling the activity's view fields and detaching every listener; a second
 * call throws.
 */
package cn.weltedex.app.car;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class CarNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CarNotificationActivity target;

    /**
     * Twelve fields, one per switch that received a click listener, kept so unbind can detach
     * exactly those listeners.
     */
    private View view2131296751;
    private View view2131296656;
    private View view2131296753;
    private View view2131296658;
    private View view2131296752;
    private View view2131296657;
    private View view2131296748;
    private View view2131296653;
    private View view2131296749;
    private View view2131296654;
    private View view2131296750;
    private View view2131296655;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public CarNotificationActivity_ViewBinding(CarNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root that contains the ids. Every lookup is required, so a missing id or a
     * view of the wrong type ends binding with an exception whose message uses the description
     * string naming the field and, where one is wired, the method.
     */
    public CarNotificationActivity_ViewBinding(final CarNotificationActivity target, View source) {
        this.target = target;

        View view;
        // One lookup per switch serves both the field assignment and the listener registration.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_ignition, "field 'mReceiveSwitchIgnition' and method 'onReceiveIgnitionClick'");
        target.mReceiveSwitchIgnition = Utils.castView(view, R.id.receive_message_switch_ignition, "field 'mReceiveSwitchIgnition'", CheckBox.class);
        // Kept for unbind; without it the listener could not be detached later.
        view2131296751 = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
        // re-enable posted to the main thread has run, then calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveIgnitionClick();
            }
        });
        // Layouts are only looked up and cast; they get no listener, so unbind just clears their
        // fields.
        target.mIgnitionLayout = Utils.findRequiredViewAsType(source, R.id.ignition_message_notice_layout, "field 'mIgnitionLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_ignition, "field 'mNoticeSwitchIgnition' and method 'onNoticeIgnitionClick'");
        target.mNoticeSwitchIgnition = Utils.castView(view, R.id.message_notice_switch_ignition, "field 'mNoticeSwitchIgnition'", CheckBox.class);
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeIgnitionClick();
            }
        });
        // The remaining five categories repeat the same steps in the order receive switch, layout,
        // notice switch.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_stalling, "field 'mReceiveSwitchStalling' and method 'onReceiveStallingClick'");
        target.mReceiveSwitchStalling = Utils.castView(view, R.id.receive_message_switch_stalling, "field 'mReceiveSwitchStalling'", CheckBox.class);
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveStallingClick();
            }
        });
        target.mStallingLayout = Utils.findRequiredViewAsType(source, R.id.stalling_message_notice_layout, "field 'mStallingLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_stalling, "field 'mNoticeSwitchStalling' and method 'onNoticeStallingClick'");
        target.mNoticeSwitchStalling = Utils.castView(view, R.id.message_notice_switch_stalling, "field 'mNoticeSwitchStalling'", CheckBox.class);
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeStallingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_message_switch_report, "field 'mReceiveSwitchReport' and method 'onReceiveReportClick'");
        target.mReceiveSwitchReport = Utils.castView(view, R.id.receive_message_switch_report, "field 'mReceiveSwitchReport'", CheckBox.class);
        view2131296752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveReportClick();
            }
        });
        target.mReportLayout = Utils.findRequiredViewAsType(source, R.id.report_message_notice_layout, "field 'mReportLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_report, "field 'mNoticeSwitchReport' and method 'onNoticeReportClick'");
        target.mNoticeSwitchReport = Utils.castView(view, R.id.message_notice_switch_report, "field 'mNoticeSwitchReport'", CheckBox.class);
        view2131296657 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeReportClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_message_switch_device, "field 'mReceiveSwitchDevice' and method 'onReceiveDeviceClick'");
        target.mReceiveSwitchDevice = Utils.castView(view, R.id.receive_message_switch_device, "field 'mReceiveSwitchDevice'", CheckBox.class);
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveDeviceClick();
            }
        });
        target.mDeviceLayout = Utils.findRequiredViewAsType(source, R.id.device_message_notice_layout, "field 'mDeviceLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_device, "field 'mNoticeSwitchDevice' and method 'onNoticeDeviceClick'");
        target.mNoticeSwitchDevice = Utils.castView(view, R.id.message_notice_switch_device, "field 'mNoticeSwitchDevice'", CheckBox.class);
        view2131296653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeDeviceClick();
            }
        });
        // Drive switches route to the drive handlers, which send the driving_behavior settings.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_drive, "field 'mReceiveSwitchDrive' and method 'onReceiveDriveClick'");
        target.mReceiveSwitchDrive = Utils.castView(view, R.id.receive_message_switch_drive, "field 'mReceiveSwitchDrive'", CheckBox.class);
        view2131296749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveDriveClick();
            }
        });
        target.mDriveLayout = Utils.findRequiredViewAsType(source, R.id.drive_message_notice_layout, "field 'mDriveLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_drive, "field 'mNoticeSwitchDrive' and method 'onNoticeDriveClick'");
        target.mNoticeSwitchDrive = Utils.castView(view, R.id.message_notice_switch_drive, "field 'mNoticeSwitchDrive'", CheckBox.class);
        view2131296654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeDriveClick();
            }
        });
        // Fault is the last category; the constructor ends once its notice switch is wired.
        view = Utils.findRequiredView(source, R.id.receive_message_switch_fault, "field 'mReceiveSwitchFault' and method 'onReceiveFaultClick'");
        target.mReceiveSwitchFault = Utils.castView(view, R.id.receive_message_switch_fault, "field 'mReceiveSwitchFault'", CheckBox.class);
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReceiveFaultClick();
            }
        });
        target.mFaultLayout = Utils.findRequiredViewAsType(source, R.id.fault_message_notice_layout, "field 'mFaultLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.message_notice_switch_fault, "field 'mNoticeSwitchFault' and method 'onNoticeFaultClick'");
        target.mNoticeSwitchFault = Utils.castView(view, R.id.message_notice_switch_fault, "field 'mNoticeSwitchFault'", CheckBox.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoticeFaultClick();
            }
        });
    }

    /**
     * Clears in a fixed order: first the target field so a second call fails, then the activity's
     * view fields, then each kept switch's listener.
     */
    @Override
    public void unbind() {
        CarNotificationActivity target = this.target;
        // The check only works because target is nulled on the next line, before any other work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code that touches them must
        // not run once unbind has been called.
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

        // Detaching each listener cuts the link from the view to the anonymous listener, which
        // holds the activity as target; the field is then nulled.
        view2131296751.setOnClickListener(null);
        view2131296751 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
        view2131296752.setOnClickListener(null);
        view2131296752 = null;
        view2131296657.setOnClickListener(null);
        view2131296657 = null;
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
        view2131296653.setOnClickListener(null);
        view2131296653 = null;
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
    }
}
