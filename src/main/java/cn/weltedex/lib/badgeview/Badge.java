package cn.weltedex.lib.badgeview;

import android.view.View;

/**
 * A badge drawn over a target view. A number above 0 is shown, -1 shows a plain dot and 0 hides
 * the badge.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeText(String badgeText);

    /**
     * @param gravity Gravity flags placing the badge inside the target, e.g. END | TOP
     */
    Badge setBadgeGravity(int gravity);

    /**
     * @param isDpValue true when the offsets are in dp, false for px
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge bindTarget(View targetView);

    void hide(boolean animate);
}
