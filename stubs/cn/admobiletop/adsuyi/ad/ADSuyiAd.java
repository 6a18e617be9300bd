// Stands in for the ADSuyi ad SDK's ad request base. No ad network is reachable here: every load ends in
// the listener's onAdFailed (no ad) on the main looper.
package cn.admobiletop.adsuyi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiAdListener;

public abstract class ADSuyiAd<L extends ADSuyiAdListener> {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final Context mContext;
    protected L mListener;
    protected ADSuyiExtraParams mExtraParams;
    private boolean mReleased;

    protected ADSuyiAd(Context context) {
        mContext = context;
    }

    public void setListener(L listener) {
        mListener = listener;
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        mExtraParams = extraParams;
    }

    public void loadAd(final String posId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased && mListener != null) {
                    mListener.onAdFailed(new ADSuyiError(ADSuyiError.NO_AD, "no ad for position " + posId));
                }
            }
        });
    }

    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
