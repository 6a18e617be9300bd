/*
 * Shows one conversation's messages, either the system messages or one car's messages, chosen by
 * the intent's content extra. The activity reloads the whole list through a background MoreTask
 * with a row limit of at least 40. Pulling or scrolling to the top raises the limit by 40 so older
 * messages are included. Message update events from the global bus, received while started, raise
 * the limit by the unread count. Every load marks that conversation read, replaces mChatBeanList,
 * decides whether more history can be pulled, and then adjusts the scroll position and stack
 * direction.
 */
package cn.weltedex.app.home;

import android.os.AsyncTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.CarMsgUpdateEvent;
import cn.weltedex.app.common.eventbus.events.SysMsgUpdateEvent;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.adapter.MessageListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {

    PullToRefreshRecyclerView mRefreshView;

    private String mCarId;
    private String mMessageType;
    /**
     * Holds exactly the messages currently shown; its size is the base for every next load limit.
     */
    private List<Message> mChatBeanList = new ArrayList<>();
    private MessageListAdapter mListAdapter;
    /**
     * Tracks the latest scroll state so onScrolled can tell user scrolling apart from
     * layout-driven scroll callbacks.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void init() {
        bindHeaderView();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusManager.global().register(this);
        // Reloads on every start without jumping to the bottom, picking up anything that changed
        // while stopped; this runs after the initial load queued by initView.
        onMsgChange(false, 0);
    }

    /**
     * True only until the first MoreTask is created; updateMsg clears it right after constructing
     * that task.
     */
    private boolean isFirst = true;

    private void initView() {
        setLeftTitle();
        mCarId = IntentExtra.getCarId(getIntent());
        String title = IntentExtra.getCarPlate(getIntent());
        mMessageType = IntentExtra.getContent(getIntent());
        // SENDER_TYPE_SYS gets the system-message title; every other type uses the car plate.
        setHeaderTitle(Message.SENDER_TYPE_SYS.equals(mMessageType) ? "系统消息" : title);

        mListAdapter = new MessageListAdapter(mActivity, mCarId, mMessageType);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshView.setAdapter(mListAdapter);

        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks for 40 more rows than are held, e.g. 40 shown gives a limit of 80, so older
                // messages are added at the top.
                updateMsg(mChatBeanList.size() + 40, false);
            }
        });

        mRefreshView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Starts the refresh only while the user is scrolling, the list is at its top and
                // pulling is enabled, so reaching the top loads older history without a pull
                // gesture.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE && mRefreshView.isReadyForPullStart()
                        && mRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    mRefreshView.setRefreshing();
                }
            }
        });

        onMsgChange(true, 0);
    }

    private void onMsgChange(boolean scrollToLast, int newCount) {
        // Keeps the limit at no less than 40: 10 held plus 3 new gives 40, while 50 held plus 2
        // new gives 52.
        int size = mChatBeanList.size() + newCount < 40 ? 40 : mChatBeanList.size() + newCount;
        updateMsg(size, scrollToLast);
    }

    private void setMsgChange(int newCount) {
        // The view stays at the bottom only if the user was already at the last message. With no
        // messages, size - 1 and the no-item result of findLastCompletelyVisibleItemPosition are
        // both -1, so isLast is true.
        int lastVisiblePos =
                ((LinearLayoutManager) mRefreshView.getRefreshableView().getLayoutManager())
                        .findLastCompletelyVisibleItemPosition();
        boolean isLast = false;
        if (lastVisiblePos == mChatBeanList.size() - 1) {
            isLast = true;
        }
        onMsgChange(isLast, newCount);
    }

    /**
     * Each call starts a separate AsyncTask with its own limit; earlier tasks are not cancelled.
     */
    private void updateMsg(long size, boolean isLast) {
        MoreTask task = new MoreTask(isFirst, size, isLast);
        task.execute();
        isFirst = false;
    }

    /**
     * When every message fits on screen, the list stacks from the top; otherwise it stacks from
     * the end so the newest messages anchor the bottom. If layout has not produced positions yet
     * (-1), the check retries every 50 ms until it does.
     */
    protected void setStackFromEnd() {
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) mRefreshView.getRefreshableView().getLayoutManager();
        int firstVisiblePos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisiblePos != -1 && lastVisiblePos != -1) {
            if (firstVisiblePos == 0 && lastVisiblePos == mChatBeanList.size() - 1) {
                linearLayoutManager.setStackFromEnd(false);
            } else {
                linearLayoutManager.setStackFromEnd(true);
            }
        } else {
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CarMsgUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Only car conversations react. The unread count is taken for the car named in the event
        // and added to the load limit.
        if (Message.SENDER_TYPE_CAR.equals(mMessageType)) {
            long unreadCount = Message.getCarMsgUnreadCount(getUserId_2(), event.carId);
            setMsgChange((int) unreadCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SysMsgUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Only the system conversation reacts; its unread system-message count grows the load
        // limit.
        if (Message.SENDER_TYPE_SYS.equals(mMessageType)) {
            long unreadCount = Message.getMsgUnreadCount(getUserId_2(), Message.SENDER_TYPE_SYS);
            setMsgChange((int) unreadCount);
        }
    }

    private class MoreTask extends AsyncTask<Void, Void, List<Message>> {

        /**
         * Maximum number of rows to load; comparing the result size with it also tells whether
         * older messages remain.
         */
        private long limit;
        private boolean isLast;

        private boolean isFirstRefresh = false;

        public MoreTask(boolean isFirstRefresh, long limit, boolean isLast) {
            this.limit = limit;
            this.isLast = isLast;
            this.isFirstRefresh = isFirstRefresh;
        }

        @Override
        protected List<Message> doInBackground(Void... voids) {
            List<Message> messageList = null;
            if (Message.SENDER_TYPE_SYS.equals(mMessageType)) {
                // Messages are marked read before the list is read, so the loaded rows already
                // carry read status.
                Message.setMessageRead(getUserId_2(), Message.SENDER_TYPE_SYS);
                messageList = Message.getMessageList(getUserId_2(), limit, Message.SENDER_TYPE_SYS);
            } else if (Message.SENDER_TYPE_CAR.equals(mMessageType)) {
                Message.setCarMsgRead(getUserId_2(), mCarId);
                messageList = Message.getCarMessageList(getUserId_2(), mCarId, limit);
            }
            // The loaded messages are returned; the held list is replaced wholesale on the main
            // thread, so its size afterwards equals the number of messages loaded.
            return messageList;
        }

        @Override
        protected void onPostExecute(List<Message> messages) {

            // The refreshing state is read before onRefreshComplete resets it, because it decides
            // the scroll target below.
            boolean isRefreshing = mRefreshView.isRefreshing();
            mRefreshView.onRefreshComplete();

            int oldSize = mChatBeanList.size();
            mChatBeanList.clear();
            mChatBeanList.addAll(messages);
            mListAdapter.setData(mChatBeanList);
            // Fewer rows than the limit means all history is loaded, so pulling is disabled; e.g.
            // a limit of 80 returning 65 rows disables it.
            if (messages.size() < limit) {
                mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            if (mChatBeanList.size() > 0) {
                // After a pull, older rows are prepended, so scrolling to new size minus old size
                // keeps the former top row in view: 40 old and 80 new scrolls to position 40.
                if (isRefreshing) {
                    mRefreshView.getRefreshableView()
                            .scrollToPosition(mChatBeanList.size() - oldSize);
                } else if (isLast) {
                    mRefreshView.getRefreshableView()
                            .scrollToPosition(mChatBeanList.size() - 1);
                }
            }
            // The stack direction is decided after the new data has been laid out, so it is
            // deferred by 50 ms.
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStackFromEnd();
                }
            }, 50);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
