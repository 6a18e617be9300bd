/*
 * Shows a message row with an optional timestamp and the fixed message_unknown string in place of
 * any content.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

public class VHForListMsgUnknown extends VHForBase {

    @BindView(R.id.msg_time_tv)
    TextView mTimeTv;
    @BindView(R.id.msg_content_tv)
    TextView mContentTv;

    public VHForListMsgUnknown(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Message message, boolean showTimeFlag) {
        if (showTimeFlag) {
            ViewUtils.visible(this.mTimeTv);
            this.mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }
        // Only the send time is read from the message, so every body, even an empty one, gives the
        // same text.
        mContentTv.setText(R.string.message_unknown);
    }
}
