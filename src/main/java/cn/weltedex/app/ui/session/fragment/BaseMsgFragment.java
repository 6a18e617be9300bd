/*
 * Shows one conversation as a pull-to-refresh message list. MoreTask loads the rows from Message
 * queries in the background and hands them to MessageListAdapter. The cid and msgType arguments
 * from getInstance set the mode: type "2" is a per-car chat with an input panel and shortcut
 * buttons from the host's OnFragmentInteractionListener, while types 95 to 99 show a plain list.
 * Every reload goes through updateMsg with a row limit that grows as the user pulls or as EventBus
 * events report new messages, and each result replaces the whole list.
 */
package cn.weltedex.app.ui.session.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.MessageSendEvent;
import cn.weltedex.app.common.eventbus.events.MsgChangeEvent;
import cn.weltedex.app.common.eventbus.events.MsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.action.BaseAction;
import cn.weltedex.app.ui.session.adapter.MessageListAdapter;
import cn.weltedex.app.ui.session.input.InputPanel;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 消息基类
 * </pre>
 */

public class BaseMsgFragment extends BaseFragment {

    /**
     * These three fields are filled by BaseMsgFragment_ViewBinding and set back to null by its
     * unbind, which is why MoreTask checks mMsgRecycler.
     */
    @BindView(R.id.message_recycler)
    PullToRefreshRecyclerView mMsgRecycler;
    @BindView(R.id.shortcut_instruction_layout)
    LinearLayout mShortcutLayout;
    @BindView(R.id.message_Layout)
    RelativeLayout mInputLayout;

    /**
     * Mirrors what the adapter shows. Its size is the base for every new limit and the reference
     * for the last-row checks in setMsgChange and setStackFromEnd.
     */
    private List<Message> mChatBeanList = new ArrayList<>();
    private MessageListAdapter mListAdapter;
    private OnFragmentInteractionListener mListener;

    /**
     * mCarId is also the group id that incoming events are matched against.
     */
    private String mCarId, mMessageType;
    private int scrollState = 0;// 滚动的状态
    private boolean isFirst = true;// 第一次刷新
    /**
     * Created only in chat mode and kept across initView calls, so a recreated view reloads the
     * existing panel instead of building a second one.
     */
    private InputPanel inputPanel;

    /**
     * Main-thread handler that carries the 50 ms delayed setStackFromEnd posts.
     */
    private Handler mHandler = ThreadHelper.getMainHandler();

    /**
     * The host activity must still implement OnFragmentInteractionListener, which is checked in
     * onAttach.
     */
    public static BaseMsgFragment getInstance(String carId, String type) {
        BaseMsgFragment fragment = new BaseMsgFragment();
        Bundle args = new Bundle();
        args.putString("cid", carId);
        args.putString("msgType", type);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentInteractionListener {
        List<BaseAction> getShortcutActions();
        List<BaseAction> getCustomActions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here stops the fragment from running without a source of shortcut and custom
        // actions.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void initView(View view) {
        if (mBundle != null) {
            mCarId = mBundle.getString("cid");
            mMessageType = mBundle.getString("msgType");
        }

        if ("2".equals(mMessageType)) {
            ViewUtils.visible(mShortcutLayout, mInputLayout);
          // The first initView builds the panel around the new root view; later calls reuse it and
          // only reload the car id and custom actions.
          if (inputPanel == null && null != mListener) {
            inputPanel = new InputPanel(mActivity, view, mCarId, mListener.getCustomActions());
          } else if (null != mListener )  {
            inputPanel.reload(mActivity, mCarId, mListener.getCustomActions());
          }

            if (null != mListener) {
                setShortcutInstructionData(mListener.getShortcutActions());
            }
        } else {
            ViewUtils.gone(mShortcutLayout, mInputLayout);
        }

        // A new adapter is built on every initView, so it always carries the current car id and
        // type.
        mListAdapter = new MessageListAdapter(mActivity, mCarId, mMessageType);
        mMsgRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mMsgRecycler.setAdapter(mListAdapter);

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        mMsgRecycler.getRefreshableView().setOnTouchListener((v, event) -> {
            if (inputPanel != null) {
                inputPanel.hideInputMethod();
            }
            return false;
        });
        // 下拉加载
        mMsgRecycler.setOnRefreshListener(refreshView -> updateMsg(mChatBeanList.size() + 40, false));
        // The pull listener above asks for the current count plus 40; for example, 40 loaded rows
        // becomes a query for 80. This scroll listener starts that same refresh automatically when
        // a drag or fling reaches the top while pulling is enabled. Once MoreTask sets the mode to
        // DISABLED, reaching the top does nothing.
        mMsgRecycler.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表滑动中且已到顶部时,加载更多
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (mMsgRecycler.isReadyForPullStart() && mMsgRecycler.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        mMsgRecycler.setRefreshing();
                    }
                }
            }
        });

        // The first load scrolls to the last row; onStart then starts a second load that does not
        // force the scroll.
        onMsgChange(true, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are received only while the fragment is
        // started.
        EventBusManager.global().register(this);
        //加载消息
        onMsgChange(false, 0);
    }

    /**
     * Each non-null action gets the activity and the car id, which is also used as its group id,
     * and becomes a rounded green TextView appended to the layout's existing children.
     */
    private void setShortcutInstructionData(List<BaseAction> mActionList) {
        // With no actions the shortcut bar is hidden, even in chat mode.
        if (mActionList == null || mActionList.isEmpty()) {
            ViewUtils.gone(mShortcutLayout);
            return;
        }

        ViewUtils.visible(mShortcutLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All buttons share this one params object, with 5 dp margins on every side.
        params.setMargins(ImageUtils.dip2px(mActivity, 5), ImageUtils.dip2px(mActivity, 5), ImageUtils.dip2px(mActivity, 5), ImageUtils.dip2px(mActivity, 5));

        for (BaseAction action : mActionList) {
            if (action == null) {
                continue;
            }

            action.setActivity(mActivity).setCarId(mCarId).setGroupId(mCarId);

            TextView mTextView = new TextView(mActivity);
            mTextView.setHeight(ImageUtils.dip2px(mActivity, 28));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setBackgroundResource(R.drawable.corner_14dp_bg_green_stroke);
            mTextView.setPadding(ImageUtils.dip2px(mActivity, 7), 0, ImageUtils.dip2px(mActivity, 7), 0);
            mTextView.setLayoutParams(params);
            mTextView.setText(mResources.getString(action.titleId));
            mTextView.setTextColor(mResources.getColor(R.color.green));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mShortcutLayout.addView(mTextView);
        }
    }

    /**
     * count is the number of extra rows expected. The limit is the loaded size plus count, but
     * never below 40. Example: 25 loaded and 3 new gives 28, raised to 40; 60 loaded and 5 new
     * gives 65.
     */
    private void onMsgChange(boolean isScrollBottom, int count) {
        count += mChatBeanList.size();
        updateMsg(count < 40 ? 40 : count, isScrollBottom);
    }


    /**
     * 根据当前是否在底部刷新消息
     */
    private void setMsgChange(int count) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mMsgRecycler.getRefreshableView().getLayoutManager();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // True only if the last loaded row is fully visible. With an empty list both sides are -1,
        // so it is also true.
        boolean isScrollBottom = last == mChatBeanList.size() - 1;
        onMsgChange(isScrollBottom, count);
    }

    private void updateMsg(long limit, boolean isScrollBottom) {
        // Each call starts its own AsyncTask, and only the first one is flagged as the first
        // refresh.
        new MoreTask(isFirst, limit, isScrollBottom).execute();
        isFirst = false;
    }

    /**
     * 根据可见项决定列表是否从底部开始排列
     */
    protected void setStackFromEnd() {
        if (mMsgRecycler == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mMsgRecycler.getRefreshableView().getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // -1 means the layout has not yet placed a fully visible item, so the check is retried
        // every 50 ms until it has; onDestroyView removes any pending retry.
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        } else {
            // If every row fits on screen, the list is laid out from the top; otherwise it is
            // anchored to the last row.
            if (firstVisibleItem == 0 && lastVisibleItem == mChatBeanList.size() - 1) {
                layoutManager.setStackFromEnd(false);
            } else {
                layoutManager.setStackFromEnd(true);
            }
        }
    }

    /**
     * 当前车辆的消息变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChangeEvent(MsgChangeEvent event) {
        if (event == null) {
            return;
        }

        // Only chat mode reacts, and only to a message whose group id equals this car id; the
        // reload then jumps to the bottom.
        if ("2".equals(mMessageType) && event.getMessage() != null) {
            if (event.getMessage().realmGet$groupId().equals(mCarId)) {
                onMsgChange(true, 0);
            }
        }
    }

    /**
     * 消息发送通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSendEvent(MessageSendEvent event) {
        if (event == null) {
            return;
        }

        if ("2".equals(mMessageType)) {
            Set<String> groupIds = event.getGroupIds();
            if (groupIds != null && groupIds.contains(mCarId)) {
                // The limit grows by the number of messages in the send, counted from the
                // msgId-to-groupId map.
                onMsgChange(true, event.getMsgIdToGroupId().size());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdateEvent(MsgUpdateEvent event) {
        // This handler does not check the fragment's own type. The unread count for the event's
        // sender is added to the limit, and setMsgChange stays at the bottom only if the user was
        // already there.
        if (event == null || MyTextUtils.isEmpty(event.senderType)) {
            return;
        }
        switch (event.senderType) {
            case "99":
            case "98":
            case "97":
            case "96":
            case "95":
                setMsgChange((int) Message.getMsgUnreadCount(getUserId(), event.senderType));
                break;
            case "2":
                setMsgChange((int) Message.getCarMsgUnreadCount(getUserId(), event.senderId));
                break;
            default:
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the delayed setStackFromEnd posts, including the retry loop, before the view goes
        // away.
        mHandler.removeCallbacksAndMessages(null);
        if (inputPanel != null) {
            inputPanel.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_base_msg;
    }

    /**
     * Marks messages read and runs the query off the main thread. onPostExecute then replaces
     * mChatBeanList and the adapter data on the main thread.
     */
    class MoreTask extends AsyncTask<Void, Void, List<Message>> {
        private long limit;
        private boolean shouldSetSelection;
        private boolean isFirstRefresh = false;
        // Count of loaded messages when the task was created, before the reload replaces them.
        private final int startCount = mChatBeanList.size();

        public MoreTask(boolean isFirstRefresh, long limit, boolean shouldSetSelection) {
            this.limit = limit;
            this.shouldSetSelection = shouldSetSelection;
            this.isFirstRefresh = isFirstRefresh;
        }

        @Override
        protected List<Message> doInBackground(Void... params) {
            List<Message> list = null;
            // Both branches mark messages read before fetching, so opening or refreshing the
            // screen clears their unread state; any other type yields an empty list.
            switch (mMessageType) {
                case "95":
                case "96":
                case "97":
                case "98":
                case "99":
                    Message.setMessageRead(getUserId(), mMessageType);
                    list = Message.getMessageList(getUserId(), limit, mMessageType);
                    break;
                case "2":
                    Message.setCarMsgRead(getUserId(), mCarId);
                    list = Message.getCarMessageList(getUserId(), mCarId, limit);
                    break;
                default:
                    break;
            }
            // Never returns null, so onPostExecute can use the list directly.
            return list != null ? list : new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<Message> chatBeanList) {
            // The view binding may have been cleared while the query ran; in that case the result
            // is dropped.
            if (mMsgRecycler == null) {
                return;
            }
            mChatBeanList.clear();
            mChatBeanList.addAll(chatBeanList);
            // Read before onRefreshComplete ends the refreshing state, so it tells whether this
            // load came from a pull.
            boolean isRefresh = mMsgRecycler.isRefreshing();

            mMsgRecycler.onRefreshComplete();
            int preCount = startCount;
            mListAdapter.setData(chatBeanList);

            // Fewer rows than requested means there is nothing more to pull for, so pulling is
            // turned off, while a full result keeps it on. Example: a limit of 80 that returns 65
            // rows disables it.
            if (chatBeanList.size() < limit) {
                mMsgRecycler.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mMsgRecycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            if (mChatBeanList.size() > 0) {
                if (isRefresh) {
                    // Scrolls to the number of rows added by this load; for example, 40 before and
                    // 80 now gives position 40. Otherwise it scrolls to the last row only when the
                    // caller asked for the bottom.
                    mMsgRecycler.getRefreshableView().scrollToPosition(mChatBeanList.size() - preCount);
                } else if (shouldSetSelection) {
                    mMsgRecycler.getRefreshableView().scrollToPosition(mChatBeanList.size() - 1);
                }
            }

            // Delayed so the new data has been laid out before the visible positions are read.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }
}
