package cn.weltedex.app.utils.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsavex.medialib.auth.AuthManager;
import com.garsavex.medialib.auth.bean.LicenseBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.cloud.model.CloudSetSetting;
import cn.weltedex.app.TestIOVApplication;
import mirror.MirrorFtpServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class MirrorFtpTest {

    private final MirrorFtpServer mirror = TestIOVApplication.mirror;

    /** Waits for a result delivered on the main thread, running its queue meanwhile. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the device", result.get());
        return result.get();
    }

    private static <T> ResultCallBack<T> into(AtomicReference<Object> box) {
        return new ResultCallBack<T>() {
            public void onSuccess(T result) { box.set(result); }
            public void onError(String error) { box.set("error " + error); }
        };
    }

    /** The app lists the front camera's driving-event clips, reads and changes the settings, and takes a photo. */
    @Test
    public void listsFilesAndReadsSettingsFromTheDevice() throws Exception {
        assertEquals("ftp://127.0.0.1:" + mirror.port(), CloudFtpConfig.getFTPPath());
        FTPConnect ftp = FTPConnect.getInstance();
        ftp.setParam(CloudFtpConfig.createConfig(MirrorFtpServer.DEFAULT_IMEI));

        AtomicReference<Object> listed = new AtomicReference<>();
        ftp.getFilesFrom("/LOCK_F/", CloudFtpConfig.PathType.TYPE_DRIVING_VIDEO.filter, into(listed));
        @SuppressWarnings("unchecked") List<FileBean> files = (List<FileBean>) await(listed);
        assertEquals(1, files.size());
        FileBean clip = files.get(0);
        assertTrue(clip.getPath(), clip.getPath().startsWith("/LOCK_F/F_") && clip.getPath().endsWith("[a-rc].mp4"));
        assertTrue(clip.isVideo() && clip.isNameAvailable());
        String stamp = clip.getFileName().substring(2, 10);
        assertEquals(stamp.substring(0, 4) + "/" + stamp.substring(4, 6) + "/" + stamp.substring(6), clip.getYMD());

        assertTrue(readSettings(ftp).contains("\"wmark\":1"));
        AtomicReference<Object> set = new AtomicReference<>();
        ftp.sendCommandForPost(CloudFtpConfig.COMMAND_SET_SETTING, null, new CloudSetSetting.Builder().wmark(0).build(), into(set));
        assertEquals(Boolean.TRUE, await(set));
        assertTrue(readSettings(ftp).contains("\"wmark\":0"));

        AtomicReference<Object> before = new AtomicReference<>();
        ftp.getFilesFrom("/PIC_F/", null, into(before));
        int count = ((List<?>) await(before)).size();
        AtomicReference<Object> photo = new AtomicReference<>();
        new FTPCommandService().requestDragPhoto(0, MirrorFtpServer.DEFAULT_IMEI, into(photo));
        assertEquals(Boolean.TRUE, await(photo));
        AtomicReference<Object> photos = new AtomicReference<>();
        ftp.getFilesFrom("/PIC_F/", null, into(photos));
        assertEquals(count + 1, ((List<?>) await(photos)).size());
    }

    /** As the settings screen does: getSet makes the device write result.json, which is then read. */
    private static String readSettings(FTPConnect ftp) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        ftp.sendCommandForGet(CloudFtpConfig.COMMAND_GET_SETTING, null, into(sent));
        assertEquals(Boolean.TRUE, await(sent));
        AtomicReference<Object> json = new AtomicReference<>();
        ftp.copyFileToJson(CloudFtpConfig.COMMAND_GET_SETTING_JSON, into(json));
        return String.valueOf(await(json));
    }

    /** The licence server cannot be had: every licence request is refused and no result is stored. */
    @Test
    public void licenceIsRefused() {
        AuthManager.init(RuntimeEnvironment.getApplication());
        LicenseBean licence = AuthManager.authSync(MirrorFtpServer.DEFAULT_IMEI);
        assertNotEquals(0, licence.ret);
        assertEquals("102", AuthManager.getAuthResult(MirrorFtpServer.DEFAULT_IMEI));
    }
}
