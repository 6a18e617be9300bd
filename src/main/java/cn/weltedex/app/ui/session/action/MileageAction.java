/*
 * Chat action for driven mileage; clicking sends the txt_action_mileage label as a text message
 * for the current group.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看行驶里程
 */

public class MileageAction extends BaseAction {

    public MileageAction() {
        super(R.drawable.ic_action_mileage, R.string.txt_action_mileage);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_mileage);
        // Uses the user id read from AppHelper at construction.
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
