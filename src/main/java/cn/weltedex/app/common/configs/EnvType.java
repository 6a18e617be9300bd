/*
 * Picks the server hosts for the current environment and then initialises the URL classes.
 * setDefaultDomain writes the three static host fields on BaseServerUrl according to getEnvType. A
 * JVM system property can then replace all three. Only after that does it call initUrl, so
 * anything the URL classes read from BaseServerUrl already reflects the override.
 */
package cn.weltedex.app.common.configs;

import cn.weltedex.app.httpapi.url.BaseServerUrl;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.httpapi.url.MessageAppServerUrl;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;

/**
 * <p>
 * 用于设置内测或外测环境
 *
 */
public enum EnvType {
    /**
     * 开发环境
     */
    DEV,
    /**
     * 测试环境
     */
    TEST,
    /**
     * 生产环境
     */
    RELEASE,
    ;

    public static void setDefaultDomain() {
        switch (getEnvType()) {
            case DEV:
                BaseServerUrl.hostAppServer = "http://api-dev.sample-host.example";
                BaseServerUrl.hostAppView = "http://html-dev.sample-host.example";
                BaseServerUrl.hostMessage = "http://msg-dev.sample-host.example";
                break;
            case TEST:
                BaseServerUrl.hostAppServer = "http://api-test.sample-host.example";
                BaseServerUrl.hostAppView = "http://html-test.sample-host.example";
                BaseServerUrl.hostMessage = "http://msg-test.sample-host.example";
                break;
            case RELEASE:
                BaseServerUrl.hostAppServer = "https://api.sample-host.example";
                BaseServerUrl.hostAppView = "https://html.sample-host.example";
                BaseServerUrl.hostMessage = "https://msg.sample-host.example";
                break;
        }
        // The JVM setting app.server (a base URL) points all three hosts at one server.
        String server = System.getProperty("app.server");
        if (server != null) {
            BaseServerUrl.hostAppServer = BaseServerUrl.hostAppView = BaseServerUrl.hostMessage = server;
        }
        // Must stay after the override block; moving it earlier would let the URL classes see the
        // per-environment hosts instead of app.server.
        initUrl();
    }

    private static void initUrl() {
        UserAppServerUrl.initUrl();
        CarAppServerUrl.initUrl();
        MessageAppServerUrl.initUrl();
        WebViewServerUrl.initUrl();
    }

    public static EnvType getEnvType() {
        // Always RELEASE, so setDefaultDomain only reaches the DEV and TEST branches if this
        // return value is changed.
        return RELEASE;
    }

}
