/*
 * Chat action for travel statistics; a click sends the txt_action_travel_statistics label as a
 * text message for the current group and car.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看出行统计
 */

public class TravelStatisticsAction extends BaseAction {

    public TravelStatisticsAction() {
        super(R.drawable.ic_action_travel_statistics, R.string.txt_action_travel_statistics);
    }

    @Override
    public void onClick() {
        // getActivity throws if the activity was collected or never attached.
        String content = getActivity().getString(R.string.txt_action_travel_statistics);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
