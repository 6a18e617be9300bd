/*
 * Callbacks for the two share targets: a chat session and the friend circle.
 */
package cn.weltedex.app.utils.share.listener;

public interface ShareListener {
    void shareToWeiXin();

    void shareToFriendCircle();
}
