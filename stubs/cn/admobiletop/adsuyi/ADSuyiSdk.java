// Stands in for the ADSuyi ad SDK entry point: init keeps the configuration; no ad network is reachable.
package cn.admobiletop.adsuyi;

import android.content.Context;

import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

public class ADSuyiSdk {

    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();

    private ADSuyiInitConfig mConfig;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config) {
        mConfig = config;
    }
}
