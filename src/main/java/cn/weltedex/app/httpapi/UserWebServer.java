/*
 * Turns app-level requests into calls to the user server. Almost every public method builds a
 * task-specific QueryParams object, fills it with the user id and session id read from the
 * inherited getters at call time, adds a request body when the endpoint needs one, binds the
 * caller's callback and hands the task to the shared HTTP task manager. Nothing is returned, so
 * results reach callers only through their callbacks. Calls that carry credentials instead
 * (validation code, the login variants, mobile binding) skip the session pair. File upload
 * bypasses the task manager and posts through OkHttpManager with a checksummed query string. Cloud
 * settings can also travel over an FTP connection, whose outcome is repackaged into the response
 * type the HTTP route delivers.
 */
package cn.weltedex.app.httpapi;

import cn.weltedex.app.OkHttpManager;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.GetVipRadioBean;
import cn.weltedex.app.data.model.PushData;
import cn.weltedex.app.data.model.RightsCenterBean;
import cn.weltedex.app.data.model.VipPropsBean;
import cn.weltedex.app.data.model.VipUserBasicDataBean;
import cn.weltedex.app.data.model.VipUserStatusBean;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.UploadFileTaskCallback;
import cn.weltedex.app.httpapi.task.ActivateCardTask;
import cn.weltedex.app.httpapi.task.AddContactTask;
import cn.weltedex.app.httpapi.task.AddTimeDurationTask;
import cn.weltedex.app.httpapi.task.ApplyMutualAidTask;
import cn.weltedex.app.httpapi.task.ApplyWithdrawalTask;
import cn.weltedex.app.httpapi.task.BindMobileByWXTask;
import cn.weltedex.app.httpapi.task.BindWxTask;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.task.DeleteCloudCaptureTask;
import cn.weltedex.app.httpapi.task.DeleteContactTask;
import cn.weltedex.app.httpapi.task.DeviceBindCloudMirrorTask;
import cn.weltedex.app.httpapi.task.DeviceUnBindCloudMirrorTask;
import cn.weltedex.app.httpapi.task.FeedbackTask;
import cn.weltedex.app.httpapi.task.GetAlterAdTask;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.httpapi.task.GetCloudCaptureTask;
import cn.weltedex.app.httpapi.task.GetCloudDragTask;
import cn.weltedex.app.httpapi.task.GetCloudMessageTask;
import cn.weltedex.app.httpapi.task.GetCloudMirrorStateTask;
import cn.weltedex.app.httpapi.task.GetCloudPlayBackTask;
import cn.weltedex.app.httpapi.task.GetCloudPushStartTask;
import cn.weltedex.app.httpapi.task.GetCloudPushStopTask;
import cn.weltedex.app.httpapi.task.GetCloudRescueTask;
import cn.weltedex.app.httpapi.task.GetCloudSettingTask;
import cn.weltedex.app.httpapi.task.GetCloudVideoTask;
import cn.weltedex.app.httpapi.task.GetCommandAlterTask;
import cn.weltedex.app.httpapi.task.GetCustomizedMenuTask;
import cn.weltedex.app.httpapi.task.GetDrivingExperienceTask;
import cn.weltedex.app.httpapi.task.GetHomeActivityTask;
import cn.weltedex.app.httpapi.task.GetHomePageTask;
import cn.weltedex.app.httpapi.task.GetHomeTaoXiListTask;
import cn.weltedex.app.httpapi.task.GetInvalidationTask;
import cn.weltedex.app.httpapi.task.GetInvitationCodeTask;
import cn.weltedex.app.httpapi.task.GetMutualAidApplyInfoTask;
import cn.weltedex.app.httpapi.task.GetMutualAidInfoTask;
import cn.weltedex.app.httpapi.task.GetNewInteractTask;
import cn.weltedex.app.httpapi.task.GetNewNotificationTask;
import cn.weltedex.app.httpapi.task.GetNewcomerTaskClickTask;
import cn.weltedex.app.httpapi.task.GetPayAccountInfoTask;
import cn.weltedex.app.httpapi.task.GetPopMsgAlertTask;
import cn.weltedex.app.httpapi.task.GetRewardGoldTask;
import cn.weltedex.app.httpapi.task.GetRightsCenterAdvertTask;
import cn.weltedex.app.httpapi.task.GetRobotTipTask;
import cn.weltedex.app.httpapi.task.GetSecurityMoneyTask;
import cn.weltedex.app.httpapi.task.GetShareContentTask;
import cn.weltedex.app.httpapi.task.GetSignBrowseGoodsTask;
import cn.weltedex.app.httpapi.task.GetSignBrowseInfoTask;
import cn.weltedex.app.httpapi.task.GetSignSeeVideoTask;
import cn.weltedex.app.httpapi.task.GetSignShareFriendTask;
import cn.weltedex.app.httpapi.task.GetSignTask;
import cn.weltedex.app.httpapi.task.GetSignTaskFinishTask;
import cn.weltedex.app.httpapi.task.GetSplashAdTask;
import cn.weltedex.app.httpapi.task.GetThirdAppTask;
import cn.weltedex.app.httpapi.task.GetUserInfoTask;
import cn.weltedex.app.httpapi.task.GetViewH5Task;
import cn.weltedex.app.httpapi.task.GetVipPropsTask;
import cn.weltedex.app.httpapi.task.GetVipRadioTask;
import cn.weltedex.app.httpapi.task.GetVipRightsCenterTask;
import cn.weltedex.app.httpapi.task.GetVipUserBasicDataTask;
import cn.weltedex.app.httpapi.task.GetVipUserStatusTask;
import cn.weltedex.app.httpapi.task.GetWeeklyIndexTask;
import cn.weltedex.app.httpapi.task.LoginByInviteCodeTask;
import cn.weltedex.app.httpapi.task.LoginByValidationTask;
import cn.weltedex.app.httpapi.task.LoginByWXTask;
import cn.weltedex.app.httpapi.task.LoginTask;
import cn.weltedex.app.httpapi.task.LogoutTask;
import cn.weltedex.app.httpapi.task.NavigationGoldTask;
import cn.weltedex.app.httpapi.task.ReportAdTask;
import cn.weltedex.app.httpapi.task.ResetLoginPwdTask;
import cn.weltedex.app.httpapi.task.SetCloudSettingTask;
import cn.weltedex.app.httpapi.task.SignInTask;
import cn.weltedex.app.httpapi.task.UnbindWxTask;
import cn.weltedex.app.httpapi.task.UpdateAppTokenTask;
import cn.weltedex.app.httpapi.task.UpdateMutualAidInfoTask;
import cn.weltedex.app.httpapi.task.UpdateNewNotificationTask;
import cn.weltedex.app.httpapi.task.UpdatePayAccountTask;
import cn.weltedex.app.httpapi.task.UpdatePopMsgAlertStatusTask;
import cn.weltedex.app.httpapi.task.UpdateRescueCardTask;
import cn.weltedex.app.httpapi.task.UpdateUserInfoTask;
import cn.weltedex.app.httpapi.task.UploadFileTask;
import cn.weltedex.app.httpapi.task.UploadUserDataTask;
import cn.weltedex.app.httpapi.url.UserAppServerUrl;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.ui.cloud.model.CloudSetSetting;
import cn.weltedex.app.ui.cloud.model.MedicalCard;
import cn.weltedex.app.utils.AppUtils;
import cn.weltedex.app.utils.ftp.FTPCode;
import cn.weltedex.app.utils.ftp.FTPConnect;
import cn.weltedex.app.utils.ftp.ResultCallBack;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.appserver.AppServerUtils;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.MyJsonUtils;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.ext.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared instance reached through getInstance. The class declares no fields of its own, so each
 * method works only from its arguments and from what the inherited getters return: user id,
 * session id, context and the HTTP task manager.
 */
public final class UserWebServer extends WebService {

    /**
     * Lazy-holder idiom. The nested class is initialised only when getInstance first reads it, and
     * Java's class-initialisation rules make that creation happen once even when several threads
     * call getInstance at the same moment.
     */
    private static class UserWebServerHolder {
        /**
         * Created on first access rather than at application start, because the outer class's
         * loading alone does not initialise this holder.
         */
        private static UserWebServer instance = new UserWebServer();
    }

    /**
     * Returns the same object on every call, so all requests in the app share one task manager
     * reached through this instance.
     */
    public static UserWebServer getInstance() {
        return UserWebServerHolder.instance;
    }

    /**
     * Copies one push channel's token, last registration time and last error details from stored
     * PushData into the matching slot of the updateAppToken body.
     */
    private static void convertPushData(PushData pushData, UpdateAppTokenTask.PushInfo.Info info) {
        // If either side is null the copy is skipped entirely, so a channel with no stored data is
        // sent with whatever values its slot held after construction.
        if (pushData != null && info != null) {
            info.token = pushData.token;
            info.last_reg_time = pushData.last_reg_time;
            info.last_error = pushData.last_error;
            info.last_error_time = pushData.last_error_time;
        }
    }

    /**
     * Template for most methods below: a fresh QueryParams carrying only the session pair, a task
     * built from it and the caller's callback, then execute with true and a null third argument.
     * The outcome reaches the caller only through the callback.
     */
    public void signIn(ITaskCallBack<SignInTask.QueryParams, Void, SignInTask.ResJO> callback) {
        SignInTask.QueryParams queryParams = new SignInTask.QueryParams();
        // Id and session are read at the moment of the call, so a request built after logout or
        // re-login carries the values current then, not those from any earlier request.
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        SignInTask task = new SignInTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the sign-in task list; like signIn it needs nothing beyond the session pair, so the
     * server identifies the user from those two values alone.
     */
    public void getSignTask(ITaskCallBack<GetSignTask.QueryParams, Void, GetSignTask.ResJO> callback) {
        GetSignTask.QueryParams queryParams = new GetSignTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSignTask task = new GetSignTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Requests the user's invitation code with the same session-only query as signIn.
     */
    public void getInvitationCode(ITaskCallBack<GetInvitationCodeTask.QueryParams, Void, GetInvitationCodeTask.ResJO> callback) {
        GetInvitationCodeTask.QueryParams queryParams = new GetInvitationCodeTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetInvitationCodeTask task = new GetInvitationCodeTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Sends card activation: the session pair goes in the query, and all six arguments are copied
     * into body fields as given, including both coordinates and the integer type. The response
     * type is the generic AppServerResJO, so the caller receives the server's status rather than a
     * typed result.
     */
    public void activateCard(String carNumber, String cardNum, String postCode, double lat, double lng, int carType,
                               ITaskCallBack<ActivateCardTask.QueryParams, ActivateCardTask.BodyJO, AppServerResJO> callback) {
        ActivateCardTask.QueryParams queryParams = new ActivateCardTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ActivateCardTask.BodyJO bodyJO = new ActivateCardTask.BodyJO();
        bodyJO.area = carNumber;
        bodyJO.convertCode = cardNum;
        bodyJO.inviteCode = postCode;
        bodyJO.lat = lat;
        bodyJO.lng = lng;
        bodyJO.type = carType;

        // The task takes query and body together; the callback's type parameters list query, body
        // and response types, matching the three arguments onSuccess and onFailure take in
        // setCloudSetting below.
        ActivateCardTask task = new ActivateCardTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reads payout account details; the caller's type string travels as accountId in the query,
     * with no body.
     */
    public void getPayAccountInfo(String type,
                                ITaskCallBack<GetPayAccountInfoTask.QueryParams, Void, GetPayAccountInfoTask.ResJO> callback) {
        GetPayAccountInfoTask.QueryParams queryParams = new GetPayAccountInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.accountId = type;

        GetPayAccountInfoTask task = new GetPayAccountInfoTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Updates the payout account from three caller strings placed in body fields as written.
     */
    public void updatePayAccount(String name, String idCard, String accountNumber,
                               ITaskCallBack<UpdatePayAccountTask.QueryParams, UpdatePayAccountTask.BodyJO, UpdatePayAccountTask.ResJO> callback) {
        UpdatePayAccountTask.QueryParams queryParams = new UpdatePayAccountTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdatePayAccountTask.BodyJO bodyJO = new UpdatePayAccountTask.BodyJO();
        bodyJO.aid = name;
        bodyJO.name = idCard;
        // The body's type is fixed to "1" on every call, so this method cannot update an account
        // of any other type.
        bodyJO.type = "1";
        bodyJO.account = accountNumber;

        UpdatePayAccountTask task = new UpdatePayAccountTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Withdrawal request; money goes into body field aid and config into mid, both as strings with
     * no parsing or range check here.
     */
    public void applyWithdrawal(String money, String config,
                               ITaskCallBack<ApplyWithdrawalTask.QueryParams, ApplyWithdrawalTask.BodyJO, ApplyWithdrawalTask.ResJO> callback) {
        ApplyWithdrawalTask.QueryParams queryParams = new ApplyWithdrawalTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ApplyWithdrawalTask.BodyJO bodyJO = new ApplyWithdrawalTask.BodyJO();
        bodyJO.aid = money;
        bodyJO.mid = config;
        ApplyWithdrawalTask task = new ApplyWithdrawalTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches deposit data with the session pair only.
     */
    public void getSecurityMoneyData(ITaskCallBack<GetSecurityMoneyTask.QueryParams, Void, GetSecurityMoneyTask.ResJO> callback) {
        GetSecurityMoneyTask.QueryParams queryParams = new GetSecurityMoneyTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSecurityMoneyTask task = new GetSecurityMoneyTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the customised menu with the session pair only.
     */
    public void getCustomizedData(ITaskCallBack<GetCustomizedMenuTask.QueryParams, Void, GetCustomizedMenuTask.ResJO> callback) {
        GetCustomizedMenuTask.QueryParams queryParams = new GetCustomizedMenuTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetCustomizedMenuTask task = new GetCustomizedMenuTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * The version check sends a user id but no session id, together with device info.
     */
    public void checkVersionUpdate(ITaskCallBack<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO> iTaskCallBack) {
        CheckVersionUpdateTask.QueryParams queryParams = new CheckVersionUpdateTask.QueryParams();
        queryParams.userId = getUserId();
        // Device info is serialised to a JSON string here because it travels as a query parameter;
        // updateAppToken below places the same object in its body unserialised.
        queryParams.device_info = MyJsonUtils.beanToJson(AppUtils.getDeviceInfo(getContext()));

        CheckVersionUpdateTask task = new CheckVersionUpdateTask(queryParams, iTaskCallBack);
        // Unlike most requests here the task itself is passed as the third argument to execute;
        // the same form appears in getUserInfo, the login and mobile-binding calls, both cloud
        // device binding calls and getVipBasicData.
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Reports a single advert event to the server.
     */
    public void reportAdData(ReportAdTask.Advert advert,
                               ITaskCallBack<ReportAdTask.QueryParams, ReportAdTask.BodyJO, AppServerResJO> iTaskCallBack) {
        ReportAdTask.QueryParams queryParams = new ReportAdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        // The body field is a list, so the single advert is wrapped in a fresh one-element list; a
        // null advert still produces a list of size one holding null.
        List<ReportAdTask.Advert> advertList = new ArrayList<>();
        advertList.add(advert);
        ReportAdTask.BodyJO bodyJO = new ReportAdTask.BodyJO();
        bodyJO.advertDataReportVos = advertList;
        ReportAdTask task = new ReportAdTask(queryParams, bodyJO, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the splash advert with the session pair only.
     */
    public void getSplashAd(ITaskCallBack<GetSplashAdTask.QueryParams, Void, GetSplashAdTask.ResJO> iTaskCallBack) {
        GetSplashAdTask.QueryParams queryParams = new GetSplashAdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSplashAdTask task = new GetSplashAdTask(queryParams, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches a pop-up advert; showLocation is passed through unchanged as popShowLocation in the
     * query.
     */
    public void getAlterAd(int showLocation, ITaskCallBack<GetAlterAdTask.QueryParams, Void, GetAlterAdTask.ResJO> iTaskCallBack) {
        GetAlterAdTask.QueryParams queryParams = new GetAlterAdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.popShowLocation = showLocation;

        GetAlterAdTask task = new GetAlterAdTask(queryParams, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches pending pop-up messages with the session pair only.
     */
    public void getPopMsgAlert(ITaskCallBack<GetPopMsgAlertTask.QueryParams, Void, GetPopMsgAlertTask.ResJO> iTaskCallBack) {
        GetPopMsgAlertTask.QueryParams queryParams = new GetPopMsgAlertTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetPopMsgAlertTask task = new GetPopMsgAlertTask(queryParams, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Marks the listed pop-up messages on the server; the list reference goes into the body as
     * given.
     */
    public void updatePopMsgAlertStatus(List<String>  msgList) {
        UpdatePopMsgAlertStatusTask.QueryParams queryParams = new UpdatePopMsgAlertStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdatePopMsgAlertStatusTask.BodyJO bodyJO = new UpdatePopMsgAlertStatusTask.BodyJO();
        bodyJO.msglist = msgList;
        // Built with a null callback, so the caller never learns whether the update succeeded or
        // failed.
        UpdatePopMsgAlertStatusTask task = new UpdatePopMsgAlertStatusTask(queryParams, bodyJO, null);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Banner list fetch whose type is sent in the body rather than the query, so this task carries
     * both.
     */
    public void getBannerList(int type, ITaskCallBack<GetBannerListTask.QueryParams, GetBannerListTask.BodyJO, GetBannerListTask.ResJO> iTaskCallBack) {
        GetBannerListTask.QueryParams queryParams = new GetBannerListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetBannerListTask.BodyJO bodyJO = new GetBannerListTask.BodyJO();
        bodyJO.type = type;
        GetBannerListTask task = new GetBannerListTask(queryParams, bodyJO, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the third-party app list with the session pair only.
     */
    public void getThirdApp(ITaskCallBack<GetThirdAppTask.QueryParams, Void, GetThirdAppTask.ResJO> iTaskCallBack) {
        GetThirdAppTask.QueryParams queryParams = new GetThirdAppTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetThirdAppTask task = new GetThirdAppTask(queryParams, iTaskCallBack);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the current user's profile; the task is also passed as execute's third argument.
     */
    public void getUserInfo(ITaskCallBack<GetUserInfoTask.QueryParams, Void, GetUserInfoTask.ResJO> iTaskCallBack) {
        GetUserInfoTask.QueryParams queryParams = new GetUserInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetUserInfoTask task = new GetUserInfoTask(queryParams, iTaskCallBack);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Requests a validation code using only the mobile number and request type; no user id or
     * session id is attached, so it can be called without a session.
     */
    public void getValidationCode(String mobile, String type, ITaskCallBack<GetInvalidationTask.QueryParams, Void, AppServerResJO> callback) {
        GetInvalidationTask.QueryParams queryParams = new GetInvalidationTask.QueryParams();
        queryParams.mobile = mobile;
        queryParams.reqType = type;

        GetInvalidationTask task = new GetInvalidationTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Invite-code login sends mobile, verification code and invite code in the query string and
     * attaches no session pair.
     */
    public void loginByInviteCode(String mobile, String code, String inviteCode,
                            ITaskCallBack<LoginByInviteCodeTask.QueryParams, Void, LoginByInviteCodeTask.ResJO> reqCallback) {
        LoginByInviteCodeTask.QueryParams queryParams = new LoginByInviteCodeTask.QueryParams();
        queryParams.mobile = mobile;
        queryParams.verify = code;
        queryParams.inviteCode = inviteCode;

        LoginByInviteCodeTask task = new LoginByInviteCodeTask(queryParams, reqCallback);
        // Passes the task as execute's third argument, as all the login variants here do.
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Body-only login: the task is built without QueryParams, so the callback's first type
     * parameter is Void. The five arguments are copied into body fields as written.
     */
    public void loginByValidation(String mobile, String code, String type, String word, int heads,
                                   ITaskCallBack<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> reqCallback) {
        LoginByValidationTask.BodyJO bodyJO = new LoginByValidationTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = code;
        bodyJO.inviteCode = type;
        bodyJO.word = word;
        bodyJO.type = heads;

        LoginByValidationTask task = new LoginByValidationTask(bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Binds a mobile number using a refresh token; body-only like loginByValidation, with no
     * session pair.
     */
    public void bindMobile(String mobile, String code, String token, String type, String name,
                            ITaskCallBack<Void, BindMobileByWXTask.BodyJO, BindMobileByWXTask.ResJO> reqCallback) {
        BindMobileByWXTask.BodyJO bodyJO = new BindMobileByWXTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = code;
        bodyJO.refreshToken = token;
        bodyJO.inviteCode = type;
        bodyJO.word = name;

        BindMobileByWXTask task = new BindMobileByWXTask(bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Third-party login that sends only the authorisation code in the body.
     */
    public void loginByWX(String code, ITaskCallBack<Void, LoginByWXTask.BodyJO, LoginByWXTask.ResJO> reqCallback) {
        LoginByWXTask.BodyJO bodyJO = new LoginByWXTask.BodyJO();
        bodyJO.code = code;

        LoginByWXTask task = new LoginByWXTask(bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Account and password login; the account goes in as mobile and the body is the only request
     * payload.
     */
    public void login(String account, String password, ITaskCallBack<Void, LoginTask.BodyJO, LoginTask.ResJO> reqCallback) {
        LoginTask.BodyJO bodyJO = new LoginTask.BodyJO();
        bodyJO.mobile = account;
        // The password is passed through AppUtils.encryptPassword before it enters the body, so
        // this method never places the raw argument in the request.
        bodyJO.password = AppUtils.encryptPassword(password);

        LoginTask loginTask = new LoginTask(bodyJO, reqCallback);
        getHttpTaskManager().execute(true, loginTask, loginTask);
    }

    /**
     * Ends the session on the server by sending the current session pair; the callback sees only
     * the generic status response.
     */
    public void Logout(ITaskCallBack<LogoutTask.QueryParams, Void, AppServerResJO> reqCallback) {
        LogoutTask.QueryParams queryParams = new LogoutTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        LogoutTask logoutTask = new LogoutTask(queryParams, reqCallback);
        // Uses a null third argument, unlike the login calls.
        getHttpTaskManager().execute(true, logoutTask, null);
    }

    /**
     * Profile update whose body is the Map the builder produces, so only fields the caller set on
     * the builder are sent. The builder must be non-null because getBodyJO is called on it
     * directly.
     */
    public void updateMyInfo(UpdateUserInfoTask.BodyJOBuilder bodyJOBuilder,
                             ITaskCallBack<UpdateUserInfoTask.QueryParams, Map<String, Object>, AppServerResJO> reqCallback) {
        UpdateUserInfoTask.QueryParams queryParams = new UpdateUserInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateUserInfoTask updateUserInfoTask = new UpdateUserInfoTask(queryParams, bodyJOBuilder.getBodyJO(), reqCallback);
        getHttpTaskManager().execute(true, updateUserInfoTask, null);
    }

    /**
     * Password reset attaches the current session pair alongside mobile, verification code and new
     * password in the body.
     */
    public void resetLoginPassword(String mobile, String validateCode, String password,
                                   ITaskCallBack<ResetLoginPwdTask.QueryParams, ResetLoginPwdTask.BodyJO, AppServerResJO> reqCallback) {
        ResetLoginPwdTask.QueryParams queryParams = new ResetLoginPwdTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ResetLoginPwdTask.BodyJO bodyJO = new ResetLoginPwdTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = validateCode;
        bodyJO.password = password;
        ResetLoginPwdTask task = new ResetLoginPwdTask(queryParams, bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Registers this device's push identities with the server: OS type, device info and
     * per-channel push data go in the body. Built with a null callback, so failures are not
     * reported to any caller.
     */
    public void updateAppToken() {
        UpdateAppTokenTask.QueryParams queryParams = new UpdateAppTokenTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateAppTokenTask.BodyJO bodyJO = new UpdateAppTokenTask.BodyJO();
        bodyJO.ostype = AppUtils.getOsType(getContext());
        bodyJO.device_info = AppUtils.getDeviceInfo(getContext());
        // A fresh PushInfo; convertPushData writes into its three nested slots and silently skips
        // any slot that is null after construction.
        bodyJO.push_info = new UpdateAppTokenTask.PushInfo();
        // Each stored channel is copied independently, so a missing record for one channel leaves
        // only that slot at its defaults.
        convertPushData(PushData.getHuaWei(), bodyJO.push_info.huawei);
        convertPushData(PushData.getJPush(), bodyJO.push_info.jpush);
        convertPushData(PushData.getXiaoMi(), bodyJO.push_info.xiaomi);
        // The JPush token copied just above is overwritten with the live registration id from
        // JPushInterface, so the stored token for that channel never reaches the server. This line
        // dereferences the jpush slot directly, so PushInfo must create it.
        bodyJO.push_info.jpush.token = JPushInterface.getRegistrationID(getContext());

        UpdateAppTokenTask task = new UpdateAppTokenTask(queryParams, bodyJO, null);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Triggers a user-data upload with only the session pair; the task gets a null callback, so
     * nothing is reported back.
     */
    public void uploadUserData() {
        UploadUserDataTask.QueryParams queryParams = new UploadUserDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        UploadUserDataTask task = new UploadUserDataTask(queryParams, null);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reads the notification settings with the session pair only.
     */
    public void getNotificationConfig(ITaskCallBack<GetNewNotificationTask.QueryParams, Void, GetNewNotificationTask.ResJO> reqCallback) {
        GetNewNotificationTask.QueryParams queryParams = new GetNewNotificationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetNewNotificationTask task = new GetNewNotificationTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Changes one notification setting: type selects the setting and value is its new state, both
     * sent in the body as plain ints.
     */
    public void updateNotificationConfig(int type, int value,
                                           ITaskCallBack<UpdateNewNotificationTask.QueryParams, UpdateNewNotificationTask.BodyJO, AppServerResJO> reqCallback) {
        UpdateNewNotificationTask.QueryParams queryParams = new UpdateNewNotificationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateNewNotificationTask.BodyJO bodyJO = new UpdateNewNotificationTask.BodyJO();
        bodyJO.type = type;
        bodyJO.value = value;

        UpdateNewNotificationTask task = new UpdateNewNotificationTask(queryParams, bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Uploads one local file and reports the stored copy's URL through the callback. It does not
     * use the task manager, so none of the task-level handling other requests get applies here.
     */
    public void uploadFile(String filePath, UploadFileTaskCallback callBack) {
        // Session values come from the AppHelper singleton here rather than from the inherited
        // getters used everywhere else.
        AppHelper appHelper = AppHelper.getInstance();

        // generate query string
        Map<String, String> queryParams = AppServerUtils.processQueryParamsWithChecksum(
                QueryParamBuilder.create()
                        .putTokenData(appHelper.getUserId(), appHelper.getSessionId())
                        .putTimestamp()
                        .build());
        // The checksum is computed by processQueryParamsWithChecksum over the token pair and
        // timestamp built just above, so every query value must be in the map before that call;
        // the finished map is then appended to the upload address.
        String fullUrl = UrlUtils.getUrlWithQueryString(UserAppServerUrl.UPLOAD_FILE, true, queryParams);

        // postFileAndParams takes a list of files, so the single path is wrapped in a one-element
        // list; the path is not checked for existence here.
        List<File> list = new ArrayList<>();
        list.add(new File(filePath));

        // Multipart post with the file part named "file" and null for the extra-parameters
        // argument; the outcome arrives in the anonymous callback below.
        OkHttpManager.getManagerInstance()
                .postFileAndParams(fullUrl, "file", null, list, new OkHttpManager.CallBackJsonResult() {
                    @Override
                    public void onResponse(String json) {
                        try {
                            // Parses the JSON into the upload response type; a parse failure or
                            // any exception in the lines that follow falls into the catch block.
                            UploadFileTask.ResJO resJO = MyJsonUtils.jsonToBean(json, UploadFileTask.ResJO.class);
                            // Success hands back result.url; a server-reported failure calls
                            // onFailure with no detail. Neither branch checks acceptResp, and if
                            // onSuccess itself throws, the catch block runs and onFailure may
                            // follow.
                            if (resJO.isSuccess()) {
                                callBack.onSuccess(resJO.result.url);
                            } else {
                                callBack.onFailure();
                            }

                        } catch (Exception e) {
                            // The stack trace is only printed; the exception is not passed to the
                            // caller.
                            e.printStackTrace();
                            // acceptResp is consulted only on this exception path and in onFailed,
                            // letting the caller decline late failure reports on those paths.
                            if (callBack.acceptResp()) {
                                callBack.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The callback is null-checked only here, on the transport-failure path.
                        if (null != callBack && callBack.acceptResp()) {
                            callBack.onFailure();
                        }
                    }
                });
    }

    /**
     * Submits feedback with a phone number, description and a list of image strings; uploadFile is
     * the method here that yields URL strings through its callback.
     */
    public void feedback(String phoneNumber, String desc, List<String> imageUrlList,
                         ITaskCallBack<FeedbackTask.QueryParams, FeedbackTask.BodyJO, AppServerResJO> reqCallback) {
        FeedbackTask.QueryParams queryParams = new FeedbackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        FeedbackTask.BodyJO bodyJO = new FeedbackTask.BodyJO();
        bodyJO.phone = phoneNumber;
        bodyJO.feedback = desc;
        bodyJO.images = imageUrlList;

        FeedbackTask task = new FeedbackTask(queryParams, bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the earn-money page data with the session pair only.
     */
    public void getEarnMoneyPageInfo(ITaskCallBack<GetHomePageTask.QueryParams, Void, GetHomePageTask.ResJO> reqCallback) {
        GetHomePageTask.QueryParams queryParams = new GetHomePageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetHomePageTask task = new GetHomePageTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the earn-money activity data with the session pair only.
     */
    public void getEarnActivityInfo(ITaskCallBack<GetHomeActivityTask.QueryParams, Void, GetHomeActivityTask.ResJO> reqCallback) {
        GetHomeActivityTask.QueryParams queryParams = new GetHomeActivityTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetHomeActivityTask task = new GetHomeActivityTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Paged list fetch; page is passed unchanged, with no lower bound checked here.
     */
    public void getEarnTaoXiList(int page, String utdid, ITaskCallBack<GetHomeTaoXiListTask.QueryParams, Void, GetHomeTaoXiListTask.ResJO> reqCallback) {
        GetHomeTaoXiListTask.QueryParams queryParams = new GetHomeTaoXiListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // deviceType is fixed to "UTDID" on every call, and the caller's utdid string becomes
        // deviceValue.
        queryParams.deviceType = "UTDID";
        queryParams.deviceValue = utdid;
        queryParams.page = page;
        // The user id is sent twice, as userId and again as uid, both from the same getter.
        queryParams.uid = getUserId();

        GetHomeTaoXiListTask task = new GetHomeTaoXiListTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Queries the click task state with the session pair only; the response is the generic status
     * type.
     */
    public void queryClickTask(ITaskCallBack<GetNewcomerTaskClickTask.QueryParams, Void, AppServerResJO> reqCallback) {
        GetNewcomerTaskClickTask.QueryParams queryParams = new GetNewcomerTaskClickTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetNewcomerTaskClickTask task = new GetNewcomerTaskClickTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Links a third-party account by sending the authorisation code in the query together with the
     * session pair.
     */
    public void bindWx(String authCode, ITaskCallBack<BindWxTask.QueryParams, Void, BindWxTask.ResJO> reqCallback) {
        BindWxTask.QueryParams queryParams = new BindWxTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.code = authCode;

        BindWxTask task = new BindWxTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Removes the third-party link using only the session pair.
     */
    public void unbindWx(ITaskCallBack<UnbindWxTask.QueryParams, Void, UnbindWxTask.ResJO> reqCallback) {
        UnbindWxTask.QueryParams queryParams = new UnbindWxTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UnbindWxTask task = new UnbindWxTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Queries a cloud mirror's state; imei identifies the device and userEmail travels in the
     * generic param field.
     */
    public void requestCloudState(String mirrorIMEI, String userEmail, final ITaskCallBack<GetCloudMirrorStateTask.QueryParams, Void, GetCloudMirrorStateTask.ResJO> taskCallBack) {
        GetCloudMirrorStateTask.QueryParams queryParams = new GetCloudMirrorStateTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.imei = mirrorIMEI;
        queryParams.param = userEmail;

        GetCloudMirrorStateTask getCloudMirrorStateTask = new GetCloudMirrorStateTask(queryParams, taskCallBack);
        getHttpTaskManager().execute(true, getCloudMirrorStateTask, null);
    }

    /**
     * Starts a cloud stream for camera cam on device imei; this method alone takes an
     * HttpTaskGetCallBack, typed only by query and response.
     */
    public void requestStartCloudPush(int cam, String imei,
                                      final HttpTaskGetCallBack<GetCloudPushStartTask.QueryParams, GetCloudPushStartTask.ResJO> reqCallback) {
        GetCloudPushStartTask.QueryParams queryParams = new GetCloudPushStartTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cam = cam;
        queryParams.imei = imei;

        GetCloudPushStartTask getCloudPushStartTask = new GetCloudPushStartTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, getCloudPushStartTask, null);
    }


    /**
     * Stops the stream started by requestStartCloudPush; it takes the same cam and imei pair so
     * the server can match the two requests.
     */
    public void requestStopCloudPush(int cam, String imei, final ITaskCallBack<GetCloudPushStopTask.QueryParams, Void, AppServerResJO> reqCallback) {
        GetCloudPushStopTask.QueryParams queryParams = new GetCloudPushStopTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cam = cam;
        queryParams.imei = imei;

        GetCloudPushStopTask stopPushTask = new GetCloudPushStopTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, stopPushTask, null);
    }

    /**
     * Sends a drag command to a cloud device; the direction int travels as type in the query.
     */
    public void requestDrag(int cam, String imei, int direction,
                            final ITaskCallBack<GetCloudDragTask.QueryParams, Void, AppServerResJO> reqCallback) {
        GetCloudDragTask.QueryParams queryParams = new GetCloudDragTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cam = cam;
        queryParams.imei = imei;
        queryParams.type = direction;

        GetCloudDragTask getCloudDragTask = new GetCloudDragTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, getCloudDragTask, null);
    }

    /**
     * Asks the device to take a capture from camera cam and returns it through the typed response.
     */
    public void requestCapture(int cam, String imei,
                               final ITaskCallBack<GetCloudCaptureTask.QueryParams, Void, GetCloudCaptureTask.ResJO> reqCallback) {
        GetCloudCaptureTask.QueryParams queryParams = new GetCloudCaptureTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cam = cam;
        queryParams.imei = imei;

        GetCloudCaptureTask getCloudCaptureTask = new GetCloudCaptureTask(queryParams, reqCallback);
        getHttpTaskManager().execute(true, getCloudCaptureTask, null);
    }


    /**
     * Deletes captures on device imei by sending their ids as one string in the body.
     */
    public void deleteCapture(String []deleteIds, String imei, final ITaskCallBack<DeleteCloudCaptureTask.QueryParams, DeleteCloudCaptureTask.BodyJO, AppServerResJO> reqCallback) {
        DeleteCloudCaptureTask.QueryParams queryParams = new DeleteCloudCaptureTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DeleteCloudCaptureTask.BodyJO bodyJO = new DeleteCloudCaptureTask.BodyJO();
        // Joins the ids with a comma after each one, including the last: {"a","b"} becomes "a,b,"
        // and an empty array becomes the empty string. A null array throws in the loop before any
        // request is made.
        StringBuilder builder = new StringBuilder();
        for (String deleteId:deleteIds) {
            builder.append(deleteId);
            builder.append(",");
        }

        bodyJO.ids = builder.toString();
        bodyJO.imei = imei;

        DeleteCloudCaptureTask task = new DeleteCloudCaptureTask(queryParams, bodyJO, reqCallback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Lists cloud messages for device imei filtered by fileType, which travels as type.
     */
    public void requestMessage(String imei, int fileType, final ITaskCallBack<GetCloudMessageTask.QueryParams, Void, GetCloudMessageTask.ResJO> taskCallBack) {
        GetCloudMessageTask.QueryParams queryParams = new GetCloudMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = fileType;
        queryParams.imei = imei;

        GetCloudMessageTask getCloudMessageTask = new GetCloudMessageTask(queryParams, taskCallBack);

        getHttpTaskManager().execute(true, getCloudMessageTask, null);
    }

    /**
     * Fetches the playback list for camera cam on device imei.
     */
    public void requestPlayBack(int cam, String imei, final ITaskCallBack<GetCloudPlayBackTask.QueryParams, Void, GetCloudPlayBackTask.ResJO> taskCallBack) {
        GetCloudPlayBackTask.QueryParams queryParams = new GetCloudPlayBackTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.imei = imei;
        queryParams.cam = cam;

        GetCloudPlayBackTask getCloudPlayBackTask = new GetCloudPlayBackTask(queryParams, taskCallBack);

        getHttpTaskManager().execute(true, getCloudPlayBackTask, null);
    }

    /**
     * Fetches one video's details, identified by camera, device and file name together.
     */
    public void getCloudVideoDetail(int cam, String imei, String fileName, final ITaskCallBack<GetCloudVideoTask.QueryParams, Void, GetCloudVideoTask.ResJO> taskCallBack) {
        GetCloudVideoTask.QueryParams queryParams = new GetCloudVideoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.cam = cam;
        queryParams.imei = imei;
        queryParams.filename = fileName;

        GetCloudVideoTask getCloudVideoTask = new GetCloudVideoTask(queryParams, taskCallBack);

        getHttpTaskManager().execute(true, getCloudVideoTask, null);
    }

    //获取设置
    public void getCloudSetting(String mirrorID, final ITaskCallBack<GetCloudSettingTask.QueryParams, Void, GetCloudSettingTask.ResJO> callback) {
        // The mirror id is the only addition to the session pair.
        GetCloudSettingTask.QueryParams queryParams = new GetCloudSettingTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorID;

        GetCloudSettingTask getCloudSettingTask = new GetCloudSettingTask(queryParams, callback);
        getHttpTaskManager().execute(true, getCloudSettingTask, null);
    }

    /**
     * Checks the settings over the FTP connection by sending the get-setting command with a null
     * second argument; the Boolean result goes straight to the caller's callback, and no session
     * pair is involved.
     */
    public void verifyCloudSettingForFtp(ResultCallBack<Boolean> callback){
        FTPConnect.getInstance().sendCommandForGet(CloudFtpConfig.COMMAND_GET_SETTING, null, callback);
    }

    /**
     * Copies the settings file over FTP and delivers its contents as a JSON string through the
     * callback.
     */
    public void getCloudSettingForFtp(ResultCallBack<String> callback){
        FTPConnect.getInstance().copyFileToJson(CloudFtpConfig.COMMAND_GET_SETTING_JSON, callback);
    }
    //设置
    public void setCloudSetting(String carID, String mirrorID, CloudSetSetting params, final ITaskCallBack<SetCloudSettingTask.QueryParams, CloudSetSetting, SetCloudSettingTask.ResJO> callback) {
        // The four-argument form always takes the HTTP route by forwarding flag 0.
        setCloudSetting(0, carID, mirrorID, params, callback);
    }

    /**
     * Query params are built before branching so both routes hand the same object to the callback.
     */
    public void setCloudSetting(int flag/*0线上 1FTP*/, String carID, String mirrorID, CloudSetSetting params, final ITaskCallBack<SetCloudSettingTask.QueryParams, CloudSetSetting, SetCloudSettingTask.ResJO> callback) {
        SetCloudSettingTask.QueryParams queryParams = new SetCloudSettingTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorID;
        queryParams.carId = carID;
        // Exactly 0 selects the HTTP task; any other value, not only 1, takes the FTP route.
        if (flag == 0){
            SetCloudSettingTask setCloudSettingTask = new SetCloudSettingTask(queryParams, params, callback);
            getHttpTaskManager().execute(true, setCloudSettingTask, null);
        }else {
            // On the FTP route only the settings object is sent as payload; the query params with
            // the session pair never leave the device and exist only to satisfy the callback
            // signature.
            FTPConnect.getInstance().sendCommandForPost(CloudFtpConfig.COMMAND_SET_SETTING, null, params, new ResultCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    // Success is synthesised locally as error 0 with a fixed success message, then
                    // delivered with the original query params and settings so callers can treat
                    // both routes alike.
                    SetCloudSettingTask.ResJO resJO = new SetCloudSettingTask.ResJO();
                    resJO.setError(0);
                    resJO.setMsg("设置成功");
                    callback.onSuccess(queryParams, params, resJO);
                }

                @Override
                public void onError(String error) {
                    // Every FTP failure maps to error -1; only the message varies.
                    SetCloudSettingTask.ResJO resJO = new SetCloudSettingTask.ResJO();
                    resJO.setError(-1);
                    // A closed connection or a login error gets the message telling the user to go
                    // back and reconnect; any other error string gets the generic failure message.
                    if (error.equals(FTPCode.ERROR_CLOSE_CONNECT) || error.equals(FTPCode.ERROR_LOGIN)){
                        resJO.setMsg("连接断开,请返回重新连接");
                    }else {
                        resJO.setMsg("设置失败");
                    }
                    // The callback is called directly here and on success, so on this route it
                    // must be non-null.
                    callback.onFailure(queryParams, params, resJO);
                }
            });
        }
    }

    /**
     * Binds a cloud device: bindToken goes in body field cid and imei alongside it; the task is
     * also execute's third argument.
     */
    public void bindCloudDevice(String bindToken, String imei, final ITaskCallBack<DeviceBindCloudMirrorTask.QueryParams, DeviceBindCloudMirrorTask.BodyJO, AppServerResJO> callback) {
        DeviceBindCloudMirrorTask.QueryParams queryParams = new DeviceBindCloudMirrorTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DeviceBindCloudMirrorTask.BodyJO bodyJO = new DeviceBindCloudMirrorTask.BodyJO();
        bodyJO.cid = bindToken;
        bodyJO.imei = imei;

        DeviceBindCloudMirrorTask task = new DeviceBindCloudMirrorTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Unbinds a cloud device; bindToken goes into cid and the imei argument is placed in the
     * verify field.
     */
    public void unBindCloudDevice(String bindToken, String imei, final ITaskCallBack<DeviceUnBindCloudMirrorTask.QueryParams, DeviceUnBindCloudMirrorTask.BodyJO, AppServerResJO> callback) {
        DeviceUnBindCloudMirrorTask.QueryParams queryParams = new DeviceUnBindCloudMirrorTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        DeviceUnBindCloudMirrorTask.BodyJO bodyJO = new DeviceUnBindCloudMirrorTask.BodyJO();
        bodyJO.cid = bindToken;
        bodyJO.verify = imei;

        DeviceUnBindCloudMirrorTask task = new DeviceUnBindCloudMirrorTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Fetches VIP basic data; the response type is a data-model bean rather than a task ResJO.
     */
    public void getVipBasicData(ITaskCallBack<GetVipUserBasicDataTask.QueryParams, Void, VipUserBasicDataBean> callback) {
        GetVipUserBasicDataTask.QueryParams queryParams = new GetVipUserBasicDataTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetVipUserBasicDataTask task = new GetVipUserBasicDataTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, task);
    }

    /**
     * Fetches the VIP props list with the session pair only.
     */
    public void getVipProps(ITaskCallBack<GetVipPropsTask.QueryParams, Void, VipPropsBean> callback) {
        GetVipPropsTask.QueryParams queryParams = new GetVipPropsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetVipPropsTask task = new GetVipPropsTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the VIP radio data with the session pair only.
     */
    public void getVipRadio(ITaskCallBack<GetVipRadioTask.QueryParams, Void, GetVipRadioBean> callback) {
        GetVipRadioTask.QueryParams queryParams = new GetVipRadioTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetVipRadioTask task = new GetVipRadioTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the VIP status with the session pair only.
     */
    public void getVipUserStatus(ITaskCallBack<GetVipUserStatusTask.QueryParams, Void, VipUserStatusBean> callback) {
        GetVipUserStatusTask.QueryParams queryParams = new GetVipUserStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetVipUserStatusTask task = new GetVipUserStatusTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the rights-centre data with the session pair only.
     */
    public void getVipRightsCenter(ITaskCallBack<GetVipRightsCenterTask.QueryParams, Void, RightsCenterBean> callback) {
        GetVipRightsCenterTask.QueryParams queryParams = new GetVipRightsCenterTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetVipRightsCenterTask task = new GetVipRightsCenterTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches rights-centre adverts; adl is passed through unchanged in the query.
     */
    public void getVipRightsCenterAdvert(String adl, ITaskCallBack<GetRightsCenterAdvertTask.QueryParams, Void, GetRightsCenterAdvertTask.ResJO> callback) {
        GetRightsCenterAdvertTask.QueryParams queryParams = new GetRightsCenterAdvertTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.adl = adl;

        GetRightsCenterAdvertTask task = new GetRightsCenterAdvertTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches new interactions; time is passed unchanged as timeMillis, with no unit conversion
     * here.
     */
    public void getNewInteract(long time, ITaskCallBack<GetNewInteractTask.QueryParams, Void, GetNewInteractTask.ResJO> callback) {
        GetNewInteractTask.QueryParams queryParams = new GetNewInteractTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.timeMillis = time;

        GetNewInteractTask task = new GetNewInteractTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the tip text; type is fixed to 1 on every call.
     */
    public void getRobotTip(ITaskCallBack<GetRobotTipTask.QueryParams, Void, GetRobotTipTask.ResJO> callback) {
        GetRobotTipTask.QueryParams queryParams = new GetRobotTipTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = 1;

        GetRobotTipTask task = new GetRobotTipTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Sends a command word in the body and returns the matching alert.
     */
    public void getCommandAlter(String word, ITaskCallBack<GetCommandAlterTask.QueryParams, GetCommandAlterTask.BodyJO, GetCommandAlterTask.ResJO> callback) {
        GetCommandAlterTask.QueryParams queryParams = new GetCommandAlterTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetCommandAlterTask.BodyJO bodyJO = new GetCommandAlterTask.BodyJO();
        bodyJO.word = word;

        GetCommandAlterTask task = new GetCommandAlterTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reports a viewed page using the caller's code as taskCode.
     */
    public void getViewH5(String code, ITaskCallBack<GetViewH5Task.QueryParams, Void, AppServerResJO> callback) {
        GetViewH5Task.QueryParams queryParams = new GetViewH5Task.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.taskCode = code;

        GetViewH5Task task = new GetViewH5Task(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Requests a navigation reward: distance goes into km and vehicle into type, with no rounding
     * or range check here.
     */
    public void getNavigationGold(String cid, String start, String end, double distance, int vehicle, ITaskCallBack<NavigationGoldTask.QueryParams, NavigationGoldTask.BodyJO, NavigationGoldTask.ResJO> callback) {
        NavigationGoldTask.QueryParams queryParams = new NavigationGoldTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        NavigationGoldTask.BodyJO bodyJO = new NavigationGoldTask.BodyJO();
        bodyJO.cid = cid;
        bodyJO.start = start;
        bodyJO.end = end;
        bodyJO.km = distance;
        bodyJO.type = vehicle;

        NavigationGoldTask task = new NavigationGoldTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Marks the sign task with the given id finished; the id travels as taskId in the query.
     */
    public void getSignTaskFinish(String id, ITaskCallBack<GetSignTaskFinishTask.QueryParams, Void, GetSignTaskFinishTask.ResJO> callback) {
        GetSignTaskFinishTask.QueryParams queryParams = new GetSignTaskFinishTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.taskId = id;

        GetSignTaskFinishTask task = new GetSignTaskFinishTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reports the browse-goods sign task; generic status response.
     */
    public void getSignBrowseGoods(ITaskCallBack<GetSignBrowseGoodsTask.QueryParams, Void, AppServerResJO> callback) {
        GetSignBrowseGoodsTask.QueryParams queryParams = new GetSignBrowseGoodsTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSignBrowseGoodsTask task = new GetSignBrowseGoodsTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the browse sign task info; generic status response.
     */
    public void getSignBrowseInfo(ITaskCallBack<GetSignBrowseInfoTask.QueryParams, Void, AppServerResJO> callback) {
        GetSignBrowseInfoTask.QueryParams queryParams = new GetSignBrowseInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSignBrowseInfoTask task = new GetSignBrowseInfoTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reports the watch-video sign task; generic status response.
     */
    public void getSignSeeVideo(ITaskCallBack<GetSignSeeVideoTask.QueryParams, Void, AppServerResJO> callback) {
        GetSignSeeVideoTask.QueryParams queryParams = new GetSignSeeVideoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSignSeeVideoTask task = new GetSignSeeVideoTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Reports the share-with-friend sign task; generic status response.
     */
    public void getSignShareFriend(ITaskCallBack<GetSignShareFriendTask.QueryParams, Void, AppServerResJO> callback) {
        GetSignShareFriendTask.QueryParams queryParams = new GetSignShareFriendTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetSignShareFriendTask task = new GetSignShareFriendTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Claims the reward gold; generic status response.
     */
    public void getRewardGold(ITaskCallBack<GetRewardGoldTask.QueryParams, Void, AppServerResJO> callback) {
        GetRewardGoldTask.QueryParams queryParams = new GetRewardGoldTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetRewardGoldTask task = new GetRewardGoldTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the driving experience data; generic status response.
     */
    public void getDrivingExperience(ITaskCallBack<GetDrivingExperienceTask.QueryParams, Void, AppServerResJO> callback) {
        GetDrivingExperienceTask.QueryParams queryParams = new GetDrivingExperienceTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetDrivingExperienceTask task = new GetDrivingExperienceTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }


    /**
     * Records a duration; startTime and endTime are sent as beginTime and endTime with no check
     * that the end follows the start.
     */
    public void addTimeDuration(long startTime, long endTime, ITaskCallBack<AddTimeDurationTask.QueryParams, Void, AppServerResJO> callback) {
        AddTimeDurationTask.QueryParams queryParams = new AddTimeDurationTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.beginTime = startTime;
        queryParams.endTime = endTime;

        AddTimeDurationTask task = new AddTimeDurationTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the weekly index with the session pair only.
     */
    public void getWeeklyIndex(ITaskCallBack<GetWeeklyIndexTask.QueryParams, Void, GetWeeklyIndexTask.ResJO> callback) {
        GetWeeklyIndexTask.QueryParams queryParams = new GetWeeklyIndexTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        GetWeeklyIndexTask task = new GetWeeklyIndexTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches share content for the caller's type string.
     */
    public void getShareContent(String type, ITaskCallBack<GetShareContentTask.QueryParams, Void, GetShareContentTask.ResJO> callback) {
        GetShareContentTask.QueryParams queryParams = new GetShareContentTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.type = type;
        GetShareContentTask task = new GetShareContentTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Submits a mutual-aid application: the photo list and notice go in as given, license into
     * decide and certificate into invoice.
     */
    public void applyMutualAid(List<String> sitePhotos, String notice, String license, String certificate, ITaskCallBack<ApplyMutualAidTask.QueryParams, ApplyMutualAidTask.BodyJO, AppServerResJO> callback) {
        ApplyMutualAidTask.QueryParams queryParams = new ApplyMutualAidTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        ApplyMutualAidTask.BodyJO bodyJO = new ApplyMutualAidTask.BodyJO();
        bodyJO.decide = license;
        bodyJO.invoice = certificate;
        bodyJO.notice = notice;
        bodyJO.sitePhotos = sitePhotos;

        ApplyMutualAidTask task = new ApplyMutualAidTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches one application's details; applyId travels in the body, not the query.
     */
    public void getMutualAidApplyInfo(String applyId, ITaskCallBack<GetMutualAidApplyInfoTask.QueryParams, GetMutualAidApplyInfoTask.BodyJO, GetMutualAidApplyInfoTask.ResJO> callback) {
        GetMutualAidApplyInfoTask.QueryParams queryParams = new GetMutualAidApplyInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetMutualAidApplyInfoTask.BodyJO bodyJO = new GetMutualAidApplyInfoTask.BodyJO();
        bodyJO.applyId = applyId;

        GetMutualAidApplyInfoTask task = new GetMutualAidApplyInfoTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);

    }

    /**
     * Updates mutual-aid profile data; license goes into drivingPermit and drivingImage into
     * drivingLicense.
     */
    public void updateMutualAidInfo(String name, String mobile, String license, String drivingImage, ITaskCallBack<UpdateMutualAidInfoTask.QueryParams, UpdateMutualAidInfoTask.BodyJO, AppServerResJO> callback) {
        UpdateMutualAidInfoTask.QueryParams queryParams = new UpdateMutualAidInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        UpdateMutualAidInfoTask.BodyJO bodyJO = new UpdateMutualAidInfoTask.BodyJO();
        bodyJO.name = name;
        bodyJO.mobile = mobile;
        bodyJO.drivingPermit = license;
        bodyJO.drivingLicense = drivingImage;

        UpdateMutualAidInfoTask task = new UpdateMutualAidInfoTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);

    }

    /**
     * Fetches the mutual-aid info with the session pair only.
     */
    public void getMutualAidInfo(ITaskCallBack<GetMutualAidInfoTask.QueryParams, Void, GetMutualAidInfoTask.ResJO> callback) {
        GetMutualAidInfoTask.QueryParams queryParams = new GetMutualAidInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        GetMutualAidInfoTask task = new GetMutualAidInfoTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Updates the rescue card for a mirror; mirrorId is in the query.
     */
    public void updateRescueCard(String mirrorId, MedicalCard params, ITaskCallBack<UpdateRescueCardTask.QueryParams, MedicalCard, AppServerResJO> callback) {
        UpdateRescueCardTask.QueryParams queryParams = new UpdateRescueCardTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorId;
        // The MedicalCard object itself is the body, so the callback's body type is MedicalCard.
        UpdateRescueCardTask task = new UpdateRescueCardTask(queryParams, params, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Adds or edits a rescue contact for a mirror: contactId goes into the body's id field with
     * the name and phone.
     */
    public void addContact(String mirrorId, String contactId, String name, String phoneNum, ITaskCallBack<AddContactTask.QueryParams, AddContactTask.BodyJO, AppServerResJO> callback) {
        AddContactTask.QueryParams queryParams = new AddContactTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorId;

        AddContactTask.BodyJO bodyJO = new AddContactTask.BodyJO();
        bodyJO.id = contactId;
        bodyJO.name = name;
        bodyJO.phone = phoneNum;

        AddContactTask task = new AddContactTask(queryParams, bodyJO, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Deletes a rescue contact using only query values: mirror id and the contact id as contactId.
     */
    public void deleteRescueContact(String mirrorId, String rescueId, ITaskCallBack<DeleteContactTask.QueryParams, Void, AppServerResJO> callback) {
        DeleteContactTask.QueryParams queryParams = new DeleteContactTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorId;
        queryParams.contactId = rescueId;

        DeleteContactTask task = new DeleteContactTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }

    /**
     * Fetches the rescue settings for one mirror.
     */
    public void getCloudRescue(String mirrorId, ITaskCallBack<GetCloudRescueTask.QueryParams, Void, GetCloudRescueTask.ResJO> callback) {
        GetCloudRescueTask.QueryParams queryParams = new GetCloudRescueTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.mirrorId = mirrorId;

        GetCloudRescueTask task = new GetCloudRescueTask(queryParams, callback);
        getHttpTaskManager().execute(true, task, null);
    }
}
