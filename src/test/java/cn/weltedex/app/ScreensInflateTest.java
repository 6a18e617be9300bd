package cn.weltedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.AddCarTask;
import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * Every screen of the manifest opens with its layout for a signed-in user who has added a car;
 * each screen gets the car extras the car screens are started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class ScreensInflateTest {

    @Test
    public void everyManifestActivityInflatesItsLayout() throws Exception {
        // Frames only when the clock moves, so the home page's endless animations can't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        AppTestSupport.signIn("13900000099");
        String uid = AppHelper.getInstance().getUserId();
        UserWebServer.getInstance().getUserInfo(null);
        CarInfo car = new CarInfo();
        car.plate = "京A12345";
        car.modelid = "1111";
        boolean[] added = {false};
        CarWebServer.getInstance().addCar(car, new HttpTaskPostCallBack<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(AddCarTask.QueryParams q, AddCarTask.BodyJO b, AppServerResJO r) {
                added[0] = true;
            }

            @Override
            public void onFailure(AddCarTask.QueryParams q, AddCarTask.BodyJO b, AppServerResJO r) {
                throw new AssertionError(r.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.waitUntil(() -> added[0] && UserInfo.get(uid) != null);
        CarWebServer.getInstance().getCarList(null);
        AppTestSupport.waitUntil(() -> !CarInfo.getAll(uid).isEmpty());
        car = CarInfo.getAll(uid).get(0);

        List<String> failures = new ArrayList<>();
        for (ActivityInfo activity : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            ActivityController<? extends Activity> screen = null;
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activity.name));
                IntentExtra.setCarId(intent, car.cid);
                IntentExtra.setCarPlate(intent, car.plate);
                screen = Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), intent);
                screen.setup();
                shadowOf(Looper.getMainLooper()).idle();
                screen.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                root.printStackTrace();
                failures.add(activity.name + ": " + root);
                try {
                    screen.get().finish();
                    screen.destroy();
                } catch (Throwable ignored) {
                    // the screen's failure is recorded above; this only clears it away
                }
            }
        }
        ShadowChoreographer.setPaused(false);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
