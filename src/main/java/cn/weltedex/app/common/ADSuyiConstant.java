package cn.weltedex.app.common;

/**
 * Ad slots and settings for the ADSuyi ad SDK. The slot ids are issued by the ad platform's console
 * for a registered app; none is issued to this build, so the ids are empty and every load fails
 * (no ad is shown).
 */
public class ADSuyiConstant {
    /** 横幅广告位 */
    public static final String BANNER_AD_POS_ID = "";
    /** 横幅广告场景 */
    public static final String BANNER_AD_SCENE_ID = "";
    /** 横幅广告自动刷新间隔(秒) */
    public static final int BANNER_AD_AUTO_REFRESH_INTERVAL = 30;
    /** 信息流广告位 */
    public static final String NATIVE_AD_POS_ID = "";
    /** 信息流广告每次请求条数 */
    public static final int NATIVE_AD_COUNT = 1;
    /** 信息流视频广告静音播放 */
    public static final boolean NATIVE_AD_PLAY_WITH_MUTE = true;
    /** 激励视频广告位 */
    public static final String REWARD_VOD_AD_POS_ID = "";
}
