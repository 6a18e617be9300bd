// Stands in for the ADSuyi splash ad; loads fail with no ad.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSuyiSplashAd extends ADSuyiAd<ADSuyiSplashAdListener> {

    private final ViewGroup mContainer;
    private boolean mImmersive;

    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
        super(activity);
        mContainer = container;
    }

    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
    }
}
