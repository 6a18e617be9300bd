/*
 * Routes an address coming from web content or service lists to a native screen, a system action
 * or the in-app web view. openUrl sorts each URL: one carrying a cayr_data query parameter or
 * using the caycall scheme goes to processCustomUrl, which parses that parameter as JSON with a
 * required "type" and an optional "data" and passes both to jumpNative, while a plain http or
 * https URL is loaded in the common web view. Anything not handled falls back to the common web
 * view without the URL, unless the mode is JUMP_MODE_OUTTER_OPEN, where it is dropped. That covers
 * empty input, other schemes, malformed JSON, a missing type and any exception thrown while
 * dispatching. jumpNative switches on type, turns data into a per-type bean through MyJsonUtils,
 * and then starts screens through ActivityNav or shows dialogs and toasts. All members are static
 * and no state is kept between calls.
 */
package cn.weltedex.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.map.util.JumpExternalMapUtils;
import cn.weltedex.app.ui.webview.data.ALiPayData;
import cn.weltedex.app.ui.webview.data.BlackCardExchangeData;
import cn.weltedex.app.ui.webview.data.CarMsgData;
import cn.weltedex.app.ui.webview.data.CopyTextData;
import cn.weltedex.app.ui.webview.data.EditCarData;
import cn.weltedex.app.ui.webview.data.HomeActivityData;
import cn.weltedex.app.ui.webview.data.MutualAidData;
import cn.weltedex.app.ui.webview.data.NavigationData;
import cn.weltedex.app.ui.webview.data.OpenHttpData;
import cn.weltedex.app.ui.webview.data.OpenWXData;
import cn.weltedex.app.ui.webview.data.ShareData;
import cn.weltedex.app.ui.webview.data.SharePosterData;
import cn.weltedex.app.ui.webview.data.TaoBaoDetailData;
import cn.weltedex.app.ui.webview.data.ViewH5QuestData;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TaoBaoUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.pay.ALiSDKUtils;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.utils.share.WXSDKUtils;
import cn.weltedex.app.utils.share.listener.ShareListener;
import cn.weltedex.app.widget.dialog.SharePosterDialog;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * describe: 自定义链接处理类
 */
public class CustomUrlDataUtils {

    public static final String TAG = CustomUrlDataUtils.class.getSimpleName();

    /**
     * Each type constant is compared exactly and case-sensitively with the JSON "type" field in
     * the switch of jumpNative. A type string not listed here reaches the default branch and gets
     * a not-supported dialog.
     */
    public static final String CUSTOM_TYPE_PAY_ALIPAY_APP = "pay_alipay_app";              //支付宝APP支付（type=pay_alipay_app)
    private static final String CUSTOM_TYPE_MUTUAL_AID_INFO = "mutual_aid_info";            //互助详情（type=mutual_aid_info）
    private static final String CUSTOM_TYPE_MUTUAL_AID_APPLY = "mutual_aid_apply";          //互助申请（type=mutual_aid_apply）
    private static final String CUSTOM_TYPE_MUTUAL_AID_APPLY_DETAIL = "mutual_aid_apply_detail";   //互助申请详情（type=mutual_aid_apply_detail）
    private static final String CUSTOM_TYPE_CUSTOMER_SERVICE = "customer_service";          //联系客服
    private static final String CUSTOM_TYPE_DAILY_SIGN_IN = "daliy_sign_in";                //每日签到
    private static final String CUSTOM_TYPE_CARD_ACTIVATE_GREEN = "card_activate_green";    //激活绿卡(type=card_activate_green)
    private static final String CUSTOM_TYPE_CARD_EXCHANGE_BLACK = "card_exchange_black";    //体验黑卡(type=card_exchange_black)
    private static final String CUSTOM_TYPE_PICKUP_CASH = "pickup_cash";                    //提取现金(type=pickup_cash)
    private static final String CUSTOM_TYPE_MY_CARS = "my_cars";                            //我的爱车(type=my_cars)
    private static final String CUSTOM_TYPE_CARD_INVITE = "card_invite";                    //邀请好友(type=card_invite)
    private static final String CUSTOM_TYPE_SHARE_LINK = "share_link";                      //分享链接（type=share_link）
    public static final String CUSTOM_TYPE_JUMP_MAIN = "jump_main";                        //跳转首页（type=jump_main）
    private static final String CUSTOM_TYPE_COPY_TXT = "copy_text";                         //复制文本(type=copy_text)
    private static final String CUSTOM_TYPE_SHARE_POSTER = "poster_share";                  //分享海报(type=poster_share)
    private static final String CUSTOM_TYPE_FEEDBACK = "feedback";                          //问题反馈（type=feedback）
    private static final String CUSTOM_TYPE_RIGHTS_VIP = "vip_rights";                      //会员权益（type=vip_rights）
    private static final String CUSTOM_TYPE_RIGHTS_LEADER = "leader_rights";                //团长权益（type=leader_rights）
    private static final String CUSTOM_TYPE_NAVIGATION = "navi_loc";                        //地图导航（type=navi_loc）
    private static final String CUSTOM_TYPE_OPEN_TAOBAO_URL = "open_taobao_url";            //打开淘宝商品页面（type=open_taobao_url）
    private static final String CUSTOM_TYPE_NAVIGATION_INDEX = "navi_home";                 //进入地图页面(根据时实位置导航)（type=navi_home）
    private static final String CUSTOM_TYPE_ADD_BIND_CAR = "addcar_or_binddevice";          //车辆管理（type=addcar_or_binddevice）
    private static final String CUSTOM_TYPE_VIEW_H5_QUEST = "view_h5_quest";                //维保首页(type=view_h5_quest)
    private static final String CUSTOM_TYPE_USER_INFO = "user_info";                        //我的信息（type=user_info）
    private static final String CUSTOM_TYPE_ADD_CAR = "add_car";                            //车辆认证（type=add_car）
    private static final String CUSTOM_TYPE_EDIT_VEHICLE_LICENSE = "edit_vehicle_license";  //车辆行驶证编辑（type=edit_vehicle_license）
    private static final String CUSTOM_TYPE_MSG_SECRETARY = "msg_secretary";                //智能小秘（消息）（type=msg_secretary）
    private static final String CUSTOM_TYPE_MSG_SAFETY_ACCOUNTS = "msg_safety_accounts";    //安控账号（消息）（type=msg_safety_accounts）
    private static final String CUSTOM_TYPE_MSG_ORDERS = "msg_orders";                      //工单订单（消息）（type=msg_orders）
    private static final String CUSTOM_TYPE_MSG_CAR = "msg_car";                            //爱车聊天（消息）（type=msg_car）
    private static final String CUSTOM_TYPE_COPY_START_WEIXIN = "copy_start_weixin";        //打开微信(copy_start_weixin)
    private static final String CUSTOM_TYPE_OPEN_HTTP_URL = "open_http_url";                //打开H5(open_http_url)
    private static final String CUSTOM_TYPE_CLOSE_PAGE = "close_page";                      //关闭当前活动页面（close_page）

    /**
     * Name of the query parameter whose value must be JSON object text. Both isCustomUrl and
     * processCustomUrl read it, so renaming it changes detection and parsing together.
     */
    private static final String CUSTOM_URL_KEY = "cayr_data";                         //自定义跳转协议 key值
    /**
     * In this file the jump mode is only compared with JUMP_MODE_OUTTER_OPEN, so the other three
     * modes follow the same path, including the fallback web view.
     */
    public static final String JUMP_MODE_NORMAL = "jump_mode_normal";                 //普通模式打开,当链接无效时会打开空白H5
    public static final String JUMP_MODE_OUTTER_OPEN = "jump_mode_outter_open";       //调用外部应用打开
    public static final String JUMP_MODE_MANAGE = "jump_mode_manage";                 //车管家列表打开,同普通模式
    public static final String JUMP_MODE_MORE = "jump_mode_more";                     //生活服务列表打开,同普通模式


    /**
     * 判断是否为自定义URL地址
     *
     * @param url
     * @return
     */
    public static boolean isCustomUrl(String url) {
        // Returns true whenever the parameter is present and non-empty, whatever the scheme and
        // whether or not the value is valid JSON; processCustomUrl checks validity later.
        // Uri.getQueryParameter throws UnsupportedOperationException for an opaque URI, and that
        // exception, like any other, is printed and gives false.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getQueryParameter(CUSTOM_URL_KEY);
            if (host != null && !host.isEmpty()) //host不为空跳转
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否自定义协议的URL
     *
     * @param url
     * @return
     */
    public static boolean isCustomWebUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // The scheme comparison is exact, so a relative URL (null scheme) or an upper-case
            // spelling gives false. The query is not looked at here.
            if ("caycall".equals(scheme))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses JUMP_MODE_NORMAL, so an unhandled URL still opens the fallback web view.
     */
    public static void openUrl(final Context context, final String url) {
        openUrl(context, url, JUMP_MODE_NORMAL);
    }

    /**
     * 检查打开的加载地址
     *
     * @param context
     * @param url
     * @param jumpMode
     */
    public static void openUrl(final Context context, final String url, final String jumpMode) {
        // This flag means handled by any branch, not only by a custom link. It stays false for
        // null or empty input, for schemes other than http and https, and when parsing throws, and
        // in each of those cases the fallback below runs.
        boolean isCustomUrl = false;
        if (url != null && !url.equals("")) {

            // Custom detection runs before the http check, so an https URL that carries cayr_data
            // is dispatched natively instead of being loaded. After processCustomUrl is called, it
            // runs its own fallback, and this method does nothing more for that URL.
            if (isCustomUrl(url) || isCustomWebUrl(url)) {
                isCustomUrl = true;
                processCustomUrl(context, jumpMode, url);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // This comparison is case-sensitive as well. For example, a tel URL is not
                    // loaded here and goes to the fallback.
                    if ("http".equals(scheme) || "https".equals(scheme)) {
                        jumpWebViewWithUrl(context, url);
                        isCustomUrl = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // For example, an empty string in JUMP_MODE_NORMAL opens the common web view through
        // jumpWebViewWithParam, while in JUMP_MODE_OUTTER_OPEN nothing happens at all.
        if (!isCustomUrl) {   //其他的地址
            if (jumpMode.equals(JUMP_MODE_OUTTER_OPEN)) {   //为外部模式，不打开内置浏览器
                return;
            }
            //内置浏览器打开
            jumpWebViewWithParam(context, url);
        }
    }

    /**
     * 处理自定义URL
     *
     * @param context
     * @param jumpMode
     * @param url
     */
    public static void processCustomUrl(Context context, String jumpMode, String url) {
        // The flag becomes true only after jumpNative returns normally. It stays false if any of
        // these throw: Uri parsing, new JSONObject on malformed text, getString when "type" is
        // absent, or anything inside jumpNative.
        boolean isCustomUrl = false;
        try {
            Uri uri = Uri.parse(url);
            String jsonTxt = uri.getQueryParameter(CUSTOM_URL_KEY);
            if (jsonTxt != null && !jsonTxt.isEmpty()) { //host不为空跳转
                JSONObject jsonObject = new JSONObject(jsonTxt);
                // getString throws JSONException when "type" is missing and turns a non-string
                // value into text. For example, a numeric type 5 becomes "5" and reaches the
                // default branch.
                String type = jsonObject.getString("type");
                // When "data" is present, this is the JSON text of its value. For example,
                // {"type":"copy_text","data":{"txt":"abc"}} gives the data {"txt":"abc"}. When
                // "data" is absent, it is empty text, and each case checks the bean it parses from
                // it.
                String data = jsonObject.has("data") ? jsonObject.get("data").toString() : "";
                // An empty type is not dispatched and goes to the fallback below.
                if (type != null && !type.isEmpty()) {
                    jumpNative(context, jumpMode, url, type, data);
                    isCustomUrl = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the fallback for a missing or empty parameter, malformed JSON, an empty type, or
        // any exception thrown while dispatching. JUMP_MODE_OUTTER_OPEN suppresses it.
        if (!isCustomUrl) {   //如果data数据不符合规定
            if (jumpMode.equals(JUMP_MODE_OUTTER_OPEN)) {   //如果是外部模式，不打开内置浏览器
                return;
            }
            //打开内置浏览器
            jumpWebViewWithParam(context, url);
        }
    }


    /**
     * 跳转到CommonWebViewActivity
     *
     * @param context
     * @param invalidUrl (无效地址)
     */
    private static void jumpWebViewWithParam(Context context, String invalidUrl) {
        //传空地址 ""
        ActivityNav.common().startCommonWebView(context, "");
    }

    /**
     * 跳转到CommonWebViewActivity
     *
     * @param context
     * @param loadUrl (通过url来加载地址)
     */
    private static void jumpWebViewWithUrl(Context context, String loadUrl) {
        // Loads the given address as it is. jumpWebViewWithParam, by contrast, never forwards its
        // argument.
        ActivityNav.common().startCommonWebView(context, loadUrl);
    }

    /**
     * 跳转原生页面
     **/
    private static void jumpNative(final Context context, String jumpMode, String sourceUrl, String type, String data) throws Exception {
        // The method is declared to throw Exception so that any failure reaches the catch in
        // processCustomUrl. Any case that returns normally counts as handled there and suppresses
        // the fallback page, including early returns and the default branch. mContext and context
        // refer to the same object.
        final Context mContext = context;
        switch (type) {
            case CUSTOM_TYPE_NAVIGATION_INDEX:          //进入地图页面（地图首页）
                ActivityNav.common().startMapNavigation(mContext, "");
                break;
            case CUSTOM_TYPE_ADD_CAR:                   //车辆认证
                ActivityNav.car().startAddCar(mContext);   //跳转到 车辆认证
                break;
            case CUSTOM_TYPE_ADD_BIND_CAR:              //车辆管理（如果已经添加了车辆但车辆未绑定设备，跳转到添加设备界面。如果没有车辆，跳转到添加车辆界面）
                // Reads the cars stored for the current user id. When the list is null or empty,
                // the add-car screen opens.
                List<CarInfo> mCarInfos = CarInfo.getAll(AppHelper.getInstance().getUserId());
                if (mCarInfos == null || mCarInfos.isEmpty()) {    //如果没查到车辆，跳转到添加车辆
                    ActivityNav.car().startAddCar(mContext);
                } else {
                    // Picks the first non-null car that is not bound. For example, with cars
                    // [bound A, unbound B, unbound C] the index is 1 and device binding opens for
                    // B. When every car is bound or null, the index stays -1 and the details of
                    // the car at index 0 open.
                    int bindCarIndex = -1;
                    for (int i = 0; i < mCarInfos.size(); i++) {
                        CarInfo carInfo = mCarInfos.get(i);
                        if (carInfo != null && !carInfo.isBind()) {
                            bindCarIndex = i;
                            break;
                        }
                    }
                    if (bindCarIndex < 0) { //如果没有未绑定设备的车辆，跳转到车辆详情
                        ActivityNav.car().startCarInfo(mContext, mCarInfos.get(0).realmGet$cid());
                    } else {  //如果查到有车辆绑定未设备的车辆，跳转到添加设备
                        ActivityNav.car().startBindCarDevice(mContext, mCarInfos.get(bindCarIndex).realmGet$cid());
                    }
                }
                break;
            case CUSTOM_TYPE_NAVIGATION:                    //地图导航
                // If the bean is null, no dialog is shown and the case still counts as handled.
                NavigationData navigationData = MyJsonUtils.jsonToBean(data, NavigationData.class);
                if (navigationData != null) {
                    JumpExternalMapUtils.showJumpDialog(context, navigationData);
                }
                break;
            case CUSTOM_TYPE_CLOSE_PAGE:               //关闭活动当前页面
                // Only an Activity context can be finished; with any other context this case does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case CUSTOM_TYPE_USER_INFO:                 //跳转到我的信息
                ActivityNav.user().startUpdateUser(mContext);
                break;
            case CUSTOM_TYPE_FEEDBACK:                  //问题反馈
                ActivityNav.user().startFeedBack(mContext);
                break;
            case CUSTOM_TYPE_PAY_ALIPAY_APP: {                //支付宝APP支付
                ALiPayData aLiPayData = MyJsonUtils.jsonToBean(data, ALiPayData.class);
                // A missing bean or an empty pay_data shows the data-abnormal toast and returns
                // normally, so no fallback page opens.
                if (aLiPayData == null || MyTextUtils.isEmpty(aLiPayData.pay_data)) {    //支付宝平台订单号
                    ToastUtils.show(mContext, mContext.getString(R.string.data_abnormal));
                    return;
                }
                // mContext must be an Activity. Otherwise the cast throws and processCustomUrl
                // falls back.
                ALiSDKUtils.requestAppPay((Activity) mContext, aLiPayData.pay_data);
            }
            break;
            case CUSTOM_TYPE_MUTUAL_AID_INFO:           //互助详情
                ActivityNav.user().startMutualAidInfo(mContext);
                break;
            case CUSTOM_TYPE_MUTUAL_AID_APPLY_DETAIL: {       //互助申请详情
                // A null bean or an empty apply_id does nothing. reapply is forwarded as parsed,
                // whereas the plain apply case below passes null for both arguments.
                MutualAidData mutualAidData = MyJsonUtils.jsonToBean(data, MutualAidData.class);
                if (mutualAidData != null && MyTextUtils.isNotEmpty(mutualAidData.apply_id)) {  //跳转到申请互助页面带上apply_id
                    ActivityNav.user().startMutualAidApply(mContext, mutualAidData.apply_id, mutualAidData.reapply);
                }
            }
            break;
            case CUSTOM_TYPE_MUTUAL_AID_APPLY:          //互助申请
                ActivityNav.user().startMutualAidApply(mContext, null, null);
                break;
            case CUSTOM_TYPE_CUSTOMER_SERVICE:          //联系客服
                // Every click dismisses the dialog first. The positive button starts the intent
                // built by getTelephoneIntent from the customer_service_no string, the negative
                // button opens the in-app service screen, and any other button only dismisses. The
                // tracking call runs for every button after the switch.
                DialogUtils.showDialogForCustomerService(context, (dialog, which) -> {
                    dialog.dismiss();
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            context.startActivity(ActivityIntentHelper.getTelephoneIntent(context, context.getResources().getString(R.string.customer_service_no)));
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            ActivityNav.user().startMyCustomService(mContext);
                            break;
                        default:
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
                break;
            case CUSTOM_TYPE_DAILY_SIGN_IN:             //每日签到
                ActivityNav.user().startSignDaily(mContext);
                break;
            case CUSTOM_TYPE_CARD_ACTIVATE_GREEN:       //激活绿卡
                ActivityNav.user().startActivateGreenCard(mContext);
                break;
            case CUSTOM_TYPE_CARD_EXCHANGE_BLACK: {     //体验黑卡
                BlackCardExchangeData blackCardExchangeData = MyJsonUtils.jsonToBean(data, BlackCardExchangeData.class);
                // The code is optional: a null bean passes null.
                ActivityNav.user().startActivateBlackCard(mContext, blackCardExchangeData != null ? blackCardExchangeData.code : null);
                break;
            }
            case CUSTOM_TYPE_PICKUP_CASH:               //提取现金
                ActivityNav.user().startWithdrawal(mContext);
                break;
            case CUSTOM_TYPE_MY_CARS:                   //我的爱车
                ActivityNav.user().startCarList(mContext);
                break;
            case CUSTOM_TYPE_CARD_INVITE:               //邀请好友
                ActivityNav.user().startInvitationFriends(mContext);
                break;
            case CUSTOM_TYPE_RIGHTS_VIP:                //会员权益
                // vip_rights passes 0 and leader_rights passes 1 as the second argument to
                // startRightsCenter.
                ActivityNav.user().startRightsCenter(mContext, 0);
                break;
            case CUSTOM_TYPE_RIGHTS_LEADER:             //粉丝团团长权益
                ActivityNav.user().startRightsCenter(mContext, 1);
                break;
            case CUSTOM_TYPE_OPEN_TAOBAO_URL: {
                final TaoBaoDetailData taoBaoDetailData = MyJsonUtils.jsonToBean(data, TaoBaoDetailData.class);
                if (taoBaoDetailData != null) {
                    // The cast needs an Activity context. A null bean does nothing.
                    TaoBaoUtils.loginAndJumpTaoBao((Activity) context, taoBaoDetailData.url, taoBaoDetailData.pid);
                }
            }
            break;
            case CUSTOM_TYPE_SHARE_LINK:                //分享
                ShareData shareData = MyJsonUtils.jsonToBean(data, ShareData.class);
                if (shareData != null) {
                    // The listener captures shareData. shareToWeiXin sends title, summary, url and
                    // icon, while shareToFriendCircle leaves out the title. img_url goes to the
                    // platform dialog itself.
                    ShareUtils.showSharePlatformDialog(mContext, shareData.img_url, new ShareListener() {
                        @Override
                        public void shareToWeiXin() {
                            ShareUtils.shareToWeiXin(mContext, shareData.title, shareData.summary, shareData.url, shareData.icon);
                        }

                        @Override
                        public void shareToFriendCircle() {
                            ShareUtils.shareToFriendCircle(mContext, shareData.summary, shareData.url, shareData.icon);
                        }
                    });
                }
                break;
            case CUSTOM_TYPE_JUMP_MAIN:               //跳转首页
                HomeActivityData homeActivityData = MyJsonUtils.jsonToBean(data, HomeActivityData.class);
                // Nothing happens without a non-empty id; the id is passed to
                // startHomeFlagIsClearTopAndSingleTask.
                if (homeActivityData != null && MyTextUtils.isNotEmpty(homeActivityData.id)) {
                    ActivityNav.user().startHomeFlagIsClearTopAndSingleTask(mContext, homeActivityData.id);
                }
                break;
            case CUSTOM_TYPE_COPY_TXT:           //复制文本内容
                CopyTextData copyTextData = MyJsonUtils.jsonToBean(data, CopyTextData.class);
                // The toast reports the boolean result of MyTextUtils.setClipboard. An empty txt
                // shows nothing.
                if (copyTextData != null && MyTextUtils.isNotEmpty(copyTextData.txt)) {
                    if (MyTextUtils.setClipboard(copyTextData.txt)) {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.copy_success));
                    } else {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.copy_failure));
                    }
                }
                break;
            case CUSTOM_TYPE_SHARE_POSTER:              //分享海报
                SharePosterData sharePosterData = MyJsonUtils.jsonToBean(data, SharePosterData.class);
                if (sharePosterData != null && MyTextUtils.isNotEmpty(sharePosterData.type)) {
                    String posterParam = "";
                    // Only poster type "6" adds extra text, taken from param.txt. Every other
                    // type, or a missing param, passes an empty posterParam.
                    if ("6".equals(sharePosterData.type) && null != sharePosterData.param) {
                        posterParam = sharePosterData.param.txt;
                    }
                    SharePosterDialog mSharePosterDialog = new SharePosterDialog(mContext, sharePosterData.type, posterParam);
                    mSharePosterDialog.show();
                }
                break;
            case CUSTOM_TYPE_VIEW_H5_QUEST: {                  //车辆维保
                ViewH5QuestData viewH5QuestData = MyJsonUtils.jsonToBean(data, ViewH5QuestData.class);
                if (viewH5QuestData != null) {
                    // Passes the url, the fixed label "ViewH5", time and quest_code, with null as
                    // the last argument.
                    ActivityNav.common().startCommonWebView(mContext, viewH5QuestData.url, "ViewH5", viewH5QuestData.time, viewH5QuestData.quest_code, null);
                }
            }
            break;
            case CUSTOM_TYPE_EDIT_VEHICLE_LICENSE: {   //行驶证编辑
                EditCarData editCarData = MyJsonUtils.jsonToBean(data, EditCarData.class);
                if (editCarData != null && MyTextUtils.isNotEmpty(editCarData.cid)) {
                    ActivityNav.car().startCarLicense(mContext, editCarData.cid);
                }
            }
            break;
            case CUSTOM_TYPE_MSG_SECRETARY:             //智能小秘消息
                // Each of the three message-list cases passes no car id, its own title resource
                // and a fixed category code ("99", "98" or "97"). The car-chat case below passes
                // the parsed cid with "2" and needs cid to be non-empty.
                String titleSecretary = mContext.getString(R.string.system_message);
                ActivityNav.user().starMessageList(mContext, null, titleSecretary, "99");
                break;
            case CUSTOM_TYPE_MSG_SAFETY_ACCOUNTS:       //安控账号（消息）
                String titleSafetyAccount = mContext.getString(R.string.security_account_message);
                ActivityNav.user().starMessageList(mContext, null, titleSafetyAccount, "98");
                break;
            case CUSTOM_TYPE_MSG_ORDERS:                //工单订单（消息）
                String titleOrder = mContext.getString(R.string.businesses_message);
                ActivityNav.user().starMessageList(mContext, null, titleOrder, "97");
                break;
            case CUSTOM_TYPE_MSG_CAR: {    //爱车聊天（消息）
                CarMsgData carMsgData = MyJsonUtils.jsonToBean(data, CarMsgData.class);
                if (carMsgData != null && MyTextUtils.isNotEmpty(carMsgData.cid)) {
                    String titleCar = mContext.getString(R.string.car_chat_message);
                    ActivityNav.user().starMessageList(mContext, carMsgData.cid, titleCar, "2");
                }
            }
            break;
            case CUSTOM_TYPE_COPY_START_WEIXIN: //打开微信并加粘贴数据
                OpenWXData openWXData = MyJsonUtils.jsonToBean(data, OpenWXData.class);
                if (openWXData != null) {
                    // The toast text comes from the payload and shows only after a successful
                    // copy. The WeiXin app is opened whenever the bean parses, even if txt is
                    // empty or copying fails. Only a null bean shows the not-supported dialog.
                    if (MyTextUtils.isNotEmpty(openWXData.txt)) {   //复制内容字段
                        if (MyTextUtils.setClipboard(openWXData.txt)) {
                            ToastUtils.show(mContext, openWXData.toast); //弹出文字
                        }
                    }
                    WXSDKUtils.openWXApp(mContext);     //打开微信应用
                } else {
                    //数据为空时按不支持处理
                    DialogUtils.showOkAlertDialog(mContext, mContext.getString(R.string.not_support_for_this));
                }
                break;
            case CUSTOM_TYPE_OPEN_HTTP_URL: {         //内置浏览器
                OpenHttpData openHttpData = MyJsonUtils.jsonToBean(data, OpenHttpData.class);
                // The target "outer" opens a system chooser for ACTION_VIEW on the url. Any other
                // target, including none, loads the url in the common web view.
                if ("outer".equals(openHttpData.target)) {
                    //调用外部应用打开
                    Intent rarIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(openHttpData.url)), "请选择");
                    context.startActivity(rarIntent);
                } else {
                    //内置浏览器打开
                    jumpWebViewWithUrl(mContext, openHttpData.url);
                }
            }
            break;
            default:
                // Unknown types end here. jumpNative then returns normally, so processCustomUrl
                // treats them as handled and opens no fallback page.
                DialogUtils.showOkAlertDialog(mContext, mContext.getString(R.string.not_support_for_this));
                break;
        }
    }
}
