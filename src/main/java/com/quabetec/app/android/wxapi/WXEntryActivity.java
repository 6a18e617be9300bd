/*
 * Receives the WeChat SDK's reply after a login or bind request. onCreate hands the launching
 * intent to WXSDKUtils.handleIntent with this activity as handler, and the result arrives in
 * onResp. A failed reply, or any reply that is not an auth reply, closes the activity. With an
 * auth code, the login type stored in WXSDKUtils picks the path: either a server login through
 * loginApp, which shows mBlockDialog until the call returns, or a bind event posted on the global
 * event bus.
 */
package com.quabetec.app.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.WxBindEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LoginByWXTask;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.share.WXSDKUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 类功能描述: 微信回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 当前Activity
     */
    private Activity mActivity;

    /**
     * Modal dialog shown during the server login, and every callback dismisses it before
     * finishing.
     */
    private BlockDialog mBlockDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity =this;

        // Built before the SDK call below, because loginApp, reached from onResp, shows it.
        mBlockDialog=new BlockDialog(mActivity);

        //微信API
        WXSDKUtils.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An error or cancel code ends the activity without contacting the server.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }

        if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType()) {
            //登录获取CODE
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String code = resp.code;

            // 0: 登录, 1: 绑定微信
            if (WXSDKUtils.getLoginType() == WXSDKUtils.LOGIN_COMMON) {
                loginApp(code);
            }else if (WXSDKUtils.getLoginType() == WXSDKUtils.LOGIN_BIND){
                // Binding hands the code to subscribers of WxBindEvent and closes.
                EventBusManager.global().post(new WxBindEvent(code));
                finish();
            }
        } else {
            finish();
        }
    }

    private void loginApp(String code) {
        mBlockDialog.show();
        // Every callback outcome dismisses the dialog and calls finish, so the activity closes
        // only after the server answers.
        UserWebServer.getInstance().loginByWX(code,  new HttpTaskPostCallBack<Void, LoginByWXTask.BodyJO,
                LoginByWXTask.ResJO>() {
            @Override
            public void onSuccess(Void request, LoginByWXTask.BodyJO bodyJO, LoginByWXTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A null response or result is reported as an error.
                if (resJO != null && resJO.result != null) {
                    if (resJO.result.isBinded()) {// 已绑定
                        // For an already bound account, user info and the car list are requested
                        // with null callbacks before the home screen starts.
                        UserWebServer.getInstance().getUserInfo(null);
                        CarWebServer.getInstance().getCarList(null);
                        mBlockDialog.dismiss();
                        ActivityNav.user().startHome(mActivity);
                    } else {// 未绑定
                        // An unbound account goes to mobile binding, which receives the server's
                        // refreshToken and WXSDKUtils.mCommandWord.
                        ActivityNav.user().startBindMobile(
                                mActivity, resJO.result.refreshToken,WXSDKUtils.mCommandWord);
                    }
                } else {
                    ToastUtils.showError(mActivity);
                }
                finish();
            }

            @Override
            public void onFailure(Void request, LoginByWXTask.BodyJO bodyJO, LoginByWXTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Unlike onError, this passes the server's response on to the toast.
                ToastUtils.showFailure(mActivity, resJO);
                finish();
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                finish();
            }
        });
    }
}
