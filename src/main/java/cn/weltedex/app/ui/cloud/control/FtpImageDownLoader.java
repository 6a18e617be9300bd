/*
 * Image downloader for Universal Image Loader. Both constructors and the network-stream method
 * pass straight through to BaseImageDownloader, so fetching behaves exactly like the base class
 * with its timeouts.
 */
package cn.weltedex.app.ui.cloud.control;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class FtpImageDownLoader extends BaseImageDownloader {
    public FtpImageDownLoader(Context context) {
        super(context);
    }

    public FtpImageDownLoader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        return super.getStreamFromNetwork(imageUri, extra);
    }
}
