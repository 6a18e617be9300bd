/*
 * Fallback chat row that, after the shared bind, shows a fixed unknown-message string in the
 * content view and makes it visible.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.utils.ViewUtils;

public class VHForChatMsgUnknown extends VHForChatMsgBase {

    public VHForChatMsgUnknown(View view) {
        super(view);
    }

    @Override
    public void bindData(Message message, boolean isShowTime) {
        super.bindData(message, isShowTime);
        mContentTv.setText(R.string.message_unknown);
        ViewUtils.visible(mContentTv);
    }

}
