/*
 * Device settings as read back, held in int fields that default to 0. Helpers turn the codes into
 * display values. The two sensitivity getters map codes 0 to 3 to labels, and each is-method
 * treats only 1 as on. Because of the defaults, an unfilled object reads as high sensitivity with
 * every switch off.
 */
package cn.weltedex.app.ui.cloud.model;

public class CloudSetting {

    /**
     * 碰撞检测灵敏度
     * 0 高 1 中 2 低 3关闭
     */
    public int rcsen;
    public int scsen;
    /**
     * 云台拍照水印开关
     * 1 ON 0 OFF
     */
    public int wmark;

    /**
     * 主动控制摄像头
     * 1 ON 0 OFF
     */
    public int acam;
    /**
     * 语音通知
     * 1 ON 0 OFF
     */
    public int mstv;
    /**
     * 碰撞录像开关
     * 1 ON 0 OFF
     */
    public int vdred;
    /**
     * Logo灯状态
     * 1 ON 0 OFF
     */
    public int logoLamp;
    /**
     * 氛围灯状态
     * 1 ON 0 OFF
     */
    public int atmspLamp;

    //选项：0表示不开启   1表示开启
    public int autoOff;        //自动断电

    public int aresc;        //主动救援
    public int subvd;        //副驾录像
    public int avoice;        //告警提示音
    public int avid;        //告警视频

    /**
     * 碰撞检测灵敏度
     * 0 高 1 中 2 低 3关闭
     */
    public String getRcsen() {
        // Codes outside 0 to 3 fall back to the high label, the same as 0. For example, -1 and 4
        // both yield 高.
        switch (rcsen) {
            case 0:
                return "高";
            case 1:
                return "中";
            case 2:
                return "低";
            case 3:
                return "关";

            default:
                return "高";
        }
    }

    /**
     * Uses the same mapping and fallback for scsen as getRcsen uses for rcsen.
     */
    public String getScsen() {
        switch (scsen) {
            case 0:
                return "高";
            case 1:
                return "中";
            case 2:
                return "低";
            case 3:
                return "关";

            default:
                return "高";
        }
    }

    /**
     * Only exactly 1 counts as on. 0 and any other value, such as 2, read as off.
     */
    public boolean isWaterOpen() {
        return wmark == 1;
    }

    public boolean isViewerOpen() {
        return acam == 1;
    }

    public boolean isVoiceOpen() {
        return mstv == 1;
    }

    public boolean isRecordOpen() {
        return vdred == 1;
    }

    public boolean isLogoOpen() {
        return logoLamp == 1;
    }

    public boolean isAtmspOpen() {
        return atmspLamp == 1;
    }

    public boolean isAutoOff() {
        return autoOff == 1;
    }

}
