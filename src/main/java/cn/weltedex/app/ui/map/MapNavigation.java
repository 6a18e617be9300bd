/*
 * Launches the AMap navigation page for a driving trip between two coordinates. It relays the
 * start, and the page's arrival event, to an optional caller callback, and shows toasts for
 * invalid input, initialization failure or route failure. A private helper builds a horizontal
 * layout that hosts a banner ad. The ad is stored in a static field shared by all calls and is
 * attached and loaded one second after the layout is created.
 */
package cn.weltedex.app.ui.map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.admobiletop.adsuyi.ad.ADSuyiBannerAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ADSuyiConstant;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ToastUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class MapNavigation {
    /**
     * Shared by every getCustomView call; each call replaces the previous instance.
     */
    private static ADSuyiBannerAd suyiBannerAd;
    /**
     * Log tag used by the banner ad listener messages.
     */
    public static String tag = "MapNavigation";
    /**
     * onStartNavi is called by startMapNavigation itself before the page opens, while
     * onArriveDestination is relayed from the navigation page.
     */
    public interface NavigationCallback {
        /**
         * 开始导航
         */
        void onStartNavi();

        /**
         * 到达目的地
         */
        void onArriveDestination();
    }

    /**
     * 开启导航
     *
     * @param activity
     * @param start
     * @param end
     */
    public static void startMapNavigation(final Activity activity, final MapLatLng start, final MapLatLng end) {
        // Same as the full overload, without a callback.
        startMapNavigation(activity, start, end, null);
    }

    /**
     * 开启导航
     *
     * @param activity
     * @param start
     * @param end
     * @param callback 导航回调
     */
    public static void startMapNavigation(final Activity activity, final MapLatLng start, final MapLatLng end, final NavigationCallback callback) {
        // Missing endpoints show a failure toast and launch nothing.
        if (start == null || end == null) {
            ToastUtils.showFailure(activity, activity.getString(R.string.navigation_init_fail));
            return;
        }
        // Only coordinates are supplied; name and id are left empty.
        Poi sPoi = new Poi("", new LatLng(start.lat, start.lng), "");
        Poi ePoi = new Poi("", new LatLng(end.lat, end.lng), "");

        // No waypoints and driving mode; the page opens straight into navigation rather than route
        // selection.
        AmapNaviParams params = new AmapNaviParams(sPoi, null, ePoi, AmapNaviType.DRIVER, AmapPageType.NAVI);

        if (callback != null) {
            // Fires before the page is shown, so the caller is notified even if initialization or
            // route calculation later fails.
            callback.onStartNavi();
        }
        AmapNaviPage.getInstance().showRouteActivity(activity, params, new INaviInfoCallback() {

            @Override
            public void onInitNaviFailure() {
                // Reports initialization failure; the caller's onStartNavi has already run by this
                // point.
                ToastUtils.show(activity, activity.getString(R.string.navigation_init_fail));
            }

            @Override
            public void onArriveDestination(boolean b) {
                // The boolean from the page is ignored; every arrival event reaches the caller.
                if (callback != null) {
                    callback.onArriveDestination();
                }
            }

            @Override
            public void onArrivedWayPoint(int i) {
            }

            @Override
            public void onBroadcastModeChanged(int i) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                // The failure code is discarded; the user only sees a generic toast.
                ToastUtils.show(activity, activity.getString(R.string.navigation_route_fail));
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
            }

            @Override
            public void onDayAndNightModeChanged(int i) {
            }

            @Override
            public void onExitPage(int i) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            }

            @Override
            public void onMapTypeChanged(int i) {
            }

            @Override
            public void onNaviDirectionChanged(int i) {
            }

            @Override
            public void onReCalculateRoute(int i) {
            }

            @Override
            public void onScaleAutoChanged(boolean b) {
            }

            @Override
            public void onStartNavi(int i) {
            }

            @Override
            public void onStopSpeaking() {
            }

            @Override
            public void onStrategyChanged(int i) {
            }

            @Override
            public View getCustomNaviBottomView() {
                // Returning null from this and the next two methods supplies no custom views to
                // the page.
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }
        });
    }
    private static View getCustomView(Context context) {


        // Created before the try block so a layout is returned even when ad setup throws.
        final  LinearLayout layout =new LinearLayout(context);
        try{
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
             // Requires an Activity context; any other context throws here, and the catch below
             // then returns the empty layout.
             suyiBannerAd = new ADSuyiBannerAd((Activity) context, layout);
            suyiBannerAd.setAutoRefreshInterval(ADSuyiConstant.BANNER_AD_AUTO_REFRESH_INTERVAL);
            suyiBannerAd.setSceneId(ADSuyiConstant.BANNER_AD_SCENE_ID);
            suyiBannerAd.setListener(new ADSuyiBannerAdListener() {
                @Override
                public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.e(tag, "广告获取成功了 ::::: ");
                }

                @Override
                public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.e(tag, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");

                }

                @Override
                public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.e(tag, "广告被点击了 ::::: ");

                }

                @Override
                public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.e(tag, "广告被关闭了 ::::: ");
                    releaseBannerAd();
                }

                @Override
                public void onAdFailed(ADSuyiError adSuyiError) {
                    Log.e(tag, "广告获取失败了 ::::: " + adSuyiError);
                    releaseBannerAd();
                }
            });

            // Attaches and loads one second later on the main thread; this runnable is outside the
            // try, and it reads the static field when it runs, so an ad created by a newer call in
            // the meantime is the one attached.
            ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.addView(suyiBannerAd.getContainer());
                    suyiBannerAd.loadAd(ADSuyiConstant.BANNER_AD_POS_ID);

                }
            },1000);

        }catch (Throwable e){
            e.printStackTrace();
        }
        return layout;
    }

    private static void releaseBannerAd(){
    }

}
