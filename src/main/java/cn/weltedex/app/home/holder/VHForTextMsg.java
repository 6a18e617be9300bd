/*
 * Binds a plain-text message. bindData sets or hides the timestamp and extracts txt from the body,
 * then setText runs the string through AutoLinkUtils and shows the result in the content view with
 * clickable links.
 */
package cn.weltedex.app.home.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.holder.VHForBase;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.AutoLinkUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

/**
 * Text row. Only MSG_TYPE_TEXT bodies are parsed. Any other type, or a body without txt, shows empty
 * text.
 */
public class VHForTextMsg extends VHForBase {
    TextView mTimeTv;
    TextView mContentTv;

    public VHForTextMsg(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(Message msgEntity, boolean showTime) {
        if (showTime) {
            ViewUtils.visible(mTimeTv);
            mTimeTv.setText(TimeUtils.getChatTimestamp(msgEntity.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }
        // This default stays when the body does not yield a non-null txt, so setText never
        // receives null.
        String txt = "";

        if (Message.MSG_TYPE_TEXT.equals(msgEntity.realmGet$msgType())) {
            MessageBody.Text textBody = MessageBody.parseTextMsgBody(msgEntity.realmGet$msgBody());
            if (textBody != null && textBody.txt != null) {
                txt = textBody.txt;
            }
        }

        setText(msgEntity.realmGet$msgType(), txt, mContentTv);
    }

    private void setText(String type, String str, TextView textView) {
        // Puts a space before every opening bracket, so "a[b]" becomes "a [b]".
        str = str.replaceAll("\\[", " [");  // 连接特殊
        CharSequence charSequence = AutoLinkUtils.detachLink(str, true);

        // Only MSG_TYPE_TEXT also runs hyperlink on top of detachLink.
        if (Message.MSG_TYPE_TEXT.equals(type)) {
            charSequence = AutoLinkUtils.hyperlink(charSequence, true);
        }

        textView.setText(charSequence);
        // LinkMovementMethod lets the link spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
