// Stands in for the ADSuyi ad SDK's banner listener.
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;

public interface ADSuyiBannerAdListener extends ADSuyiAdListener {
    void onAdReceive(ADSuyiAdInfo adInfo);

    void onAdExpose(ADSuyiAdInfo adInfo);

    void onAdClick(ADSuyiAdInfo adInfo);

    void onAdClose(ADSuyiAdInfo adInfo);
}
