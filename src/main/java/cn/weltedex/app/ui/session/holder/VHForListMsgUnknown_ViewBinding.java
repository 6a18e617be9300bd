/*
 * Connects a VHForListMsgUnknown to its layout by finding its time and content TextViews by id,
 * and unbind sets them back to null.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForListMsgUnknown_ViewBinding implements Unbinder {
    private VHForListMsgUnknown target;

    public VHForListMsgUnknown_ViewBinding(VHForListMsgUnknown target, View source) {
        this.target = target;

        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VHForListMsgUnknown target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a repeated unbind stops at the null check above
        // instead of running a second time.
        this.target = null;

        target.mTimeTv = null;
        target.mContentTv = null;
    }
}
