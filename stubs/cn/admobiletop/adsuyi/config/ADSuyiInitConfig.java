// Stands in for the ADSuyi ad SDK's init configuration and its builder.
package cn.admobiletop.adsuyi.config;

public class ADSuyiInitConfig {

    private final String appId;
    private final boolean debug;
    private final boolean agreePrivacyStrategy;
    private final boolean canUseOaid;
    private final boolean filterThirdQuestion;

    private ADSuyiInitConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        agreePrivacyStrategy = builder.agreePrivacyStrategy;
        canUseOaid = builder.canUseOaid;
        filterThirdQuestion = builder.filterThirdQuestion;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean agreePrivacyStrategy;
        private boolean canUseOaid;
        private boolean filterThirdQuestion;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            this.agreePrivacyStrategy = agree;
            return this;
        }

        public Builder isCanUseOaid(boolean canUseOaid) {
            this.canUseOaid = canUseOaid;
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            this.filterThirdQuestion = filter;
            return this;
        }

        public ADSuyiInitConfig build() {
            return new ADSuyiInitConfig(this);
        }
    }
}
