/*
 * Chat action for the odometer reading; its click sends the txt_action_meter_mileage label text as
 * a chat message through BaseAction.sendMessage.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看表显里程
 */

public class MeterMileageAction extends BaseAction {

    public MeterMileageAction() {
        super(R.drawable.ic_action_meter_mileage, R.string.txt_action_meter_mileage);
    }

    @Override
    public void onClick() {
        // Throws if the activity is gone or was never attached.
        String content = getActivity().getString(R.string.txt_action_meter_mileage);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
