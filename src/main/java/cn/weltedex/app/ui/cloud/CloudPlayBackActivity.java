/*
 * Shows cloud playback lists in three tabbed pages, one per camera, and opens a player for the
 * item the user picks. Each page is a CloudPlayBackView built for camera number 1, 2 or 3; it
 * requests its list with the IMEI taken from the intent and reports clicks back to this activity.
 * onItemClick passes a chosen item to startRequestUpload from the parent class.
 * resultForUploadAddress gets the item back with its address and opens the 360 player for camera
 * 3, otherwise the mirror video player.
 */
package cn.weltedex.app.ui.cloud;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.ui.cloud.adapter.page.SDPagerAdapter;
import cn.weltedex.app.ui.cloud.model.Camera;
import cn.weltedex.app.ui.cloud.model.PlayBackItem;
import cn.weltedex.app.ui.cloud.view.CloudBaseListView;
import cn.weltedex.app.ui.cloud.view.CloudPlayBackView;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.widget.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayBackActivity extends CloudRequestUploadActivity<PlayBackItem> implements CloudBaseListView.OnCloudItemClick<PlayBackItem> {
    /**
     * Intent extra key under which the launcher passes the device IMEI that initData reads.
     */
    public static String CLOUD_BACK_IMEI = "CLOUD_BACK_IMEI";
    @BindView(R.id.viewPager_drag)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    private String mImei;
    private BackPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_play_back;
    }

    @Override
    protected void init() {
        super.init();
        initNavLayout();
        initViewPager();
        initTabLayout();
        initData();
    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
    }

    public void initData() {
        mImei = getIntent().getStringExtra(CLOUD_BACK_IMEI);
    }

    public void initTabLayout() {
        mTabLayout.setupWithViewPager(this.mViewPager);
    }

    private void initViewPager() {
        // The three empty strings are never used for titles or views here; both come from the
        // position switches in BackPagerAdapter.
        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        mPagerAdapter = new BackPagerAdapter(data, mActivity);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so pages
        // are not destroyed and rebuilt, which would request their lists again.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public String getImei() {
        return mImei;
    }

    @Override
    public void onItemClick(PlayBackItem item) {
        // A null item or one with a blank fname is ignored without any feedback.
        if (null == item || MyTextUtils.isBlank(item.fname))
            return;
        startRequestUpload(item);


    }

    @Override
    public void resultForUploadAddress(PlayBackItem itemData) {
        // Only CAM_3 goes to the 360 player; any other camera value uses the mirror video player.
        if (itemData.cam == Camera.CAM_3)
            ActivityNavCloud.getInstance().startCloud360VideoFor1(this, itemData.address);
        else
            ActivityNavCloud.getInstance().startCloudMirrorVideoFor2(this, itemData.address);
    }


    private class BackPagerAdapter extends SDPagerAdapter<String> {
        /**
         * Pages by position, filled in getView; getItemViewWithIndex returns null for a position
         * not built yet.
         */
        private SparseArray<CloudPlayBackView> arrView = new SparseArray<>();

        public BackPagerAdapter(List<String> list, Activity act) {
            super(list, act);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.cloud_camera_1);
                    break;
                case 1:
                    title = getResources().getString(R.string.cloud_camera_2);
                    break;
                case 2:
                    title = getResources().getString(R.string.cloud_camera_3);
                    break;

            }
            return title;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            CloudPlayBackView view = null;
            switch (position) {
                case 0:
                    view = new CloudPlayBackView(getActivity(), 1, CloudPlayBackActivity.this);
                    break;
                case 1:
                    view = new CloudPlayBackView(getActivity(), 2, CloudPlayBackActivity.this);
                    break;
                case 2:
                    view = new CloudPlayBackView(getActivity(), 3, CloudPlayBackActivity.this);
                    break;
            }
            if (null != view) {
                // mImei is read when each page is built, not when the adapter is created;
                // positions outside 0 to 2 get an empty title, a null view and no cache entry.
                view.requestData(mImei);
                arrView.put(position, view);
            }
            return view;
        }

        CloudPlayBackView getItemViewWithIndex(int index) {
            return arrView.get(index);
        }
    }
}
