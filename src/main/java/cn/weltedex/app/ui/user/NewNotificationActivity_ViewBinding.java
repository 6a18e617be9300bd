/*
 * Wires NewNotificationActivity's seven view fields from a root view and binds the three
 * checkboxes to their click handlers. It keeps those checkboxes so unbind can remove the
 * listeners. Each checkbox is found once and used both as a field and as a click source. The three
 * handlers are attached through DebouncingOnClickListener. unbind clears every field and listener
 * and may run only once.
 */
package cn.weltedex.app.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.ListViewNoVScroll;

public class NewNotificationActivity_ViewBinding implements Unbinder {

    private NewNotificationActivity target;

    private View newNotificationLayoutView;
    private View systemNotificationLayoutView;
    private View signNotificationLayoutView;

    /**
     * Uses the window's decor view as the root, so the content view must already be set.
     */
    public NewNotificationActivity_ViewBinding(NewNotificationActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call its handlers.
     */
    public NewNotificationActivity_ViewBinding(final NewNotificationActivity target, View source) {
        this.target = target;

        View newNotificationCheckbox = Utils.findRequiredView(source, R.id.new_notification_layout,
                "field 'mNewSwitchBtn' and method 'onNewNotificationClick'");
        // The cast fails if the view with this id is not a CheckBox.
        target.mNewSwitchBtn = Utils.castView(newNotificationCheckbox, R.id.new_notification_layout, "field 'mNewSwitchBtn'", CheckBox.class);
        newNotificationLayoutView = newNotificationCheckbox;
        // The debouncing listener forwards to onNewNotificationClick, which reads the already
        // toggled checked state.
        newNotificationCheckbox.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onNewNotificationClick();
            }

        });

        // The row that the master switch shows or hides.
        target.mSysMsgTipLayout = Utils.findRequiredViewAsType(source, R.id.sys_message_notice_layout, "field 'mSysMsgTipLayout'", RelativeLayout.class);

        View systemNotificationCheckbox = Utils.findRequiredView(source, R.id.system_notification_layout,
                "field 'mSysSwitchBtn' and method 'onSysNotificationClick'");
        // Same pattern as the master switch: one lookup gives both the field and the click source.
        target.mSysSwitchBtn = Utils.castView(systemNotificationCheckbox, R.id.system_notification_layout, "field 'mSysSwitchBtn'", CheckBox.class);
        systemNotificationLayoutView = systemNotificationCheckbox;
        systemNotificationCheckbox.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onSysNotificationClick();
            }

        });

        // The row that depends on both the master and system switches.
        target.mSignTipLayout = Utils.findRequiredViewAsType(source, R.id.sign_notice_layout, "field 'mSignTipLayout'", RelativeLayout.class);

        View signNotificationCheckbox = Utils.findRequiredView(source, R.id.sign_notification_layout,
                "field 'mSignSwitchBtn' and method 'onSignNotificationClick'");
        target.mSignSwitchBtn = Utils.castView(signNotificationCheckbox, R.id.sign_notification_layout, "field 'mSignSwitchBtn'", CheckBox.class);
        signNotificationLayoutView = signNotificationCheckbox;
        // Forwards to onSignNotificationClick, which only sends the new state.
        signNotificationCheckbox.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onSignNotificationClick();
            }

        });

        // Plain field lookups with no listeners. The activity sets the list's adapter and item
        // listener itself.
        target.mCarMessageManagerLayout = Utils.findRequiredViewAsType(source, R.id.car_message_manager_layout, "field 'mCarMessageManagerLayout'", LinearLayout.class);
        target.mCarListView = Utils.findRequiredViewAsType(source, R.id.car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
    }

    @Override
    public void unbind() {
        NewNotificationActivity target = this.target;
        // A second call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNewSwitchBtn = null;
        target.mSysMsgTipLayout = null;
        target.mSysSwitchBtn = null;
        target.mSignTipLayout = null;
        target.mSignSwitchBtn = null;
        target.mCarMessageManagerLayout = null;
        target.mCarListView = null;

        // Listeners are removed from all three checkboxes before the references are dropped, so no
        // click reaches the activity after unbind.
        newNotificationLayoutView.setOnClickListener(null);
        newNotificationLayoutView = null;
        systemNotificationLayoutView.setOnClickListener(null);
        systemNotificationLayoutView = null;
        signNotificationLayoutView.setOnClickListener(null);
        signNotificationLayoutView = null;
    }
}
