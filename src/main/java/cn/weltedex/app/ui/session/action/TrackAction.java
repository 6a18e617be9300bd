/*
 * Chat action for the history track; its click sends the txt_action_track label as a plain text
 * message built by MessageBuilder.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 发送历史轨迹
 */

public class TrackAction extends BaseAction {

    public TrackAction() {
        super(R.drawable.ic_action_track, R.string.txt_action_track);
    }

    @Override
    public void onClick() {
        // Throws if setActivity was skipped.
        String content = getActivity().getString(R.string.txt_action_track);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
