/*
 * Chat action for asking the annual review time; clicking sends its own label text, the
 * txt_action_annual_time string, as a text message to the set group.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看年审时间
 */

public class AnnualTimeAction extends BaseAction {

    public AnnualTimeAction() {
        super(R.drawable.ic_action_annual_time, R.string.txt_action_annual_time);
    }

    @Override
    public void onClick() {
        // Throws unless setActivity was called with a live activity.
        String content = getActivity().getString(R.string.txt_action_annual_time);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
