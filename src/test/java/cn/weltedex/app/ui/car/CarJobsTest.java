/*
 * Tests the car owner's screens on Robolectric against the test server of TestIOVApplication. Each
 * test signs in a new numbered account through signIn and usually seeds a car with addCar, which
 * posts through CarWebServer and then reloads the car list so CarInfo.getAll and CarInfo.get can
 * see it. Screens are built with carIntent and driven with click, clickDialogItem and pickDate.
 * After a save, reloadCars refreshes the local store from the server before the test asserts.
 * Child screens are started by hand with next and answer through returnResult, and the health
 * tests pause the frame clock, which resumeFrameClock undoes after every test.
 */
package cn.weltedex.app.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.AddCarTask;
import cn.weltedex.app.httpapi.task.GetMyCarListTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.typechoose.CarModelBean;
import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * The car owner's jobs on the car screens: the car list, adding a car and the car details hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class CarJobsTest {

    /**
     * This runs after each test, even a failed one, so a clock paused by healthScreen never
     * carries over into the next test.
     */
    @After
    public void resumeFrameClock() {
        ShadowChoreographer.setPaused(false);
    }

    /** The health screen; its scan line's endless animation would keep an unpaused frame clock busy for ever. */
    private static CarHealthActivity healthScreen(String cid) {
        // The clock is paused before the activity is built, because setup() already starts the
        // scan line's animation.
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(CarHealthActivity.class, carIntent(cid)).setup().get();
    }
    /**
     * Gives each signIn its own phone number: the first call signs in 13911000001, the second
     * 13911000002, because %04d pads the count to four digits.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    /**
     * Returns the id AppHelper holds for the account just signed in. Tests key the local car store
     * on this id.
     */
    private static String signIn() {
        AppTestSupport.signIn("1391100" + String.format("%04d", NEXT.incrementAndGet()));
        return AppHelper.getInstance().getUserId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a car on the server as the add screen does, then loads the list into the local store (map and car-tab tests too). */
    public static String addCar(String uid, String plate) {
        return addCar(uid, plate, null);
    }

    /**
     * The car is always created with modelid "1111", the model whose names the edit and type tests
     * expect. Success only sets a flag that waitUntil polls, and a failure or error is turned into
     * an AssertionError carrying the server message. The returned cid comes from the reloaded
     * store and is null if no car with this plate arrived.
     */
    public static String addCar(String uid, String plate, String din) {
        CarInfo car = new CarInfo();
        car.plate = plate;
        car.din = din;
        car.modelid = "1111";
        boolean[] done = {false};
        CarWebServer.getInstance().addCar(car,
                new HttpTaskPostCallBack<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(AddCarTask.QueryParams q, AddCarTask.BodyJO b, AppServerResJO r) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(AddCarTask.QueryParams q, AddCarTask.BodyJO b, AppServerResJO r) {
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        AppTestSupport.waitUntil(() -> done[0]);
        return reloadCars(uid, plate);
    }

    /**
     * Fetches the car list from the server, waits for the success callback, and then looks the
     * plate up in the local store. Many tests call it only to refresh the store after a save and
     * ignore the returned cid.
     */
    private static String reloadCars(String uid, String plate) {
        boolean[] done = {false};
        CarWebServer.getInstance().getCarList(
                new HttpTaskGetCallBack<GetMyCarListTask.QueryParams, GetMyCarListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetMyCarListTask.QueryParams q, Void b, GetMyCarListTask.ResJO r) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(GetMyCarListTask.QueryParams q, Void b, GetMyCarListTask.ResJO r) {
                        throw new AssertionError(r.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        AppTestSupport.waitUntil(() -> done[0]);
        CarInfo car = find(uid, plate);
        return car == null ? null : car.cid;
    }

    /**
     * Returns the first car of this user whose plate equals the given one, or null. The argument
     * must not be null, and a stored car with a null plate never matches.
     */
    private static CarInfo find(String uid, String plate) {
        for (CarInfo c : CarInfo.getAll(uid)) {
            if (plate.equals(c.plate)) {
                return c;
            }
        }
        return null;
    }

    /** A tap as a person makes it: the app's click debouncing re-arms on the main looper in between. */
    private static void click(View view) {
        idle();
        // tap must report that it handled the view, or the test fails at once rather than on a
        // later assertion.
        assertTrue(AppTestSupport.tap(view));
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * position is the adapter position. The child index subtracts the first visible position, so
     * position 1 with row 0 at the top is child 1. Idling first lets the dialog lay out its rows.
     */
    private static void clickDialogItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_list);
        idle();
        click(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /**
     * Joins every text on the latest dialog's window into one string. Tests use it both as the
     * assertion message and for contains checks.
     */
    private static String dialogText() {
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    /** Picks a date in the shown date picker and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // The latest dialog must be the date picker, or the cast throws. The month is zero-based,
        // so pickDate(2015, 2, 10) shows up as 2015-03-10 later on.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // This only peeks at the started intent, so it stays queued for returnResult, which takes
        // it with getNextStartedActivity. The component must be the expected class.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    /** On the city screen opened from this one, 天津 typed as pinyin is the only match; it is picked and handed back. */
    private static void pickTianjin(Activity from) {
        cn.weltedex.app.ui.car.city.ChooseCityActivity city =
                next(from, cn.weltedex.app.ui.car.city.ChooseCityActivity.class);
        AppTestSupport.type(city.findViewById(R.id.search_input), "tianjin");
        // Advances the main-looper clock by 400 ms so that work the typing posted with a delay
        // runs before the results list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        RecyclerView found = city.findViewById(R.id.search_city_list);
        AppTestSupport.waitUntil(() -> found.getChildCount() > 0);
        // Exactly one city may match the pinyin search.
        assertEquals(1, found.getAdapter().getItemCount());
        click(found.getChildAt(0));
        returnResult(from, city);
    }

    private static void returnResult(Activity from, Activity child) {
        // The child must already have finished. Its result code and intent are delivered against
        // the start intent still queued on from, which this consumes.
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Car screens read the car id from these extras. An intent without it is the case covered by
     * carInfoWithoutCarIdCloses.
     */
    private static Intent carIntent(String cid) {
        Intent intent = new Intent();
        IntentExtra.setCarId(intent, cid);
        return intent;
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    /** The type chooser's answer for a model that lists no displacements. */
    private static Intent modelWithoutDisplacements() {
        CarModelBean model = new CarModelBean();
        model.kid = "1111";
        model.yearName = "2023款 40 TFSI 时尚动感型";
        model.fuelType = "汽油";
        model.interval = "2023";
        Intent data = new Intent();
        IntentExtra.setCarModelBean(data, model);
        IntentExtra.setTypeName(data, "奥迪A4L");
        return data;
    }

    @Test
    public void addCarWithPlateTypeAndDisplacement() {
        String uid = signIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        AppTestSupport.type(add.findViewById(R.id.edit_car_plate_text), "a12345");
        click(add.findViewById(R.id.add_btn));
        // A plate alone is not enough; a car type is checked next.
        assertEquals(add.getString(R.string.car_type_null_prompt), toast());

        // the type chooser answers with the chosen model
        click(add.findViewById(R.id.add_car_type_layout));
        Intent started = shadowOf(add).getNextStartedActivity();
        CarModelBean model = new CarModelBean();
        model.kid = "1111";
        model.yearName = "2023款 40 TFSI 时尚动感型";
        model.hasDpm = 1;
        CarModelBean.DpmItem dpm = new CarModelBean.DpmItem();
        dpm.dpm = "2.0T";
        dpm.kid = "1111";
        dpm.fuelType = "汽油";
        dpm.interval = "2023";
        model.allDpm = Collections.singletonList(dpm);
        Intent data = new Intent();
        IntentExtra.setCarModelBean(data, model);
        IntentExtra.setTypeName(data, "奥迪A4L");
        // The chooser's answer is fed straight back against the intent it was started with,
        // without running the chooser screen.
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, data);
        click(add.findViewById(R.id.add_btn));
        // The chosen model has hasDpm set and one displacement, so a save without a displacement
        // is refused.
        assertEquals(add.getString(R.string.car_dpm_null_prompt), toast());

        click(add.findViewById(R.id.add_car_displacement_layout));
        // Row 0 is the model's only displacement, 2.0T.
        clickDialogItem(0);
        click(add.findViewById(R.id.add_btn));
        AppTestSupport.waitUntil(() -> add.getString(R.string.common_text_add_success).equals(toast()));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The typed "a12345" is stored as 渝A12345, with the province prefix added and the letter
        // upper-cased. The wait covers the list reload that follows a successful add.
        AppTestSupport.waitUntil(() -> find(uid, "渝A12345") != null);
        assertEquals("1111", find(uid, "渝A12345").modelid);
    }

    /** A car of a model without displacements is added; ticking "no plate" after a refused try drops the plate. */
    @Test
    public void addCarWithoutPlateOfAModelWithoutDisplacements() {
        String uid = signIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        AppTestSupport.type(add.findViewById(R.id.edit_car_plate_text), "a23232");
        click(add.findViewById(R.id.add_btn));
        assertEquals(add.getString(R.string.car_type_null_prompt), toast());
        // The tap comes after a refused save, with the plate text still filled in. The saved car
        // must nevertheless carry no plate.
        click(add.findViewById(R.id.no_plate_check));
        click(add.findViewById(R.id.add_car_type_layout));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, modelWithoutDisplacements());
        click(add.findViewById(R.id.add_btn));
        // The test first waits until the toast differs from the earlier refusal, and only then
        // requires it to be the success text.
        AppTestSupport.waitUntil(() -> !add.getString(R.string.car_type_null_prompt).equals(toast()));
        assertEquals(add.getString(R.string.common_text_add_success), toast());
        // The empty plate only serves to refresh the store. The account's single car is then
        // checked directly.
        reloadCars(uid, "");
        List<CarInfo> cars = CarInfo.getAll(uid);
        assertEquals(1, cars.size());
        assertEquals("1111", cars.get(0).modelid);
        assertTrue(cars.get(0).plate, cars.get(0).plate == null || cars.get(0).plate.isEmpty());
    }

    @Test
    public void addCarRefusesBadPlateAndBadDeviceId() {
        signIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        click(add.findViewById(R.id.add_btn));
        assertEquals(add.getString(R.string.plate_unable_empty), toast());
        AppTestSupport.type(add.findViewById(R.id.edit_car_plate_text), "1");
        click(add.findViewById(R.id.add_btn));
        assertEquals(add.getString(R.string.mycar_info_car_num_error_tip), toast());
        // The plate still holds "1" at the next tap, yet the bad device id is reported, so a
        // filled device id is checked ahead of the plate's format.
        AppTestSupport.type(add.findViewById(R.id.car_device_id), "123");
        click(add.findViewById(R.id.add_btn));
        assertEquals(add.getString(R.string.input_correct_id), toast());
    }

    @Test
    public void carListSetsDefaultAndDeletesUnboundCar() {
        String uid = signIn();
        String first = addCar(uid, "渝A11111");
        String second = addCar(uid, "渝A22222");
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        String shown = Screen.describe(list);
        assertTrue(shown, shown.contains("渝A11111") && shown.contains("渝A22222"));

        RecyclerView rv = list.findViewById(R.id.rv_car_list);
        // Row 1 holds the second car added, and tapping its default box makes it the stored
        // default for this user.
        click(rv.getChildAt(1).findViewById(R.id.fl_car_default_check));
        assertEquals(second, cn.weltedex.app.utils.SharedPreferencesUtils.getDefaultCar(list, uid));

        click(rv.getChildAt(0).findViewById(R.id.tv_car_delete));
        idle();
        // Row 0 of the action dialog starts the delete, and the alert's right button confirms it.
        clickDialogItem(0);
        click(dialogView(R.id.alert_dialog_right_btn));
        AppTestSupport.waitUntil(() -> list.getString(R.string.delete_success).equals(toast()));
        // Each wait covers a separate effect: the toast, the car's removal from the store, and its
        // removal from the list.
        AppTestSupport.waitUntil(() -> CarInfo.get(first) == null);
        AppTestSupport.waitUntil(() -> !Screen.describe(list).contains("渝A11111"));
        assertTrue(Screen.describe(list).contains("渝A22222"));
    }

    @Test
    public void carInfoShowsPlateAndUnfilledRows() {
        String uid = signIn();
        String cid = addCar(uid, "渝A33333");
        Activity info = Robolectric.buildActivity(CarInfoActivity.class, carIntent(cid)).setup().get();
        AppTestSupport.waitUntil(() -> Screen.describe(info).contains("渝A33333"));
        String shown = Screen.describe(info);
        // A freshly added car has no details and no device, so both the "not filled" and "not
        // bound" texts appear.
        assertTrue(shown, shown.contains(info.getString(R.string.un_perfect)));
        assertTrue(shown, shown.contains(info.getString(R.string.un_bind)));
    }

    @Test
    public void carInfoWithoutCarIdCloses() {
        signIn();
        Activity info = Robolectric.buildActivity(CarInfoActivity.class, new Intent()).setup().get();
        // With no car id in the intent, the screen reports abnormal data and closes during setup.
        assertEquals(info.getString(R.string.data_abnormal), toast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void editBasicInfoChangesPlateAndFuelGrade() {
        String uid = signIn();
        String cid = addCar(uid, "渝A44444");
        EditCarInfoActivity edit = Robolectric.buildActivity(EditCarInfoActivity.class, carIntent(cid)).setup().get();
        // The type hint joins the type name, the model's year name and the displacement of the
        // car's model.
        assertEquals("奥迪A4L 2023款 40 TFSI 时尚动感型 2.0T",
                ((cn.weltedex.app.widget.FullHorizontalButton) edit.findViewById(R.id.car_type_layout)).getHintText());
        EditText plate = edit.findViewById(R.id.edit_car_plate_text);
        AppTestSupport.type(plate, "");
        click(edit.findViewById(R.id.save_btn));
        // On this screen plate errors come in a dialog rather than a toast.
        assertTrue(dialogText(), dialogText().contains(edit.getString(R.string.plate_unable_empty)));
        AppTestSupport.type(plate, "B4444");
        click(edit.findViewById(R.id.save_btn));
        assertTrue(dialogText(), dialogText().contains(edit.getString(R.string.mycar_info_car_num_error_tip)));

        // The lower-case entry is saved as 渝B55555, and fuel grade row 1 is stored as entry 1 of
        // num_list.
        AppTestSupport.type(plate, "b55555");
        click(edit.findViewById(R.id.car_gasno_layout));
        clickDialogItem(1);
        click(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "修改成功".equals(toast()));
        reloadCars(uid, "渝B55555");
        CarInfo car = CarInfo.get(cid);
        assertEquals("渝B55555", car.plate);
        assertEquals(edit.getResources().getStringArray(R.array.num_list)[1], car.gasno);
    }

    @Test
    public void editInsuranceWithCompanyCityAndEndDate() {
        String uid = signIn();
        String cid = addCar(uid, "渝A66666");
        EditInsuranceActivity edit = Robolectric.buildActivity(EditInsuranceActivity.class, carIntent(cid)).setup().get();

        click(edit.findViewById(R.id.edit_car_insurance_company_layout));
        InsuranceCompanyActivity company = next(edit, InsuranceCompanyActivity.class);
        // The search for 平安 must leave exactly one company row.
        AppTestSupport.type(company.findViewById(R.id.search_input), "平安");
        idle();
        ListView companies = company.findViewById(R.id.insurance_company_list);
        assertEquals(1, companies.getAdapter().getCount());
        AppTestSupport.tapRow(companies, 0);
        returnResult(edit, company);

        click(edit.findViewById(R.id.edit_car_insurance_city_layout));
        pickTianjin(edit);

        click(edit.findViewById(R.id.edit_car_end_insure_layout));
        pickDate(2029, 5, 30);
        String shown = Screen.describe(edit);
        // The company and the picked city must both show before the save.
        assertTrue(shown, shown.contains("中国平安财产保险") && shown.contains("天津市"));
        click(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "修改成功".equals(toast()));
        reloadCars(uid, "渝A66666");
        CarInfo car = CarInfo.get(cid);
        assertEquals("中国平安财产保险", car.insurance);
        // The city picked in pickTianjin is stored as the car's insurance city code.
        assertEquals("120100", car.bxcitycode);
    }

    @Test
    public void cityListDrawsItsRowsOnFirstOpening() throws Exception {
        // the app's start loads the cities in the background; the list opens once they are in
        java.lang.reflect.Field started = cn.weltedex.app.common.CityDataHelper.class.getDeclaredField("sInstance");
        started.setAccessible(true);
        cn.weltedex.app.common.CityDataHelper cities = (cn.weltedex.app.common.CityDataHelper) started.get(null);
        assertNotNull(cities);
        AppTestSupport.waitUntil(() -> !cities.getCities().isEmpty());
        Activity city = Robolectric.buildActivity(cn.weltedex.app.ui.car.city.ChooseCityActivity.class).setup().get();
        ListView list = city.findViewById(R.id.city_list);
        // Scrolls to position 2 so that the 保定市 row is on screen after idling.
        list.setSelection(2);
        idle();
        String shown = Screen.describe(city);
        assertTrue(shown, shown.contains("保定市"));
        // a finger on the letter bar's second letter shows that letter
        View bar = city.findViewById(R.id.quick_alphabetic_bar);
        assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() > 0);
        List<String> letters = new ArrayList<>();
        List<Float> middles = new ArrayList<>();
        // The canvas records every letter the bar draws. For each one it keeps the baseline y
        // minus a third of the text size, which is roughly the middle of the glyph, so a touch can
        // aim at a given letter.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                letters.add(text);
                middles.add(y - paint.getTextSize() / 3);
            }
        });
        // A down event at the bar's horizontal centre and at the second letter's height must make
        // the overlay text show that letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, middles.get(1), 0));
        idle();
        assertEquals(letters.get(1), ((TextView) city.findViewById(R.id.quick_alphabetic_tv)).getText().toString());
    }

    @Test
    public void typeSelectWantsATypeBeforeDisplacementAndSave() {
        signIn();
        CarTypeSelectActivity select = Robolectric.buildActivity(CarTypeSelectActivity.class).setup().get();
        // Picking a displacement before a type is refused with a toast, and saving is refused too,
        // with the screen left open.
        click(select.findViewById(R.id.add_car_edit_car_displacement_layout));
        assertEquals("请选择车型", toast());
        click(select.findViewById(R.id.save_btn));
        assertEquals(select.getString(R.string.car_type_null_prompt), toast());
        assertTrue(!select.isFinishing());
    }

    /** A model without displacements is saved as the car's type, named by its type and model alone. */
    @Test
    public void typeSelectSavesAModelWithoutDisplacements() {
        String uid = signIn();
        String cid = addCar(uid, "渝A21212");
        EditCarInfoActivity edit = Robolectric.buildActivity(EditCarInfoActivity.class, carIntent(cid)).setup().get();
        click(edit.findViewById(R.id.car_type_layout));
        CarTypeSelectActivity select = next(edit, CarTypeSelectActivity.class);
        click(select.findViewById(R.id.add_car_edit_car_type_layout));
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                modelWithoutDisplacements());
        click(select.findViewById(R.id.save_btn));
        // The toast is the failure message, so a refused save shows why it was refused.
        assertTrue(toast(), select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        returnResult(edit, select);
        // Without displacements, the hint is the type name and the model's year name only.
        assertEquals("奥迪A4L 2023款 40 TFSI 时尚动感型",
                ((cn.weltedex.app.widget.FullHorizontalButton) edit.findViewById(R.id.car_type_layout)).getHintText());
    }

    @Test
    public void deviceHelpOpensFromTheDeviceFields() {
        signIn();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        // With checkActivities on, Robolectric throws when the started activity cannot be
        // resolved, so the tips screen must be declared.
        shadowOf(add.getApplication()).checkActivities(true);
        click(add.findViewById(R.id.relative_tips));
        next(add, GetDeviceCodeFragment.BindDeviceImgTipsActivity.class);
    }

    @Test
    public void editMaintenanceRefusesLastMileageOverTotalAndSavesADecimalTotal() {
        String uid = signIn();
        String cid = addCar(uid, "渝A77777");
        EditMaintainActivity edit = Robolectric.buildActivity(EditMaintainActivity.class, carIntent(cid)).setup().get();
        AppTestSupport.type(edit.findViewById(R.id.maintain_info_total_mileage_tv), "8000.5");
        AppTestSupport.type(edit.findViewById(R.id.maintain_info_last_maintain_tv), "9000");
        click(edit.findViewById(R.id.save_btn));
        // A last-maintenance mileage above the total is refused in a dialog.
        assertTrue(dialogText(), dialogText().contains(edit.getString(R.string.last_unable_grater_total_mil)));

        AppTestSupport.type(edit.findViewById(R.id.maintain_info_last_maintain_tv), "3000");
        click(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "修改成功".equals(toast()));
        reloadCars(uid, "渝A77777");
        // The decimal total is stored exactly as typed.
        assertEquals("8000.5", CarInfo.get(cid).mile);
        assertEquals("3000", CarInfo.get(cid).mlast);
    }

    @Test
    public void editAnnualInspectionDates() {
        String uid = signIn();
        String cid = addCar(uid, "渝A88888");
        EditAnnualActivity edit = Robolectric.buildActivity(EditAnnualActivity.class, carIntent(cid)).setup().get();
        click(edit.findViewById(R.id.car_register_time_layout));
        // Months are zero-based. (2015, 2, 10) is shown as 2015-03-10, and the expiry (2029, 3, 1)
        // is shown only to the month, as 2029-04.
        pickDate(2015, 2, 10);
        click(edit.findViewById(R.id.annual_expire_time_layout));
        pickDate(2029, 3, 1);
        String shown = Screen.describe(edit);
        assertTrue(shown, shown.contains("2015-03-10") && shown.contains("2029-04"));
        click(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "修改成功".equals(toast()));
        reloadCars(uid, "渝A88888");
        CarInfo car = CarInfo.get(cid);
        // The registration date is stored as a timestamp string, so it is turned back into a date
        // before comparing.
        assertEquals("2015-03-10", cn.weltedex.app.utils.MyDateUtils.timestampToCarDateString(Long.parseLong(car.register)));
    }

    @Test
    public void bindThenUnbindDeviceWithSmsCode() {
        String uid = signIn();
        String cid = addCar(uid, "渝A99999");
        BindCarDeviceActivity bind = Robolectric.buildActivity(BindCarDeviceActivity.class, carIntent(cid)).setup().get();
        // The order of refusals is an empty id first, then an empty serial number, both in
        // dialogs.
        click(bind.findViewById(R.id.save_btn));
        assertTrue(dialogText(), dialogText().contains(bind.getString(R.string.id_unable_empty)));
        AppTestSupport.type(bind.findViewById(R.id.car_device_id), "LSVNV2182E2100001");
        click(bind.findViewById(R.id.save_btn));
        assertTrue(dialogText(), dialogText().contains(bind.getString(R.string.sn_unable_empty)));
        AppTestSupport.type(bind.findViewById(R.id.car_device_sn), "SN0001");
        click(bind.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "绑定成功".equals(toast()));
        reloadCars(uid, "渝A99999");
        assertTrue(CarInfo.get(cid).isBind());

        // Refreshes the user record so that UserInfo holds the mobile number the SMS code is
        // looked up by.
        cn.weltedex.app.ui.user.UserJobsTest.refreshUserInfo();
        Intent intent = carIntent(cid);
        IntentExtra.setContent(intent, CarInfo.get(cid).din);
        CarDeviceActivity unbind = Robolectric.buildActivity(CarDeviceActivity.class, intent).setup().get();
        click(unbind.findViewById(R.id.unbind_car_device_btn));
        assertEquals(unbind.getString(R.string.input_indentify), toast());
        String mobile = cn.weltedex.app.data.model.UserInfo.get(uid).mobile;
        // The code held before the tap is kept, so the wait below only ends once the server holds
        // a new code for this number.
        String before = TestIOVApplication.server.smsCode(mobile);
        click(unbind.findViewById(R.id.get_verify_code_btn));
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.smsCode(mobile) != null
                && !TestIOVApplication.server.smsCode(mobile).equals(before));
        AppTestSupport.type(unbind.findViewById(R.id.verify_code_edit), TestIOVApplication.server.smsCode(mobile));
        click(unbind.findViewById(R.id.unbind_car_device_btn));
        AppTestSupport.waitUntil(() -> unbind.getString(R.string.unbind_device_success).equals(toast()));
        reloadCars(uid, "渝A99999");
        assertTrue(!CarInfo.get(cid).isBind());
    }

    /**
     * Searches the view tree depth first and returns the first MapView found, or null if the tree
     * has none.
     */
    private static com.amap.api.maps.MapView mapView(View view) {
        if (view instanceof com.amap.api.maps.MapView) {
            return (com.amap.api.maps.MapView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.amap.api.maps.MapView found = mapView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void trackListOpensTrackDetailOnTheMap() {
        String uid = signIn();
        String cid = addCar(uid, "渝A12121");
        TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class, carIntent(cid)).setup().get();
        // A row showing 18.6 means the server's trips for this car have loaded.
        AppTestSupport.waitUntil(() -> Screen.describe(list).contains("18.6"));
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                list.findViewById(R.id.track_rule_list)).getRefreshableView();
        // The row position given is the header count, so the first real trip row is tapped rather
        // than a header.
        AppTestSupport.tapRow(rows, rows.getHeaderViewsCount());

        TrackDetailActivity detail = next(list, TrackDetailActivity.class);
        com.amap.api.maps.AMap map = mapView(detail.getWindow().getDecorView()).getMap();
        // The trip must be drawn as a line and carry at least two markers, and the mileage label
        // fills in on its own time.
        AppTestSupport.waitUntil(() -> !map.getPolylines().isEmpty());
        AppTestSupport.waitUntil(() -> map.getMapScreenMarkers().size() >= 2);
        AppTestSupport.waitUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.track_drive_mile))
                .getText().toString().contains("18.6"));
    }

    @Test
    public void healthCheckScoresABoundCarAndShowsItsChecks() {
        String uid = signIn();
        // The car is added with a device id so that the scan can reach a device.
        String cid = addCar(uid, "渝A13131", "LSVNV2182E2100002");
        CarHealthActivity health = healthScreen(cid);
        click(health.findViewById(R.id.detect_btn));
        android.widget.TextView tip = health.findViewById(R.id.tip);
        AppTestSupport.waitUntil(() -> {
            // Each poll advances the main-looper clock by one second so the scan's timed steps run
            // while the frame clock stays paused.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return tip.getText().toString().startsWith("共发现");
        });
        ShadowChoreographer.setPaused(false);   // the scan is over
        // the score is what the parts' deductions, counted down during the scan, leave of 100
        int lost = 0;
        // Adds up decScore over every checked part; for example, deductions of 5 and 3 should
        // leave a shown score of 92.
        for (VHForCarHealthItem.CarHealthItem part : ((CarHealthItemsAdapter)
                ((RecyclerView) health.findViewById(R.id.items_view)).getAdapter()).getData()) {
            lost += part.decScore;
        }
        assertEquals(String.valueOf(100 - lost), ((android.widget.TextView) health.findViewById(R.id.score)).getText().toString());

        // 其他检测 is the last check; its detail lists the rows to watch, then every measured item
        RecyclerView items = health.findViewById(R.id.items_view);
        int other = items.getAdapter().getItemCount() - 1;
        // The last row is scrolled into view first, since findViewHolderForAdapterPosition finds
        // only rows that are laid out.
        items.scrollToPosition(other);
        idle();
        click(items.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.view_detail));
        CarDetectionActivity detection = next(health, CarDetectionActivity.class);
        idle();
        assertTrue(Screen.describe(detection), Screen.describe(detection).contains("蓄电池电压"));
        click(detection.findViewById(R.id.enter_detail_btn));
        DetectDetailActivity detail = next(detection, DetectDetailActivity.class);
        idle();
        assertTrue(Screen.describe(detail), Screen.describe(detail).contains("发动机转速"));
    }

    @Test
    public void healthCheckOfAnOfflineDeviceOffersRetry() {
        String uid = signIn();
        // This car has no device, so the scan ends in the offline dialog, which must offer a
        // retry.
        String cid = addCar(uid, "渝A14141");
        CarHealthActivity health = healthScreen(cid);
        click(health.findViewById(R.id.detect_btn));
        AppTestSupport.waitUntil(() -> {
            // Each poll moves the clock 100 ms so that the scan's delayed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing() && dialogText().contains("设备不在线");
        });
        assertTrue(dialogText(), dialogText().contains(health.getString(R.string.retry)));
    }

    @Test
    public void reportShowsTheMonthTotals() {
        String uid = signIn();
        String cid = addCar(uid, "渝A15151");
        Activity report = Robolectric.buildActivity(cn.weltedex.app.ui.car.report.CarReportActivity.class,
                carIntent(cid)).setup().get();
        // the car's trips that started this month add up
        java.util.Calendar now = java.util.Calendar.getInstance();
        double total = 0;
        // Trip start times are in seconds and are multiplied by 1000 for Calendar. Only trips
        // whose start falls in the current year and month count: for example, 18.6 and 12.3 this
        // month give "30.9".
        for (GetTrackListTask.ResJO.TrackData trip : AppTestSupport.trips(cid)) {
            java.util.Calendar start = java.util.Calendar.getInstance();
            start.setTimeInMillis(Long.parseLong(trip.sti) * 1000);
            boolean thisMonth = start.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                    && start.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH);
            total += thisMonth ? trip.mil : 0;
        }
        // Locale.US keeps a dot as the decimal separator whatever the default locale is.
        String expected = String.format(java.util.Locale.US, "%.1f", total);
        android.widget.TextView month = report.findViewById(R.id.report_month_mile);
        AppTestSupport.waitUntil(() -> month.getText().toString().contains(expected));
    }

    @Test
    public void notificationSwitchIsKeptOnTheServer() {
        String uid = signIn();
        String cid = addCar(uid, "渝A18181");
        Intent intent = carIntent(cid);
        IntentExtra.setCarPlate(intent, "渝A18181");
        CarNotificationActivity first = Robolectric.buildActivity(CarNotificationActivity.class, intent).setup().get();
        android.widget.CompoundButton receive = first.findViewById(R.id.receive_message_switch_ignition);
        // The switch starts checked once the server's setting has loaded.
        AppTestSupport.waitUntil(receive::isChecked);
        click(receive);
        // Turning the switch off hides the ignition notice layout at once.
        assertTrue(!receive.isChecked());
        assertEquals(View.GONE, first.findViewById(R.id.ignition_message_notice_layout).getVisibility());

        CarNotificationActivity again = Robolectric.buildActivity(CarNotificationActivity.class, intent).setup().get();
        android.widget.CompoundButton shown = again.findViewById(R.id.receive_message_switch_ignition);
        android.widget.CompoundButton other = again.findViewById(R.id.receive_message_switch_stalling);
        // A second screen loads the settings from the server. The stalling switch turning on marks
        // that the load is done, and only then is the ignition switch required to stay off.
        AppTestSupport.waitUntil(other::isChecked);
        assertTrue(!shown.isChecked());
    }

    /** Taps the first row of a list once the server's rows are in. */
    private static void tapFirstRow(Activity activity, int id) {
        // The id may name a plain ListView or a StickyListHeadersListView, whose inner list is
        // used. The wait ends once that list is shown and has at least one row, and the list is
        // looked up again afterwards for the tap.
        AppTestSupport.waitUntil(() -> {
            View v = activity.findViewById(id);
            ListView list = v instanceof ListView ? (ListView) v
                    : ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) v).getWrappedList();
            return list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        View v = activity.findViewById(id);
        ListView list = v instanceof ListView ? (ListView) v
                : ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) v).getWrappedList();
        AppTestSupport.tapRow(list, 0);
        idle();
    }

    @Test
    public void chooseBrandSeriesAndModel() {
        signIn();
        Activity choose = Robolectric.buildActivity(cn.weltedex.app.ui.car.typechoose.CarTypeChooseActivity.class)
                .setup().get();
        tapFirstRow(choose, R.id.car_brand_choose_list_gv);
        tapFirstRow(choose, R.id.car_series_choose_list_v);
        AppTestSupport.waitUntil(() -> ((ListView) choose.findViewById(R.id.car_model_choose_list_lv)).getCount() > 0);
        ListView models = choose.findViewById(R.id.car_model_choose_list_lv);
        idle();
        // Ticking the first model's box finishes the chooser with RESULT_OK, and its answer
        // carries model kid 1111 and the type name.
        click(models.getChildAt(0).findViewById(R.id.car_model_choose_item_name_cb));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("1111", IntentExtra.getCarModelBean(result).kid);
        assertEquals("奥迪A4L", IntentExtra.getTypeName(result));
    }

    /** A licence photo as the album hands it over: the licence's QR code with its fields. */
    private static android.net.Uri licencePhoto(String code) throws java.io.IOException {
        // A 600×600 white image with a 500×500 QR code drawn at offset 50, which leaves a 50-pixel
        // white border. A null code gives a blank photo with nothing to read.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.WHITE);
        if (code != null) {
            android.graphics.Bitmap qr = cn.weltedex.app.utils.QRCodeUtils.createQRCode(code, 500, 500, null);
            new android.graphics.Canvas(photo).drawBitmap(qr, 50, 50, null);
        }
        // The photo is written as PNG to a temporary file and handed over as a file Uri.
        java.io.File file = java.io.File.createTempFile("licence", ".png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    /** Taps the licence picture, picks the album and hands back the photo. */
    private static void uploadLicence(EditCarLicenseActivity edit, android.net.Uri photo) {
        // Permissions are granted first so that the tap goes straight to the picture dialog. Row 1
        // there must start an ACTION_PICK, and the photo Uri comes back as its result data.
        shadowOf(edit.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.license_upload_img));
        clickDialogItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void editLicenceFromARecognisedPhoto() throws Exception {
        String uid = signIn();
        String cid = addCar(uid, "渝A19191");
        EditCarLicenseActivity edit = Robolectric.buildActivity(EditCarLicenseActivity.class, carIntent(cid)).setup().get();
        uploadLicence(edit, licencePhoto("号牌号码:渝B20202\n车辆识别代号:LSVNV2182E2100009\n发动机号码:E7730021"));
        // the photo's plate is not the one entered: the owner confirms the recognised one
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && dialogText().contains(edit.getString(R.string.dialog_license_authentication)));
        // The right button accepts the recognised plate. The plate field then holds it without the
        // province prefix, while the frame and engine numbers come from the code.
        click(dialogView(R.id.alert_dialog_right_btn));
        assertEquals("B20202", ((EditText) edit.findViewById(R.id.edit_car_plate_text)).getText().toString());
        assertEquals("LSVNV2182E2100009", ((EditText) edit.findViewById(R.id.car_frame_no_text)).getText().toString());
        assertEquals("E7730021", ((EditText) edit.findViewById(R.id.car_engines_text)).getText().toString());

        click(edit.findViewById(R.id.save_btn));
        AppTestSupport.waitUntil(() -> "保存成功".equals(toast()));
        reloadCars(uid, "渝B20202");
        CarInfo car = CarInfo.get(cid);
        // The confirmed plate replaces the one the car was added with.
        assertEquals("渝B20202", car.plate);
        assertEquals("LSVNV2182E2100009", car.vin);
        assertEquals("E7730021", car.engine);
    }

    @Test
    public void licenceRefusesBadPlateAndUnreadablePhoto() throws Exception {
        String uid = signIn();
        String cid = addCar(uid, "渝A19192");
        EditCarLicenseActivity edit = Robolectric.buildActivity(EditCarLicenseActivity.class, carIntent(cid)).setup().get();
        EditText plate = edit.findViewById(R.id.edit_car_plate_text);
        AppTestSupport.type(plate, "");
        click(edit.findViewById(R.id.save_btn));
        assertEquals(edit.getString(R.string.plate_unable_empty), toast());
        AppTestSupport.type(plate, "1234");
        click(edit.findViewById(R.id.save_btn));
        assertEquals(edit.getString(R.string.mycar_info_car_num_error_tip), toast());

        uploadLicence(edit, licencePhoto(null));
        // A photo without a readable code gives a failure toast and leaves the typed plate
        // untouched.
        AppTestSupport.waitUntil(() -> "扫描失败".equals(toast()));
        assertEquals("1234", plate.getText().toString());
    }

    @Test
    public void valuationInfoReachesTheServer() {
        String uid = signIn();
        String cid = addCar(uid, "渝A19193");
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        // The valuation screen is opened through the app's navigator from a bare activity, which
        // next then builds.
        cn.weltedex.app.common.nav.ActivityNav.car().startCarValuation(info, cid);
        CarValuationActivity valuation = next(info, CarValuationActivity.class);
        click(valuation.findViewById(R.id.valuation_save_btn));
        assertEquals(valuation.getString(R.string.car_valuation_incomplete), toast());

        click(valuation.findViewById(R.id.valuation_register_layout));
        pickDate(2018, 4, 20);
        // A mileage with two dots is refused once the date and city are filled.
        AppTestSupport.type(valuation.findViewById(R.id.valuation_mile_et), "12.5.3");
        click(valuation.findViewById(R.id.valuation_city_layout));
        pickTianjin(valuation);
        click(valuation.findViewById(R.id.valuation_save_btn));
        assertEquals(valuation.getString(R.string.input_right_total_mil), toast());

        AppTestSupport.type(valuation.findViewById(R.id.valuation_mile_et), "36000");
        click(valuation.findViewById(R.id.valuation_save_btn));
        AppTestSupport.waitUntil(() -> valuation.getString(R.string.car_valuation_saved).equals(toast()));
        reloadCars(uid, "渝A19193");
        CarInfo car = CarInfo.get(cid);
        assertEquals("36000", car.mile);
        assertEquals("天津市", car.cityName);
        // The picked date (2018, 4, 20) is stored as 2018-05-20 because months are zero-based.
        assertEquals("2018-05-20", cn.weltedex.app.utils.MyDateUtils.timestampToCarDateString(Long.parseLong(car.register)));

        // the screen shows the car's value, which falls as the mileage grows
        String price = car.price;
        cn.weltedex.app.common.nav.ActivityNav.car().startCarValuation(info, cid);
        CarValuationActivity again = next(info, CarValuationActivity.class);
        // The reopened screen shows the price the server stored for the car.
        assertEquals(price, ((android.widget.TextView) again.findViewById(R.id.valuation_price_tv)).getText().toString());
        AppTestSupport.type(again.findViewById(R.id.valuation_mile_et), "96000");
        // The toasts are cleared so that the earlier "saved" toast cannot end the next wait.
        ShadowToast.reset();
        click(again.findViewById(R.id.valuation_save_btn));
        AppTestSupport.waitUntil(() -> again.getString(R.string.car_valuation_saved).equals(toast()));
        reloadCars(uid, "渝A19193");
        // After the mileage rises from 36000 to 96000, the stored price must be lower.
        assertTrue(Double.parseDouble(CarInfo.get(cid).price) < Double.parseDouble(price));
    }
}
