/*
 * Renders text as a black-on-white QR bitmap of the requested size with ZXing, optionally drawing
 * a logo in the centre. Empty content, a non-positive size or an encoding failure returns null;
 * encoding failures are also logged.
 */
package cn.weltedex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

import cn.weltedex.app.util.Log;

/**
 * 二维码生成
 */
public final class QRCodeUtils {

    private static final String TAG = "QRCodeUtils";

    private QRCodeUtils() {
    }

    /**
     * 生成 width x height 的二维码，logo 不为空时画在中间（占边长的 1/5）
     *
     * @return 内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        if (MyTextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // 中间有 logo 时用最高纠错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "createQRCode failed", e);
            return null;
        }
        // The pixel buffer holds width × height ints at once. For example, 600×600 needs 360,000
        // entries, about 1.4 MB, on top of the bitmap itself.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and all others opaque white. The buffer is
                // row-major to match setPixels with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // For example, a 500×500 code gets a 100×100 logo with its top-left corner at (200,
            // 200).
            int logoW = width / 5;
            int logoH = height / 5;
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            // A null source rect draws the whole logo scaled into the target rect, so the logo's
            // own aspect ratio is not kept.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
