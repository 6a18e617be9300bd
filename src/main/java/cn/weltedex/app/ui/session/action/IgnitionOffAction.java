/*
 * Chat action for ignition on/off state; clicking sends the txt_action_ignition_off_state label as
 * a text message via the message controller.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 点火/熄火状态
 */

public class IgnitionOffAction extends BaseAction {

    public IgnitionOffAction() {
        super(R.drawable.ic_action_ignition_off_state, R.string.txt_action_ignition_off_state);
    }

    @Override
    public void onClick() {
        // The label is resolved through the attached activity, so setActivity must come first.
        String content = getActivity().getString(R.string.txt_action_ignition_off_state);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
