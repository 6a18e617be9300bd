/*
 * Chat action for driver behaviour; the click sends the txt_action_driver label as a text message
 * through the shared BaseAction send path.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看司机行为
 */

public class DriveAction extends BaseAction {

    public DriveAction() {
        super(R.drawable.ic_action_driver, R.string.txt_action_driver);
    }

    @Override
    public void onClick() {
        // Fails if the activity reference was cleared.
        String content = getActivity().getString(R.string.txt_action_driver);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
