/*
 * Checks, on a plain Application with none of the app's startup, that advert counters are keyed by
 * user and advert id together.
 */
package cn.weltedex.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.weltedex.app.data.model.AdvertInfo;
import cn.weltedex.app.data.utils.RealmDbUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealmDbUtilsTest {

    /** An advert's counts are found by user and advert together; updating one the user hasn't seen reports false. */
    @Test
    public void advertRowsAreMatchedByUserAndId() {
        RealmDbUtils.init(RuntimeEnvironment.getApplication());

        RealmDbUtils.insert(new AdvertInfo("u1", "ad-1"));
        assertTrue(AdvertInfo.update("u1", "ad-1", a -> a.realmSet$clickNum(a.realmGet$clickNum() + 1)));
        assertEquals(1, AdvertInfo.getAdvertInfo("u1", "ad-1").realmGet$clickNum());
        // The u2 lambda finds no row, so update reports false; the null read below shows update
        // does not create a missing row.
        assertFalse(AdvertInfo.update("u2", "ad-1", a -> a.realmSet$clickNum(5)));
        assertNull(AdvertInfo.getAdvertInfo("u2", "ad-1"));
    }
}
