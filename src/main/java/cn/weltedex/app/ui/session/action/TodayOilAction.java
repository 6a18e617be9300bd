/*
 * Chat action for today's fuel consumption; clicking sends the txt_action_today_oil label text as
 * a chat message for the set group and car.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看今日油耗
 */

public class TodayOilAction extends BaseAction {

    public TodayOilAction() {
        super(R.drawable.ic_action_today_oil, R.string.txt_action_today_oil);
    }

    @Override
    public void onClick() {
        // Needs an attached, still-live activity.
        String content = getActivity().getString(R.string.txt_action_today_oil);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
