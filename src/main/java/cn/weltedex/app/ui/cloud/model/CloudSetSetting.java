/*
 * Settings sent to the device, held as nullable Integer fields so that unset values stay null
 * rather than 0. The Boolean setters write 1 for true and 0 for false. The nested Builder fills
 * fields through chained calls and hands back the instance it holds.
 */
package cn.weltedex.app.ui.cloud.model;

public class CloudSetSetting {

    public Integer acam;  //主动控制摄像头
    public Integer aresc;  //主动救援
    public Integer avid;
    public Integer avoice;  //0 鸣音  1 静音
    public Integer mstv;  //语音通知
    public Integer rcsen;
    public Integer scsen;
    public Integer subvd;  //副驾录像
    public Integer wmark;  //拍照水印
    public Integer vdred;
    public Integer logoLamp;
    public Integer atmspLamp;

    public Integer autoOff;  //自动断电

    /**
     * The Boolean argument is unboxed, so passing null throws NullPointerException. The same
     * applies to every Boolean setter below.
     */
    public void setWaterOpen(Boolean isWaterOpen) {
        wmark = isWaterOpen ? 1 : 0;
    }

    public void setViewerOpen(Boolean isViewerOpen) {
        acam = isViewerOpen ? 1 : 0;
    }

    public void setVoiceOpen(Boolean isVoiceOpen) {
        mstv = isVoiceOpen ? 1 : 0;
    }

    public void setRecordOpen(Boolean isRecordOpen) {
        vdred = isRecordOpen ? 1 : 0;
    }

    public void setLogoOpen(Boolean isLogoOpen) {
        logoLamp = isLogoOpen ? 1 : 0;
    }

    public void setAtmosphereOpen(Boolean isAtmosphereOpen) {
        atmspLamp = isAtmosphereOpen ? 1 : 0;
    }

    public void setAutoOff(Boolean isAutoOff) {
        autoOff = isAutoOff ? 1 : 0;
    }

    /**
     * The Builder covers ten fields. vdred, logoLamp and atmspLamp have no builder method and are
     * set through their Boolean setters or directly.
     */
    public static class Builder {
        private final CloudSetSetting mSetting;

        public Builder() {
            mSetting = new CloudSetSetting();
        }

        public Builder acam(int acam) {
            mSetting.acam = acam;
            return this;
        }

        public Builder aresc(int aresc) {
            mSetting.aresc = aresc;
            return this;
        }

        public Builder avid(int avid) {
            mSetting.avid = avid;
            return this;
        }

        public Builder avoice(int avoice) {
            mSetting.avoice = avoice;
            return this;
        }

        public Builder mstv(int mstv) {
            mSetting.mstv = mstv;
            return this;
        }

        public Builder rcsen(int rcsen) {
            mSetting.rcsen = rcsen;
            return this;
        }

        public Builder scsen(int scsen) {
            mSetting.scsen = scsen;
            return this;
        }

        public Builder subvd(int subvd) {
            mSetting.subvd = subvd;
            return this;
        }

        public Builder wmark(int wmark) {
            mSetting.wmark = wmark;
            return this;
        }

        public Builder autoOff(int autoOff) {
            mSetting.autoOff = autoOff;
            return this;
        }

        /**
         * build returns the Builder's single instance rather than a copy, so builder calls made
         * after build still change the returned object.
         */
        public CloudSetSetting build() {
            return mSetting;
        }
    }

}
