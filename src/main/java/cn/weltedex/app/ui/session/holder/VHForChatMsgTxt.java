/*
 * Text chat row that runs the shared bind and then wires the alert button to resend the message.
 * It shows the parsed text of type "1" messages with link handling.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VHForChatMsgTxt extends VHForChatMsgBase {

    private String mCarId;

    public VHForChatMsgTxt(View view, boolean isReceived, String carId) {
        super(view, isReceived);
        mCarId = carId;
    }

    @Override
    public void bindData(final Message message, boolean isShowTime) {
        super.bindData(message, isShowTime);

        // Checked after super.bindData, which has just set the alert button's visibility from this
        // message's status.
        if (ViewUtils.isVisible(mAlertButton)) {
            mAlertButton.setOnClickListener(v -> {
                AppHelper.getInstance().getMessageController()
                        .resendMessage(AppHelper.getInstance().getUserId(),
                                message.realmGet$msgId(), mCarId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Stays empty unless the type is "1" and the body parses with non-null text.
        String text = "";
        if ("1".equals(message.realmGet$msgType())) {
            MessageBody.Text textBody =
                    MessageBody.parseTextMsgBody(message.realmGet$msgBody());
            if (textBody != null && textBody.txt != null) {
                text = textBody.txt;
            }
        }
        // Inserts a space before each '['; for example, "ok[1]" becomes "ok [1]".
        text = text.replaceAll("\\[", " [");
        setText(message.realmGet$msgType(), text, mContentTv);
    }

}
