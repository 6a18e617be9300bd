// Stands in for the SuperPlayer UI module's global player settings.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerGlobalConfig {

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** Number of videos kept in the playback cache. */
    public int maxCacheItem = 5;
    /** 0 fills the view with the picture. */
    public int renderMode = 0;
    public boolean enableHWAcceleration = true;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
