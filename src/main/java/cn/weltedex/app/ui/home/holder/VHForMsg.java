/*
 * Binds one conversation row of the message list, either for a fixed sender chosen by view type or
 * for one of the user's cars. Each bindData resolves a title, an avatar and a message query keyed
 * by the current user id. It then hands the newest message and the unread count to showMessage,
 * which fills every text and visibility. The click listener is set on every bind, so a recycled
 * holder always opens the conversation of the row it now shows and records the tap for analytics.
 */
package cn.weltedex.app.ui.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.home.adapter.MessageAdapter;
import cn.weltedex.app.ui.session.message.MessageProcessFactory;
import cn.weltedex.app.utils.TimeUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * One conversation row of the message tab: avatar, title, the newest message with its time and
 * the unread count. A tap opens the conversation.
 */
public class VHForMsg extends RecyclerView.ViewHolder {

    private ImageView mAvatarIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    private TextView mUnreadTv;
    private View mDivideLine;

    public VHForMsg(View itemView) {
        super(itemView);
        mAvatarIv = itemView.findViewById(R.id.car_avatar_iv);
        mTitleTv = itemView.findViewById(R.id.msg_title_tv);
        mContentTv = itemView.findViewById(R.id.msg_content_tv);
        mTimeTv = itemView.findViewById(R.id.msg_time_tv);
        mUnreadTv = itemView.findViewById(R.id.msg_unread_tv);
        mDivideLine = itemView.findViewById(R.id.divide_line);
    }

    /**
     * Row of a fixed sender (system, security account, businesses, goods or old driver).
     */
    public void bindData(int viewType, boolean showDivide) {
        String senderType;
        int titleRes;
        int avatarRes;
        // Any view type not listed here, including the system one, falls through to the system
        // sender.
        switch (viewType) {
            case MessageAdapter.VIEW_TYPE_SECURITY_ACCOUNT:
                senderType = Message.SENDER_TYPE_SECURITY;
                titleRes = R.string.security_account_message;
                avatarRes = R.drawable.msg_avatar_security;
                break;
            case MessageAdapter.VIEW_TYPE_BUSINESSES:
                senderType = Message.SENDER_TYPE_BUSINESSES;
                titleRes = R.string.businesses_message;
                avatarRes = R.drawable.msg_avatar_businesses;
                break;
            case MessageAdapter.VIEW_TYPE_GOODS:
                senderType = Message.SENDER_TYPE_GOODS;
                titleRes = R.string.msg_title_goods;
                avatarRes = R.drawable.msg_avatar_goods;
                break;
            case MessageAdapter.VIEW_TYPE_OLD_DRIVER:
                senderType = Message.SENDER_TYPE_OLD_DRIVER;
                titleRes = R.string.msg_title_old_driver;
                avatarRes = R.drawable.msg_avatar_old_driver;
                break;
            default:
                senderType = Message.SENDER_TYPE_SYS;
                titleRes = R.string.system_message;
                avatarRes = R.drawable.msg_avatar_sys;
                break;
        }
        // Both the last message and the unread count are looked up for the signed-in user and this
        // sender type.
        String userId = AppHelper.getInstance().getUserId();
        String title = itemView.getContext().getString(titleRes);
        mAvatarIv.setImageResource(avatarRes);
        mTitleTv.setText(title);
        showMessage(Message.getLastMessage(userId, senderType), Message.getMsgUnreadCount(userId, senderType), showDivide);
        // title and senderType are captured at each bind, so the listener matches the row even
        // after the holder is recycled.
        itemView.setOnClickListener(v -> {
            ActivityNav.user().starMessageList(v.getContext(), null, title, senderType);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Row of the user's car: the car talks in the conversation keyed by its cid.
     */
    public void bindData(int viewType, CarInfo carInfo, boolean showDivide) {
        String userId = AppHelper.getInstance().getUserId();
        // The car id keys both message queries and is passed on to the message list.
        String carId = carInfo.realmGet$cid();
        ImageLoaderHelper.displayCarAvatar(carInfo.realmGet$cbrand(), mAvatarIv);
        mTitleTv.setText(carInfo.getDisplayName());
        showMessage(Message.getLastCarMessage(userId, carId), Message.getCarMsgUnreadCount(userId, carId), showDivide);
        itemView.setOnClickListener(v -> {
            // The conversation header uses the generic car chat title, not the car's display name
            // shown in the row.
            ActivityNav.user().starMessageList(v.getContext(), carId,
                    v.getContext().getString(R.string.car_chat_message), Message.SENDER_TYPE_CAR);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * No message leaves content and time empty; counts above 99 show as 99+.
     */
    private void showMessage(Message message, long unreadCount, boolean showDivide) {
        // Every view is set in both branches because a recycled holder still carries the previous
        // row's texts.
        if (message != null) {
            mContentTv.setText(MessageProcessFactory.getConversationLastMessageStr(
                    message.realmGet$msgType(), message.realmGet$msgBody()));
            mTimeTv.setText(TimeUtils.getChatTimestamp(message.realmGet$msgSendTime()));
        } else {
            mContentTv.setText("");
            mTimeTv.setText("");
        }
        // A count of 0 or below hides the badge rather than showing 0.
        if (unreadCount > 0) {
            mUnreadTv.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            mUnreadTv.setVisibility(View.VISIBLE);
        } else {
            mUnreadTv.setVisibility(View.GONE);
        }
        mDivideLine.setVisibility(showDivide ? View.VISIBLE : View.GONE);
    }
}
