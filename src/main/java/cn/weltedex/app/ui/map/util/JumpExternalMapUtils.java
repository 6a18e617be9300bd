/*
 * Lets the user pick one of three external map apps and hands it a driving route from the last
 * saved location to a given destination. showJumpDialog fills the static start and destination
 * fields, normalising the destination to GCJ-02 through handleCoordinateType, then shows a
 * three-item dialog. When an item is clicked, the listener checks that the chosen package is
 * installed and calls the matching jump method, which reads those static fields into a deep-link
 * URI. The remaining methods convert between WGS-84, GCJ-02 and BD-09 coordinates, and the WGS-84
 * conversions apply an offset only inside a rough China bounding box.
 */
package cn.weltedex.app.ui.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.webview.data.NavigationData;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JumpExternalMapUtils {
    /**
     * Package names checked with checkIsInstalled before launching; each pairs with one dialog
     * item and one jump method.
     */
    private final static String TEN_CENT_PG="com.tencent.map";
    private final static String BAI_DU_PG="com.baidu.BaiduMap";
    private final static String GAO_DE_PG = "com.autonavi.minimap";
    /**
     * Route endpoints written by showJumpDialog and read by the jump methods when an item is
     * clicked, so showJumpDialog must run first; being static, they hold only the latest dialog's
     * values.
     */
    static private double dLon;
    static private double dLat;
    static private double sLon;
    static private double sLat;
    static  private String sName;
    static  private String dName;

    /**
     * Scans every installed package for an exact package-name match; a null list or no match gives
     * false, so the caller shows an install prompt instead of launching.
     */
    private static boolean checkIsInstalled(Context context,String pgName) {
        //获取系统安装包信息
        PackageManager pm = context.getPackageManager();

        //获取所有安装包信息
        List<PackageInfo> installInfo = pm.getInstalledPackages(0);
        if (installInfo != null) {
            for (int i = 0; i < installInfo.size(); i++) {
                String pn = installInfo.get(i).packageName;
                if (pn.equals(pgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showJumpDialog(Context context, NavigationData navigationData){
        // The start point is the last location stored in preferences, labelled with the
        // my_location string rather than a real place name.
        MapLatLng mapLatLng = SharedPreferencesUtils.getLastLoc(context);
        sLat=mapLatLng.lat;
        sLon=mapLatLng.lng;
        sName=context.getString(R.string.my_location);
        // The destination is normalised before it is stored; the listener below also captures
        // latLng and passes it on.
        final MapLatLng latLng =handleCoordinateType(navigationData);
        dLat=latLng.lat;
        dLon=latLng.lng;
        dName=context.getString(R.string.destination);
        CommonActionDialog dialog=new CommonActionDialog(context);
        // The order of these items fixes the index the listener switches on: 0, 1 and 2 map to
        // GAO_DE_PG, TEN_CENT_PG and BAI_DU_PG.
        List<ActionDialogAdapter.FontColor> ds=new ArrayList<>();
        ds.add(new ActionDialogAdapter.FontColor(context.getString(R.string.gao_de)));
        ds.add(new ActionDialogAdapter.FontColor(context.getString(R.string.ten_cent)));
        ds.add(new ActionDialogAdapter.FontColor(context.getString(R.string.bai_du)));
        dialog.addOnClickListener(i -> {
            // The dialog is dismissed on every click; an index outside 0 to 2 does nothing else.
            dialog.dismiss();
            switch (i){
                case 0:
                    if (checkIsInstalled(context,GAO_DE_PG)){
                        jumpToGaoDeMap(context,latLng);
                    }else {
                        ToastUtils.show(context,context.getString(R.string.please_install_gao_de_map));
                    }
                    break;
                case 1:
                    if (checkIsInstalled(context,TEN_CENT_PG)){
                        jumpToTenCentMap(context,latLng);
                    }else {
                        ToastUtils.show(context,context.getString(R.string.please_install_ten_cent_map));
                    }
                    break;
                case 2:

                    if (checkIsInstalled(context,BAI_DU_PG)){
                        jumpToBaiDuMap(context,latLng);
                    }else {
                        ToastUtils.show(context,context.getString(R.string.please_install_bai_du_map));
                    }
                    break;
            }
        });
        dialog.addDialogContent(ds);
        dialog.show();
    }

    /**
     * Builds the amapuri route-plan URI from the static fields and starts an Intent that carries
     * only that data, so the system resolves which app handles the scheme; any exception from
     * startActivity, such as ActivityNotFoundException, is caught and logged.
     */
    private static void jumpToGaoDeMap(Context context,MapLatLng latLng){
        /*
         *  当前位置
         */
        String S_LAT=String.valueOf(sLat);//起点纬度
        String S_LON=String.valueOf(sLon);//起点经度
        String S_NAME=sName;//起点名字
        /*
         *  目的地
         */
        String D_LAT=String.valueOf(dLat);//终点纬度
        String D_LON=String.valueOf(dLon);//终点经度
        String D_NAME=dName;//终点
        try {
            //调用高德地图的URL
            Uri uri=Uri.parse("amapuri://route/plan/?slat="+S_LAT+"&slon="+S_LON+"&sname="+S_NAME+"&dlat="+D_LAT+"&dlon="+D_LON+"&dname="+D_NAME);
            //创建Intent
            Intent intent=new Intent();
            //将uri传递给系统
            intent.setData(uri);
            //调用系统的Intent,高德地图
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("MapUtil",
                    Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Follows the same flow as jumpToGaoDeMap, but the qqmap route plan takes each endpoint as a
     * name plus a "lat,lng" coord pair and fixes type=drive.
     */
    private static void jumpToTenCentMap(Context context,MapLatLng latLng){
        /*
         *  当前位置
         */
        String S_LAT=String.valueOf(sLat);//起点纬度
        String S_LON=String.valueOf(sLon);//起点经度
        String S_NAME=sName;//起点名字
        /*
         *  目的地
         */
        String D_LAT=String.valueOf(dLat);//终点纬度
        String D_LON=String.valueOf(dLon);//终点经度
        String D_NAME=dName;//终点
        try {
            //调用腾讯地图的URL
            Uri uri=Uri.parse("qqmap://map/routeplan?type=drive&from="+S_NAME+"&fromcoord="+S_LAT+","+S_LON+"&to="+D_NAME+"&tocoord="+D_LAT+","+D_LON);
            //创建Intent
            Intent intent=new Intent();
            //将uri传递给系统
            intent.setData(uri);
            //调用系统的Intent，腾讯地图
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("MapUtil",Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Follows the same flow again; the baidumap URI declares coord_type=gcj02, which matches the
     * destination handleCoordinateType produced, and asks for driving mode.
     */
    private static void jumpToBaiDuMap(Context context,MapLatLng latLng){
        /*
         *  当前位置
         */
        String S_LAT=String.valueOf(sLat);//起点纬度
        String S_LON=String.valueOf(sLon);//起点经度
        String S_NAME=sName;//起点名字
        /*
         *  目的地
         */
        String D_LAT=String.valueOf(dLat);//终点纬度
        String D_LON=String.valueOf(dLon);//终点经度
        String D_NAME=dName;//终点
        try {//调用百度地图的URL

            Uri uri=Uri.parse("baidumap://map/direction?origin=name:"+S_NAME+"|latlng:"+S_LAT+","+S_LON+"&destination=name:"+D_NAME+"|latlng:"+D_LAT+","+D_LON+"&coord_type=gcj02&mode=driving");
            //创建Intent
            Intent intent=new Intent();
            //将uri传递给系统
            intent.setData(uri);
            //调用系统的Intent,百度地图
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("MapUtil", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Chooses the conversion by coord_type: wgs84 goes through the offset formula, baidu and bd09
     * go through bd09ToGcj02 (which takes longitude first), and gcj02 or any other value keeps the
     * raw coordinates. A null coord_type throws NullPointerException from the String switch.
     */
    private static MapLatLng handleCoordinateType(NavigationData navigationData){
        MapLatLng latLng=new MapLatLng(navigationData.lat,navigationData.lng);
        switch (navigationData.coord_type){
            case "wgs84":
                latLng=wgs84ToGcj02(navigationData.lat,navigationData.lng);
                break;
            case "baidu":
            case "bd09":
                latLng = bd09ToGcj02(navigationData.lng,navigationData.lat);
                break;
            case "gcj02":
                latLng.lat=navigationData.lat;
                latLng.lng=navigationData.lng;
                break;
        }
        return latLng;
    }

    /**
     * 获取火星到百度坐标系的转换坐标
     * @param lng 经度
     * @param lat 纬度
     * @return 返回转换后的经度和纬度
     */
    public static MapLatLng gcj02ToBd09(double lng, double lat) {
        // Works in polar form: the radius z and angle theta of the point are nudged by small sine
        // and cosine terms, then fixed offsets are added; bd09ToGcj02 applies these steps in
        // reverse.
        double x = lng, y = lat;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new MapLatLng(bd_lat, bd_lng);
    }

    /**
     * 获取百度到火星坐标系的转换坐标
     * @param lng 经度
     * @param lat 纬度
     * @return 返回转换后的经度和纬度
     */
    public static  MapLatLng bd09ToGcj02(double lng, double lat) {
        // Removes the offsets first, then subtracts the same perturbations that gcj02ToBd09 adds.
        // This makes it an approximate rather than exact inverse, because the perturbations are
        // evaluated at the shifted point.
        double x = lng - 0.0065, y = lat - 0.006;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new MapLatLng(gcjLat, gcjLng);
    }
    /**
     * 84 to 火星坐标系 (GCJ-02) World Geodetic System ==> Mars Geodetic System
     * @param lat 纬度
     * @param lng 经度
     */
    private static MapLatLng wgs84ToGcj02(double lat, double lng) {
        MapLatLng latLng=new MapLatLng(lat,lng);
        // Outside the bounding box the input comes back unchanged; inside, an offset is computed
        // relative to the reference point 105E, 35N.
        if (outOfChina(lat, lng)) {
            latLng.lat=lat;
            latLng.lng=lng;
        }else {
            // Example: at lng 105 and lat 35 both arguments are 0, so transformLat gives -100 and
            // transformLon gives 300 before scaling.
            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLon = transformLon(lng - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * pi;
            double magic = Math.sin(radLat);
            magic = 1 - eccentricitySquared * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // Turns the offsets into degrees. dLat is divided by the meridian radius of curvature
            // a(1-e²)/(1-e²sin²φ)^1.5, and dLon by the parallel radius a/sqrt(1-e²sin²φ)·cosφ,
            // with the radian-to-degree factor 180/pi applied to each.
            dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
            dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
            latLng.lat=lat+ dLat;
            latLng.lng=lng+ dLon;
        }
        return latLng;
    }

    /**
     * 火星(GCJ-02)到84 World Geodetic System
     * @param lat 纬度
     * @param lng 经度
     */
    public static MapLatLng gcj02ToWgs84(double lat, double lng) {
        // Approximate inverse by reflection: the forward offset is evaluated at the GCJ-02 point
        // itself and subtracted, so the result is 2·gcj − transform(gcj). Outside the bounding box
        // transform returns the input, so the result equals the input.
        MapLatLng latLng=new MapLatLng(lat,lng);
        MapLatLng gps = transform(lat, lng);
        double lontitude = lng * 2 - gps.lng;
        double latitude = lat * 2 - gps.lat;
        latLng.lng=lontitude;
        latLng.lat=latitude;
        return latLng;
    }

    /**
     * 
     * @param x 经度
     * @param y 纬度
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Companion series for the longitude offset, with a constant of 300 instead of -100 and sine
     * terms in x only.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Constants shared by transformLat, transformLon and both offset methods.
     */
    private static double pi = 3.14159265358979324;
    /** 
     * Krasovsky 1940 <br> 
     * <br> 
     * a = 6378245.0, 1/f = 298.3 <br> 
     * b = a * (1 - f) <br> 
     * ee = (a^2 - b^2) / a^2;<br> 
     */ 
    private static double semiMajorAxis = 6378245.0;  
    private static double eccentricitySquared = 0.00669342162296594323;
    /**
     * Same computation as wgs84ToGcj02; gcj02ToWgs84 uses it to evaluate the forward offset.
     */
    private static MapLatLng transform(double lat, double lng) {
        MapLatLng latLng=new MapLatLng(lat,lng);
        if (outOfChina(lat, lng)) {
            latLng.lat=lat;
            latLng.lng=lng;
        }else {
            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLon = transformLon(lng - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * pi;
            double magic = Math.sin(radLat);
            magic = 1 - eccentricitySquared * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
            dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
            latLng.lat=lat + dLat;
            latLng.lng=lng + dLon;
        }
        return latLng;
    }

    /**
     * 判断坐标是否在中国境外
     * @param lat 纬度
     * @param lon 经度
     */
    private static boolean outOfChina(double lat, double lon) {
        // The test is a plain longitude and latitude box whose edge values count as inside.
        // Example: lon 139.7 exceeds 137.8347, so the point is treated as outside and left
        // unshifted.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

}
