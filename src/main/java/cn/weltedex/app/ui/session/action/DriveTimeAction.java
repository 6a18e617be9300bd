/*
 * Chat action for driving duration; clicking sends the txt_action_drive_time label text as a
 * message for the current group and car.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看行驶时长
 */

public class DriveTimeAction extends BaseAction {

    public DriveTimeAction() {
        super(R.drawable.ic_action_drive_time, R.string.txt_action_drive_time);
    }

    @Override
    public void onClick() {
        // Needs setActivity beforehand, or getActivity throws.
        String content = getActivity().getString(R.string.txt_action_drive_time);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
