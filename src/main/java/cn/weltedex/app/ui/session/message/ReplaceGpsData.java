/*
 * GPS keywords and points passed to the GPS text replacement for instruct messages.
 */
package cn.weltedex.app.ui.session.message;

import java.util.ArrayList;

public class ReplaceGpsData {
    public ArrayList<String> gpsKeywords;
    public ArrayList<GpsPoint> gpsPoints;

    public static class GpsPoint {
        public double lng;
        public double lat;

        @Override
        public String toString() {
            return lat + ", " + lng;
        }
    }
}
