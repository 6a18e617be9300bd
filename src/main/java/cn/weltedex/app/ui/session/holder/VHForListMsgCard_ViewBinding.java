/*
 * Connects a VHForListMsgCard to its layout. The constructor looks up the four views by id in the
 * source view and stores them in the holder's fields, and unbind clears those fields again.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.weltedex.app.R;

public class VHForListMsgCard_ViewBinding implements Unbinder {
    private VHForListMsgCard target;

    public VHForListMsgCard_ViewBinding(VHForListMsgCard target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type.
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'mTimeTv'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.msg_img_iv, "field 'mImageView'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'mTitleTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'mContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VHForListMsgCard target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimeTv = null;
        target.mImageView = null;
        target.mTitleTv = null;
        target.mContentTv = null;
    }
}
