/*
 * Shows a news-card chat message: an optional timestamp, an image, a title and a summary, all read
 * from the message body, which is parsed once per bind. Tapping anywhere on the row records a
 * stats event for the card, opens the card's URL and then reports the click to the SensorsData
 * tracker. The four view fields are set by VHForListMsgCard_ViewBinding, and that has to happen
 * before bindData runs.
 */
package cn.weltedex.app.ui.session.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VHForListMsgCard extends VHForBase {

    @BindView(R.id.msg_time_tv)
    TextView mTimeTv;
    @BindView(R.id.msg_img_iv)
    ImageView mImageView;
    @BindView(R.id.msg_title_tv)
    TextView mTitleTv;
    @BindView(R.id.msg_content_tv)
    TextView mContentTv;

    public VHForListMsgCard(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Message message, boolean showTimeFlag) {
        // The caller decides whether this row gets a timestamp. When it doesn't, the time view is
        // set to gone so it takes no space.
        if (showTimeFlag) {
            ViewUtils.visible(this.mTimeTv);
            this.mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }
        MessageBody.NewsCard cardMsg = MessageBody.parseNewsCardBody(message.realmGet$msgBody());
        ImageLoaderHelper.displayImage(cardMsg.img, mImageView);
        mTitleTv.setText(cardMsg.title);
        mContentTv.setText(cardMsg.summary);
        // Each bind replaces the row's listener, so a tap always uses the card parsed in this call
        // and not one from an earlier message.
        this.itemView.setOnClickListener(v -> {
            // 统计点击效率
            StatisticsUtils.statsMsgEvent(cardMsg.statemplate_id);

            CustomUrlDataUtils.openUrl(mContext, cardMsg.url, "jump_mode_normal");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
