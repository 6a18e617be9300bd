/*
 * Shows a plain-text chat message with an optional timestamp. bindData pulls the text out of the
 * body only for type "1" messages, puts a space before square brackets and hands the result to
 * setText. setText detaches links and, again only for type "1", turns them into hyperlinks.
 */
package cn.weltedex.app.ui.session.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.AutoLinkUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

public class VHForListMsgTxt extends VHForBase {

    @BindView(R.id.msg_time_tv)
    TextView mTimeTv;
    @BindView(R.id.msg_content_tv)
    TextView mContentTv;

    public VHForListMsgTxt(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Message message, boolean showTimeFlag) {
        if (showTimeFlag) {
            ViewUtils.visible(this.mTimeTv);
            this.mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }
        MessageBody.Text textMsg;
        String text = "";
        // Any other type, a body that doesn't parse or a missing txt leaves the text empty, so the
        // row shows nothing.
        if ("1".equals(message.realmGet$msgType()) && null != (textMsg = MessageBody.parseTextMsgBody(message.realmGet$msgBody())) && null != textMsg.txt) {
            text = textMsg.txt;
        }
        // Puts a space before every '[', so "hi[smile]" becomes "hi [smile]". The pattern "\\[" is
        // a regex that matches a literal bracket.
        text = text.replaceAll("\\[", " [");
        setText(message.realmGet$msgType(), text, mContentTv);
    }

    private void setText(String msgType, CharSequence msgContent, TextView contentTv) {
        CharSequence text = AutoLinkUtils.detachLink(msgContent.toString(), false);
        if ("1".equals(msgType)) {
            contentTv.setText(AutoLinkUtils.hyperlink(text, true));
        } else {
            contentTv.setText(text);
        }
        // LinkMovementMethod makes the link spans in the text respond to taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
