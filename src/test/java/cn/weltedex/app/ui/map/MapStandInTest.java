package cn.weltedex.app.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import cn.weltedex.app.ui.map.model.DriveRouteOption;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.RouteLine;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.map.util.MapUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapStandInTest {

    /** GPS points move by the GCJ-02 offset; a drive route is the straight line, timed at 40 km/h. */
    @Test
    public void convertsCoordinatesAndPlansStraightRoutes() throws Exception {
        MapLatLng p = MapUtils.coordinateFromWgs84ToAMap(RuntimeEnvironment.getApplication(),
                new MapLatLng(39.908692, 116.397477));
        assertTrue(p.lat - 39.908692 > 0.0005 && p.lat - 39.908692 < 0.003);
        assertTrue(p.lng - 116.397477 > 0.004 && p.lng - 116.397477 < 0.008);

        MapSearch search = new MapSearch(RuntimeEnvironment.getApplication());
        AtomicReference<RouteLine> found = new AtomicReference<>();
        search.setOnRouteSearchListener(found::set);
        MapLatLng from = new MapLatLng(30.0, 120.0);
        MapLatLng to = new MapLatLng(30.0, 120.1);
        search.requestRouteSearch(new DriveRouteOption().from(from).to(to));
        for (int i = 0; i < 100 && found.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RouteLine line = found.get();
        assertNotNull(line);
        double metres = MapUtils.getDistance(from, to);
        assertEquals(metres, line.distance, 1);
        assertEquals(Math.round(metres / (40 / 3.6)), line.time);
        assertEquals(2, line.line.size());
    }
}
