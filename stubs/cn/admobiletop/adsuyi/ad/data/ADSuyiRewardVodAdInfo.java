// Stands in for the ADSuyi ad SDK's reward video data.
package cn.admobiletop.adsuyi.ad.data;

import android.app.Activity;

public interface ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    boolean hasExpired();

    void showRewardVod(Activity activity);
}
