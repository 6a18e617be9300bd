package com.garsavex.medialib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garsavex.medialib.auth.AuthManager;
import com.garsavex.medialib.auth.bean.LicenseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.garsavex.medialib.auth")
public class LicenceTest {
    /** The licence server cannot be had: every licence request is refused and no result is stored. */
    @Test
    public void licenceIsRefused() {
        AuthManager.init(RuntimeEnvironment.getApplication());
        LicenseBean licence = AuthManager.authSync("868000000000001");
        assertNotEquals(0, licence.ret);
        assertEquals("102", AuthManager.getAuthResult("868000000000001"));
    }
}
