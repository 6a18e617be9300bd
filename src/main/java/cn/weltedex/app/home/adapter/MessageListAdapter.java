/*
 * Feeds a RecyclerView of chat messages. setData copies the caller's list into mList,
 * getItemViewType maps each message's msgType string to a view-type constant, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder hands the message to that holder.
 * The activity and car id given to the constructor are passed on to the holders that open other
 * screens. Whether a row shows its timestamp depends on the row above it, so the order of mList
 * matters.
 */
package cn.weltedex.app.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.home.holder.VHForBase;
import cn.weltedex.app.home.holder.VHForNewsCard;
import cn.weltedex.app.home.holder.VHForTextBtnMsg;
import cn.weltedex.app.home.holder.VHForTextMsg;
import cn.weltedex.app.home.holder.VHForUnKnown;
import cn.weltedex.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //显示未知消息
    public static final int VIEW_TYPE_UNKNOW = 0;
    //文本消息
    public static final int VIEW_TYPE_TEXT = 1;
    //指令消息
    public static final int VIEW_TYPE_INSTRUCT = 4;
    //新闻卡片
    public static final int VIEW_TYPE_NEWS_CARD = 5;

    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private String mCarId;
    /**
     * The adapter's own copy of the messages, filled only through setData, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<Message> mList = new ArrayList<>();

    public MessageListAdapter(Activity context, String mCarId) {
        this.mContext = context;
        this.mCarId = mCarId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list just clears the rows. notifyDataSetChanged redraws every row, since no
     * finer-grained change is tracked.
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
        switch (viewType) {
            case VIEW_TYPE_TEXT: {
                View itemView = mLayoutInflater.inflate(R.layout.item_vh_text_msg, parent, false);
                return new VHForTextMsg(itemView);
            }

            case VIEW_TYPE_INSTRUCT: {
                View itemView = mLayoutInflater.inflate(R.layout.item_vh_btn_msg, parent, false);
                return new VHForTextBtnMsg(itemView, mContext, mCarId);
            }

            case VIEW_TYPE_NEWS_CARD: {
                View itemView = mLayoutInflater.inflate(R.layout.item_vh_news_card, parent, false);
                return new VHForNewsCard(itemView, mContext);
            }

            // Any view type without its own case, VIEW_TYPE_UNKNOW included, reuses the text
            // layout with the unknown-message holder.
            default: {
                View itemView = mLayoutInflater.inflate(R.layout.item_vh_text_msg, parent, false);
                return new VHForUnKnown(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VHForBase vhForBase = (VHForBase) holder;
        // Only the first row gets its top spacer, so the gap appears once above the list rather
        // than between rows.
        vhForBase.setTopSpace(position == 0);
        Message message = mList.get(position);
        boolean shouldDisplay = isShouldDisplayTime(position);
        vhForBase.bindData(message, shouldDisplay);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mList.get(position);

        // The view-type numbers need not match the msgType codes: "6" maps to VIEW_TYPE_NEWS_CARD,
        // which is 5.
        switch (message.realmGet$msgType()) {
            case "1":
                return VIEW_TYPE_TEXT;
            case "4":
                return VIEW_TYPE_INSTRUCT;
            case "6":
                return VIEW_TYPE_NEWS_CARD;
            default:
                return VIEW_TYPE_UNKNOW;
        }
    }

    /**
     * Row 0 always shows its time. Each later row shows it unless
     * TimeUtils.isLessOneMinutes(previous, current) returns true, so a run of messages passing
     * that check shares the header of the first one.
     */
    private boolean isShouldDisplayTime(int position) {
        if (position == 0) {
            return true;
        }

        long currentTimeLong = mList.get(position).realmGet$msgSendTime();
        long previousTimeLong = mList.get(position - 1).realmGet$msgSendTime();

        return !TimeUtils.isLessOneMinutes(previousTimeLong, currentTimeLong);
    }
}
