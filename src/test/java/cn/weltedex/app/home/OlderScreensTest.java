/*
 * Opens three app screens under Robolectric with TestIOVApplication, which starts a local app
 * server and FTP server first, and checks what a person would see through Screen. The car dynamic
 * screen must show the plate from its intent, the system message list a stored message, and
 * MainFragment a shown AlertDialog after enter_car_dynamic is tapped. Each test prints
 * Screen.describe before asserting, so a failure leaves the screen's texts in the log.
 */
package cn.weltedex.app.home;

import cn.weltedex.app.AppTestSupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.car.CarDynamicActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.Message;

/**
 * The screens kept from the older copy open on the live classes: the car's live map, the system
 * message list and the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class OlderScreensTest {

    @Test
    public void carDynamicShowsThePlateInItsHeader() {
        Intent intent = new Intent();
        // The test checks only the plate text; the car id is set as the activity's intent also
        // carries it.
        IntentExtra.setCarId(intent, "car-1");
        IntentExtra.setCarPlate(intent, "A12345");
        CarDynamicActivity activity = Robolectric.buildActivity(CarDynamicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(activity));
        assertTrue(Screen.texts(activity.getWindow().getDecorView()).contains("A12345"));
    }

    @Test
    public void systemMessageListShowsStoredMessages() throws InterruptedException {
        Message message = new Message();
        message.realmSet$userId("");
        message.realmSet$msgId("m-1");
        message.realmSet$senderType(Message.SENDER_TYPE_SYS);
        message.realmSet$msgType("1");
        message.realmSet$msgSendTime(System.currentTimeMillis() / 1000);
        // The list shows the body's txt value, which is the text asserted below.
        message.realmSet$msgBody("{\"txt\":\"Service due soon\"}");
        Message.insertMessage(message);

        Intent intent = new Intent();
        IntentExtra.setContent(intent, Message.SENDER_TYPE_SYS);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        // The list loads on a background task and shows on the main looper.
        List<String> texts = Screen.texts(activity.getWindow().getDecorView());
        // Polls up to 50 times at 100 ms, about five seconds, running the main looper each time,
        // then asserts whatever texts were last seen.
        for (int i = 0; i < 50 && !texts.contains("Service due soon"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            texts = Screen.texts(activity.getWindow().getDecorView());
        }
        System.out.println(Screen.describe(activity));
        assertTrue(texts.toString(), texts.contains("系统消息"));
        assertTrue(texts.toString(), texts.contains("Service due soon"));
    }

    @Test
    public void homeTabWithoutCarOffersToAddOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        // commitNow attaches the fragment and creates its view before returning, so findViewById
        // below can reach enter_car_dynamic.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(host));

        // tap fails the test unless the view is shown, has a size and lies on screen or can be
        // scrolled there.
        AppTestSupport.tap(host.findViewById(R.id.enter_car_dynamic));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws if the latest dialog is not an AlertDialog, and there is a
        // NullPointerException if no dialog was shown.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
