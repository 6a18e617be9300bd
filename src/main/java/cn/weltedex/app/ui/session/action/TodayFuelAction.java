/*
 * Chat action for today's refuelling; the click sends the txt_action_today_fuel label as a text
 * message through the shared send path.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看今日加油
 */

public class TodayFuelAction extends BaseAction {

    public TodayFuelAction() {
        super(R.drawable.ic_action_today_fuel, R.string.txt_action_today_fuel);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_today_fuel);
        // groupId is null unless setGroupId ran.
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
