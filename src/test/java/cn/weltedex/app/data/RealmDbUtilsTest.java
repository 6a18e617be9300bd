package cn.weltedex.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.model.CarHealthResult;
import cn.weltedex.app.data.utils.RealmDbUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealmDbUtilsTest {

    /** Rows are stored as copies, replaced by primary key, updated in place and read back detached. */
    @Test
    public void storesQueriesAndUpdatesRows() {
        RealmDbUtils.init(RuntimeEnvironment.getApplication());

        CarHealthResult first = new CarHealthResult("car-1");
        first.realmSet$score(70);
        RealmDbUtils.insertOrUpdate(first);
        first.realmSet$score(10);
        assertEquals(70, CarHealthResult.get("car-1").realmGet$score());

        CarHealthResult second = new CarHealthResult("car-1");
        second.realmSet$score(85);
        RealmDbUtils.insertOrUpdate(second);
        CarHealthResult read = CarHealthResult.get("car-1");
        assertEquals(85, read.realmGet$score());
        assertNotSame(read, CarHealthResult.get("car-1"));
        assertNull(CarHealthResult.get("car-2"));

        RealmDbUtils.insert(new AdvertInfo("u1", "ad-1"));
        assertTrue(AdvertInfo.update("u1", "ad-1", a -> a.realmSet$clickNum(a.realmGet$clickNum() + 1)));
        assertEquals(1, AdvertInfo.getAdvertInfo("u1", "ad-1").realmGet$clickNum());
        assertFalse(AdvertInfo.update("u2", "ad-1", a -> a.realmSet$clickNum(5)));
        assertNull(AdvertInfo.getAdvertInfo("u2", "ad-1"));
    }
}
