/*
 * Chat action requesting the car's position; the click turns the txt_action_car_position label
 * into a text message and hands it to BaseAction.sendMessage with the set car id.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看车辆位置
 */

public class CarPositionAction extends BaseAction {

    public CarPositionAction() {
        super(R.drawable.ic_action_car_position, R.string.txt_action_car_position);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_car_position);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
