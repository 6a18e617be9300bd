package cn.weltedex.app.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.weltedex.app.AppTestSupport;
import cn.weltedex.app.R;
import cn.weltedex.app.Screen;
import cn.weltedex.app.TestIOVApplication;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;

/**
 * The account screens a signed-in user reaches from the "me" tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIOVApplication.class)
public class UserJobsTest {
    private static final String MOBILE = "13700000201";

    @Before
    public void signIn() {
        if (!AppHelper.getInstance().existLoginAccount()) {
            AppTestSupport.signIn(MOBILE);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap, then the main looper runs (a tap is taken only once the previous one was handled). */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitToast(String text) {
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void refreshUserInfo() {
        boolean[] done = {false};
        UserWebServer.getInstance().getUserInfo(new cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack<
                cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams, cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO>() {
            @Override
            public void onSuccess(cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams q, Void b,
                                  cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO r) {
                done[0] = true;
            }

            @Override
            public void onFailure(cn.weltedex.app.httpapi.task.GetUserInfoTask.QueryParams q, Void b,
                                  cn.weltedex.app.httpapi.task.GetUserInfoTask.ResJO r) {
                throw new AssertionError(r.getMsg());
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        AppTestSupport.waitUntil(() -> done[0]);
    }

    @Test
    public void editUserInfoSavesNicknameAndSexAndShowsThemAgain() {
        refreshUserInfo();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class, new Intent());
        click(edit.findViewById(R.id.user_nickname_layout));
        Intent editNick = next(edit, CommonItemEditActivity.class);
        CommonItemEditActivity nick = open(CommonItemEditActivity.class, editNick);
        ((EditText) nick.findViewById(R.id.common_item_input)).setText("老司机");
        click(nick.findViewById(R.id.header_right_title));
        assertTrue(nick.isFinishing());
        shadowOf(edit).receiveResult(editNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        click(edit.findViewById(R.id.user_sex_layout));
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        ListView choices = sexDialog.findViewById(R.id.action_dialog_list);
        click(choices.getAdapter().getView(1, null, choices));
        assertEquals("女", ((TextView) edit.findViewById(R.id.user_sex_tv)).getText().toString());

        click(edit.findViewById(R.id.save_btn));
        waitToast("保存成功");

        refreshUserInfo();
        UserInfo info = UserInfo.get(AppHelper.getInstance().getUserId());
        assertEquals("老司机", info.realmGet$nickname());
        assertEquals(2, info.realmGet$sex());
        EditUserInfoActivity again = open(EditUserInfoActivity.class, new Intent());
        System.out.println(Screen.describe(again));
        assertEquals("老司机", ((TextView) again.findViewById(R.id.user_nickname_tv)).getText().toString());
    }

    @Test
    public void changePasswordChecksRulesThenResetsWithSmsCode() {
        Intent intent = new Intent();
        cn.weltedex.app.common.IntentExtra.setMobileNo(intent, MOBILE);
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, intent);
        click(update.findViewById(R.id.get_verify_code_btn));
        AppTestSupport.waitUntil(() -> TestIOVApplication.server.smsCode(MOBILE) != null);
        ((EditText) update.findViewById(R.id.verify_code_edit)).setText(TestIOVApplication.server.smsCode(MOBILE));
        EditText first = update.findViewById(R.id.update_password_new_pwd);
        EditText second = update.findViewById(R.id.update_password_confirm_new_pwd);

        first.setText("Abc12345");
        second.setText("Abc12346");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals("两次密码不一致，请重新设置！", ShadowToast.getTextOfLatestToast());
        first.setText("abc12345");
        second.setText("abc12345");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals(update.getString(R.string.update_password_prompt), ShadowToast.getTextOfLatestToast());
        first.setText("Abc 12345");
        assertEquals("Abc 12345", first.getText().toString());
        second.setText("Abc 12345");
        click(update.findViewById(R.id.update_password_submit));
        assertEquals(update.getString(R.string.update_password_prompt), ShadowToast.getTextOfLatestToast());

        first.setText("Abc12345");
        second.setText("Abc12345");
        click(update.findViewById(R.id.update_password_submit));
        waitToast(update.getString(R.string.update_success));
        next(update, MyAccountActivity.class);
    }

    @Test
    public void settingsNotificationSwitchIsKeptAndSignOutReturnsToLogin() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.setting_notification));
        Intent notify = next(setting, NewNotificationActivity.class);
        NewNotificationActivity page = open(NewNotificationActivity.class, notify);
        CompoundButton sys = page.findViewById(R.id.system_notification_layout);
        AppTestSupport.waitUntil(sys::isChecked);
        click(sys);
        assertFalse(sys.isChecked());
        AppTestSupport.waitUntil(() -> {
            NewNotificationActivity reopened = open(NewNotificationActivity.class, notify);
            CompoundButton all = reopened.findViewById(R.id.new_notification_layout);
            AppTestSupport.waitUntil(all::isChecked);
            return !((CompoundButton) reopened.findViewById(R.id.system_notification_layout)).isChecked();
        });

        click(setting.findViewById(R.id.setting_sign_out_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("你确定要退出吗？"));
        click(confirm.getWindow().findViewById(R.id.alert_dialog_right_btn));
        AppTestSupport.waitUntil(() -> !AppHelper.getInstance().existLoginAccount());
        next(setting, cn.weltedex.app.ui.launch.LoginActivity.class);
    }

    @Test
    public void contactUsOpensFeedbackWhichChecksThenSends() {
        ContactUsActivity contact = open(ContactUsActivity.class, new Intent());
        click(contact.findViewById(R.id.rl_contact_feedback));
        FeedbackActivity feedback = open(FeedbackActivity.class, next(contact, FeedbackActivity.class));
        click(feedback.findViewById(R.id.feedback_submit_btn));
        assertEquals(feedback.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("地图偶尔不显示");
        ((EditText) feedback.findViewById(R.id.feedback_phone_et)).setText("12345");
        click(feedback.findViewById(R.id.feedback_submit_btn));
        assertEquals(feedback.getString(R.string.feedback_phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_phone_et)).setText(MOBILE);
        click(feedback.findViewById(R.id.feedback_submit_btn));
        waitToast(feedback.getString(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void payoutAccountIsSetThenWithdrawalIsRefusedWithoutGold() {
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, new Intent());
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_dialog_right_btn));
        AddAccountActivity add = open(AddAccountActivity.class, next(withdrawal, AddAccountActivity.class));
        ((EditText) add.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edit_account)).setText("zhangsan@example.com");
        click(add.findViewById(R.id.add_btn));
        AppTestSupport.waitUntil(add::isFinishing);

        WithdrawalActivity again = open(WithdrawalActivity.class, new Intent());
        TextView account = again.findViewById(R.id.pay_account);
        AppTestSupport.waitUntil(() -> "zhangsan@example.com".contentEquals(account.getText()));
        androidx.recyclerview.widget.RecyclerView amounts = again.findViewById(R.id.recycler_view);
        amounts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        amounts.layout(0, 0, 1080, amounts.getMeasuredHeight());
        assertFalse(again.findViewById(R.id.confirm_btn).isEnabled());
        click(amounts.getChildAt(0));
        click(again.findViewById(R.id.confirm_btn));
        waitToast("余额不足");
    }
}
