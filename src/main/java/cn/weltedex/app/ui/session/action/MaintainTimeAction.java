/*
 * Chat action asking for the maintenance time; a click sends the txt_action_maintain_time label as
 * a text message for the set group and car.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看保养时间
 */

public class MaintainTimeAction extends BaseAction {

    public MaintainTimeAction() {
        super(R.drawable.ic_action_maintain_time, R.string.txt_action_maintain_time);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_maintain_time);
        // groupId and carId stay null unless their setters ran.
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
