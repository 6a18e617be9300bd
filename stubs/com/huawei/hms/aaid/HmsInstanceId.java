// Stands in for the Huawei HMS instance id. No HMS core is on this device, so no token is issued: the
// token is empty, as when the service has not registered.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) {
        return "";
    }
}
