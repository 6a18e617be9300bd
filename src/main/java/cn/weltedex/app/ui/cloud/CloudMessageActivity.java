/*
 * Shows cloud messages in three tab pages, each a CloudMessageView that loads one message type (4,
 * 5 or 6) for the device IMEI. Tapping a message starts an upload request through the inherited
 * startRequestUpload. The result comes back in resultForUploadAddress, which refreshes that item's
 * state on its page and plays the video when an address came back. Pages read mImei when the pager
 * creates them, not when the adapter is built.
 */
package cn.weltedex.app.ui.cloud;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.ui.cloud.adapter.CloudMessageAdapter;
import cn.weltedex.app.ui.cloud.adapter.page.SDPagerAdapter;
import cn.weltedex.app.ui.cloud.model.Camera;
import cn.weltedex.app.ui.cloud.model.MessageItem;
import cn.weltedex.app.ui.cloud.view.CloudMessageView;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.widget.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CloudMessageActivity extends CloudRequestUploadActivity<MessageItem> implements CloudMessageAdapter.OnCloudItemClick {

    @BindView(R.id.viewPager_drag)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;

    /**
     * Holds the page views, which resultForUploadAddress needs to update an item's file state.
     */
    private MyPagerAdapter mPagerAdapter;
    /**
     * Device IMEI read from the intent; each page passes it to requestMessage.
     */
    private String mImei;

    @Override
    protected void init() {
        // The base activity's init runs first, before this class sets up the header and tabs.
        super.init();
        initNavLayout();

        initTabLayout();

        mImei = getIntent().getStringExtra(ActivityNavCloud.CLOUD_MIRROR_IMEI);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_message;
    }

    public void initNavLayout() {
        bindHeaderView();

        setLeftTitleShowIcon(getString(R.string.back));
    }

    public void initTabLayout() {
        // Three empty entries back the pager adapter; the visible tab text comes from
        // getPageTitle.
        List<String> arrViewTitle = new ArrayList<>();
        arrViewTitle.add("");
        arrViewTitle.add("");
        arrViewTitle.add("");

        mPagerAdapter = new MyPagerAdapter(arrViewTitle, mActivity);
        // A limit of 2 around any page keeps all three pages alive, so each loads its messages
        // once and stays in arrView.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onItemClick(MessageItem item) {
        startRequestUpload(item);
    }

    @Override
    public String getImei() {
        return mImei;
    }

    @Override
    public void resultForUploadAddress(MessageItem item) {
        // item.type - 4 maps the message types 4, 5 and 6 to pages 0, 1 and 2. Example: type 5
        // updates page 1.
        mPagerAdapter.updateFileState(item.type - 4, item.position);
        if (MyTextUtils.isNotBlank(item.address)) {
            // The 360 camera (CAM_3) plays in the panorama player; other cameras use the mirror
            // player.
            if (item.cam == Camera.CAM_3) {
                //360全景
                ActivityNavCloud.getInstance().startCloud360VideoFor2(this, item.createCapture());
            } else {
                //其他镜头
                ActivityNav.cloud().startCloudMirrorVideoFor1(this, item.createCapture());
            }
        }
    }

    private class MyPagerAdapter extends SDPagerAdapter<String> {
        /**
         * Page views keyed by position, filled in getView and read by updateFileState.
         */
        private SparseArray<CloudMessageView> arrView = new SparseArray<>();

        public MyPagerAdapter(List<String> list, Activity activity) {
            super(list, activity);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            CloudMessageView view = null;

            //每页对应一种消息类型
            switch (position) {
                case 0:
                    // Each page gets its message type and this activity as the click listener, and
                    // starts loading at once.
                    view = new CloudMessageView(getActivity(), 4, CloudMessageActivity.this);
                    view.requestMessage(mImei);
                    break;
                case 1:
                    view = new CloudMessageView(getActivity(), 5, CloudMessageActivity.this);
                    view.requestMessage(mImei);
                    break;
                case 2:
                    view = new CloudMessageView(getActivity(), 6, CloudMessageActivity.this);
                    view.requestMessage(mImei);
                    break;
            }

            if (view != null) {
                arrView.put(position, view);
            }

            return view;
        }

        void updateFileState(int key, int itemPosition) {
            // valueAt takes an index into the sorted entries. With keys 0, 1 and 2 all present,
            // that index equals the page position.
            CloudMessageView view = arrView.valueAt(key);

            // A non-negative position refreshes one item; a negative one refreshes the whole page.
            if (itemPosition >= 0) {
                view.updateFileState(itemPosition);
            } else {
                view.updateFileState();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence strTitle = "";
            switch (position) {
                case 0:
                    strTitle = "行车碰撞";
                    break;
                case 1:
                    strTitle = "停车碰撞";
                    break;
                case 2:
                    strTitle = "一键报警";
                    break;
            }
            return strTitle;
        }
    }
}
