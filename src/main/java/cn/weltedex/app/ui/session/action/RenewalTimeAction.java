/*
 * Chat action for the insurance renewal time; clicking sends its txt_action_renewal_time label as
 * a text message for the set group and car.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 查看车保时间
 */

public class RenewalTimeAction extends BaseAction {

    public RenewalTimeAction() {
        super(R.drawable.ic_action_renewal_time, R.string.txt_action_renewal_time);
    }

    @Override
    public void onClick() {
        // getActivity throws without a prior setActivity.
        String content = getActivity().getString(R.string.txt_action_renewal_time);
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
