package cn.weltedex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.httpapi.task.LoginByInviteCodeTask;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.app.httpapi.task.GetInvalidationTask;

/**
 * Waiting for the app's requests, a signed-in user made through the app's own login requests, and
 * a car's trips as the app's track list asks for them.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a finger can: it must be shown, have a width and a height, and lie on the
     * screen, or be brought there by a scrolling parent. Answers whether a click listener ran.
     */
    public static boolean tap(View view) {
        reach(view);
        boolean handled = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Taps a list's row as a finger can (scrolled to, then as {@link #tap} requires); its item click runs. */
    public static boolean tapRow(AdapterView<?> list, int position) {
        list.setSelection(position);
        settle(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not laid out", row);
        reach(row);
        boolean handled = list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Types into a field that a finger can reach, as {@link #tap} requires. */
    public static void type(TextView field, CharSequence text) {
        reach(field);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.isLayoutRequested()) {
            // a paused frame clock lays the screen out on its next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void reach(View view) {
        settle(view);
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(name + " lies off the screen with no scrolling parent", view.getGlobalVisibleRect(seen));
        }
    }

    /**
     * Signs this mobile in as the app does on a first login: an SMS code, then the invite-code
     * step that completes a new user. The account is stored by the app's own post-processor.
     */
    public static void signIn(String mobile) {
        boolean[] sent = {false};
        UserWebServer.getInstance().getValidationCode(mobile, "1",
                new HttpTaskGetCallBack<GetInvalidationTask.QueryParams, AppServerResJO>() {
                    @Override
                    public void onSuccess(GetInvalidationTask.QueryParams q, Void b, AppServerResJO r) {
                        sent[0] = true;
                    }

                    @Override
                    public void onFailure(GetInvalidationTask.QueryParams q, Void b, AppServerResJO r) {
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        throw new AssertionError(error);
                    }
                });
        waitUntil(() -> sent[0]);
        String code = TestIOVApplication.server.smsCode(mobile);
        UserWebServer.getInstance().loginByInviteCode(mobile, code, "",
                new HttpTaskGetCallBack<LoginByInviteCodeTask.QueryParams, LoginByInviteCodeTask.ResJO>() {
                    @Override
                    public void onSuccess(LoginByInviteCodeTask.QueryParams q, Void b, LoginByInviteCodeTask.ResJO r) {
                    }

                    @Override
                    public void onFailure(LoginByInviteCodeTask.QueryParams q, Void b, LoginByInviteCodeTask.ResJO r) {
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        throw new AssertionError(error);
                    }
                });
        waitUntil(() -> AppHelper.getInstance().existLoginAccount());
    }

    /** The car's recorded trips, newest first, as the track list loads them (start times in seconds). */
    public static List<GetTrackListTask.ResJO.TrackData> trips(String cid) {
        AtomicReference<List<GetTrackListTask.ResJO.TrackData>> found = new AtomicReference<>();
        CarWebServer.getInstance().getCarTrackList(cid, System.currentTimeMillis() / 1000 + 1, 100, 1,
                new HttpTaskGetCallBack<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetTrackListTask.QueryParams q, Void b, GetTrackListTask.ResJO r) {
                        found.set(r.result);
                    }

                    @Override
                    public void onFailure(GetTrackListTask.QueryParams q, Void b, GetTrackListTask.ResJO r) {
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        throw new AssertionError(error);
                    }
                });
        waitUntil(() -> found.get() != null);
        return found.get();
    }
}
