// Stands in for the 360-degree camera library's requests to its licence server. That server
// cannot be reached from here, so every licence request is refused.
package com.garsavex.medialib.net;

import com.garsavex.medialib.auth.bean.LicenseBean;

public class RequestMethods {

    /** Asks for a licence for the device imei and app package; always answers with a refusal. */
    public static LicenseBean getLicenseSync(String token, String imei, String packageName) {
        LicenseBean refused = new LicenseBean();
        refused.ret = 403;
        refused.message = "licence refused: licence server unavailable";
        return refused;
    }
}
