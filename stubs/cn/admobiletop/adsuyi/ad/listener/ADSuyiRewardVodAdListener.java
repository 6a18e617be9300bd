// Stands in for the ADSuyi ad SDK's reward video listener.
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiRewardVodAdListener extends ADSuyiAdListener {
    void onAdReceive(ADSuyiRewardVodAdInfo adInfo);

    void onAdExpose(ADSuyiRewardVodAdInfo adInfo);

    void onAdClick(ADSuyiRewardVodAdInfo adInfo);

    void onAdClose(ADSuyiRewardVodAdInfo adInfo);

    void onVideoCache(ADSuyiRewardVodAdInfo adInfo);

    void onVideoComplete(ADSuyiRewardVodAdInfo adInfo);

    void onVideoError(ADSuyiRewardVodAdInfo adInfo, ADSuyiError error);

    void onReward(ADSuyiRewardVodAdInfo adInfo);
}
