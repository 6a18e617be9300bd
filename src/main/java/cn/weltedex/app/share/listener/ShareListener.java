/*
 * Declares a single no-argument callback, shareToWeiXin, for implementers to supply.
 */
package cn.weltedex.app.share.listener;

public interface ShareListener {
    void shareToWeiXin();
}
