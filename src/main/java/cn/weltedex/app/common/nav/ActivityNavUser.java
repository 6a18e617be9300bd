/*
 * Starts the user, login, membership and home screens. One instance is reached through
 * getInstance, whose holder class creates it on first use. Each method makes an explicit Intent
 * for one activity, stores its arguments as extras through IntentExtra setters and starts it from
 * the Context. A few add task flags that reset or trim the back stack, and two use
 * startActivityForResult so that the calling Activity gets a reply keyed by request code. The
 * extras written here are the contract with each target screen, which has to read the same
 * IntentExtra keys.
 */
package cn.weltedex.app.common.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.VideoAdInfo;
import cn.weltedex.app.ui.car.CarListActivity;
import cn.weltedex.app.ui.home.HomeActivity;
import cn.weltedex.app.ui.launch.BindMobileActivity;
import cn.weltedex.app.ui.launch.EnvConfigActivity;
import cn.weltedex.app.ui.launch.LoginActivity;
import cn.weltedex.app.ui.launch.LoginByPasswordActivity;
import cn.weltedex.app.ui.launch.LoginPerfectActivity;
import cn.weltedex.app.ui.launch.WelcomeActivity;
import cn.weltedex.app.ui.session.P2PMessageActivity;
import cn.weltedex.app.ui.user.AboutActivity;
import cn.weltedex.app.ui.user.AddAccountActivity;
import cn.weltedex.app.ui.user.ApplyMutualAidActivity;
import cn.weltedex.app.ui.user.CommonItemEditActivity;
import cn.weltedex.app.ui.user.ContactUsActivity;
import cn.weltedex.app.ui.user.EditUserInfoActivity;
import cn.weltedex.app.ui.user.FeedbackActivity;
import cn.weltedex.app.ui.user.InviteFriendActivity;
import cn.weltedex.app.ui.user.MyAccountActivity;
import cn.weltedex.app.ui.user.MyCustomServiceActivity;
import cn.weltedex.app.ui.user.NewNotificationActivity;
import cn.weltedex.app.ui.user.PerfectMutualAidInfoActivity;
import cn.weltedex.app.ui.user.SettingActivity;
import cn.weltedex.app.ui.user.UpdateMobileActivity;
import cn.weltedex.app.ui.user.UpdatePasswordActivity;
import cn.weltedex.app.ui.user.VideoActivity;
import cn.weltedex.app.ui.user.WithdrawalActivity;
import cn.weltedex.app.ui.vip.ActivateSimpleCodeActivity;
import cn.weltedex.app.ui.vip.RightsCenterActivity;
import cn.weltedex.app.ui.vip.SignDailyActivity;

/**
 * 启动Activity类
 */
public class ActivityNavUser {

    /**
     * Private so that the holder's instance stays the only one.
     */
    private ActivityNavUser() {
    }

    public static ActivityNavUser getInstance() {
        return ActivityNavUserHolder.instance;
    }

    private static class ActivityNavUserHolder {
        private static ActivityNavUser instance = new ActivityNavUser();
    }

    public void startVideoAdvert(Activity activity, VideoAdInfo info, int requestCode) {
        Intent intent = new Intent(activity, VideoActivity.class);
        IntentExtra.setVideoAdInfo(intent, info);
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 申请互助金
     *
     * @param context
     * @param uid
     * @param did
     */
    public void startMutualAidApply(Context context, String uid, String did) {
        // uid goes in the id extra and did in the content extra, the same pair that
        // startBindMobile sends.
        Intent intent = new Intent(context, ApplyMutualAidActivity.class);
        IntentExtra.setId(intent, uid);
        IntentExtra.setContent(intent, did);
        context.startActivity(intent);
    }

    /**
     * 完善互助金信息
     *
     * @param context
     */
    public void startMutualAidInfo(Context context) {
        Intent intent = new Intent(context, PerfectMutualAidInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 签到
     *
     * @param context
     */
    public void startSignDaily(Context context) {
        Intent intent = new Intent(context, SignDailyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 邀请好友
     */
    public void startInvitationFriends(Context context, String sid) {
        // sid is carried in the content extra; the one-argument overload below passes null for it.
        Intent intent = new Intent(context, InviteFriendActivity.class);
        IntentExtra.setContent(intent, sid);
        context.startActivity(intent);
    }

    public void startInvitationFriends(Context context) {
        startInvitationFriends(context, null);
    }

    /**
     * 激活绿卡
     */
    public void startActivateGreenCard(Context context) {
        // Both card activations open the same screen and differ only in the type extra: 1 here,
        // and 2 for the black card, which also passes sid as content.
        Intent intent = new Intent(context, ActivateSimpleCodeActivity.class);
        IntentExtra.setType(intent, 1);
        context.startActivity(intent);
    }

    /**
     * 激活黑卡
     */
    public void startActivateBlackCard(Context context, String sid) {
        Intent intent = new Intent(context, ActivateSimpleCodeActivity.class);
        IntentExtra.setContent(intent, sid);
        IntentExtra.setType(intent, 2);
        context.startActivity(intent);
    }

    /**
     * 添加账户
     *
     * @param context
     * @param uid
     */
    public void startAddAccount(Context context, String uid) {
        Intent intent = new Intent(context, AddAccountActivity.class);
        IntentExtra.setId(intent, uid);
        context.startActivity(intent);
    }

    /**
     * 提现
     *
     * @param context
     */
    public void startWithdrawal(Context context) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        context.startActivity(intent);
    }
    /**
     * 增值服务中心
     *
     * @param context
     */

    public void startRightsCenter(Context context, int type) {
       // Delegates to the screen's own static starter, so RightsCenterActivity decides how type is
       // passed on.
       RightsCenterActivity.startRightsCenter(context, type);
    }

    /**
     * 反馈页面
     *
     * @param context
     */
    public void startFeedBack(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号码
     *
     * @param context
     * @param uid     用户Uid
     * @param did     用户DeviceId
     */
    public void startBindMobile(Context context, String uid, String did) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        IntentExtra.setId(intent, uid);
        IntentExtra.setContent(intent, did);
        context.startActivity(intent);
    }

    /**
     * 启动主页面<br/>
     */
    public void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the existing task and makes
        // HomeActivity its new root, so Back from home leaves the app. NEW_TASK also lets a
        // non-Activity Context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void startHomeFlagIsClearTopAndSingleTask(Context context, String sid) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task. SINGLE_TOP
        // then keeps that instance and hands it this Intent through onNewIntent rather than
        // recreating it. If no instance exists, a new one is started. sid is sent in the id extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentExtra.setId(intent, sid);
        context.startActivity(intent);
    }

    /**
     * 启动主页面<br/>
     *
     * @param url 启动后要打开的网页地址
     */
    public void startHomeFromLaunch(Context context, String url) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Same task reset as startHome, plus the address stored in the web-view URL extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentExtra.setWebViewUrl(intent, url);
        context.startActivity(intent);
    }

    /**
     * 启动主页面<br/>
     *
     * @param url        启动后要打开的网页地址
     * @param adUrlMode: 广告链接跳转方式<br/>
     */
    public void startHomeFromLaunch(Context context, String url, String adUrlMode) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentExtra.setWebViewUrl(intent, url);
        // Same as the two-argument form, but also stores adUrlMode in its own extra.
        IntentExtra.setAdUrlJumpMode(intent, adUrlMode);
        context.startActivity(intent);
    }

    /**
     * 启动环境配置页面
     *
     * @param context 上下文
     */
    public void startEnvConfig(Context context) {
        Intent intent = new Intent(context, EnvConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动闪屏页面
     *
     * @param context 上下文
     */
    public void startWelcome(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    public void startWelcomeFirstLaunch(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // The component is already explicit, so the Intent still goes to WelcomeActivity; a first
        // launch differs from startWelcome only by this exact action string.
        intent.setAction("ACTION_FIRST_LAUNCH");
        context.startActivity(intent);
    }

    /**
     * 启动登录页面
     *
     * @param context 上下文
     */
    public void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动密码登陆界面
     */
    public void startLoginByPassword(Context context) {
        Intent intent = new Intent(context, LoginByPasswordActivity.class);
        context.startActivity(intent);
    }

    //启动完善账户信息页面
    public void startLoginPerfect(Context context, String uid, String did, String sid) {
        // The three ids are stored in extras named for other data: uid in the mobile-number extra,
        // did in the verify-code extra and sid in content. They have to be read back from those
        // same extras.
        Intent intent = new Intent(context, LoginPerfectActivity.class);
        IntentExtra.setMobileNo(intent, uid);
        IntentExtra.setVerifyCode(intent, did);
        IntentExtra.setContent(intent, sid);
        context.startActivity(intent);
    }

    /**
     * 启动登录页面(并Clear整个Task)
     *
     * @param context 上下文
     */
    public void startLoginClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. The pair drops the whole back
        // stack, so Back cannot return to any screen that was open before.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空整个Task
        context.startActivity(intent);
    }

    /**
     * 启动关于页面
     *
     * @param context 上下文
     */
    public void startAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动设置页面
     *
     * @param context 上下文
     */
    public void startSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动“我的账户中心”页面
     *
     * @param context 上下文
     */
    public void startMyAccount(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动“修改绑定手机”页面
     *
     * @param context 上下文
     */
    public void startUpdateMobile(Context context, String mobileNo) {
        Intent intent = new Intent(context, UpdateMobileActivity.class);
        // The current number goes in the mobile-number extra; startUpdateLoginPassword below sends
        // it the same way.
        IntentExtra.setMobileNo(intent, mobileNo);
        context.startActivity(intent);
    }

/**
 * 启动“修改 登录密码”页面
 *
 * @param context  上下文
 * @param mobileNo 手机号码
 */
public void startUpdateLoginPassword(Context context, String mobileNo) {
    Intent intent = new Intent(context, UpdatePasswordActivity.class);
    IntentExtra.setMobileNo(intent, mobileNo);
    context.startActivity(intent);
}


    /**
     * 启动“我的账户中心”页面
     *
     * @param context 上下文
     */
    public void startMyAccountClearTop(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        // CLEAR_TOP alone finishes every activity above an existing MyAccountActivity. Without
        // SINGLE_TOP, an instance in the standard launch mode is then itself finished and
        // recreated with this Intent. If none is in the task, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动车辆列表页面
     *
     * @param context 上下文
     */
    public void startCarList(Context context) {
        Intent intent = new Intent(context, CarListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 编辑用户信息页面
     *
     * @param context
     */
    public void startUpdateUser(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 通用编辑界面
     *
     * @param activity
     * @param content
     * @param code
     */
    public void startCommonItemEdit(Activity activity, String content, int code) {
        Intent intent = new Intent(activity, CommonItemEditActivity.class);
        // code is both an extra and the request code, so when several items share this editor, the
        // caller can tell in onActivityResult which field came back.
        IntentExtra.setCode(intent, code);
        IntentExtra.setContent(intent, content);
        activity.startActivityForResult(intent, code);
    }


    /**
     * 消息
     *
     * @param context
     * @param carId
     * @param carInfo
     */
    public void starMessageList(Context context, String carId, String carInfo, String title) {
        // carInfo is stored in the title extra and the title parameter in the content extra, so
        // the two strings swap names on the way to P2PMessageActivity.
        Intent intent = new Intent(context, P2PMessageActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTitle(intent, carInfo);
        IntentExtra.setContent(intent, title);

        context.startActivity(intent);

    }
    /**
     * 新闻消息通知
     *
     * @param context
     */

    public void startNewsNotificationActivity(Context context) {
        Intent intent = new Intent(context, NewNotificationActivity.class);
        context.startActivity(intent);
    }

    public void startMyCustomService(Context context) {
        // Sent with no extras, like startContactUs below.
        context.startActivity(new Intent(context, MyCustomServiceActivity.class));
    }

    public void startContactUs(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }
}
