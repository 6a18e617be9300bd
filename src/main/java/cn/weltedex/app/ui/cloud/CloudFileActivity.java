/*
 * Lists files from a cloud mirror's FTP server in a two-column grid and filters them with two
 * radio groups, one for the camera and one for the file type. init sets up the views, reads the
 * IMEI, authenticates through AuthManager, builds the grid and then calls requestData for the
 * default pair (CAM_FONT, TYPE_RECYCLER_VIDEO). requestData lists a folder built from currentType
 * and currentCam. It then runs the result through CloudUtil.parseCloudItem on an FTPService action
 * before handing it to the adapter. A radio change updates currentCam or currentType and reloads
 * only when the pair differs from the last one loaded. Tapping a picture opens it from its FTP
 * address, while a tapped video is first copied to local storage and then played.
 */
package cn.weltedex.app.ui.cloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.ui.cloud.adapter.CloudFileItemAdapter;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig.CamInfo;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType;
import cn.weltedex.app.ui.cloud.control.CloudUtil;
import cn.weltedex.app.ui.cloud.control.FileCache;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.ftp.FTPConnect;
import cn.weltedex.app.utils.ftp.FTPService;
import cn.weltedex.app.utils.ftp.FileBean;
import cn.weltedex.app.utils.ftp.ResultCallBack;
import cn.weltedex.app.widget.emptyview.CustomEmptyView;

import com.garsavex.medialib.auth.AuthManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import old.imageloader.ImageLoaderHelper;

import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.CamInfo.CAM_360;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.CamInfo.CAM_BAC;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.CamInfo.CAM_FONT;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_ALARM_VIDEO;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_DRAG_PHOTO;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_DRAG_VIDEO;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_DRIVING_VIDEO;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_RECYCLER_VIDEO;
import static cn.weltedex.app.ui.cloud.control.CloudFtpConfig.PathType.TYPE_STOP_VIDEO;

public class CloudFileActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.recycler_file)
    RecyclerView mRecyclerView;
    @BindView(R.id.radio_group_camera)
    RadioGroup mGroupCamera;
    @BindView(R.id.radio_group_type)
    RadioGroup mGroupType;
    @BindView(R.id.radio_group_scroll)
    HorizontalScrollView mScrollView;
    @BindView(R.id.view_loading)
    View mLoadingView;
    @BindView(R.id.progress_dialog_tv)
    TextView mLoadContent;
    @BindView(R.id.customLayout)
    CustomEmptyView mEmptyView;
    /**
     * Device IMEI taken from the launching intent in initRecyclerView and passed to
     * AuthManager.auth.
     */
    private String mImei;
    private CloudFileItemAdapter mAdapter;
    /**
     * Raw FTP listing from the last successful request, kept before CloudUtil parses it.
     */
    private List<FileBean> mSourceFiles;
    /**
     * Currently selected camera and type. The last* pair below records what was last requested, so
     * onCheckedChanged can skip a reload when nothing changed.
     */
    private CamInfo currentCam = CAM_FONT;
    private PathType currentType = TYPE_RECYCLER_VIDEO;
    private CamInfo lastCurrentCam = CAM_FONT;
    private PathType lastCurrentType = TYPE_RECYCLER_VIDEO;
    /**
     * Bound to the looper of the thread that builds the activity; it posts the delayed reloads
     * from onCheckedChanged.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    @Override
    protected void init() {
        // The adapter must exist before requestData, because the request's success path calls
        // mAdapter.setNewData.
        initLayout();
        initRecyclerView();

        requestData();
    }

    public void initLayout() {
        bindHeaderView();

        setLeftTitleShowIcon(getString(R.string.back));

        // Both groups share one listener, and onCheckedChanged tells them apart only by the
        // checked view id.
        mGroupCamera.setOnCheckedChangeListener(this);
        mGroupType.setOnCheckedChangeListener(this);
    }

    public void initRecyclerView() {
        mImei = getIntent().getStringExtra(ActivityNavCloud.CLOUD_MIRROR_IMEI);
        // AuthManager is initialised with the application instance before auth is called for this
        // IMEI, with null as the second argument.
        AuthManager.init(IOVApplication.getInstance());
        AuthManager.auth(mImei, null);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Section headers, and any position past the data list such as an extra adapter row, span
        // both columns; ordinary file items take one. Example: with 5 data items, position 5 gets
        // span 2. mAdapter is read at layout time, so it sees the adapter assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isSectionPosition(position)) {
                    return layoutManager.getSpanCount();
                } else if (position >= mAdapter.getData().size()) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        mAdapter = new CloudFileItemAdapter();
        // Maps the clicked position to its FileBean; onItemClick ignores a null item.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_file;
    }

    private void showLoading() {
        ViewUtils.visible(mLoadingView);
    }

    private void dismissLoading() {
        ViewUtils.gone(mLoadingView);
    }

    /**
     * When hasData is false, the placeholder layout is shown with the no-data icon and text.
     */
    private void showDataView(boolean hasData) {
        if (hasData) {
            mEmptyView.setEmptyViewVisible(View.GONE);
        } else {
            mEmptyView.showNoDataLayout(R.drawable.ic_no_data, "暂无数据", null);
        }
    }

    /**
     * The reload button calls requestData again with whatever camera and type are selected at that
     * moment, then records the click for analytics.
     */
    private void showErrorView(@StringRes int state) {
        mEmptyView.showExceptionLayoutWithButton(R.drawable.ic_net_error, state, mActivity.getString(R.string.reload),
                v -> {
                    requestData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Handles both radio groups. A camera id changes only currentCam, and a type id changes only
     * currentType.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_camera1:
                currentCam = CAM_FONT;
                break;
            case R.id.radio_camera2:
                currentCam = CAM_BAC;
                break;
            case R.id.radio_camera3:
                currentCam = CAM_360;
                break;
            case R.id.radio_option1:
                // The first type option scrolls the type bar back to x = 0, and the sixth scrolls
                // it to its width, the far end, so the checked option stays in view.
                mScrollView.smoothScrollTo(0, mScrollView.getHeight());
                currentType = TYPE_RECYCLER_VIDEO;
                break;
            case R.id.radio_option2:
                currentType = TYPE_DRAG_VIDEO;
                break;
            case R.id.radio_option3:
                currentType = TYPE_DRAG_PHOTO;
                break;
            case R.id.radio_option4:
                currentType = TYPE_DRIVING_VIDEO;
                break;
            case R.id.radio_option5:
                currentType = TYPE_STOP_VIDEO;
                break;
            case R.id.radio_option6:
                mScrollView.smoothScrollTo(mScrollView.getWidth(), mScrollView.getHeight());
                currentType = TYPE_ALARM_VIDEO;
                break;
        }

        // Re-checking the same camera and type only records analytics and triggers no reload.
        if (lastCurrentCam == currentCam && lastCurrentType == currentType) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }

        // Leaving the photo list stops ImageLoaderHelper and delays the reload by 200 ms. Every
        // other switch posts the reload with a delay of 0, still asynchronously through the
        // handler.
        int delayMillis = 0;
        if (lastCurrentType == TYPE_DRAG_PHOTO) {
            ImageLoaderHelper.stop();
            delayMillis = 200;
        }

        // The last pair is updated before posting, so a second quick change is compared against
        // the pair already queued.
        lastCurrentCam = currentCam;
        lastCurrentType = currentType;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, delayMillis);

        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Items that are null or have no usable name are ignored. The address is the FTP base path
     * plus the item's path.
     */
    public void onItemClick(FileBean item) {
        if (item == null || !item.isNameAvailable()) return;

        Capture capture = new Capture();
        capture.address = CloudFtpConfig.getFTPPath() + item.getPath();

        // Pictures open straight from the FTP address: the 360 camera uses the panorama viewer,
        // and the others use the single picture viewer.
        if (item.isPicture()) {
            //打开图片
            if (currentCam == CAM_360) {
                ActivityNav.cloud().startCloud360ImageActivity(this, capture.address, "");
            } else {
                ActivityNav.common().startSinglePictureViewer(this, capture.address);
            }
        } else if (item.isVideo()) {

            // Videos are copied to local storage first and played from the URL that FileCache
            // gives for the file name, not from the FTP address.
            showLoading();
            FTPConnect.getInstance().copyFileToLocal(item.getPath(), item.getFileName(),
                    new ResultCallBack<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            dismissLoading();
                            // The loading view is hidden first. No player is started if the
                            // activity was destroyed during the copy.
                            if (isDestroyed()) return;

                            String fileUrl = FileCache.getInstance().getValueUrl(item.getFileName());
                            if (currentCam == CAM_360) {
                                ActivityNav.cloud().startCloud360VideoFor1(mActivity, fileUrl);
                            } else {
                                ActivityNav.cloud().startCloudMirrorVideoFor3(mActivity, fileUrl);
                            }

                        }

                        @Override
                        public void onError(String msg) {
                            dismissLoading();
                            // A closed connection or login failure gets the reconnect toast; any
                            // other error gets the retry toast.
                            if (msg.equals("ERROR_CLOSE_CONNECT")
                                    || msg.equals("ERROR_LOGIN")) {
                                ToastUtils.show(mActivity, "连接断开,请返回重新连接");
                            } else {
                                ToastUtils.show(mActivity, "读取失败,请重试");
                            }
                        }
                    });
        }
    }

    /**
     * The type's path is a format template, and the camera's path is substituted into it. Loading
     * stays visible across both stages: listing, then parsing.
     */
    public void requestData() {
        String path = String.format(currentType.path, currentCam.path);
        showLoading();
        // The type's filter is passed to the listing so that it selects only that type's files.
        FTPConnect.getInstance().getFilesFrom(path, currentType.filter, new ResultCallBack<List<FileBean>>() {
            @Override
            public void onSuccess(List<FileBean> result) {
                Log.e("getFilesFrom", "code: success");
                mSourceFiles = result;

                FTPService ftpService = new FTPService();
                ftpService.createAction(new FTPService.Action<List<FileBean>>() {

                    @Override
                    public List<FileBean> onAction() {
                        // Reads currentCam when the action runs, not when the request started.
                        return CloudUtil.parseCloudItem(currentCam.type, result);
                    }

                    @Override
                    public void onSuccess(List<FileBean> result) {
                        dismissLoading();
                        // A null or empty parse result shows the no-data layout and leaves the
                        // adapter's previous data untouched.
                        if (result != null && result.size() > 0) {
                            showDataView(true);
                            mAdapter.setNewData(result);
                        } else {
                            showDataView(false);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        showErrorView(R.string.cloud_ftp_error_reload);
                    }
                });
            }

            // Every listing error is logged and ends in the same reload error view.
            @Override
            public void onError(String msg) {
                dismissLoading();
                Log.e("getFilesFrom", "code: " + msg);
                if (msg.equals("ERROR_CLOSE_CONNECT")
                        || msg.equals("ERROR_LOGIN")) {
                    showErrorView(R.string.cloud_ftp_error_reload);
                } else {
                    showErrorView(R.string.cloud_ftp_error_reload);
                }
            }
        });
    }
}
