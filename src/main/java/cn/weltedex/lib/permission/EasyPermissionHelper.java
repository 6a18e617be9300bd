package cn.weltedex.lib.permission;

import android.app.Activity;
import android.util.SparseArray;

/**
 * Keeps the pending EasyPermission requests by request code until the activity forwards their
 * result.
 */
public class EasyPermissionHelper {

    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();

    private final SparseArray<EasyPermission> mRequests = new SparseArray<>();

    private EasyPermissionHelper() {
    }

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    void addRequest(EasyPermission permission) {
        mRequests.put(permission.getRequestCode(), permission);
    }

    /**
     * Results for codes not requested through EasyPermission are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission permission = mRequests.get(requestCode);
        if (permission == null) {
            return;
        }
        mRequests.remove(requestCode);
        permission.onResult(activity, permissions, grantResults);
    }
}
