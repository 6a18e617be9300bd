/*
 * Starts the cloud mirror screens through one lazily created instance that keeps no state. Most
 * methods set FLAG_ACTIVITY_SINGLE_TOP, so a target already at the top of the task is reused and
 * gets the intent through onNewIntent instead of a new copy. Extras travel under IntentExtra
 * setters, under the key constants declared here, under constants owned by the target activities,
 * or under the raw keys "capture" and "type". Each receiver has to read with the same key.
 */
package cn.weltedex.app.common.nav;

import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.cloud.Cloud360ImageViewActivity;
import cn.weltedex.app.ui.cloud.Cloud360VideoActivity;
import cn.weltedex.app.ui.cloud.CloudBindDeviceActivity;
import cn.weltedex.app.ui.cloud.CloudConnectDeviceActivity;
import cn.weltedex.app.ui.cloud.CloudDragActivity;
import cn.weltedex.app.ui.cloud.CloudFileActivity;
import cn.weltedex.app.ui.cloud.CloudMessageActivity;
import cn.weltedex.app.ui.cloud.CloudMirrorActivity;
import cn.weltedex.app.ui.cloud.CloudMirrorDeviceActivity;
import cn.weltedex.app.ui.cloud.CloudPlayBackActivity;
import cn.weltedex.app.ui.cloud.CloudRescueActivity;
import cn.weltedex.app.ui.cloud.CloudSettingActivity;
import cn.weltedex.app.ui.cloud.CloudVideoActivity;
import cn.weltedex.app.ui.cloud.CloudWifiActivity;
import cn.weltedex.app.ui.cloud.UpdateContactActivity;
import cn.weltedex.app.ui.cloud.UpdateRescueCardActivity;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.ui.cloud.model.MedicalCard;
import cn.weltedex.app.ui.cloud.model.RescueInfo;

public class ActivityNavCloud {
    private ActivityNavCloud() {
    }

    public static ActivityNavCloud getInstance() {
        return ActivityNavCloudHolder.instance;
    }

    private static class ActivityNavCloudHolder {
        /**
         * Created on first access to the holder, which gives lazy, lock-free, thread-safe
         * initialisation.
         */
        private static ActivityNavCloud instance = new ActivityNavCloud();
    }

    /**
     * Extra keys shared with the receiving cloud activities; each string equals its constant's
     * name.
     */
    public static String CLOUD_MIRROR_IMEI = "CLOUD_MIRROR_IMEI";
    public static String CLOUD_SETTING_TYPE = "CLOUD_SETTING_TYPE";
    public static String CLOUD_IMAGE_URL = "CLOUD_IMAGE_URL";
    public static String CLOUD_VIDEO_URL = "CLOUD_VIDEO_URL";
    public static String CLOUD_CAR_NAME = "CLOUD_CAR_NAME";
    public static String CLOUD_CAR_ID = "CLOUD_CAR_ID";

    public void startCloudConnectDevice(Context context) {
        // No extras and no SINGLE_TOP flag.
        Intent intent = new Intent(context, CloudConnectDeviceActivity.class);
        context.startActivity(intent);
    }

    public void startUpdateRescueCard(Context context, String imei, MedicalCard card) {
        Intent intent = new Intent(context, UpdateRescueCardActivity.class);
        // The IMEI goes in the generic id extra and the medical card as an object extra.
        IntentExtra.setId(intent, imei);
        IntentExtra.setMedicalCard(intent, card);
        context.startActivity(intent);
    }

    public void startUpdateContact(Context context, String imei, RescueInfo.Contact contactInfo) {
        Intent intent = new Intent(context, UpdateContactActivity.class);
        // Same id slot for the IMEI as startUpdateRescueCard, with the contact as an object extra.
        IntentExtra.setId(intent, imei);
        IntentExtra.setContactInfo(intent, contactInfo);
        context.startActivity(intent);
    }

    public void startCloudRescue(Context context, String carId, String imei) {
        Intent intent = new Intent(context, CloudRescueActivity.class);
        // Car id and IMEI go in separate slots: car id through setCarId, IMEI through setId.
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setId(intent, imei);
        context.startActivity(intent);
    }

    public void startCloudMirror(Context context) {
        Intent intent = new Intent(context, CloudMirrorActivity.class);
        // No extras; the flag reuses an existing top instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloudMirrorDragList(Context context, String imei) {
        Intent intent = new Intent(context, CloudDragActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses the key constant defined on CloudDragActivity, so that activity owns the key name.
        intent.putExtra(CloudDragActivity.CLOUD_DRAG_IMEI, imei);
        context.startActivity(intent);
    }

    public void startCloudMirrorPlayBackList(Context context, String imei) {
        Intent intent = new Intent(context, CloudPlayBackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CloudPlayBackActivity.CLOUD_BACK_IMEI, imei);
        context.startActivity(intent);
    }

    public void startCloudMirrorVideoFor1(Context context, Capture capture) {
        Intent intent = new Intent(context, CloudVideoActivity.class);
        // The caller's capture is sent as is, with type 1; the two methods below instead wrap a
        // bare URL in a new Capture with only address set.
        intent.putExtra("capture", capture);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloudMirrorVideoFor2(Context context, String url) {
        Capture capture = new Capture();
        capture.address = url;
        Intent intent = new Intent(context, CloudVideoActivity.class);
        intent.putExtra("capture", capture);
        // Same as the variant below except that type is 2 here and 3 there; CloudVideoActivity can
        // tell them apart only by this int.
        intent.putExtra("type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloudMirrorVideoFor3(Context context, String url) {
        Capture capture = new Capture();
        capture.address = url;
        Intent intent = new Intent(context, CloudVideoActivity.class);
        intent.putExtra("capture", capture);
        intent.putExtra("type", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloud360VideoFor1(Context context, String url) {
        Intent intent = new Intent(context, Cloud360VideoActivity.class);
        // This variant sends the URL under CLOUD_VIDEO_URL with type 2 and no capture, while
        // startCloud360VideoFor2 sends a capture with type 1.
        intent.putExtra(CLOUD_VIDEO_URL, url);
        intent.putExtra("type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloud360VideoFor2(Context context, Capture capture) {
        Intent intent = new Intent(context, Cloud360VideoActivity.class);
        intent.putExtra("capture", capture);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startBindCloudMirror(Context context, String carId) {
        Intent intent = new Intent(context, CloudBindDeviceActivity.class);
        // Bind screen receives the car id only.
        IntentExtra.setCarId(intent, carId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startUnBindCloudMirror(Context context, String carId, String imei) {
        Intent intent = new Intent(context, CloudMirrorDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        // The IMEI is carried in the generic content extra, the same slot
        // ActivityNavCar.startUnBindCarDevice uses.
        IntentExtra.setContent(intent, imei);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void startCloudMessageActivity(Context context, String imei) {
        Intent intent = new Intent(context, CloudMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The mirror is identified only by its IMEI, under CLOUD_MIRROR_IMEI.
        intent.putExtra(CLOUD_MIRROR_IMEI, imei);
        context.startActivity(intent);
    }

    public void startCloudSettingActivity(Context context, String carId, String imei) {
        Intent intent = new Intent(context, CloudSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CloudSettingActivity.CLOUD_SETTING_CAR_ID, carId);
        intent.putExtra(CloudSettingActivity.CLOUD_SETTING_MIRROR_ID, imei);
        // CLOUD_SETTING_TYPE 0 is the only difference from startCloudFtpSettingActivity, which
        // sends 1 to the same screen.
        intent.putExtra(CLOUD_SETTING_TYPE, 0);
        context.startActivity(intent);
    }

    public void startCloudFtpSettingActivity(Context context, String carId, String imei) {
        Intent intent = new Intent(context, CloudSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CloudSettingActivity.CLOUD_SETTING_CAR_ID, carId);
        intent.putExtra(CloudSettingActivity.CLOUD_SETTING_MIRROR_ID, imei);
        // Value 1 selects the other mode of CloudSettingActivity; car id and mirror id are sent as
        // in the method above.
        intent.putExtra(CLOUD_SETTING_TYPE, 1);
        context.startActivity(intent);
    }

    public void startCloud360ImageActivity(Context context, String url, String imei) {
        Intent intent = new Intent(context, Cloud360ImageViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CLOUD_MIRROR_IMEI, imei);
        // Image URL and IMEI go under this class's keys.
        intent.putExtra(CLOUD_IMAGE_URL, url);
        context.startActivity(intent);
    }

    public void startCloudWifiActivity(Context context, String carId, String carName, String mirrorId) {
        Intent intent = new Intent(context, CloudWifiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Sends car id, car name and mirror IMEI under this class's keys.
        intent.putExtra(CLOUD_CAR_ID, carId);
        intent.putExtra(CLOUD_CAR_NAME, carName);
        intent.putExtra(CLOUD_MIRROR_IMEI, mirrorId);
        context.startActivity(intent);
    }

    public void startCloudFileActivity(Context context, String imei) {
        Intent intent = new Intent(context, CloudFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The file screen receives only the mirror IMEI.
        intent.putExtra(CLOUD_MIRROR_IMEI, imei);
        context.startActivity(intent);
    }
}
