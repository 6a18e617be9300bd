package cn.weltedex.app.utils.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

import cn.weltedex.app.util.Log;

/**
 * 图片裁剪：按 aspectX:aspectY 从图片中间裁出最大区域，缩放到 outputX x outputY，
 * 以 JPEG 写入 {@link MediaStore#EXTRA_OUTPUT}，成功时返回 RESULT_OK。
 */
public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(crop() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean crop() {
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (source == null || output == null) {
            return false;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        try {
            Bitmap bitmap = decode(source, Math.max(outputX, outputY));
            if (bitmap == null) {
                return false;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = w;
            int cropH = w * aspectY / aspectX;
            if (cropH > h) {
                cropH = h;
                cropW = h * aspectX / aspectY;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            if (outputX > 0 && outputY > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                return out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "crop failed", e);
            return false;
        }
    }

    /**
     * 按目标边长采样解码，避免读入过大的原图
     */
    private Bitmap decode(Uri uri, int targetSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        if (targetSize > 0) {
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= targetSize) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
