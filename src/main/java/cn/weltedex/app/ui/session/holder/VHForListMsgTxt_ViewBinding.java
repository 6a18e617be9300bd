/*
 * Looks up the time and content TextViews of a VHForListMsgTxt by id and assigns them to its
 * fields. unbind clears them, and a second unbind throws because target is already null.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForListMsgTxt_ViewBinding implements Unbinder {
    private VHForListMsgTxt target;

    public VHForListMsgTxt_ViewBinding(VHForListMsgTxt target, View source) {
        this.target = target;

        // Fails if the id is missing from the layout or the view isn't a TextView.
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VHForListMsgTxt target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimeTv = null;
        target.mContentTv = null;
    }
}
