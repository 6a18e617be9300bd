/*
 * Connects BottomMenuPopView's two buttons to its methods. The download view calls clickDownLoad
 * and the cancel view calls clickCancel, each through a debounced listener. Both views are kept so
 * unbind can detach them. No fields of the dialog are assigned here, so unbind only removes
 * listeners.
 */
package cn.weltedex.app.base.basePop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class BottomMenuPopView_ViewBinding implements Unbinder {
    private BottomMenuPopView target;

    private View view2131297412;

    private View view2131297410;

    @UiThread
    public BottomMenuPopView_ViewBinding(BottomMenuPopView target) {
        // The default source is the decor view of the dialog's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomMenuPopView_ViewBinding(final BottomMenuPopView target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this ID, with a message that names the bound method.
        view = Utils.findRequiredView(source, R.id.pop_down_load, "method 'clickDownLoad'");
        view2131297412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDownLoad();
            }
        });
        view = Utils.findRequiredView(source, R.id.pop_bottom_cancel, "method 'clickCancel'");
        view2131297410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297412.setOnClickListener(null);
        view2131297412 = null;

        view2131297410.setOnClickListener(null);
        view2131297410 = null;
    }
}
