/*
 * Common chat row holder that lays out the row for its side at construction. On each bind it shows
 * or hides the timestamp, then fills the side's views. Received rows get the avatar and nickname
 * from the sender's car record, and sent rows get the avatar from the user record plus a
 * send-status indicator. It then clears the content text for subclasses to fill. setText is the
 * shared helper subclasses use to put link-aware text into a TextView.
 */
package cn.weltedex.app.ui.session.holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.utils.AutoLinkUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.image.RoundedImageView;

public class VHForChatMsgBase extends VHForBase {
    @BindView(R.id.message_item_portrait_left)
    RoundedImageView mLeftHeadImg;
    @BindView(R.id.message_item_portrait_right)
    RoundedImageView mRightHeadImg;
    @BindView(R.id.message_item_time)
    TextView mTimeTv;

    @BindView(R.id.message_item_nickname)
    TextView mNickName;

    @BindView(R.id.msg_content_tv)
    TextView mContentTv;

    @BindView(R.id.message_item_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.message_item_alert)
    ImageView mAlertButton;

    /**
     * Keeps the default side flag, so rows built here are laid out as received.
     */
    public VHForChatMsgBase(View view) {
        super(view);
        setContent(mContext);
    }

    public VHForChatMsgBase(View view, boolean isReceived) {
        super(view);
        // Set after the base constructor and before setContent, because setContent reads this flag
        // to pick the layout.
        isReceivedMessage = isReceived;
        setContent(mContext);
    }

    @Override
    public void bindData(Message message, boolean isShowTime) {
        if (isShowTime) {
            ViewUtils.visible(mTimeTv);
            mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            ViewUtils.gone(mTimeTv);
        }

        if (isReceivedMessage) {
            ViewUtils.gone(mRightHeadImg);
            ViewUtils.visible(mLeftHeadImg, mNickName);

            CarInfo carInfo = CarInfo.get(message.realmGet$senderId());
            if (carInfo != null) {
                ImageLoaderHelper.displayCarAvatar(carInfo.realmGet$cbrand(), mLeftHeadImg);
                mNickName.setText(carInfo.getDisplayName());
            }
        } else {
            ViewUtils.gone(mLeftHeadImg, mNickName);
            ViewUtils.visible(mRightHeadImg);

            UserInfo userInfo = UserInfo.get(message.realmGet$senderId());
            if (userInfo != null) {
                ImageLoaderHelper.displayUserAvatar(userInfo.realmGet$path(), mRightHeadImg);
            }
            setStatus(message.realmGet$msgSendStatus());
        }

        // Cleared so a reused holder does not keep the previous message's text unless a subclass
        // sets new text.
        mContentTv.setText("");
    }

    /**
     * An empty or null status hides both indicators. "-1" shows only the alert button, "3" shows
     * only the progress bar, and any other value hides both.
     */
    private void setStatus(String status) {
        if (MyTextUtils.isEmpty(status)) {
            ViewUtils.gone(mProgressBar, mAlertButton);
            return;
        }
        switch (status) {
            case "-1":
                ViewUtils.gone(mProgressBar);
                ViewUtils.visible(mAlertButton);
                break;
            case "3":
                ViewUtils.gone(mAlertButton);
                ViewUtils.visible(mProgressBar);
                break;
            default:
                ViewUtils.gone(mProgressBar, mAlertButton);
                break;

        }
    }

    public void setText(String msgType, CharSequence text, TextView tv) {
        // Blank text skips link detaching. For type "1" the text is detached with the flag set and
        // then wrapped by the hyperlink helper; other types get the detached text unchanged.
        // LinkMovementMethod makes link spans react to taps, and the view is always made visible.
        if (MyTextUtils.isNotBlank(text)) {
            text = AutoLinkUtils.detachLink(text.toString(), "1".equals(msgType));
        }
        tv.setText("1".equals(msgType) ? AutoLinkUtils.hyperlink(text, true) : text);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ViewUtils.visible(tv);
    }
}
