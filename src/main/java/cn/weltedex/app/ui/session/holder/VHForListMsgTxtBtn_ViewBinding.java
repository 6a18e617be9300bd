/*
 * Connects a VHForListMsgTxtBtn to its layout. The constructor finds the time view, the content
 * view and the button container by id in source and assigns them to the holder, and unbind sets
 * them back to null.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForListMsgTxtBtn_ViewBinding implements Unbinder {
    private VHForListMsgTxtBtn target;

    public VHForListMsgTxtBtn_ViewBinding(VHForListMsgTxtBtn target, View source) {
        this.target = target;

        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
        target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.msg_btn_layout, "field 'mBtnLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VHForListMsgTxtBtn target = this.target;
        if (target == null) {
            // Reached when unbind is called twice, because the first call clears target before it
            // nulls the fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimeTv = null;
        target.mContentTv = null;
        target.mBtnLayout = null;
    }
}
