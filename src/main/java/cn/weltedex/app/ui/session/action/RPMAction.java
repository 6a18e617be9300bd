/*
 * Chat action for engine speed; the click sends the txt_action_rpm label as a text message through
 * the shared send path.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看发动机转速信息
 */

public class RPMAction extends BaseAction {

    public RPMAction() {
        super(R.drawable.ic_action_rpm, R.string.txt_action_rpm);
    }

    @Override
    public void onClick() {
        // Requires a live attached activity.
        String content = getActivity().getString(R.string.txt_action_rpm);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
