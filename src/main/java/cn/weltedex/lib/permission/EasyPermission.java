/*
 * Runs one runtime-permission request. The builder methods collect the activity, the permissions
 * and the result callbacks. requestPermission asks the system only for the permissions not yet
 * granted, after registering this instance with EasyPermissionHelper under its request code. When
 * the activity forwards the answer, the helper hands it to onResult, which sorts out the refusals
 * and calls the matching EasyPermissionResult callbacks.
 */
package cn.weltedex.lib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request, built fluently:
 * EasyPermission.build().mContext(activity).mPerms(...).mResult(result).requestPermission().
 * The activity must forward onRequestPermissionsResult to EasyPermissionHelper.
 */
public class EasyPermission {

    /**
     * Shared by all instances: the first request uses 0x100 and the next 0x101. The mask keeps
     * codes within 16 bits, so once the counter passes 0xFFFF the codes start again from 0.
     */
    private static int sNextRequestCode = 0x100;

    private Activity mActivity;
    private String[] mPerms;
    private EasyPermissionResult mResult;
    private final int mRequestCode;

    private EasyPermission() {
        mRequestCode = sNextRequestCode++ & 0xFFFF;
    }

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mContext(Activity activity) {
        mActivity = activity;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        mPerms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        mResult = result;
        return this;
    }

    int getRequestCode() {
        return mRequestCode;
    }

    /**
     * Reports access at once when everything is already granted; otherwise asks the system for the
     * missing permissions.
     */
    public void requestPermission() {
        List<String> denied = new ArrayList<>();
        // mActivity and mPerms must be set before this call; a null mPerms throws here.
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(mActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        if (denied.isEmpty()) {
            if (mResult != null) {
                mResult.onPermissionsAccess(mRequestCode);
            }
            return;
        }
        // Registered before asking so the helper can find this instance by its code; an
        // all-granted request returns above and is never registered.
        EasyPermissionHelper.getInstance().addRequest(this);
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), mRequestCode);
    }

    void onResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean neverAsk = false;
        for (int i = 0; i < permissions.length; i++) {
            // Grant entries missing from a short array count as refusals; empty arrays, as an
            // interrupted request delivers, give no refusals and report access.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A refused permission that can show no rationale is taken as refused with "don't
                // ask again".
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (mResult == null) {
            return;
        }
        if (denied.isEmpty()) {
            mResult.onPermissionsAccess(mRequestCode);
        } else if (!neverAsk || !mResult.onDismissAsk(mRequestCode, denied)) {
            mResult.onPermissionsDismiss(mRequestCode, denied);
        }
    }

    /**
     * Explains which permissions are needed and offers to open the app's system settings page.
     *
     * @param permissionName what to grant, e.g. "相机权限"
     */
    public void openAppDetails(final Activity activity, String permissionName) {
        new AlertDialog.Builder(activity)
                .setMessage("需要" + permissionName + "才能使用该功能，请到 “应用信息 -> 权限” 中授予！")
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The package URI opens the settings page on this app's own details.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks for these permissions for this activity, with no result callback.
     */
    public void requestPermission(Activity activity, String... perms) {
        // Sets the activity and permissions on this same instance, reusing its request code and
        // any callback already given to mResult.
        mContext(activity).mPerms(perms).requestPermission();
    }
}
