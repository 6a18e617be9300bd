/*
 * Routes the user toward adding a car. With no cars yet, or as a black-card member, the user goes
 * straight to the add-car screen. Otherwise a two-button dialog appears: its negative button opens
 * the membership-interests web page, and every button press is reported to Sensors Data tracking.
 */
package cn.weltedex.app.ui.car.utils;

import android.content.Context;
import android.content.DialogInterface;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.DialogUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CarDataUtils {
    public static void addCar(final Context context, List<CarInfo> list){
        // A null list is handled like an empty one, so the first car is always allowed without any
        // membership check.
        if (list == null || list.isEmpty()){
            ActivityNav.car().startAddCar(context);
        } else {
            // 判断是否是黑卡，是黑卡直接跳转添加车，非黑卡弹出提示
            String blackCard = "black";
            // The user record is fetched by the current user id only when at least one car already
            // exists, and is used directly to read the black-card flag.
            UserInfo current = UserInfo.get(AppHelper.getInstance().getUserId());
            if (current.isBlackCard()) {
                ActivityNav.car().startAddCar(context);
            } else {
                DialogUtils.showAlertDialogChoose(context, "想添加车辆？",
                        context.getResources().getString(R.string.add_car_dialog_content),
                        context.getResources().getString(R.string.cancel),
                        context.getResources().getString(R.string.add_car_dialog_btn), (dialog, which) -> {
                            dialog.dismiss();
                            // 非黑卡会员
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                // The fixed value "black" is passed in to build the membership
                                // page URL.
                                ActivityNav.common().startCommonWebView(context, WebViewServerUrl.getMembershipInterestsUrl(blackCard));
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
            }
        }
    }
}
