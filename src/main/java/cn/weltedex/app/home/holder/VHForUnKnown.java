/*
 * Shows a row for a message type with no dedicated holder: the timestamp follows showTime, and the
 * content is always the message_unknown string, whatever the body holds.
 */
package cn.weltedex.app.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.holder.VHForBase;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

public class VHForUnKnown extends VHForBase {
    TextView mTimeTv;
    TextView mContentTv;

    public VHForUnKnown(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(Message msgEntity, boolean showTime) {
        if (showTime) {
            ViewUtils.visible(mTimeTv);
            mTimeTv.setText(TimeUtils.getChatTimestamp(msgEntity.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }

        // The body is never read here, so every message bound to this holder renders the same
        // placeholder.
        mContentTv.setText(R.string.message_unknown);
    }

}
