/*
 * Static helpers for showing a recorded trip. One maps a speed to a track line colour. One formats
 * a duration in seconds into a number and a unit label written to two TextViews. One builds a map
 * marker for a driving event, with an icon chosen by event code. They hold no state and can be
 * called in any order.
 */
package cn.weltedex.app.ui.car.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.data.model.DriveAction;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;

import java.text.DecimalFormat;

public class TrackDetailUtils {

    /**
     * Speed bands: below 5 red, 5 to under 10 orange, 10 to under 25 yellow, 25 and up green; e.g.
     * 12 gives yellow. In the green band the current user's stored map style picks the white
     * variant for the macaroon style. NaN fails every comparison and lands in the green band.
     */
    public static int getTrackColor(Context context, double trackSpeed) {
        return ContextCompat.getColor(context, trackSpeed < 5 ? R.color.track_red_line : (trackSpeed >= 5 && trackSpeed < 10) ?
                R.color.track_orange_line : (trackSpeed >= 10 && trackSpeed < 25) ?
                R.color.track_yellow_line : (SharedPreferencesUtils.getMapStyle(context,
                AppHelper.getInstance().getUserId())) != Constants.CUSTOM_MAP_STYLE_MODE_MACAROON ? R.color.track_green_line : R.color.track_green_line_white);//当时速度>=25
    }

    public static void computeDriveTime(double trackTime, TextView tv, TextView tvTime) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Thresholds are in seconds. Zero or negative shows 0 minutes, and anything under 60 shows
        // 1 minute.
        if (trackTime <= 0) {
            tv.setText("0");
            tvTime.setText("(分钟)");
        } else if (trackTime < 60) {
            tv.setText("1");
            tvTime.setText("(分钟)");
        } else if (trackTime <= 60 * 90) {
            String time;
            // Up to 5400 s the value is rounded up to whole minutes: 61 s shows 2 and 120 s shows
            // 2. The cast binds to trackTime before the division, so 90.5 s gives 90/60 = 1, plus
            // 1 = 2.
            if ((trackTime % 60) > 0) {
                time = String.valueOf((int) trackTime / 60 + 1);
            } else {
                DecimalFormat df = new DecimalFormat("0");
                time = df.format(trackTime / 60);
            }
            tv.setText(time);
            tvTime.setText("(分钟)");
        } else if (trackTime <= 60 * 60 * 90) {
            tv.setText(decimalFormat.format(trackTime / (60 * 60)));
            tvTime.setText("(小时)");
        } else {
            tv.setText(decimalFormat.format(trackTime / (60 * 60 * 24)));
            tvTime.setText("(天)");
        }


    }

    /**
     * Any event code outside 1 to 8 falls to the default icon, so the switch always picks some
     * drawable.
     */
    private static Drawable getActionDrawable(Context context, int event) {
        Resources resources = context.getResources();
        Drawable markDrawable = null;
        switch (event) {
            case 1:
                markDrawable = resources.getDrawable(R.drawable.ic_accelerate);//急加速
                break;

            case 2:
                markDrawable = resources.getDrawable(R.drawable.ic_decelerate);//急减速
                break;

            case 3:
                markDrawable = resources.getDrawable(R.drawable.ic_sudden_turn);//急转向
                break;

            case 4:
                markDrawable = resources.getDrawable(R.drawable.ic_neutral);//空挡滑行
                break;

            case 5:
                markDrawable = resources.getDrawable(R.drawable.ic_fatigue_driving);//疲劳驾驶
                break;

            case 6:
                markDrawable = resources.getDrawable(R.drawable.ic_overspeed);//超速
                break;

            case 7:
                markDrawable = resources.getDrawable(R.drawable.ic_idletime);//怠速
                break;

            case 8:
                markDrawable = resources.getDrawable(R.drawable.ic_lowtemp_highspeed);//发动机低温高速
                break;

            default:
                markDrawable = resources.getDrawable(R.drawable.car_action_default);//默认样式
                break;
        }
        return markDrawable;
    }

    public static MapMarker getActionMarker(Context context, DriveAction action) {
        MapMarker actionOverlayItem = new MapMarker();
        actionOverlayItem.setMarkerDrawable(getActionDrawable(context, action.event));
        MapLatLng geoPoint = new MapLatLng(action.lat, action.lng);
        // The action's lat/lng is passed through MapUtils.coordinateFromWgs84ToAMap before
        // placement, so DriveAction coordinates are treated as WGS84.
        actionOverlayItem.setLatLng(MapUtils.coordinateFromWgs84ToAMap(context, geoPoint));
        actionOverlayItem.setAnchorY(0.5f);
        actionOverlayItem.setType("drive_Action");
        return actionOverlayItem;
    }
}
