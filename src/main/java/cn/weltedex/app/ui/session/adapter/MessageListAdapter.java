/*
 * Turns a list of Message rows into RecyclerView items. setData copies the caller's list into the
 * adapter's own list. getItemViewType maps each message's msgType and senderType to one of the
 * VIEW_TYPE codes, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the message to that holder. The messageType fixed at construction is used
 * only to pick the holder for unknown messages, and carId goes only to the plain chat text
 * holders. A timestamp is shown on the first row and on any row that TimeUtils.isLessOneMinutes
 * does not pair with the row before it.
 */
package cn.weltedex.app.ui.session.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.holder.VHForBase;
import cn.weltedex.app.ui.session.holder.VHForChatMsgTxt;
import cn.weltedex.app.ui.session.holder.VHForChatMsgTxtBtn;
import cn.weltedex.app.ui.session.holder.VHForChatMsgTxtImg;
import cn.weltedex.app.ui.session.holder.VHForChatMsgUnknown;
import cn.weltedex.app.ui.session.holder.VHForListMsgCard;
import cn.weltedex.app.ui.session.holder.VHForListMsgTxt;
import cn.weltedex.app.ui.session.holder.VHForListMsgTxtBtn;
import cn.weltedex.app.ui.session.holder.VHForListMsgUnknown;
import cn.weltedex.app.ui.session.message.MessageBody;
import cn.weltedex.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 消息内容列表Adapter
 * <pre/>
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The codes only need to be distinct: 11 to 13 are list-style rows and 21 to 24 are chat-style
     * rows. Anything mapped to 0 falls into the default branch of onCreateViewHolder.
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    //普通文本消息listview（多行文本）
    public static final int VIEW_TYPE_LIST_TEXT = 11;
    //资讯类消息（卡片形式）listview
    public static final int VIEW_TYPE_LIST_NEWS_CARD = 12;
    //资讯类消息（文本加多个按钮形式）listview
    public static final int VIEW_TYPE_LIST_TEXT_BTN = 13;
    //普通文本消息chat（单行文本）外发
    public static final int VIEW_TYPE_CHAT_TEXT_OUTING = 21;
    //普通文本消息chat（单行文本）接收
    public static final int VIEW_TYPE_CHAT_TEXT_INCOMING = 22;
    //对话chat（带图多行文本消息）
    public static final int VIEW_TYPE_CHAT_TEXT_IMG = 23;
    //对话chat（带按钮文本消息）
    public static final int VIEW_TYPE_CHAT_TEXT_BTN = 24;

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Adapter-owned list; setData replaces its contents, so later changes to the caller's list
     * object do not reach the adapter until setData is called again.
     */
    private List<Message> mList = new ArrayList<>();

    private String mCarId;
    /**
     * A value of "2" makes unknown messages use the chat-style holder; any other value, including
     * null, makes them use the list-style one.
     */
    private String mMessageType;

    public MessageListAdapter(Activity context, String carId, String messageType) {
        mContext = context;
        mCarId = carId;
        mMessageType = messageType;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list just empties the adapter. notifyDataSetChanged rebinds every row, so all
     * timestamps and the top-space flag are recomputed.
     */
    public void setData(List<Message> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_LIST_TEXT :
                view = mLayoutInflater.inflate(R.layout.item_vh_text_msg, parent, false);
                return  new VHForListMsgTxt(view);
            case VIEW_TYPE_LIST_NEWS_CARD :
                view = mLayoutInflater.inflate(R.layout.item_vh_news_card, parent, false);
                return new VHForListMsgCard(view);
            case VIEW_TYPE_LIST_TEXT_BTN :
                view = mLayoutInflater.inflate(R.layout.item_vh_text_btn, parent, false);
                return new VHForListMsgTxtBtn(view);
            case VIEW_TYPE_CHAT_TEXT_OUTING :
                view = mLayoutInflater.inflate(R.layout.message_item_text_btn, parent, false);
                //false 表示发
                return new VHForChatMsgTxt(view, false, mCarId);
            case VIEW_TYPE_CHAT_TEXT_INCOMING :
                view = mLayoutInflater.inflate(R.layout.message_item_text_btn, parent, false);
                //true 表示收
                return new VHForChatMsgTxt(view, true, mCarId);
            case VIEW_TYPE_CHAT_TEXT_IMG :
                view = mLayoutInflater.inflate(R.layout.message_item_text_img, parent, false);
                return new VHForChatMsgTxtImg(view);
            case VIEW_TYPE_CHAT_TEXT_BTN :
                view = mLayoutInflater.inflate(R.layout.message_item_text_btn, parent, false);
                return new VHForChatMsgTxtBtn(view);
            // Both an explicit 0 and any unlisted code land here, so a new VIEW_TYPE constant
            // needs its own case or it will render as unknown.
            case VIEW_TYPE_UNKNOWN :
            default:
                if (!"2".equals(mMessageType)) {
                    view = mLayoutInflater.inflate(R.layout.item_vh_text_msg, parent, false);
                    return new VHForListMsgUnknown(view);
                } else {
                    view = mLayoutInflater.inflate(R.layout.message_item_text_btn, parent, false);
                    return new VHForChatMsgUnknown(view);
                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on every holder returned by onCreateViewHolder being a VHForBase; any other
        // holder would throw ClassCastException here.
        VHForBase viewHolder = (VHForBase) holder;
        // Only the row at position 0 gets the extra top space.
        viewHolder.setTopSpace(position == 0);
        viewHolder.bindData(mList.get(position), isShouldDisplayTime(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mList.get(position);
        // A null entry is tolerated and shown as unknown instead of failing when msgType is read.
        if (message == null) {
            return VIEW_TYPE_UNKNOWN;
        }
        // Example: msgType "4" from sender type "2" whose body has instruct code "car_loc" becomes
        // VIEW_TYPE_CHAT_TEXT_IMG, while the same msgType from sender type "99" becomes
        // VIEW_TYPE_LIST_TEXT_BTN.
        switch (message.realmGet$msgType()) {
            case "1" :
                // For sender types 95 to 99 plain text always gets the list layout, whatever its
                // direction; every other sender is split by isOutgoingMsg.
                if ("99".equals(message.realmGet$senderType()) || "98".equals(message.realmGet$senderType()) ||
                        "97".equals(message.realmGet$senderType()) || "96".equals(message.realmGet$senderType()) ||
                        "95".equals(message.realmGet$senderType())) {
                    return VIEW_TYPE_LIST_TEXT;
                } else {
                    if (message.isOutgoingMsg()) {
                        return VIEW_TYPE_CHAT_TEXT_OUTING;
                    } else {
                        return VIEW_TYPE_CHAT_TEXT_INCOMING;
                    }
                }
            case "4" :
                if ("2".equals(message.realmGet$senderType())) {
                    if ("car_loc".equals(MessageBody.getInstructCode(message.realmGet$msgBody()))) {
                        //找车
                        return VIEW_TYPE_CHAT_TEXT_IMG;
                    } else {
                        //补能
                        return VIEW_TYPE_CHAT_TEXT_BTN;
                    }
                } else {
                    return VIEW_TYPE_LIST_TEXT_BTN;
                }
            case "6" :
                return VIEW_TYPE_LIST_NEWS_CARD;
            default:
                return VIEW_TYPE_UNKNOWN;
        }
    }

    /**
     * Position 0 always shows its time. Any later row shows it unless isLessOneMinutes returns
     * true for the previous row's send time and its own.
     */
    private boolean isShouldDisplayTime(int currentPosition) {
        if (currentPosition == 0) {
            return true;
        } else {
            long msgSendTime = mList.get(currentPosition).realmGet$msgSendTime();
            return !TimeUtils.isLessOneMinutes(mList.get(currentPosition - 1).realmGet$msgSendTime(), msgSendTime);
        }
    }

}
