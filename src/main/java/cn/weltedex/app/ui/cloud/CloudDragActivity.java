/*
 * Lists a device's cloud captures on three camera tabs and lets the user open or delete them; the
 * device is named by an IMEI passed in the intent. A three-page ViewPager builds one CloudDragView
 * per camera; each loads its own data and reports clicks and check changes back through
 * OnCloudViewClick. Tapping an image opens a viewer. Tapping a video first goes through the
 * inherited upload flow, and captures from camera 3 also need an AuthManager check. The header's
 * right title toggles a selection mode, and the checked captures are sent by id in one delete
 * request.
 */
package cn.weltedex.app.ui.cloud;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.common.nav.ActivityNavCommon;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.DeleteCloudCaptureTask;
import cn.weltedex.app.ui.cloud.adapter.page.SDPagerAdapter;
import cn.weltedex.app.ui.cloud.model.Camera;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.ui.cloud.view.CloudDragView;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.xtablayout.XTabLayout;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.garsavex.medialib.auth.AuthManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudDragActivity extends CloudRequestUploadActivity<Capture>  implements CloudDragView.OnCloudViewClick {

    /**
     * Intent extra key for the device IMEI; initData reads it once.
     */
    public static String CLOUD_DRAG_IMEI = "CLOUD_DRAG_IMEI";

    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager_drag)
    ViewPager mViewPager;
    @BindView(R.id.lin_delete)
    View mDeleteLayout;

    private String mImei;
    /**
     * True while selection mode is on. It drives the header title, the delete bar's visibility
     * and, through the adapter, the pages' delete mode.
     */
    private boolean isDeleteModel;
    private DragPagerAdapter mPagerAdapter;
    /**
     * Checked captures keyed by capture id, so checking the same capture twice keeps one entry.
     */
    private Map<String, Capture> mDeleteArray = new HashMap<>();

    @Override
    protected void init() {
        // initData runs before initViewPager, so mImei is already set when the pager builds pages
        // that request data with it.
        super.init();
        initNavLayout();
        initData();
        initViewPager();
        initTabLayout();
    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
        setRightTitle("选择");
    }

    public void initData() {
        mImei = getIntent().getStringExtra(CLOUD_DRAG_IMEI);
    }

    public void initTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initViewPager() {
        // The three empty strings only give the pager three pages, one per camera. Titles and
        // views come from the position, not from these entries.
        List<String> arr = new ArrayList<>();
        arr.add("");
        arr.add("");
        arr.add("");
        mPagerAdapter =  new DragPagerAdapter(arr, mActivity);
        // An off-screen limit of 2 on three pages keeps all of them alive. Each CloudDragView is
        // therefore built once and stays in arrView for the mode, delete and update loops.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void setDeleteMode(boolean update) {
        isDeleteModel = update;
        setRightTitle(isDeleteModel ? "完成" : "选择");
        mDeleteLayout.setVisibility(isDeleteModel ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRightTitleClick() {
        // Leaving selection mode drops every checked capture; then each page built so far follows
        // the new mode.
        setDeleteMode(!isDeleteModel);
        if (!isDeleteModel) {
            mDeleteArray.clear();
        }
        mPagerAdapter.setDeleteMode(isDeleteModel);
    }

    @OnClick(R.id.lin_delete)
    void clickDeleteLayout() {
        // Does nothing while no capture is checked. When the flip leaves selection mode, the ids
        // are copied into an array before the map is cleared and are then sent in one delete
        // request; the pages are updated from that request's callbacks.
        Set<String> keyArr = mDeleteArray.keySet();
        if (keyArr == null || keyArr.size() <= 0) return;
        setDeleteMode(!isDeleteModel);
        if (!isDeleteModel && keyArr != null && keyArr.size() > 0) {
            String[] kes = new ArrayList<>(keyArr).toArray(new String[0]);
            mDeleteArray.clear();
            deleteCapture(mImei, kes);
        }
    }

    /**
     * Overrides the inherited hook and returns the IMEI taken from the intent.
     */
    @Override
    public String getImei() {
        return mImei;
    }

    public void startCloudActivity(Capture capture) {
        // Videos go through the upload check first, and images open directly.
        if (capture.isVideo()) {
            uploadVideo(capture);
        } else {
            startCloudImageActivity(capture);
        }
    }

    public void startCloudVideoActivity(Capture capture) {
        // Camera 3 captures open the 360 video screen; captures from any other camera open the
        // mirror video screen.
        if (capture.cam == Camera.CAM_3) {
            ActivityNavCloud.getInstance().startCloud360VideoFor2(this ,capture);
        } else {
            ActivityNavCloud.getInstance().startCloudMirrorVideoFor1(this, capture);
        }
    }

    public void startCloudImageActivity(Capture capture) {
        if (capture.cam == Camera.CAM_3) {
            ActivityNavCloud.getInstance().startCloud360ImageActivity(this, capture.address, mImei);
        } else {
            ActivityNavCommon.getInstance().startSinglePictureViewer(this, capture.address);
        }
    }

    @Override
    public void resultForUploadAddress(Capture capture) {
        mPagerAdapter.updateFileState(capture.cam, capture.position);
        startCloudVideoActivity(capture);
    }

    public void uploadVideo(Capture mCapture) {
        if (mCapture == null) return;
        // A video already uploaded opens at once; otherwise startRequestUpload is called with it.
        if (mCapture.isUpload()) {
            startCloudVideoActivity(mCapture);
        } else {
            startRequestUpload(mCapture);
        }
    }

    @Override
    public void onItemClick(Capture capture) {
        if (capture == null) return;
        // Camera 3 captures need device authorization. A cached result equal to "101" opens the
        // capture at once; otherwise AuthManager.auth runs while the blocking dialog is shown.
        if (capture.cam == Camera.CAM_3) {
            AuthManager.init(getApplication());
            if ("101".equals(AuthManager.getAuthResult(mImei))){
                startCloudActivity(capture);
            } else {
                mBlockDialog.show();
                AuthManager.auth(mImei, authResult -> {
                    mBlockDialog.dismiss();
                    // Any of these cases counts as failure and only shows a toast: a null result,
                    // null data, a blank status code, or a code other than "101".
                    if (authResult == null || authResult.data == null || !MyTextUtils.isNotBlank(authResult.data.statusCode) || !authResult.data.statusCode.equals("101")) {
                        ToastUtils.show(CloudDragActivity.this, "云镜授权失败(网络异常)");
                    } else {
                        startCloudActivity(capture);
                    }
                });
            }
        } else {
            startCloudActivity(capture);
        }
    }

    @Override
    public void onItemCheck(Capture capture, boolean check) {
        if (capture == null) return;
        // Keeps the map in step with check events: checking adds the capture and unchecking
        // removes it. A repeated event in the same state changes nothing.
        boolean have = mDeleteArray.containsKey(capture.id);
        if (check && !have) {
            mDeleteArray.put(capture.id, capture);
        } else if (!check && have) {
            mDeleteArray.remove(capture.id);
        }
    }

    private void deleteCapture(String imei, String... photoIds) {
        // A blank IMEI or an empty id list returns before the dialog, so no request is sent.
        if (MyTextUtils.isBlank(imei) || photoIds == null || photoIds.length == 0) return;
        mBlockDialog.show();
        UserWebServer.getInstance().deleteCapture(photoIds, imei, new HttpTaskPostCallBack<DeleteCloudCaptureTask.QueryParams, DeleteCloudCaptureTask.BodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(DeleteCloudCaptureTask.QueryParams req, DeleteCloudCaptureTask.BodyJO post, AppServerResJO resp) {
                mBlockDialog.dismiss();
                // On success, every page built so far runs its own startDelete.
                mPagerAdapter.startDelete();
            }

            @Override
            public void onFailure(DeleteCloudCaptureTask.QueryParams req, DeleteCloudCaptureTask.BodyJO postData, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp);
                // On failure or error, the pages are taken out of delete mode.
                mPagerAdapter.setDeleteMode(false);
            }

            @Override
            public void onError(Throwable tr) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                mPagerAdapter.setDeleteMode(false);
            }
        });
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_drag;
    }

    private class DragPagerAdapter extends SDPagerAdapter<String> {

        /**
         * Pages keyed by pager position, added as getView builds them; the loops below reach only
         * pages stored here.
         */
        private SparseArray<CloudDragView> arrView;

        public DragPagerAdapter(List<String> data, Activity activity) {
            super(data, activity);
            arrView = new SparseArray<>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles for positions 0 to 2, one per camera; any other position gets an empty
            // title.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.cloud_camera_1);
                case 1:
                    return getResources().getString(R.string.cloud_camera_2);
                case 2:
                    return getResources().getString(R.string.cloud_camera_3);
                default:
                    return "";
            }
        }

        /**
         * Position p gets a view for camera p + 1, so position 2 gives camera 3, and that view
         * starts loading with mImei right away. An unexpected position gets a camera 1 view that
         * requests nothing.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            CloudDragView dragView;
            switch (position) {
                case 0:
                    dragView = new CloudDragView(getActivity(), 1, CloudDragActivity.this);
                    dragView.requestData(mImei);
                    break;
                case 1:
                    dragView = new CloudDragView(getActivity(), 2, CloudDragActivity.this);
                    dragView.requestData(mImei);
                    break;
                case 2:
                    dragView = new CloudDragView(getActivity(), 3, CloudDragActivity.this);
                    dragView.requestData(mImei);
                    break;
                default:
                    dragView = new CloudDragView(getActivity(), 1, CloudDragActivity.this);
                    break;
            }
            arrView.put(position, dragView);
            return dragView;
        }

        void setDeleteMode(boolean model) {
            for (int i = 0; i < arrView.size(); i ++) {
                arrView.valueAt(i).setDeleteModel(model);
            }
        }

        void startDelete() {
            for (int i = 0; i < arrView.size(); i ++) {
                arrView.valueAt(i).startDelete();
            }
        }

        /**
         * cam counts from 1, so cam 3 reads valueAt(2). valueAt counts stored entries in key
         * order, which matches the page position while all three pages are stored.
         */
        void updateFileState(int cam, int position) {
            arrView.valueAt(cam - 1).updateFileState(true, position);
        }
    }
}
