/*
 * Stateless helpers for track views. They pick a line color from a speed band, turn a duration
 * into a number and a unit label written to two TextViews, and build a map marker with an
 * event-specific icon for a driving event.
 */
package cn.weltedex.app.car.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.DriveAction;
import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.MapMarker;
import cn.weltedex.app.map.util.MapUtils;

import java.text.DecimalFormat;

public class TrackDetailUtils {

    public static int getTrackColor(Context context, double speed) {
        // The bands are below 5, 5 up to 10, 10 up to 25, and 25 or more, which gives green. For
        // example, 12 gives the yellow line color.
        if (speed < 5) {
            return context.getResources().getColor(R.color.car_detection_result_color);
        } else if (speed >= 5 && speed < 10) {
            return context.getResources().getColor(R.color.track_orange_line);
        } else if (speed >= 10 && speed < 25) {
            return context.getResources().getColor(R.color.track_yellow_line);
        }
        return context.getResources().getColor(R.color.track_green_line);
    }

    /**
     * Duration is in seconds. Zero or less shows 0 minutes, under 60 seconds shows 1, and up to
     * 5400 seconds shows whole minutes rounded up: 125 gives (int)125/60 + 1 = 3, while 120 gives
     * 2. Up to 324000 seconds it shows hours to one decimal (7200 gives "2.0"), and beyond that
     * days (432000 gives "5.0").
     */
    public static void computeDriveTime(double duration, TextView timeTv, TextView timeUnitTv) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (duration <= 0) {
            timeTv.setText("0");
            timeUnitTv.setText("(分钟)");
        } else if (duration < 60) {
            timeTv.setText("1");
            timeUnitTv.setText("(分钟)");
        } else if (duration <= 90 * 60) {
            if (duration % 60 > 0) {
                timeTv.setText(String.valueOf((int) duration / 60 + 1));
            } else {
                timeTv.setText(new DecimalFormat("0").format(duration / 60));
            }
            timeUnitTv.setText("(分钟)");
        } else if (duration <= 90 * 60 * 60) {
            timeTv.setText(df.format(duration / 3600));
            timeUnitTv.setText("(小时)");
        } else {
            timeTv.setText(df.format(duration / (3600 * 24)));
            timeUnitTv.setText("(天)");
        }
    }

    // 按驾驶事件类型选择图标
    private static Drawable getActionDrawable(Context context, int eventType) {
        Resources resources = context.getResources();
        // Event types 1 to 8 each have their own icon. Any other value falls back to the default
        // icon.
        switch (eventType) {
            case 1:
                return resources.getDrawable(R.drawable.ic_accelerate);

            case 2:
                return resources.getDrawable(R.drawable.ic_decelerate);

            case 3:
                return resources.getDrawable(R.drawable.ic_sudden_turn);

            case 4:
                return resources.getDrawable(R.drawable.ic_neutral);

            case 5:
                return resources.getDrawable(R.drawable.ic_fatigue_driving);

            case 6:
                return resources.getDrawable(R.drawable.ic_overspeed);

            case 7:
                return resources.getDrawable(R.drawable.ic_idletime);

            case 8:
                return resources.getDrawable(R.drawable.ic_lowtemp_highspeed);

            default:
                return resources.getDrawable(R.drawable.car_action_default);
        }
    }

    public static MapMarker getActionMarker(Context context, DriveAction driveAction) {
        MapMarker marker = new MapMarker();
        marker.setMarkerDrawable(getActionDrawable(context, driveAction.event));
        // The event's WGS-84 coordinate is converted before placing the marker. The marker is
        // centered vertically, tagged "drive_Action", and carries the event id as its snippet.
        marker.setLatLng(MapUtils.coordinateFromWgs84ToAMap(context, new MapLatLng(driveAction.lat, driveAction.lng)));
        marker.setAnchorY(0.5f);
        marker.setType("drive_Action");
        marker.setSnippet(driveAction.id);
        return marker;
    }
}
