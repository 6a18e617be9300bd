/*
 * Image helpers for Android: fitting file images to chat-list thumbnail sizes, reading EXIF
 * rotation and rotating bitmaps, shrinking a picture into a JPEG byte budget, converting between
 * dp and px, rotating and overlaying resource images, and converting between bitmaps, bytes,
 * base64 and drawables. The thumbnail path runs from getChatListImageThumbnail, which turns the dp
 * limits into pixels, to getImageThumbnail. That method reads only the image bounds through
 * BitmapBoundsInfo, asks computeChatListImageThumbnailSize for a target size, then decodes with a
 * sample size and center-crops. getResizedImageData combines getExifOrientation and rotateBitmap
 * with retry loops over sample size, scale and JPEG quality. No shared mutable state is kept
 * between calls.
 */
package cn.weltedex.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Size;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的工具类
 */
public final class ImageUtils {

    /** 接收到的聊天列表图片缩略的默认宽度 */
    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MIN_DP = 46;

    /** 接收到的聊天列表图片缩略的最大宽度 */
    private static final int CHAT_IMAGE_THUMBNAIL_WIDTH_MAX_DP = 161;

    /** 接收到的聊天列表图片缩略的默认最小高度 */
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MIN_DP = 40;

    /** 接收到的聊天列表图片缩略的最大高度 */
    private static final int CHAT_IMAGE_THUMBNAIL_HEIGHT_MAX_DP = 155;

    /** 像素尺寸大小比较结果 －－ 范围 内(BETWEEN) */
    private static final int SIZE_COMPARE_RESULT_IN = 0;

    /** 像素尺寸大小比较结果 －－ 大于(GREATER) */
    private static final int SIZE_COMPARE_RESULT_GREATER = 1;

    /** 像素尺寸大小比较结果 －－ 小于(LESS) */
    private static final int SIZE_COMPARE_RESULT_LESS = -1;

    /** 图片的短边尺寸 局限值 */
    private static final int CHAT_IMAGE_SHORT_SIDE_SIZE_LIMIT = 1440;

    /** 发送聊天图片 的字节数的局限大小 */
    private static final int CHAT_IMAGE_BYTE_LIMIT = 160 * 1024;

    /**
     * Starting JPEG quality for each compression in getResizedImageData, before it is lowered to
     * fit the byte budget.
     */
    private static final int IMAGE_COMPRESSION_QUALITY = 95;

    /**
     * Floor for the lowered quality, so an oversized output is never compressed below this value.
     */
    private static final int MINIMUM_IMAGE_COMPRESSION_QUALITY = 75;

    /** 尝试调整图片压缩尺寸的尝试次数 */
    private static final int NUMBER_OF_RESIZE_ATTEMPTS = 4;

    /**
     * 获取图片的缩略图
     *
     * @param context
     *            上下文
     * @param path
     *            图片路径
     *
     * @param thumbnailViewDefaultWidth
     *            在控件中的 默认宽度
     * @param thumbnailViewDefaultHeight
     *            在控件中的 默认高度
     * @param thumbnailViewMaxWidth
     *            在控件中的 允许的 最大宽度
     * @param thumbnailViewMaxHeight
     *            在控件中的 允许 的最大高度
     * @return bitmap
     */
    public static Bitmap getImageThumbnail(
            final Context context,
            final String path,
            final int thumbnailViewDefaultWidth,
            final int thumbnailViewDefaultHeight,
            final int thumbnailViewMaxWidth,
            final int thumbnailViewMaxHeight) {
        Bitmap bitmap = null;
        try {
            // A missing file returns null before any stream is opened or any pixels are decoded.
            final File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            // A file Uri is needed because BitmapBoundsInfo opens the image through the
            // ContentResolver.
            final Uri fileUri = Uri.fromFile(file);

            // Only the header is read here, so no pixel memory is spent on the full-size image.
            final BitmapBoundsInfo boundsInfo = new BitmapBoundsInfo(context, fileUri);
            final int imageWidth = boundsInfo.getWidth();
            final int imageHeight = boundsInfo.getHeight();

            // A failed bounds read leaves the size at 0 (file not found) or at -1 (undecodable),
            // and both stop here.
            if(imageWidth < 1 || imageHeight < 1){
                return null;
            }

            // The method takes its limits as (max, max, min, min), so the view maxima go first and
            // the view defaults serve as minima. A min larger than its max throws
            // IllegalArgumentException out of this method, since only OutOfMemoryError is caught.
            final Size imageSize = computeChatListImageThumbnailSize(imageWidth, imageHeight,
                    thumbnailViewMaxWidth, thumbnailViewMaxHeight,
                    thumbnailViewDefaultWidth, thumbnailViewDefaultHeight);

            if(imageSize == null || imageSize.getWidth() < 1 || imageSize.getHeight() < 1){
                return null;
            }

            final double resizeWidth = imageSize.getWidth();
            final double resizeHeight = imageSize.getHeight();

            // The ratio is taken from width only. Example: a 1000 px wide image and a 483 px
            // target give 0.483, 1 / 0.483 = 2.07, so inSampleSize is 2 and the image decodes 500
            // px wide. A target wider than the image gives a value below 1, which casts to 0 and
            // decodes at full size.
            final double resizeRatio = resizeWidth / imageWidth;
            final BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // resizeRatio 为宽度缩放比 根据分辨率要成方形模式，有可能得到的高度不是期望的尺寸
            factoryOptions.inSampleSize = (int) (1 / resizeRatio);
            bitmap = BitmapFactory.decodeFile(path, factoryOptions);
            // extractThumbnail scales and center-crops the decoded bitmap to exactly the computed
            // size, so any aspect mismatch left by the width-only sample is cut off.
            // OPTIONS_RECYCLE_INPUT frees the intermediate decoded bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(
                    bitmap,
                    (int) resizeWidth,
                    (int) resizeHeight,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (final OutOfMemoryError oOME) {
            oOME.printStackTrace();
            // On memory exhaustion the caller gets null rather than the error.
            System.gc();
            return null;
        }
        return bitmap;
    }

    /**
     * 获取图片的缩略图
     * @param context 上下文
     * @param path 图片路径
     *
     */
    public static Bitmap getChatListImageThumbnail(final Context context, final String path) {
        // Each dp limit becomes pixels through dip2px. At density 3, 161 dp gives 483 px and 46 dp
        // gives 138 px.
        final int maxWidthPx = ImageUtils.dip2px(context, CHAT_IMAGE_THUMBNAIL_WIDTH_MAX_DP);
        final int maxHeightPx = ImageUtils.dip2px(context, CHAT_IMAGE_THUMBNAIL_HEIGHT_MAX_DP);

        final int minWidthPx = ImageUtils.dip2px(context, CHAT_IMAGE_THUMBNAIL_WIDTH_MIN_DP);
        final int minHeightPx = ImageUtils.dip2px(context, CHAT_IMAGE_THUMBNAIL_HEIGHT_MIN_DP);

        return getImageThumbnail(
                context,
                path,
                minWidthPx,
                minHeightPx,
                maxWidthPx,
                maxHeightPx);
    }

    /**
     * Returns the thumbnail size for an image. Landscape or square images are fitted by width, and
     * portrait images by height. A side already between its min and max keeps the original size.
     * Rounding makes the result at least 1 px for valid input.
     */
    private static Size computeChatListImageThumbnailSize(
            final int imageWidth,
            final int imageHeight,
            final int maxWidth,
            final int maxHeight,
            final int minWidth,
            final int minHeight) {

        // Both range checks run before the positivity check, so a max below its min is reported
        // first even when values are zero.
        if(maxWidth < minWidth){
            throw new IllegalArgumentException("maxWidth:" + maxWidth + " must >= minWidth:" + minWidth);
        }

        if(maxHeight < minHeight){
            throw new IllegalArgumentException("maxHeight:" + maxHeight + " must >= minHeight:" + minHeight);
        }

        if(imageWidth < 1 || imageHeight < 1 || maxWidth < 1 || maxHeight < 1 || minWidth < 1 || minHeight < 1){
            throw new IllegalArgumentException("every size must > 0");
        }

        // 按照长宽比 及 最大(小)高(宽)计算要显示的缩略图的尺寸
        // 尺寸规格适应控件的比例，没有被显示(裁切掉)的部分可直接忽略不处理
        float resizeWidth = imageWidth;
        float resizeHeight = imageHeight;

        // 与 maxWidth 宽度对比结果, 先做宽度保留最小处理
        int sizeCompareResultWidth = SIZE_COMPARE_RESULT_IN;
        // 保存当前尺寸与所定义的 宽度范围大小进行进行比较
        if (imageWidth - maxWidth > 0) {
            sizeCompareResultWidth = SIZE_COMPARE_RESULT_GREATER;
        }else if(minWidth - imageWidth > 0){
            sizeCompareResultWidth = SIZE_COMPARE_RESULT_LESS;
        }


        // 与 maxHeight 高度对比结果, 先做高度保留最小处理
        int sizeCompareResultHeight = SIZE_COMPARE_RESULT_IN;
        // 保存当前尺寸与所定义的 高度范围大小进行进行比较
        if (imageHeight - maxHeight > 0) {
            sizeCompareResultHeight = SIZE_COMPARE_RESULT_GREATER;
        }else if(minHeight - imageHeight > 0){
            sizeCompareResultHeight = SIZE_COMPARE_RESULT_LESS;
        }

        // Only their quotient is used as a ratio.
        float originalWidth = resizeWidth;
        float originalHeight = resizeHeight;
        float widthHeightDiff = originalWidth - originalHeight;

        // 对图片的进行尺寸缩放处理(缩放比例为) R = 图片原高度 / 图片原宽度
        if(widthHeightDiff >= 0){

            switch (sizeCompareResultWidth){
                case SIZE_COMPARE_RESULT_GREATER:{
                    // Example: 2000x1000 with maxWidth 483 gives height 1000 / 2000 * 483 = 241.5,
                    // returned as 483x242.
                    resizeWidth = maxWidth;
                    resizeHeight = originalHeight / originalWidth * resizeWidth;
                    break;
                }
                case SIZE_COMPARE_RESULT_LESS:{

                    // Example: 100x50 with minWidth 138 gives height 69, which is under maxHeight,
                    // so the result is 138x69. A very wide image can have its height capped at
                    // maxHeight, but never raised to minHeight.
                    resizeWidth = minWidth;
                    float h = originalHeight / originalWidth * resizeWidth;
                    resizeHeight = Math.min(h, maxHeight);
                    break;
                }
                default:
                    // 不做处理
            }

        }else if(widthHeightDiff < 0) {

            switch (sizeCompareResultHeight){
                case SIZE_COMPARE_RESULT_GREATER:{
                    // 纵向图片
                    resizeHeight = maxHeight;
                    resizeWidth = originalWidth / originalHeight * resizeHeight;
                    break;
                }

                case SIZE_COMPARE_RESULT_LESS:{
                    // Example: 30x100 with minHeight 120 gives width 36, which is raised to
                    // minWidth 138, so the result is 138x120 and the aspect ratio is not kept.
                    resizeHeight = minHeight;
                    float w = originalWidth / originalHeight * resizeHeight;
                    resizeWidth = Math.max(w, minWidth);
                    break;
                }
                default:
                    // 不做处理
            }

        }

        // 如果有小数，将其四舍五入为整型
        return new Size((int) (resizeWidth + 0.5f), (int) (resizeHeight + 0.5f));
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int getExifOrientation(final String path) {
        // Returns 0 when the file can't be read, when the tag is missing, and for orientations
        // other than the three plain rotations (for example mirrored ones).
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (final IOException ex) {
            // A read failure is only logged, and the method carries on to return 0.
            Log.e("getExifOrientation", "cannot read exif", ex);
        }
        if (exif != null) {
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                    default:
                        break;
                }

            }
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原始图片 对象
     * @param degrees 图片的旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final int degrees) {
        // With 0 degrees the same bitmap object is returned untouched.
        Bitmap retBitmap = bitmap;
        if (degrees != 0) {
            final Matrix m = new Matrix();
            m.postRotate(degrees);
            try {
                // The source is recycled only after the rotated copy exists. On OutOfMemoryError
                // the unrotated, unrecycled original is returned instead.
                retBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                bitmap.recycle();
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }

        }
        return retBitmap;
    }

    /**
     * 获取压缩后的图片数据
     *
     * @param w
     *            拍照得到的照片宽
     * @param h
     *            拍照得到的照片长
     * @param deviceWidth
     *            设备的像素宽
     * @param deviceHeight
     *            设备的像素长度
     * @param maxByte
     *            发的照片限定的最大字节数
     *
     * @param mediaUri
     *            图片的位置
     */
    private static byte[] getResizedImageData(
            final int w,
            final int h,
            final int deviceWidth,
            final int deviceHeight,
            final int maxByte,
            final Uri mediaUri,
            final Context context,
            final String path) {
        // The rotation is read from the file path, while the pixels are read from mediaUri, so
        // both should point to the same image.
        int rotate = getExifOrientation(path);

        int resizeW = w;
        int resizeH = h;
        int deviceW = deviceWidth;
        int deviceH = deviceHeight;
        // Image and device sizes swap together, so the ratio loop below compares the same pairs as
        // without rotation. resizeW/resizeH then describe the bitmap after rotation, which is what
        // createScaledBitmap later scales.
        if (rotate == 90 || rotate == 270) {
            deviceW = deviceHeight;
            deviceH = deviceWidth;
            resizeW = h;
            resizeH = w;
        }

        // 预算图片取放大倍数的大小 处理到 resizeRatio 的范围内
        float resizeRatio = 1f;
        // The ratio shrinks by 0.75 until both sides fit the device. Example: 4000x3000 on a
        // 1080x1920 device needs five steps, 0.75^5 = 0.2373, which gives 949x712.
        while (resizeW * resizeRatio > deviceW || resizeH * resizeRatio > deviceH) {
            resizeRatio *= 0.75;
        }

        // 缩放最终的比例
        float realResizeRatio = resizeRatio;
        Options option = new Options();
        Bitmap b = null;

        // Each OutOfMemoryError while decoding doubles inSampleSize. With
        // NUMBER_OF_RESIZE_ATTEMPTS = 4, decoding is tried at sample sizes 1, 2 and 4; after the
        // third failure the loop breaks and null is returned.
        int inSampleSize = 1;
        int attempts = 1;
        while (true) {

            try {
                InputStream input;
                // The stream is reopened on every attempt because a decode consumes it. The
                // finally block closes it each time.
                input = context.getContentResolver().openInputStream(mediaUri);
                option.inSampleSize = inSampleSize;
                try {
                    b = BitmapFactory.decodeStream(input, null, option);
                    // A null result without an error means the data is not a decodable image, so
                    // it returns at once without retrying.
                    if (b == null) {
                        // 无法解码，不再重试
                        return null;
                    }
                } catch (final OutOfMemoryError ex) {
                    ex.printStackTrace();
                    // 内存不足时加大采样率重试
                    attempts++;
                    inSampleSize *= 2;
                } finally {
                    if (null != input) {
                        try {
                            input.close();
                        } catch (final IOException e) {
                            // do nothing
                        }
                    }
                }

                if (b == null) {
                    if (attempts < NUMBER_OF_RESIZE_ATTEMPTS) {
                        continue;
                    } else {
                        break;
                    }
                }

                // Rotation comes before scaling, so the swapped resizeW/resizeH match the bitmap
                // being scaled. rotateBitmap recycles the unrotated one.
                b = rotateBitmap(b, rotate);
                int quality = IMAGE_COMPRESSION_QUALITY;
                int resizedAttempts = 1;
                ByteArrayOutputStream out = null;
                while (true) {

                    try {
                        // 如果图片本身已经很小，不再处理
                        if (option.outWidth > deviceW || option.outHeight > deviceH || (out != null && out.size() > maxByte)) {
                            b = Bitmap.createScaledBitmap(b, (int) (resizeW * realResizeRatio),
                                    (int) (resizeH * realResizeRatio), false);
                            if (b == null) {
                                return null;
                            }
                        }

                        out = new ByteArrayOutputStream();
                        b.compress(CompressFormat.JPEG, quality, out);
                        // 如果指定压缩后比指定的大，再压缩
                        final int size = out.size();
                        if (size > maxByte) {
                            // Quality drops in proportion to the overshoot. Example: 95 with 320
                            // KB output and a 160 KB limit gives 47, clamped to 75. The lowered
                            // quality carries into later passes.
                            quality = (int) (quality * maxByte / size);
                            if (quality < MINIMUM_IMAGE_COMPRESSION_QUALITY) {
                                quality = MINIMUM_IMAGE_COMPRESSION_QUALITY;
                            }
                            out = new ByteArrayOutputStream();
                            b.compress(CompressFormat.JPEG, quality, out);
                        }

                    } catch (final OutOfMemoryError ex) {
                        ex.printStackTrace();
                    }

                    // The ratio shrinks after every pass, whether or not this pass scaled, so the
                    // next scaling is 0.75 times smaller again.
                    realResizeRatio *= 0.75;
                    resizedAttempts++;

                    // resizedAttempts starts at 1, so there are at most three passes. After the
                    // third, the last output is returned even if it is still larger than maxByte,
                    // and null is returned only if no compression ever finished.
                    if ((out != null && out.size() <= maxByte) || resizedAttempts >= NUMBER_OF_RESIZE_ATTEMPTS) {
                        b.recycle();

                        return out == null ? null : out.toByteArray();
                    }
                }
            } catch (final FileNotFoundException e) {
                // An unopenable Uri ends the loop and the method returns null.
                e.printStackTrace();
                break;
            } catch (final OutOfMemoryError ex) {
                ex.printStackTrace();
                break;
            }
        }

        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(final Context context, final float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. At density
        // 2.75, 46 dp gives 127 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(final Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 旋转图片
     *
     * @param res
     *            图片资源文件
     * @param resId
     *            资源Id
     * @param degree
     *            设置的度数
     * @return 旋转后的资源文件
     */
    public static Drawable rotateImage(final Resources res, final int resId, final float degree) {
        // Delegates with scale 1, so only rotation applies.
        return rotateImage(res, resId, degree, 1);
    }

    /**
     * 旋转图片
     *
     * @param res
     *            图片资源文件
     * @param resId
     *            资源Id
     * @param degree
     *            设置的度数
     * @param scale
     *            放大的比例
     * @return 旋转后的资源文件
     */
    public static Drawable rotateImage(final Resources res, final int resId, final float degree, final float scale) {
        BitmapDrawable bitmapDrawable = null;
        try {
            // Any angle below 1, negative angles included, returns the plain resource without
            // rotating.
            if (degree < 1) {
                return res.getDrawable(resId);
            }

            final Bitmap oldBitmap = BitmapFactory.decodeResource(res, resId);
            final int w = oldBitmap.getWidth();
            final int h = oldBitmap.getHeight();
            final Matrix m = new Matrix();
            m.postRotate(degree);
            // Rotation is applied first, then uniform scaling. The filter flag smooths the
            // resampled pixels.
            m.postScale(scale, scale);
            final Bitmap bitmap = Bitmap.createBitmap(oldBitmap, 0, 0, w, h, m, true);
            bitmapDrawable = new BitmapDrawable(res, bitmap);
            oldBitmap.recycle();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return bitmapDrawable;
    }

    /**
     * 旋转图片
     *
     * @param context
     *            上下文 {@link android.content.Context Context}
     * @param bitmap
     *            bitmap对象
     * @param degrees
     *            设定的角度
     * @return 旋转后的图片
     */
    public static BitmapDrawable rotateImage(final Context context, final Bitmap bitmap, final float degrees) {
        return rotateImage(context, bitmap, degrees, 1);
    }

    /**
     * 旋转图片
     *
     * @param context
     *            上下文 {@link android.content.Context Context}
     * @param bitmap
     *            图像位图
     * @param degrees
     *            旋转的角度
     * @param scale
     *            图像的尺寸放大的比例
     * @return 旋转后的图像
     */
    public static BitmapDrawable rotateImage(final Context context, final Bitmap bitmap, final float degrees, final float scale) {

        BitmapDrawable bitmapDrawable = null;
        // Angles below 1 wrap the bitmap unchanged. Unlike the resource variant, the input bitmap
        // is never recycled here.
        if (degrees < 1) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        try {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            final Matrix m = new Matrix();
            m.postRotate(degrees);
            m.postScale(scale, scale);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            bitmapDrawable = new BitmapDrawable(context.getResources(), rotatedBitmap);
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmapDrawable;
    }

    /**
     * 字节数组转图片
     *
     * @param bytes 字节数组
     * @return 图片
     */
    public static Bitmap bytes2Bitmap(final byte[] bytes) {
        // An empty array returns null without decoding. Undecodable bytes also give null from
        // BitmapFactory.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

    /**
     * 图片转字节数组
     *
     * @param bitmap 图片资源
     * @param format 压缩方式
     * @return 字节数组
     */
    public static byte[] bitmap2Bytes(final Bitmap bitmap, final CompressFormat format) {

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is fixed at 95. PNG output is lossless and does not use it.
        bitmap.compress(format, 95, baos);
        return baos.toByteArray();
    }

    /**
     * 将图片转成按照方形比例 并转换成字节数组
     *
     * @param bmp 图片资源
     * @param needRecycle 图片是否需要recycle
     * @return byte array
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        int w;
        int h;
        // The square side is the shorter dimension, and the source rectangle starts at the
        // top-left corner. An 800x600 bitmap therefore keeps its left 600x600 region rather than a
        // centered one.
        if (bmp.getHeight() > bmp.getWidth()) {
            w = bmp.getWidth();
            h = bmp.getWidth();
        } else {
            w = bmp.getHeight();
            h = bmp.getHeight();
        }

        // RGB_565 has no alpha, so transparent areas become opaque in the JPEG output.
        final Bitmap thumbnailBitmap = Bitmap.createBitmap(w, h, Config.RGB_565);

        final Canvas canvas = new Canvas(thumbnailBitmap);
        canvas.drawBitmap(bmp, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);

        // The source is recycled only after it has been drawn into the square copy, so it can't be
        // used afterwards when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }

        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        thumbnailBitmap.compress(CompressFormat.JPEG, 50, output);

        thumbnailBitmap.recycle();

        final byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (final Exception e) {
        }

        return result;
    }

    /**
     * base64 字符串转字节数组
     */
    public static byte[] base64ToByteArray(final String string) {
        return Base64.decode(string, Base64.DEFAULT);
    }

    /**
     * base64 字符串转Drawable
     */
    public static Drawable base64ToDrawable(final Context context, final String str) {
        Drawable drawable = null;
        try {
            // Malformed base64 throws IllegalArgumentException, which the catch turns into the
            // placeholder drawable.
            final byte[] arr = base64ToByteArray(str);

            if (str.isEmpty()) {
                return ContextCompat.getDrawable(context, R.drawable.bg_load_placeholder_default);
            }
            // Bytes that decode as base64 but not as an image produce a BitmapDrawable without a
            // bitmap, not the placeholder.
            drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(arr, 0, arr.length));
        } catch (final Exception e) {
            return ContextCompat.getDrawable(context, R.drawable.bg_load_placeholder_default);
        }
        return drawable;
    }

    /**
     * 车位绘制
     *
     * @param context
     * @param bottomBmId
     *            低层图像id
     * @param topBmId
     *            覆盖前图像id
     * @param degrees
     *            旋转角度
     */
    public static BitmapDrawable carOverLay(final Context context, final int bottomBmId, final int topBmId, final float degrees) {
        // Decodes the bottom resource and delegates. The decoded bitmap is not recycled
        // afterwards.
        final Bitmap bottomBm = BitmapFactory.decodeResource(context.getResources(), bottomBmId);
        return carOverLay(context, bottomBm, topBmId, degrees);
    }

    /**
     * 车位绘制
     * @param context
     * @param bottomBmId 底层图像id
     * @param topBmId 覆盖前图像id
     * @param degrees 旋转角度
     * @param scale 缩放比例
     */
    public static BitmapDrawable carOverLay(final Context context, final int bottomBmId, final int topBmId, final float degrees, final float scale) {
        final Bitmap bottomBm = BitmapFactory.decodeResource(context.getResources(), bottomBmId);
        return carOverLay(context, bottomBm, topBmId, degrees, scale);
    }

    /**
     * 车位绘制
     *
     * @param context 上下文
     * @param bottomBm 底层图像
     * @param topBmId 覆盖前图像Id
     * @param degrees 旋转角度
     */
    public static BitmapDrawable carOverLay(final Context context, final Bitmap bottomBm, final int topBmId, final float degrees) {
        // The top image is decoded from resources. The result is wrapped with the same Resources
        // so it gets the display density.
        final Resources res = context.getResources();
        final Bitmap topBm = BitmapFactory.decodeResource(res, topBmId);
        final Bitmap retBm = carOverLay(bottomBm, topBm, degrees);
        return new BitmapDrawable(res, retBm);
    }

    /**
     * 车位绘制
     *
     * @param context 上下文
     * @param bottomBm 底层图像
     * @param topBmId 覆盖前图像Id
     * @param degrees 旋转角度
     * @param scale 缩放比例
     */
    public static BitmapDrawable carOverLay(final Context context, final Bitmap bottomBm, final int topBmId, final float degrees,
            final float scale) {
        final Resources res = context.getResources();
        final Bitmap topBm = BitmapFactory.decodeResource(res, topBmId);
        final Bitmap retBm = carOverLay(bottomBm, topBm, degrees, scale);
        return new BitmapDrawable(res, retBm);
    }

    /**
     * 车位绘制
     *
     * @param bottomBm
     *            底层图像
     * @param topBm
     *            覆盖前图像
     * @param degrees
     *            旋转角度
     */
    public static Bitmap carOverLay(final Bitmap bottomBm, final Bitmap topBm, final float degrees) {
        return carOverLay(bottomBm, topBm, degrees, 1);
    }

    /**
     * 车位绘制
     *
     * @param bottomBm
     *            底层图像
     * @param topBm
     *            覆盖前图像
     * @param degrees
     *            旋转角度
     * @param scale
     *            放大比例
     */
    public static Bitmap carOverLay(final Bitmap bottomBm, final Bitmap topBm, final float degrees, final float scale) {
        // The copy is a mutable ARGB_8888 bitmap, which a Canvas needs. Drawing into it leaves
        // topBm itself unchanged.
        final Bitmap tempBm = Bitmap.createBitmap(topBm);
        final Bitmap bitmap = tempBm.copy(Config.ARGB_8888, true);
        // DST_OVER draws the bottom image behind the pixels already there, so top pixels win where
        // they are opaque and the bottom shows through transparent ones.
        final PorterDuffXfermode portDXfermode = new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OVER);

        final Paint pt = new Paint();

        pt.setXfermode(portDXfermode);
        final Canvas cv = new Canvas(bitmap);

        // The bottom image is placed at the origin. Anything outside the top image's size is
        // clipped because the canvas has the top image's bounds.
        cv.drawBitmap(bottomBm, 0, 0, pt);

        final Matrix m = new Matrix();
        m.postRotate(degrees);
        m.postScale(scale, scale);
        // Rotation and scale are applied as in rotateImage. Neither input bitmap is recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * 按照目标要求形状要求显示 图片 圆形，椭圆形
     *
     * @param bmp 原始图片
     * @param width 要显示的目标宽度
     * @param height 要显示的目标高度
     * @return 显示的图片
     */
    private static Bitmap getSrcBitMap(final Bitmap bmp, final int width, final int height) {

        // Returns a width x height bitmap with the image masked to an ellipse, which is a circle
        // when width equals height.
        final Bitmap retBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        final Canvas canvas = new Canvas(retBitmap);

        final Paint pt = new Paint();

        pt.setFilterBitmap(false);
        pt.setAntiAlias(true);
        final RectF ovalRect = new RectF(0, 0, width, height);
        // The oval is drawn first and acts as the mask for the next draw.
        canvas.drawOval(ovalRect, pt);

        // 取两层绘制交集。显示bitmap
        pt.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));

        // The source is center-cropped and scaled to the exact target size, so it fills the oval's
        // bounding box.
        final Bitmap mid_bitmap = ThumbnailUtils.extractThumbnail(bmp, width, height);
        canvas.drawBitmap(mid_bitmap, 0, 0, pt);

        return retBitmap;
    }

    /**
     * Drawable 转 Bitmap
     *
     * @param drawable
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        // Drawables without an intrinsic size report -1, and createBitmap then throws because the
        // size is not positive.
        final int width = drawable.getIntrinsicWidth();

        final int height = drawable.getIntrinsicHeight();

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 根据路径读取图片
     *
     * @param path path
     * @return bitmap
     */
    public static Bitmap getBitmapByPath(final String path) {


        // Null or empty paths return null. Unreadable or non-image files also return null from
        // decodeFile.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.ARGB_8888;

        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    public Bitmap getBitmap(final byte[] imageByte) {


        return null;
    }

    /**
     * 图片的边界信息(图片宽度及图片高度)
     */
    public static final class BitmapBoundsInfo {

        /**
         * Stays 0 when the Uri can't be opened. BitmapFactory sets it to -1 when the data is not a
         * decodable image.
         */
        private int mWidth;

        private int mHeight;

        /**
         * The bounds are read synchronously in the constructor, so construction does stream I/O.
         */
        public BitmapBoundsInfo(final Context context, final Uri fileUri) {
            decodeBoundsInfo(context, fileUri);
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        private void decodeBoundsInfo(final Context context, final Uri fileUri) {

            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(fileUri);
                final Options options = new Options();
                // With inJustDecodeBounds the decode returns no bitmap and only fills
                // outWidth/outHeight, so this is cheap even for large images.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                mWidth = options.outWidth;
                mHeight = options.outHeight;
            } catch (final FileNotFoundException e) {
                // Only FileNotFoundException is handled. It leaves both sizes at 0, which
                // getImageThumbnail rejects.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }
    }
}
