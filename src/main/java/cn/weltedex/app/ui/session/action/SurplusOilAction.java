/*
 * Chat action for remaining fuel; clicking sends the txt_action_surplus_oil label as a text
 * message for the current group.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看剩余油量
 */

public class SurplusOilAction extends BaseAction {

    public SurplusOilAction() {
        super(R.drawable.ic_action_surplus_oil, R.string.txt_action_surplus_oil);
    }

    @Override
    public void onClick() {
        // Fails unless setActivity attached a live activity.
        String content = getActivity().getString(R.string.txt_action_surplus_oil);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
