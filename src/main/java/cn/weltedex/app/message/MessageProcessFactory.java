/*
 * Builds the preview string shown for a conversation's last message, choosing by message type and
 * reading the body through MessageBody.
 */
package cn.weltedex.app.message;

import android.text.TextUtils;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;

/**
 * 消息的处理工厂， 用来提供针对不同类型的消息提供处理方法
 */
public class MessageProcessFactory {

    /**
     * 根据不同类型的消息，呈现在会话列表中会话显示内容对应的字符串
     */
    public static String getConversationLastMessageStr(String msgType, String msgBody) {
        String conversationLastMessageStr = "";
        // The early return also keeps a null type out of the string switch, which would throw.
        if (msgType == null || msgBody == null || msgBody.isEmpty()) {
            return conversationLastMessageStr;
        }
        switch (msgType) {
            case "1":
                MessageBody.Text data = MessageBody.parseTextMsgBody(msgBody);
                // May be null when the body has no txt.
                conversationLastMessageStr = data.txt;
                break;
            case "4":
                conversationLastMessageStr = processInstructMessage(msgBody);
                break;
            case "6":
                MessageBody.NewsCard newsCard = MessageBody.parseNewsCardBody(msgBody);
                if (newsCard != null) {
                    // The title is preferred; an empty title falls back to the summary.
                    conversationLastMessageStr = !TextUtils.isEmpty(newsCard.title) ? newsCard.title :
                            newsCard.summary;
                }
                break;
            default:
                // Any other type shows the localized unknown-message string.
                conversationLastMessageStr = AppHelper.getInstance().getContext().getString(R.string.message_unknown);
                break;
        }
        return conversationLastMessageStr;
    }

    public static String processInstructMessage(String json) {
        String conversationString = "";
        String code = MessageBody.getInstructCode(json);
        // Every code, listed or not, reaches the default branch, so the preview is always the
        // instruct's txt field or the empty string.
        switch (code) {
            case InstructConstants.CAR_CHAECK:
            case InstructConstants.HISTORY_TRACE_LIST:
            case InstructConstants.CAR_REPORT:
            default:
                conversationString = getInstructText(json);
                break;
        }
        return conversationString;
    }

    private static String getInstructText(String json) {
        String conversationString;
        conversationString = MessageBody.getInstructText(json);
        return conversationString;
    }

}
