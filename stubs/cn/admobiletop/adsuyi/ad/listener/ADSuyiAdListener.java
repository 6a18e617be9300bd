// Stands in for the ADSuyi ad SDK's listener base: the failure callback every ad listener has.
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiAdListener {
    void onAdFailed(ADSuyiError error);
}
