// Stands in for the Huawei HMS instance id. No HMS core is on this device, so the token is made here and,
// as HMS does when it does not return it at once, handed to the app's push service (the one the manifest
// declares for MESSAGING_EVENT), which gets it in onNewToken; getToken itself returns empty.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.hms.push.HmsMessageService;

import java.util.List;
import java.util.UUID;

public class HmsInstanceId {

    private final Context mContext;

    private HmsInstanceId(Context context) {
        mContext = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        Intent event = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setPackage(mContext.getPackageName());
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(event, 0);
        if (!services.isEmpty()) {
            event.setClassName(mContext, services.get(0).serviceInfo.name)
                    .putExtra(HmsMessageService.EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""));
            mContext.startService(event);
        }
        return "";
    }
}
