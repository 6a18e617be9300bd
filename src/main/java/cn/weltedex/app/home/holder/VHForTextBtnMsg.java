/*
 * Binds an instruction message that has optional text and a row of buttons. bindData parses the
 * body with MessageBody.parseReceivedInstruct, shows the text when it is non-empty, and rebuilds
 * one inflated button per entry in the button list. A tap on a button opens a car screen, chosen
 * by the button's instruct string, for the car id given to the constructor. Text and button row
 * are each hidden when absent, so an empty part takes no space.
 */
package cn.weltedex.app.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.holder.VHForBase;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.AutoLinkUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

/**
 * 带按钮的文本
 */
public class VHForTextBtnMsg extends VHForBase {
    TextView mTimeTv;
    TextView mContentTv;
    LinearLayout mBtnLayout;

    /**
     * Passed unchanged to every screen the buttons open.
     */
    private String mCarId;

    public VHForTextBtnMsg(View itemView, Context context, String carId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = context;
        this.mCarId = carId;
    }

    @Override
    public void bindData(final Message msgEntity, boolean showTime) {
        if (showTime) {
            ViewUtils.visible(mTimeTv);
            mTimeTv.setText(TimeUtils.getChatTimestamp(msgEntity.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }

        // The holder is recycled, so the old text and buttons are cleared first. Without
        // removeAllViews, the previous message's buttons would stay and the new ones would pile up
        // after them.
        mContentTv.setText("");
        mBtnLayout.removeAllViews();
        MessageBody.ReceivedInstruct receivedInstruct = MessageBody.parseReceivedInstruct(msgEntity.realmGet$msgBody());
        if (!TextUtils.isEmpty(receivedInstruct.txt)) {
            ViewUtils.visible(mContentTv);
            setText(receivedInstruct.txt, mContentTv);
        } else {
            ViewUtils.gone(mContentTv);
        }

        if (receivedInstruct.button != null && receivedInstruct.button.size() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            for (int i = 0; i < receivedInstruct.button.size(); i++) {
                final MessageBody.CommonButton buttonData = receivedInstruct.button.get(i);
                // Inflated with a null parent, so the layout_ attributes on the root of
                // chat_received_instruct_btn are not applied, and the LinearLayout supplies
                // default parameters on addView.
                RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.chat_received_instruct_btn, null);
                TextView btnTitle = (TextView) view.findViewById(R.id.chat_received_instruct_single_btn_text);
                btnTitle.setText(buttonData.title);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only car_tracks, car_check and car_report lead anywhere; any other
                        // instruct value does nothing.
                        switch (buttonData.instruct) {
                            case "car_tracks":
                                ActivityNav.car().startHistoryTrack(mContext, mCarId);
                                break;
                            case "car_check":
                                ActivityNav.car().startCarDetect(mContext, mCarId, null);
                                break;
                            case "car_report":
                                ActivityNav.car().startCarReport(mContext, mCarId);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Index i equals the current child count because the layout was emptied above, so
                // the buttons keep the order of the list.
                mBtnLayout.addView(view, i);
            }
            ViewUtils.visible(mBtnLayout);
        } else {
            ViewUtils.gone(mBtnLayout);
        }
    }

    private void setText(CharSequence charSequence, TextView textView) {
        // Text that is non-empty but whitespace only skips detachLink and is set as it is.
        if (MyTextUtils.isNotBlank(charSequence)) {
            charSequence = AutoLinkUtils.detachLink(charSequence.toString(), false);
        }

        // toString() passes only the characters on, so any spans in the detachLink result do not
        // reach the TextView.
        textView.setText(charSequence.toString());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
