package cn.weltedex.app;

import mirror.MirrorFtpServer;
import server.AppServerStub;

/**
 * The app as the tests start it: the stand-in server and dash-cam run on this machine and the
 * app.server and app.mirror.ftp settings point the app at them before the real start runs.
 */
public class TestIOVApplication extends IOVApplication {
    public static AppServerStub server;
    public static MirrorFtpServer mirror;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = AppServerStub.start(0);
                mirror = MirrorFtpServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.server", server.baseUrl());
            System.setProperty("app.mirror.ftp", "127.0.0.1:" + mirror.port());
        }
        // ButterKnife turns clicks off until the main looper runs; a test that ended in between
        // must not leave them off for the next one.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
