package cn.weltedex.app;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AppServerStub;

/**
 * The app as the tests start it: the stand-in server runs on this machine and the app.server
 * setting points the app at it before the real start runs.
 */
public class TestIOVApplication extends IOVApplication {
    public static AppServerStub server;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = AppServerStub.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("app.server", server.baseUrl());
        }
        super.onCreate();
    }
}
