/*
 * Instruction row that, on each bind, empties its dynamic areas and rebuilds them from the parsed
 * message body. The areas are optional text, an optional description, a list of tappable command
 * lines and a row of action buttons. Tapping a command line sends its text back to the message's
 * sender as a new text message. Tapping a button records a stats event, then opens a car screen or
 * a URL chosen by the button's instruct string. Each area is hidden when its data is missing or
 * empty.
 */
package cn.weltedex.app.ui.session.holder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.ui.session.message.MessageBuilder;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VHForChatMsgTxtBtn extends VHForChatMsgBase {

    @BindView(R.id.msg_list_des)
    TextView mListDesTv;
    @BindView(R.id.msg_list_layout)
    LinearLayout mListLayout;
    @BindView(R.id.msg_btn_layout)
    LinearLayout mBtnLayout;

    public VHForChatMsgTxtBtn(View view) {
        super(view);
    }

    @Override
    public void bindData(Message message, boolean isShowTime) {
        super.bindData(message, isShowTime);
        // Holders are reused, so views added for an earlier message are removed first; otherwise
        // the command and button rows would keep growing.
        mListDesTv.setText("");
        mListLayout.removeAllViews();
        mBtnLayout.removeAllViews();

        MessageBody.ReceivedInstruct instruct = MessageBody.parseReceivedInstruct(message.realmGet$msgBody());
        if (MyTextUtils.isNotEmpty(instruct.txt)) {
            setText(message.realmGet$msgType(), instruct.txt, mContentTv);
        } else {
            ViewUtils.gone(mContentTv);
        }

        // Parsed from the instruct's cntString and may be null, which hides both the description
        // and the command list.
        MessageBody.ReceivedCntTxtCmdList cntTxtCmdList = MessageBody.ReceivedCntTxtCmdList.parse(instruct.cntString);
        if (cntTxtCmdList != null && MyTextUtils.isNotEmpty(cntTxtCmdList.des)) {
            setText(message.realmGet$msgType(), cntTxtCmdList.des, mListDesTv);
        } else {
            ViewUtils.gone(mListDesTv);
        }

        if (cntTxtCmdList != null && cntTxtCmdList.cmds != null && !cntTxtCmdList.cmds.isEmpty()) {
            ViewUtils.visible(mListLayout);
            setCmdListView(message, cntTxtCmdList.cmds);
        } else {
            ViewUtils.gone(mListLayout);
        }

        // The buttons come from the instruct itself, not from the parsed command list.
        if (instruct.button != null && !instruct.button.isEmpty()) {
            ViewUtils.visible(mBtnLayout);
            setInstructBtnView(message, instruct.button);
        } else {
            ViewUtils.gone(mBtnLayout);
        }

    }

    private void setCmdListView(final Message message, List<MessageBody.ReceivedCntTxtCmdList.Cmd> cmdList) {
        // One params object, wrap content in both directions, is shared by every command line.
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < cmdList.size(); i++) {
            final MessageBody.ReceivedCntTxtCmdList.Cmd tempCmd = cmdList.get(i);
            TextView txtView = new TextView(mContext);
            txtView.setLayoutParams(txtParams);
            // Each line gets a leading indicator drawable, 8 dp drawable padding, 7 dp top and
            // bottom padding and 14 dp green text.
            txtView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable
                    .pager_indicator_selected), null, null, null);
            txtView.setCompoundDrawablePadding(ImageUtils.dip2px(mContext, 8));
            txtView.setPadding(0, ImageUtils.dip2px(mContext, 7), 0, ImageUtils.dip2px(mContext, 7));
            txtView.setText(tempCmd.text);
            txtView.setTextColor(mContext.getResources().getColor(R.color.green));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper helper = AppHelper.getInstance();
                    // Sent as a new text message that carries the line's text and the original
                    // message's group id, addressed to the original sender.
                    Message commandMessage = MessageBuilder.createTextMessage(helper.getUserId(),
                            "-1", message.realmGet$groupId(), tempCmd.text);
                    helper.getMessageController().sendMessage(helper.getUserId(), message.realmGet$senderId(), commandMessage,
                            true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Index i matches append order because bindData emptied the layout first.
            mListLayout.addView(txtView, i);
        }
    }

    private void setInstructBtnView(final Message message, ArrayList<MessageBody.CommonButton> instructBtnList) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < instructBtnList.size(); i++) {
            final MessageBody.CommonButton tempHyperlink = instructBtnList.get(i);
            // Inflated with no parent, so layout attributes on the inflated root are ignored and
            // addView gives it the LinearLayout defaults.
            RelativeLayout btnLayout = (RelativeLayout) inflater.inflate(R.layout.chat_received_instruct_btn, null);
            ((TextView) btnLayout.findViewById(R.id.chat_received_instruct_single_btn_text)).setText(tempHyperlink.title);
            btnLayout.setOnClickListener(v -> {
                // The stats event is recorded on every tap, before the instruct is handled.
                StatisticsUtils.statsMsgEvent(tempHyperlink.statemplate_id);
                // Known instruct values open a car screen for the sender id. "open_url" opens the
                // button's URL only when it has a param, and any other value shows a not-supported
                // alert.
                switch (tempHyperlink.instruct) {
                    case "car_tracks":
                        ActivityNav.car().startHistoryTrack(mContext, message.realmGet$senderId());
                        break;
                    case "car_check":
                        ActivityNav.car().startCarHealth(mContext, message.realmGet$senderId());
                        break;
                    case "car_report":
                        ActivityNav.car().startCarReport(mContext, message.realmGet$senderId());
                        break;
                    case "view_car_detail":
                        ActivityNav.car().startCarInfo(mContext, message.realmGet$senderId());
                        break;
                    case "open_url":
                        if (tempHyperlink.param != null)
                            CustomUrlDataUtils.openUrl(mContext, tempHyperlink.param.url, "jump_mode_normal");
                        break;
                    default:
                        DialogUtils.showOkAlertDialog(mContext, mContext.getString(R.string.not_support_for_this));
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mBtnLayout.addView(btnLayout, i);
        }
    }
}
