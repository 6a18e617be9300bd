/*
 * Binds a news-card message. bindData shows or hides the timestamp, parses the message body into a
 * NewsCard, fills the image, title and summary from it, and then sets the row's click handler.
 */
package cn.weltedex.app.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.holder.VHForBase;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

/**
 * News card row showing the parsed image, title and summary. A tap opens body.url in the common
 * web view.
 */
public class VHForNewsCard extends VHForBase {

    TextView mTimeTv;
    ImageView mImageView;
    TextView mTitleTv;
    TextView mContentTv;

    public VHForNewsCard(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Kept in the base-class field, where the click handler reads it to start the web view.
        this.mContext = context;
    }

    @Override
    public void bindData(final Message msgEntity, boolean showTime) {
        if (showTime) {
            ViewUtils.visible(mTimeTv);
            mTimeTv.setText(TimeUtils.getChatTimestamp(msgEntity.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }

        // Parsed again on every bind. The final local lets the listener below capture this
        // message's body.
        final MessageBody.NewsCard body = MessageBody.parseNewsCardBody(msgEntity.realmGet$msgBody());

        ImageLoaderHelper.displayImage(body.img, mImageView);
        mTitleTv.setText(body.title);
        mContentTv.setText(body.summary);

        // Replaced on each bind, so a recycled row opens the URL of the message it currently
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page shows its share button when its URL asks for one.
                ActivityNav.common().startCommonWebView(mContext, body.url);
            }
        });
    }
}
