/*
 * Connects BindCarDeviceActivity's header scan icon and save button to its onScanClick and
 * submitClick methods through debounced click listeners. It keeps both views so unbind can detach
 * the listeners later.
 */
package cn.weltedex.app.ui.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class BindCarDeviceActivity_ViewBinding implements Unbinder {
    private BindCarDeviceActivity target;

    private View viewHeaderRightIcon;

    private View viewSave;

    public BindCarDeviceActivity_ViewBinding(BindCarDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindCarDeviceActivity_ViewBinding(final BindCarDeviceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onScanClick'");
        viewHeaderRightIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'submitClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewHeaderRightIcon.setOnClickListener(null);
        viewHeaderRightIcon = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
