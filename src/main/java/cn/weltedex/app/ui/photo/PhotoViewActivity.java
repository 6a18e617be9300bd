/*
 * Shows a full-screen, swipeable viewer over the image paths passed in the launching Intent as a
 * PhotosData extra, and lets the user save the current page's bitmap. init reads the extra and
 * hides the pager and the button when there is nothing to show. Otherwise it wires a
 * PhotoPagerAdapter into the PhotoViewPager. Page fragments register as OnScreenListeners in
 * mScreenListeners; on each touch the pager asks this activity whether to intercept, and the
 * activity polls those listeners and combines their answers. The pager's scroll state decides
 * whether the save button is enabled.
 */
package cn.weltedex.app.ui.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;

public class PhotoViewActivity extends BaseActivity implements
        PhotoViewPager.OnInterceptTouchListener,
        ViewPager.OnPageChangeListener, IPhotoView {

    /**
     * Key under which the PhotosData extra must be put in the launching Intent's extras; init
     * reads it back with getSerializable.
     */
    public static final String INTENT_EXTRA_PHOTOS_DATA = "mPhotosData";

    /**
     * 查看相册照片需要传输参数数据.
     */
    public static final class PhotosData implements Serializable {
        private static final long serialVersionUID = -504329390812701138L;

        /**
         * 当前选中项索引.
         */
        public int currentItemIndex;

        /**
         * 相册所有图片文件路径.
         */
        public String[] filePath;
    }


    @BindView(R.id.view_pager)
    PhotoViewPager mViewPager;
    @BindView(R.id.download_btn)
    View mDownloadBtn;

    private PhotoPagerAdapter mPhotoPagerAdapter;

    /**
     * Holds the listeners of the currently registered pages; adding the same listener twice keeps
     * a single entry.
     */
    private HashSet<OnScreenListener> mScreenListeners = new HashSet<OnScreenListener>();
    /**
     * True while the pager is dragging or settling; read only by changeFuncBtnEnableStatus.
     */
    private boolean mViewScrolling;
    private PhotosData mPhotosData = null;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void setFlag() {
        //隐藏信息栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        // Step.1 获取传递数据.
        Bundle bundle = getIntent().getExtras();
        // Without extras, onInitError is called and mPhotosData stays null, so the check below
        // hides the pager and the button and returns.
        if (bundle != null) {
            mPhotosData = (PhotosData) bundle.getSerializable(
                    INTENT_EXTRA_PHOTOS_DATA);
        } else {
            onInitError(true);
        }

        // Step.2 初始化相册查看界面.
        if (mPhotosData == null || mPhotosData.filePath == null
                || mPhotosData.filePath.length <= 0) {
            mViewPager.setVisibility(View.GONE);
            mDownloadBtn.setVisibility(View.GONE);
            return;
        }

        mViewPager.setPageMargin(calculateViewPagerPageMargin());
        mViewPager.setOnInterceptTouchListener(this);
        mViewPager.addOnPageChangeListener(this);

        mPhotoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),
                mPhotosData.filePath);
        mViewPager.setAdapter(mPhotoPagerAdapter);
        // Keeps up to five pages on each side of the current one, so nearby pages are not
        // recreated and reloaded on every swipe.
        mViewPager.setOffscreenPageLimit(5);

        // 选中
        int itemIndex = mPhotosData.currentItemIndex;
        // An out-of-range index falls back to the first page, not the nearest one: with 3 paths,
        // an index of 7 or -1 opens page 0.
        if (itemIndex < 0 || itemIndex >= mPhotosData.filePath.length) {
            itemIndex = 0;
        }
        mViewPager.setCurrentItem(itemIndex);
    }

    /**
     * 计算页面间空隙大小.
     *
     * @return 空隙大小.
     */
    private int calculateViewPagerPageMargin() {
        // For a screen 1080 pixels wide, 1080 * 20 * 0.01 = 216, so a 216-pixel gap separates
        // neighbouring pages during a swipe.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 页面间隙 = 屏幕宽度 * 20 * 0.01, 即屏幕宽度的 20%.
        return (int) (metrics.widthPixels * 20 * 0.01);
    }

    @Override
    public void OnPhotoViewLongClick() {
    }

    @Override
    public boolean isFragmentActive(Fragment fragment) {
        // True when the pager's current index equals the position the adapter reports for this
        // fragment; false before the adapter is set.
        return mViewPager != null
                && mPhotoPagerAdapter != null
                && mViewPager.getCurrentItem()
                == mPhotoPagerAdapter.getItemPosition(fragment);
    }

    @Override
    public void onPhotoViewClick() {
        // A tap on any page, including its loading or failure mask, closes the viewer.
        finish();
    }

    private Bitmap getCurrentItemData() {
        Bitmap bitmap = null;
        if (mViewPager != null && mPhotoPagerAdapter != null) {
            // Returns null when the pager or the adapter is missing, and onFuncBtnClick treats
            // that as a failed save.
            bitmap = mPhotoPagerAdapter.getItemData();
        }
        return bitmap;
    }

    @OnClick(R.id.download_btn)
    void onFuncBtnClick() {
        Bitmap bitmap;
        if ((bitmap = getCurrentItemData()) != null) {
            // 图片目标保存路径
            String filePath = mPhotosData.filePath[mViewPager.getCurrentItem()];
            filePath = FileUtils.getImageSaveFilePath(mActivity, filePath);

            if (FileUtils.saveBitmapToFile40(bitmap, filePath)) {
                // 保存图片成功
                ToastUtils.showToast(
                        mActivity,
                        getString(R.string.album_save_file),
                        true);

                // 插入图库.
                File saveFile = new File(filePath);
                FileUtils.updateImageForSystemFile(mActivity, saveFile);
            } else {
                // 保存图片失败
                ToastUtils.showToast(mActivity,
                        getString(R.string.album_save_file_fail),
                        false);
            }
        } else {
            // 保存图片失败
            ToastUtils.showToast(mActivity,
                    getString(R.string.album_save_file_fail),
                    false);
        }
    }


    @Override
    public void addScreenListener(OnScreenListener listener) {
        mScreenListeners.add(listener);
    }

    @Override
    public void removeScreenListener(OnScreenListener listener) {
        mScreenListeners.remove(listener);
    }

    @Override
    public PhotoViewPager.InterceptType onTouchIntercept(float origX, float origY) {
        // Once any listener answers true for a side, that side is not asked again, but every
        // listener still gets onViewActivated on every touch. Example: if one listener reports
        // left only and another right only, both flags end true and BOTH is returned; with no
        // listeners the result is NONE.
        boolean interceptLeft = false, interceptRight = false;

        for (OnScreenListener listener : mScreenListeners) {
            if (!interceptLeft) {
                interceptLeft = listener.onInterceptMoveLeft(origX, origY);
            }
            if (!interceptRight) {
                interceptRight = listener.onInterceptMoveRight(origX, origY);
            }
            listener.onViewActivated();
        }

        // 根据左右拦截结果确定拦截类型.
        PhotoViewPager.InterceptType retType = PhotoViewPager.InterceptType.NONE;
        if (interceptLeft && interceptRight) {
            retType = PhotoViewPager.InterceptType.BOTH;
        } else if (interceptLeft) {
            retType = PhotoViewPager.InterceptType.LEFT;
        } else if (interceptRight) {
            retType = PhotoViewPager.InterceptType.RIGHT;
        }

        return retType;
    }

    // -------------------------------------------------------
    // ViewPager OnPageChangeListener
    // -------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Lets each listener reset itself if its page is no longer the selected one.
        setViewActivated();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling, so the save button stays disabled until
        // the pager is idle and the current item is final.
        mViewScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        changeFuncBtnEnableStatus();
    }

    /**
     * 修改功能按钮可用状态.
     */
    private void changeFuncBtnEnableStatus() {
        mDownloadBtn.setEnabled(!mViewScrolling);
    }

    /**
     * 通知所有OnScreenListener某个View被激活.
     */
    private void setViewActivated() {
        for (OnScreenListener listener : mScreenListeners) {
            listener.onViewActivated();
        }
    }
}
