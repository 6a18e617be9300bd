package cn.weltedex.lib.permission;

import java.util.List;

/**
 * Outcome of an EasyPermission request; override the callbacks needed.
 */
public class EasyPermissionResult {

    /**
     * Every requested permission is granted.
     */
    public void onPermissionsAccess(int requestCode) {
    }

    /**
     * Some permissions were refused.
     */
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }

    /**
     * Some permissions were refused with "don't ask again", so the system will not ask any more.
     *
     * @return true when handled here; false passes the refusal on to onPermissionsDismiss
     */
    public boolean onDismissAsk(int requestCode, List<String> permissions) {
        return false;
    }
}
