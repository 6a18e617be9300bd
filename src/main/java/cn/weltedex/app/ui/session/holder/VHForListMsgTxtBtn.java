/*
 * Shows a chat message made of optional text and a row of buttons, both read from the body parsed
 * as a received instruction. bindData first clears the text and removes the old buttons. It then
 * fills the text through setText and builds one button view per entry through setInstructBtnView.
 * A tap on a button records a stats event, carries out the button's instruction and reports the
 * click to the SensorsData tracker.
 */
package cn.weltedex.app.ui.session.holder;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.AutoLinkUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class VHForListMsgTxtBtn extends VHForBase {

    @BindView(R.id.msg_time_tv)
    TextView mTimeTv;
    @BindView(R.id.msg_content_tv)
    TextView mContentTv;
    @BindView(R.id.msg_btn_layout)
    LinearLayout mBtnLayout;

    public VHForListMsgTxtBtn(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Message message, boolean showTimeFlag) {
        if (showTimeFlag) {
            ViewUtils.visible(mTimeTv);
            this.mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }
        // Clearing both views first stops text or buttons from an earlier bind on this holder from
        // showing when the new body has none.
        mContentTv.setText("");
        mBtnLayout.removeAllViews();

        MessageBody.ReceivedInstruct instruct = MessageBody.parseReceivedInstruct(message.realmGet$msgBody());
        if (MyTextUtils.isNotEmpty(instruct.txt)) {
            setText(instruct.txt, mContentTv);
        }

        // A null or empty button list hides the whole button area.
        if (null != instruct.button && !instruct.button.isEmpty()) {
            ViewUtils.visible(mBtnLayout);
            setInstructBtnView(instruct.button);
        } else {
            ViewUtils.gone(mBtnLayout);
        }
    }

    /**
     * Blank input is passed through unchanged; otherwise links are detached first. toString keeps
     * only the characters, so any spans are dropped before the text reaches the view.
     */
    public void setText(CharSequence msgContent, TextView contentTv) {
        CharSequence text = msgContent;
        if (MyTextUtils.isNotBlank(msgContent)) {
            text = AutoLinkUtils.detachLink(msgContent.toString(), false);
        }
        contentTv.setText(text.toString());
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setInstructBtnView(final ArrayList<MessageBody.CommonButton> button) {
        LayoutInflater cardView = LayoutInflater.from(mContext);
        // Each button is added at index i, so the buttons appear in list order: for [A, B], A goes
        // at 0 and B at 1.
        for (int i = 0; i < button.size(); i++) {
            final MessageBody.CommonButton instruct = button.get(i);
            RelativeLayout cardBtnView = (RelativeLayout) cardView.inflate(R.layout.chat_received_instruct_btn, null);
            ((TextView) cardBtnView.findViewById(R.id.chat_received_instruct_single_btn_text)).setText(instruct.title);
            cardBtnView.setOnClickListener(v -> {
                // 统计点击效率
                StatisticsUtils.statsMsgEvent(instruct.statemplate_id);

                // Only "open_url" is acted on, and only when param is present. Every other
                // instruction shows an OK alert with the not_support_for_this string.
                switch (instruct.instruct) {
                    case "open_url":
                        if (null != instruct.param) {
                            CustomUrlDataUtils.openUrl(mContext, instruct.param.url, "jump_mode_normal");
                        }
                        break;
                    default:
                        DialogUtils.showOkAlertDialog(mContext, mContext.getString(R.string.not_support_for_this));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mBtnLayout.addView(cardBtnView, i);
        }
    }
}
