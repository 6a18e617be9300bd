/*
 * Builds intents for the dialer, the system image picker, the camera and the in-app crop screen,
 * without starting any of them. The crop builders are layered: getCropUserAvatarIntent fixes a 640
 * by 640 size and delegates to getCropImageIntent, which fills in the source, destination and crop
 * extras.
 */
package cn.weltedex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import cn.weltedex.app.utils.cropimage.CropImageActivity;

/***
 * Comment： 界面跳转帮助类
 */
public final class ActivityIntentHelper {

    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     *拍照
     */
    public static final int VALUE_TYPE_TAKE_PHOTO = 0X0A;
    /**
     * 图库
     */
    public static final int VALUE_TYPE_ALBUM = 0X0B;
    /**
     * 用户头像的大小配置
     */
    private static final int CONFIG_CROPIMAGE_USER_AVATAR_WIDTH = 640;
    private static final int CONFIG_CROPIMAGE_USER_AVATAR_HEIGHT = 640;

    /**
     * 背景图片的大小配置
     */
    private static final int CONFIG_CROPIMAGE_BACKGROUND_WIDTH = 800;
    private static final int CONFIG_CROPIMAGE_BACKGROUND_HEIGHT = 800;

    /**
     * 打电话
     *
     * @param context 上下文
     * @param number  电话号码
     */
    public static Intent getTelephoneIntent(Context context, String number) {
        // Hyphens are stripped when MyTextUtils.isNotEmpty accepts the number, so "010-1234"
        // becomes "tel:0101234"; ACTION_DIAL opens the dialer prefilled rather than placing the
        // call.
        if(MyTextUtils.isNotEmpty(number)) {
            number = number.replaceAll("-", "");
        }
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }


    /**
     * 获取图库Intent
     *
     * @param context 上下文
     */
    public static Intent getSelectImageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Both branches set the same data and type; from Android N on, the intent also carries a
        // read grant on the returned URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        }

        return intent;
    }

    /**
     * 获取拍照Intent
     *
     * @param context 上下文
     */
    public static Intent getCaptureImageIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to the URI that FileUtils returns for the
        // capture path; createChooser with a null title lets the user pick which camera app
        // handles it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getImageUri(context, FileProviderForN.CONTENT_PATH_CAPTURE_IMAGE));
        intent = Intent.createChooser(intent, null);

        return intent;
    }

    /**
     * 获取处理用户头像的Intent
     *
     * @param context     上下文
     * @param source      源文件路径
     * @param destination 目标路径
     */
    public static Intent getCropUserAvatarIntent(Context context, Uri source, Uri destination) {
        return getCropImageIntent(context, source, destination, CONFIG_CROPIMAGE_USER_AVATAR_WIDTH, CONFIG_CROPIMAGE_USER_AVATAR_HEIGHT);
    }

    public static Intent getCropImageIntent(Context context, Uri source, Uri destination,
                                            int width, int height) {
        // Explicit intent to CropImageActivity with the source as its data. Width and height serve
        // as both aspect ratio and output size, so 640 and 640 ask for a 1:1 crop saved at 640 by
        // 640 pixels as JPEG.
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        return intent;
    }

}
