/*
 * Displays one image of the viewer inside a pager page and answers the host's touch-intercept and
 * activation calls. The path comes from the fragment's arguments. When the view is built,
 * refreshViews loads the path through ImageLoader if it has a URI scheme, or decodes the local
 * file if not, and switches between the loading, failure and photo views. While resumed, the
 * fragment is registered with the hosting IPhotoView, which polls it on each touch. Only the page
 * the host reports as current may claim a horizontal move, and the other pages reset their
 * transformations when activated.
 */
package cn.weltedex.app.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseFragment;
import cn.weltedex.app.utils.MyTextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import old.imageloader.ImageLoaderHelper;

public class PhotoViewFragment extends BaseFragment implements
        IPhotoView.OnScreenListener {

    private static final String ARG_FILEPATH = "filePath";

    /**
     * 错误View.
     */
    @BindView(R.id.fail_view)
    ImageView mFailView;
    /**
     * 进度条View.
     */
    @BindView(R.id.loading)
    View mLoadingView;
    /**
     * 顶层点击事件遮罩View.
     */
    @BindView(R.id.click_mask_view)
    View mClickMaskView;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private String mFilePath;
    private Bitmap mBitmap;
    /**
     * Set once a bitmap is bound; refreshViews returns early while it is true, and onCreateView
     * clears it so a recreated view loads again.
     */
    private boolean mIsPhotoShowed;


    public static PhotoViewFragment newInstance(String filePath) {
        PhotoViewFragment f = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILEPATH, filePath);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_photo_view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null mBundle leaves mFilePath null, which later shows the failure view.
        mFilePath = mBundle != null ? mBundle.getString(ARG_FILEPATH) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mIsPhotoShowed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View v) {

        mPhotoView.enableImageTransforms(true);

        // The host activity must implement IPhotoView; this cast and the ones in the lifecycle
        // methods fail otherwise.
        mPhotoView.setOnClickListener(__ -> {
            ((IPhotoView) getActivity()).onPhotoViewClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(__);
        });
        mPhotoView.setOnLoneClickListener(__ -> {
            ((IPhotoView) getActivity()).OnPhotoViewLongClick();
            return true;
        });

        // The mask is made visible in the loading, success and failure states, so a tap on it
        // closes the viewer in any of them.
        mClickMaskView.setOnClickListener(__ -> {
            ((IPhotoView) getActivity()).onPhotoViewClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(__);
        });


        refreshViews();
    }

    /**
     * 获取当前显示图片.
     *
     * @return 显示图片数据.
     */
    public Bitmap getItemBitmap() {
        // Null until a load has bound a bitmap.
        return mBitmap;
    }

    private void refreshViews() {
        if (mIsPhotoShowed) {
            return;
        }

        if (mFilePath == null || MyTextUtils.isEmpty(mFilePath)) {
            showFailView();
            return;
        }

        // 如果路径带有scheme, 那么通过ImageLoader加载.
        // 否则, 直接读取本地文件转成Bitmap.
        Uri uri = Uri.parse(mFilePath);
        String scheme = uri.getScheme();
        if (scheme != null && !scheme.isEmpty()) {
            ImageLoader.getInstance().loadImage(mFilePath,
                    ImageLoaderHelper.OPTIONS_SERVER_IMAGE,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            showLoadingView();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            showFailView();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (loadedImage != null) {
                                showSuccessView();
                                // The callback can arrive after onDestroyView has nulled
                                // mPhotoView. In that case the bitmap is dropped and
                                // mIsPhotoShowed stays false, so a new view tries again.
                                if (mPhotoView != null) {
                                    mBitmap = loadedImage;
                                    mPhotoView.bindPhoto(loadedImage);
                                    mIsPhotoShowed = true;
                                }
                            } else {
                                showFailView();
                            }
                        }
                    });

        } else {
            // decodeFile returns null for a missing or undecodable file, which shows the failure
            // view.
            Bitmap loadedImage = BitmapFactory.decodeFile(mFilePath);
            if (loadedImage != null) {
                showSuccessView();
                if (mPhotoView != null) {
                    mBitmap = loadedImage;
                    mPhotoView.bindPhoto(loadedImage);
                    mIsPhotoShowed = true;
                }
            } else {
                showFailView();
            }
        }
    }

    /**
     * 显示Loading进度条.
     */
    private void showLoadingView() {
        // Skips all changes once isViewDestroyed reports true, because an asynchronous load
        // callback may fire after the view is gone.
        if (isViewDestroyed()) {
            return;
        }

        if (mClickMaskView != null) {
            mClickMaskView.setVisibility(View.VISIBLE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mPhotoView != null) {
            mPhotoView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片加载成功页面.
     */
    private void showSuccessView() {
        if (isViewDestroyed()) {
            return;
        }

        if (mClickMaskView != null) {
            mClickMaskView.setVisibility(View.VISIBLE);
        }
        if (mFailView != null) {
            mFailView.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mPhotoView != null) {
            mPhotoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示图片加载失败信息.
     */
    private void showFailView() {
        if (isViewDestroyed()) {
            return;
        }

        if (mClickMaskView != null) {
            mClickMaskView.setVisibility(View.VISIBLE);
        }
        if (mFailView != null) {
            mFailView.setVisibility(View.VISIBLE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mPhotoView != null) {
            mPhotoView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        if (mPhotoView != null) {
            // Clears the PhotoView before the base class tears the view down; the load callbacks
            // test this nulled field.
            mPhotoView.clear();
            mPhotoView = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        ((IPhotoView) getActivity()).removeScreenListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((IPhotoView) getActivity()).addScreenListener(this);
    }


    @Override
    public void onViewActivated() {
        // Pages other than the current one reset their transformations, so a page swiped away from
        // does not keep its previous zoom state.
        boolean isActived = ((IPhotoView) getActivity()).isFragmentActive(this);
        if (!isActived) {
            if (mPhotoView != null) {
                mPhotoView.resetTransformations();
            }
        }
    }

    @Override
    public boolean onInterceptMoveLeft(float origX, float origY) {
        // Only the current page may claim a leftward move, and only when its PhotoView exists and
        // reports it; otherwise the pager keeps the gesture.
        boolean isActived = ((IPhotoView) getActivity()).isFragmentActive(this);

        if (isActived) {
            return mPhotoView != null
                    && mPhotoView.interceptMoveLeft(origX, origY);
        }

        return false;
    }

    @Override
    public boolean onInterceptMoveRight(float origX, float origY) {
        // Does the same as onInterceptMoveLeft for rightward moves.
        boolean isActived = ((IPhotoView) getActivity()).isFragmentActive(this);

        if (isActived) {
            return mPhotoView != null
                    && mPhotoView.interceptMoveRight(origX, origY);
        }

        return false;
    }
}
