// Stands in for the ADSuyi ad SDK's per-request parameters and their builder.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiExtraParams {

    private final ADSuyiAdSize adSize;
    private final ADSuyiAdSize nativeAdMediaViewSize;
    private final boolean nativeAdPlayWithMute;

    private ADSuyiExtraParams(Builder builder) {
        adSize = builder.adSize;
        nativeAdMediaViewSize = builder.nativeAdMediaViewSize;
        nativeAdPlayWithMute = builder.nativeAdPlayWithMute;
    }

    public static class Builder {
        private ADSuyiAdSize adSize;
        private ADSuyiAdSize nativeAdMediaViewSize;
        private boolean nativeAdPlayWithMute;

        public Builder adSize(ADSuyiAdSize size) {
            adSize = size;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            nativeAdPlayWithMute = mute;
            return this;
        }

        public ADSuyiExtraParams build() {
            return new ADSuyiExtraParams(this);
        }
    }
}
