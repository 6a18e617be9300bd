package cn.weltedex.app.ui.cloud;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.cloud.view.play360.Image360View;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ftp.FTPConnect;
import cn.weltedex.app.utils.ftp.ResultCallBack;
import cn.weltedex.app.widget.BlockDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * 专门用于浏览图片的全屏activity
 * 主要功能
 * 预览图片，支持横向拖动查看360全景图
 * 保存图片至本地
 */
public class Cloud360ImageViewActivity extends BaseActivity {

    @BindView(R.id.image_view_360)
    Image360View mImageView360;

    private String mImageUrl;
    private String mImei;
    private Bitmap mBitmap;
    /**
     * Runs on the creating thread's Looper. Message 1 is the delayed close request posted by a
     * single tap.
     */
    private Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            }
        }
    };

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_image_view_360;
    }

    @Override
    protected void onDestroy() {
        mImageView360.release();
        super.onDestroy();
    }

    @Override
    protected void setFlag() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        mBlockDialog = new BlockDialog(this);
        mImageUrl = getIntent().getStringExtra(ActivityNavCloud.CLOUD_IMAGE_URL);
        mImei = getIntent().getStringExtra(ActivityNavCloud.CLOUD_MIRROR_IMEI);
        //初始化360全景图
        mImageView360.onChangeShowType(1);
        // Tap handling works by delay: a single tap queues message 1 for 300 ms, and a double tap
        // removes it, so only a lone tap closes the activity.
        mImageView360.setSingleTapClick(new Image360View.OnSingleTapClick() {
            @Override
            public void onSingleTapUp() {
                //双击屏幕的时候，一开始可能会收到一个singleTapupb
                //因为触摸事件对应的手势有单击和双击
                myHandler.sendEmptyMessageDelayed(1, 300);
            }

            @Override
            public void onDoubleTapUp() {
                myHandler.removeMessages(1);
            }
        });
        //如果url为空，什么都不做
        if (MyTextUtils.isBlank(mImageUrl)) {
            // With a blank address nothing is loaded, mBitmap stays null, and the download button
            // reports a failure.
            return;
        }
        if (mImageUrl.startsWith("ftp://")) {
            mBlockDialog.show();//如果为ftp格式图片地址
            // The remote path is the URL with the configured FTP path text removed.
            FTPConnect.getInstance().copyFileToInputStream(mImageUrl.replace(CloudFtpConfig.getFTPPath(), ""), new ResultCallBack<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    mBlockDialog.dismiss();
                    // Both success callbacks treat a null bitmap as a display error and leave
                    // mBitmap unchanged.
                    if (bitmap == null) {
                        ToastUtils.show(mActivity, "图片显示异常");
                    } else {
                        // The original stays in mBitmap for saving. The view gets a mutable copy
                        // with the same config, so what the view does with its bitmap does not
                        // reach the saved file.
                        mBitmap = bitmap;
                        //1-360\2-下球面hemisphere\3-窗口little_planet\4-原图\5-立体图
                        set360Bitmap(mBitmap.copy(mBitmap.getConfig(), true));
                    }
                }

                @Override
                public void onError(String s) {
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity, s);
                }
            });
        } else {
            //如果为http链接图片地址
            mBlockDialog.show();
            // Glide.with(this) ties the request to this activity's lifecycle. asBitmap delivers a
            // Bitmap to the target instead of a Drawable.
            Glide.with(this).asBitmap().load(mImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBlockDialog.dismiss();
                    if (resource == null) {
                        ToastUtils.show(mActivity, "图片显示异常");
                    } else {
                        mBitmap = resource;
                        //1-360\2-下球面hemisphere\3-窗口little_planet\4-原图\5-立体图
                        set360Bitmap(mBitmap.copy(mBitmap.getConfig(), true));
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load dismisses the dialog and shows the same error text as a null
                    // result.
                    mBlockDialog.dismiss();
                    ToastUtils.show(mActivity, "图片显示异常");
                }
            });
        }
    }

    void set360Bitmap(Bitmap bitmap) {
        mImageView360.setBitmap(bitmap);
    }

    /**
     * Each button passes its mode number, 1 to 5, to the view; 1 is also the mode set in init.
     */
    @OnClick({R.id.button_360_1, R.id.button_360_2,
            R.id.button_360_3, R.id.button_360_4, R.id.button_360_5})
    void click360Option(View v) {
        //1-360\2-下球面hemisphere\3-窗口little_planet\4-原图\5-立体图
        switch (v.getId()) {
            case R.id.button_360_1:
                mImageView360.onChangeShowType(1);
                break;
            case R.id.button_360_2:
                mImageView360.onChangeShowType(2);
                break;
            case R.id.button_360_3:
                mImageView360.onChangeShowType(3);
                break;
            case R.id.button_360_4:
                mImageView360.onChangeShowType(4);
                break;
            case R.id.button_360_5:
                mImageView360.onChangeShowType(5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.download_btn)
    void onFuncBtnClick() {
        // mBitmap is null until a load succeeds, so saving before then, or after a failed load,
        // shows the failure toast.
        if (mBitmap != null) {
            // The target path is built from the image URL. Only a successful write leads to the
            // success toast and the updateImageForSystemFile call.
            String fileName = FileUtils.getImageSaveFilePath(mActivity, mImageUrl);
            if (FileUtils.saveBitmapToFile40(mBitmap, fileName)) {
                ToastUtils.showToast(mActivity, getString(R.string.album_save_file), true);
                File file = new File(fileName);
                FileUtils.updateImageForSystemFile(mActivity, file);
            } else {
                ToastUtils.showToast(mActivity, getString(R.string.album_save_file_fail), false);
            }
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.album_save_file_fail), false);
        }
    }


}
