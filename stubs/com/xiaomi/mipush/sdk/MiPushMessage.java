// Stands in for the Xiaomi push message carried in a notification click intent: its extra fields.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private Map<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
