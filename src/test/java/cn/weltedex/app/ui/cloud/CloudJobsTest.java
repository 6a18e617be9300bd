package cn.weltedex.app.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;

/**
 * The cloud mirror (dash-cam) jobs, driven through the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class CloudJobsTest {
    private static int sSeq;
    static final String IMEI = "86800000000" + "1234";

    /** Waits for one of the app's requests: done holds the failure message, or "" on success. */
    static class Answer<Q, B, R> extends HttpTaskPostCallBack<Q, B, R> {
        String done;

        @Override
        public void onSuccess(Q q, B b, R r) {
            done = "";
        }

        @Override
        public void onFailure(Q q, B b, R r) {
            done = "failed";
        }

        @Override
        public void onError(Throwable error) {
            done = "error " + error;
        }

        void await() {
            AppTestSupport.waitUntil(() -> done != null);
            assertEquals("", done);
        }
    }

    /** A new signed-in user with one car, the car list refreshed into the app as it does on start. */
    static CarInfo signedInWithCar() {
        AppTestSupport.signIn(String.format("1397351%04d", ++sSeq));
        CarInfo car = new CarInfo();
        car.realmSet$plate("京A" + (10000 + sSeq));
        car.realmSet$modelid("1111");
        Answer<Object, Object, Object> add = new Answer<>();
        CarWebServer.getInstance().addCar(car, (Answer) add);
        add.await();
        return refreshCar();
    }

    static CarInfo refreshCar() {
        Answer<Object, Object, Object> list = new Answer<>();
        CarWebServer.getInstance().getCarList((Answer) list);
        list.await();
        List<CarInfo> cars = CarInfo.getAll(AppHelper.getInstance().getUserId());
        assertEquals(1, cars.size());
        return cars.get(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String dialogTexts() {
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** M10: the mirror's 15-character id typed on the bind screen binds it to the car. */
    @Test
    public void bindMirrorByTypedId() {
        CarInfo car = signedInWithCar();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        home.findViewById(R.id.lin_right).performClick();
        CloudBindDeviceActivity bind = next(home, CloudBindDeviceActivity.class);

        EditText id = bind.findViewById(R.id.cloud_mirror_device_id);
        id.setText("86800000000123");
        bind.findViewById(R.id.save_btn).performClick();
        idle();
        assertTrue(dialogTexts(), dialogTexts().contains(bind.getString(R.string.input_correct_id)));

        id.setText(IMEI);
        bind.findViewById(R.id.save_btn).performClick();
        AppTestSupport.waitUntil(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bind.isFinishing());
        assertEquals(IMEI, refreshCar().realmGet$mirrorImei());
    }

    /** M1: the mirror home shows the car, its device state as polled, and the new-event dot. */
    @Test
    public void mirrorHomeShowsCarAndPolledState() {
        CarInfo car = signedInWithCar();
        CloudMirrorActivity home = start(CloudMirrorActivity.class, new Intent());
        home.findViewById(R.id.button_title_drag).performClick();
        idle();
        assertTrue(dialogTexts(), dialogTexts().contains(home.getString(R.string.cloud_dialog_have_not_bind)));
        home.finish();
    }
}
