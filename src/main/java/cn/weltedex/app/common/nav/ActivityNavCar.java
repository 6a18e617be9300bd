/*
 * Builds explicit intents for the car screens and starts them. There is one instance, created
 * lazily through a holder class on the first getInstance call, and it keeps no state. Each method
 * makes an Intent for a fixed activity, attaches extras mostly through IntentExtra setters, and
 * starts it. The ForResult variants take an Activity and a request code, so the reply reaches that
 * activity's onActivityResult under the same code.
 */
package cn.weltedex.app.common.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.car.CarDynamicActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.AddCarActivity;
import cn.weltedex.app.ui.car.BindCarDeviceActivity;
import cn.weltedex.app.ui.car.CarDetectionActivity;
import cn.weltedex.app.ui.car.CarDeviceActivity;
import cn.weltedex.app.ui.car.CarDynamicShareActivity;
import cn.weltedex.app.ui.car.CarHealthActivity;
import cn.weltedex.app.ui.car.CarInfoActivity;
import cn.weltedex.app.ui.car.CarNotificationActivity;
import cn.weltedex.app.ui.car.CarTypeSelectActivity;
import cn.weltedex.app.ui.car.CarValuationActivity;
import cn.weltedex.app.ui.car.ConnectDeviceActivity;
import cn.weltedex.app.ui.car.DetectDetailActivity;
import cn.weltedex.app.ui.car.EditAnnualActivity;
import cn.weltedex.app.ui.car.EditCarInfoActivity;
import cn.weltedex.app.ui.car.EditCarLicenseActivity;
import cn.weltedex.app.ui.car.EditInsuranceActivity;
import cn.weltedex.app.ui.car.EditMaintainActivity;
import cn.weltedex.app.ui.car.InsuranceCompanyActivity;
import cn.weltedex.app.ui.car.TrackDetailActivity;
import cn.weltedex.app.ui.car.TrackListActivity;
import cn.weltedex.app.ui.car.VHForCarHealthItem;
import cn.weltedex.app.ui.car.city.ChooseCityActivity;
import cn.weltedex.app.ui.car.report.CarReportActivity;
import cn.weltedex.app.ui.car.typechoose.CarTypeChooseActivity;
import cn.weltedex.app.ui.map.navigation.RoutePlanActivity;
import cn.weltedex.app.ui.session.MapLocationActivity;

import com.google.zxing.client.android.CaptureCodeActivity;

public class ActivityNavCar {
    /**
     * Private so getInstance is the only way to get the object.
     */
    private ActivityNavCar() {
    }

    public static ActivityNavCar getInstance() {
        return ActivityNavCarHolder.instance;
    }

    /**
     * The JVM initialises this nested class on first access to instance, which makes creation lazy
     * and thread-safe without locking.
     */
    private static class ActivityNavCarHolder {
        private static ActivityNavCar instance = new ActivityNavCar();
    }

    /**
     * 步行路线规划
     *
     */
    public void startWalkRoute(Context context, String carId) {
        // Only the car id is sent; no coordinates go to the route screen.
        Intent intent = new Intent(context, RoutePlanActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    /**
     * 启动地图定位
     *
     * @param context  上下文
     * @param content  地址
     * @param latitude  纬度
     * @param longitude  经度
     */
    public void startMapLocation(Context context, String content, double latitude, double longitude) {
        // content holds the address text, and latitude and longitude go in as separate double
        // extras.
        Intent intent = new Intent(context, MapLocationActivity.class);
        IntentExtra.setContent(intent, content);
        IntentExtra.setLat(intent, latitude);
        IntentExtra.setLng(intent, longitude);
        context.startActivity(intent);
    }

    /**
     * 启动定位分享
     *
     * @param context 上下文
     */
    public void startCarDynamicShare(Context context, String id) {
        // Sends the car id only, unlike startCarDynamic below, which also sends the plate.
        Intent intent = new Intent(context, CarDynamicShareActivity.class);
        IntentExtra.setCarId(intent, id);
        context.startActivity(intent);
    }

    /**
     * 车辆动态: the car's live map, headed by its name
     */
    public void startCarDynamic(Context context, String id, String carPlate) {
        Intent intent = new Intent(context, CarDynamicActivity.class);
        IntentExtra.setCarId(intent, id);
        IntentExtra.setCarPlate(intent, carPlate);
        context.startActivity(intent);
    }

    public void startHistoryTrack(Context context, String id) {
        // Sends no time extra; the overload below is identical except that it adds a long
        // timestamp through IntentExtra.setTime.
        Intent intent = new Intent(context, TrackListActivity.class);
        IntentExtra.setCarId(intent, id);
        context.startActivity(intent);
    }

    public void startHistoryTrack(Context context, String id, long time) {
        Intent intent = new Intent(context, TrackListActivity.class);
        IntentExtra.setCarId(intent, id);
        IntentExtra.setTime(intent, time);
        context.startActivity(intent);
    }

    /**
     * 车辆报告
     *
     * @param context 上下文
     * @param id      车辆Id
     */
    public void startCarReport(Context context, String id) {
        Intent intent = new Intent(context, CarReportActivity.class);
        IntentExtra.setCarId(intent, id);
        context.startActivity(intent);
    }

    /**
     * 车辆检测
     *
     * @param context 上下文
     * @param id      车辆Id
     * @param result  车辆健康数据
     */
    public void startCarDetect(Context context, String id, VHForCarHealthItem.CarHealthItem result) {
        Intent intent = new Intent(context, CarDetectionActivity.class);
        IntentExtra.setCarId(intent, id);
        // Uses the raw key "result" rather than an IntentExtra setter, so CarDetectionActivity
        // must read that exact literal; the health item has to be Serializable or Parcelable for
        // putExtra to accept it.
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    public void startCarDetectFault(Context context, String id, VHForCarHealthItem.CarHealthItem result) {
        Intent intent = new Intent(context, CarDetectionActivity.class);
        IntentExtra.setCarId(intent, id);
        intent.putExtra("result", result);
        // Apart from this is_fault=true flag, startCarDetectFault builds the same intent as
        // startCarDetect, so the flag is all that tells the screen which mode to use.
        intent.putExtra("is_fault", true);
        context.startActivity(intent);
    }

    /**
     * 检测详情
     *
     * @param context 上下文
     * @param result  车辆检测结果
     */
    public void startDetectDetail(Context context, GetCarDetectTask.ResJO.Result result) {
        Intent intent = new Intent(context, DetectDetailActivity.class);
        // Passes the detection result alone, with no car id.
        IntentExtra.setDetectData(intent, result);
        context.startActivity(intent);
    }

    /**
     * 打开车辆健康页面
     *
     * @param context 上下文
     * @param id      车辆id
     */
    public void startCarHealth(Context context, String id) {
        Intent intent = new Intent(context, CarHealthActivity.class);
        IntentExtra.setCarId(intent, id);
        context.startActivity(intent);
    }

    /**
     * 打开添加车辆页面
     *
     * @param context 上下文
     */
    public void startAddCar(Context context) {
        Intent intent = new Intent(context, AddCarActivity.class);
        // Starts the add-car screen with no extras.
        context.startActivity(intent);
    }

    /**
     * 车辆详情
     *
     * @param context 上下文
     */
    public void startCarInfo(Context context, String carId) {
        Intent intent = new Intent(context, CarInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startCaptureCodeForResult(Activity activity, int type, int reqCode) {
        Intent intent = new Intent(activity, CaptureCodeActivity.class);
        // The int type is forwarded to the scanner screen, and the scan result comes back to
        // activity under reqCode.
        IntentExtra.setType(intent, type);
        activity.startActivityForResult(intent, reqCode);
    }


    public void startTypeChoose(Activity activity, int reqCode) {
        // No extras; the chosen car type is returned to activity under reqCode.
        Intent intent = new Intent(activity, CarTypeChooseActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    public void startCarInsurance(Context context, String carId) {
        // Opens the insurance edit screen for the given car.
        Intent intent = new Intent(context, EditInsuranceActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startInsuranceCompanyForResult(Activity activity, String id, int reqCode) {
        Intent intent = new Intent(activity, InsuranceCompanyActivity.class);
        // The car id lets the insurer list know which car it serves; the choice returns under
        // reqCode.
        IntentExtra.setCarId(intent, id);
        activity.startActivityForResult(intent, reqCode);
    }

    public void startChooseCityForResult(Activity activity, String city, int reqCode) {
        Intent intent = new Intent(activity, ChooseCityActivity.class);
        // The current city goes in the generic content extra, the same slot startMapLocation uses
        // for an address.
        IntentExtra.setContent(intent, city);
        activity.startActivityForResult(intent, reqCode);
    }

    public void startTrackDetail(Context context, String carId, GetTrackListTask.ResJO.TrackData data) {
        Intent intent = new Intent(context, TrackDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        // The track record travels as an extra alongside the car id, so the detail screen gets the
        // data without looking it up by id.
        IntentExtra.setTrackData(intent, data);
        context.startActivity(intent);
    }

    public void startUnBindCarDevice(Context context, String carId, String imei) {
        Intent intent = new Intent(context, CarDeviceActivity.class);
        IntentExtra.setCarId(intent, carId);
        // The device IMEI is carried in the generic content extra, not in a dedicated key.
        IntentExtra.setContent(intent, imei);
        context.startActivity(intent);
    }

    /**
     * 绑定车载设备
     */
    public void startBindCarDevice(Context context, String carId) {
        Intent intent = new Intent(context, BindCarDeviceActivity.class);
        // Opens the bind screen with only the car id.
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startCarTypeSelectForResult(Activity activity, int reqCode) {
        // No extras; the selection returns to activity under reqCode.
        Intent intent = new Intent(activity, CarTypeSelectActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    public void startEditCarInfo(Activity activity, String carId) {
        // Although this takes an Activity, it uses plain startActivity, so no result comes back.
        Intent intent = new Intent(activity, EditCarInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        activity.startActivity(intent);
    }

    public void startCarAnnual(Activity activity, String carId) {
        // startCarAnnual, startCarMaintain and startCarLicense follow the same pattern: one edit
        // screen, car id only.
        Intent intent = new Intent(activity, EditAnnualActivity.class);
        IntentExtra.setCarId(intent, carId);
        activity.startActivity(intent);
    }

    public void startCarMaintain(Activity activity, String carId) {
        Intent intent = new Intent(activity, EditMaintainActivity.class);
        IntentExtra.setCarId(intent, carId);
        activity.startActivity(intent);
    }

    public void startCarLicense(Context context, String carId) {
        Intent intent = new Intent(context, EditCarLicenseActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startCarNotification(Activity activity, String carId, String carPlate) {
        // Sends both id and plate, matching startCarDynamic.
        Intent intent = new Intent(activity, CarNotificationActivity.class);
        IntentExtra.setCarId(intent,carId);
        IntentExtra.setCarPlate(intent,carPlate);
        activity.startActivity(intent);
    }

    public void startCarValuation(Activity activity,String carId){
        // Opens the valuation screen for the car id.
        Intent intent = new Intent(activity, CarValuationActivity.class);
        IntentExtra.setCarId(intent,carId);
        activity.startActivity(intent);
    }

    public void startCarDeviceIntroduce(Activity activity){
        // Starts the device introduction screen with no extras.
        Intent intent = new Intent(activity, ConnectDeviceActivity.class);
        activity.startActivity(intent);
    }
}
