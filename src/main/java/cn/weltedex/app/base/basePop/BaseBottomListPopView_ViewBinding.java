/*
 * Wires BaseBottomListPopView to its layout. It looks up the list view into the listView field and
 * attaches a debounced click listener to the cancel button that calls clickCancel. unbind reverses
 * this once; a second call throws because the target has already been cleared.
 */
package cn.weltedex.app.base.basePop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class BaseBottomListPopView_ViewBinding implements Unbinder {
    private BaseBottomListPopView target;

    private View view2131297410;

    @UiThread
    public BaseBottomListPopView_ViewBinding(BaseBottomListPopView target) {
        // Without an explicit source, views are searched from the decor view of the dialog's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseBottomListPopView_ViewBinding(final BaseBottomListPopView target, View source) {
        this.target = target;

        View view;
        // Throws an exception whose message names the field if the layout lacks this ID or the
        // view is not a RecyclerView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.pop_bottom_list, "field 'listView'", RecyclerView.class);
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
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // any later unbind hits the null check and throws.
        BaseBottomListPopView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        // Removing the listener drops the anonymous listener's reference back to the dialog.
        view2131297410.setOnClickListener(null);
        view2131297410 = null;
    }
}
