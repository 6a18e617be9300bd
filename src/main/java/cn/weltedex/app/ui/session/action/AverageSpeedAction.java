/*
 * Chat action for the current/average speed query; its click sends the txt_action_average_speed
 * label as a text message, tagged with the user id captured at construction.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看当前/平均速度
 */

public class AverageSpeedAction extends BaseAction {

    public AverageSpeedAction() {
        super(R.drawable.ic_action_average_speed, R.string.txt_action_average_speed);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_average_speed);
        // groupId is null here unless setGroupId ran first.
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
