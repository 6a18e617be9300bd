// Stands in for the Tencent LiteAV player SDK's TXVodPlayConfig: holds the VOD playback settings.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    String cacheFolderPath;
    int maxCacheItems;
    boolean enableAccurateSeek = true;
    float maxBufferSize;
    int connectRetryCount;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }

    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }

    public void setMaxBufferSize(float sizeMB) {
        maxBufferSize = sizeMB;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
