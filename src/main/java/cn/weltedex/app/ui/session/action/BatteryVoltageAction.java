/*
 * Chat action asking for battery voltage; clicking resolves the action's own title string through
 * the attached activity and sends it as a text message for the group.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看电池电压
 */

public class BatteryVoltageAction extends BaseAction {

    public BatteryVoltageAction() {
        super(R.drawable.ic_action_battery_voltage, R.string.txt_action_battery_voltage);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_battery_voltage);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
