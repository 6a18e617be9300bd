// Stands in for the ADSuyi banner ad: its own (empty) banner container; loads fail with no ad.
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class ADSuyiBannerAd extends ADSuyiAd<ADSuyiBannerAdListener> {

    private final ViewGroup mParent;
    private final FrameLayout mContainer;
    private long mAutoRefreshInterval;
    private String mSceneId;

    public ADSuyiBannerAd(Activity activity, ViewGroup parent) {
        super(activity);
        mParent = parent;
        mContainer = new FrameLayout(activity);
    }

    public void setAutoRefreshInterval(long interval) {
        mAutoRefreshInterval = interval;
    }

    public void setSceneId(String sceneId) {
        mSceneId = sceneId;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }
}
