/*
 * Holds GPS points and keyword strings for GPS text replacement; each point prints as "lat, lng".
 */
package cn.weltedex.app.message;

import java.util.ArrayList;

public class ReplaceGpsData {
    public ArrayList<GpsPoint> gpsPoints;
    public ArrayList<String> gpsKeywords;

    public static class GpsPoint {
        public double lng;
        public double lat;

        @Override
        public String toString() {
            return lat + ", " + lng;
        }
    }
}
