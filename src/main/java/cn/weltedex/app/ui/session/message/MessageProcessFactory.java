/*
 * Builds the one-line preview text for a conversation's last message from its type code and JSON
 * body.
 */
package cn.weltedex.app.ui.session.message;

import android.text.TextUtils;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.utils.MyTextUtils;

/**
 * 消息处理工厂
 */
public class MessageProcessFactory {
    public static String getConversationLastMessageStr(String messageType, String msgBody) {
        String returnStr = "";
        String messageStr = "";
        // A null type or a null or empty body returns "" at once, skipping the fallback string
        // used below.
        if (messageType == null || msgBody == null || msgBody.isEmpty() ) {
            return returnStr;
        }
        // Type "1" shows txt and "4" the instruct's txt. Type "6" shows the news card title, or
        // its summary when the title is empty. Any other type shows the message_unknown string.
        switch (messageType) {
            case "1":
                MessageBody.Text txtMsgBody = MessageBody.parseTextMsgBody(msgBody);
                messageStr = txtMsgBody.txt;
                break;
            case "4":
                messageStr = processInstructMessage(msgBody);
                break;
            case "6":
                MessageBody.NewsCard newsCard = MessageBody.parseNewsCardBody(msgBody);
                if (newsCard != null) {
                    if (!TextUtils.isEmpty(newsCard.title)) {
                        messageStr = newsCard.title;
                    } else {
                        messageStr = newsCard.summary;
                    }
                }
                break;
            default:
                messageStr = AppHelper.getInstance().getContext().getString(R.string.message_unknown);
                break;
        }

        // Newlines become spaces, so "a\nb" shows as "a b"; an empty or null result falls back to
        // last_message_txt.
        if (MyTextUtils.isNotEmpty(messageStr)) {
            returnStr = messageStr.replaceAll("\\n", " ");
        } else {
            returnStr = AppHelper.getInstance().getContext().getString(R.string.last_message_txt);
        }
        return returnStr;
    }

    public static String processInstructMessage(String msgBody) {
        String instructCode = MessageBody.getInstructCode(msgBody);
        // The code is read, but every branch reaches the same return, so the result is the txt
        // field, or "" if it is absent.
        switch (instructCode) {
            case InstructConstants.CAR_POSITION:
                break;
            case InstructConstants.CAR_CHECK:
                break;
            default:
                break;
        }
        return getInstructText(msgBody);
    }

    private static String getInstructText(String msgBody) {
        return MessageBody.getInstructText(msgBody);
    }
}
