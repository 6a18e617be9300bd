/*
 * Chat action for vehicle speed; a click sends the txt_action_speed label text as a chat message
 * via BaseAction.sendMessage.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看车辆速度信息
 */

public class SpeedAction extends BaseAction {

    public SpeedAction() {
        super(R.drawable.ic_action_speed, R.string.txt_action_speed);
    }

    @Override
    public void onClick() {
        // Throws if the activity reference is empty or unset.
        String content = getActivity().getString(R.string.txt_action_speed);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
