/*
 * Wires two clicks on a BindCarDeviceActivity through debouncing listeners: the header's right
 * icon calls onScanClick, and the save button calls submitClick. unbind detaches both listeners
 * and can run only once.
 */
package cn.weltedex.app.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class BindCarDeviceActivity_ViewBinding implements Unbinder {
    private BindCarDeviceActivity target;

    private View view2131296544;
    private View view2131296787;

    public BindCarDeviceActivity_ViewBinding(BindCarDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both ids must exist under source or the lookup throws; no activity fields are assigned here,
     * only listeners.
     */
    public BindCarDeviceActivity_ViewBinding(final BindCarDeviceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'onScanClick'");
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'submitClick'");
        view2131296787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitClick();
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind the field is null, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296787.setOnClickListener(null);
        view2131296787 = null;
    }
}
