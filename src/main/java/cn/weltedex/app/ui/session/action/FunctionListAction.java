/*
 * Chat action that asks for the function list by sending its own txt_action_fun_list label as a
 * text message when clicked.
 */
package cn.weltedex.app.ui.session.action;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBuilder;

/**
 * @category 功能列表
 */

public class FunctionListAction extends BaseAction {

    public FunctionListAction() {
        super(R.drawable.ic_action_fun_list, R.string.txt_action_fun_list);
    }

    @Override
    public void onClick() {
        String content = getActivity().getString(R.string.txt_action_fun_list);
        // Built with the user id captured when this action was constructed.
        Message message = MessageBuilder.createTextMessage(userId, "-1", groupId, content);
        sendMessage(message);
    }
}
