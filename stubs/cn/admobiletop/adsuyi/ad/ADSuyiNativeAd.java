// Stands in for the ADSuyi native (feed) ad; loads fail with no ad.
package cn.admobiletop.adsuyi.ad;

import android.content.Context;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd extends ADSuyiAd<ADSuyiNativeAdListener> {

    public ADSuyiNativeAd(Context context) {
        super(context);
    }

    public void loadAd(String posId, int count) {
        loadAd(posId);
    }
}
