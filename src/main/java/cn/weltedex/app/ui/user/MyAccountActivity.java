/*
 * Shows the signed-in user's masked mobile number and Wx binding state, and lets the user open the
 * change-password screen or bind and unbind Wx. init registers on the global event bus and loads
 * the user info; the result is cached in mUserInfo and drawn by setData. Binding starts a Wx login
 * request whose code comes back as a WxBindEvent on the main thread and is then sent to the
 * server. Unbinding goes through a confirm dialog first. A successful bind or unbind reloads the
 * user info so the icon follows the server's state, and the bus registration is removed in
 * onDestroy.
 */
package cn.weltedex.app.ui.user;

import android.content.DialogInterface;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.WxBindEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.BindWxTask;
import cn.weltedex.app.httpapi.task.GetUserInfoTask;
import cn.weltedex.app.httpapi.task.UnbindWxTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.share.WXSDKUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 个人账户信息
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.my_account_mobileNo)
    FullHorizontalButton mMobileNoView;
    @BindView(R.id.my_account_login_password)
    FullHorizontalButton mLoginPassword;
    @BindView(R.id.iv_bind_wx)
    ImageView mIvBindWx;

    /**
     * Copied from mUserInfo in setData. onBindWxClick reads the model directly instead of this
     * field.
     */
    private int wxBind = 0;//0:未绑定,1：绑定

    /**
     * Stays null until the first successful getUserInfo. Both click handlers return early while it
     * is null, so a tap before loading finishes does nothing.
     */
    private UserInfo mUserInfo;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        // The dialog has to exist before getUserInfo runs, because getUserInfo shows it straight
        // away.
        mBlockDialog = new BlockDialog(mActivity);
        // Registered before any bind flow can start, so the WxBindEvent posted after the Wx login
        // reaches onWxBindEvent.
        EventBusManager.global().register(this);
        getUserInfo();
    }

    /**
     * Does nothing when mUserInfo is null. Any wxBind value other than 1 shows the unbound icon.
     */
    private void setData() {
        if (null != mUserInfo) {
            mMobileNoView.setHintText(MyTextUtils.getHideMobileNo(mUserInfo.realmGet$mobile()));
            wxBind = mUserInfo.realmGet$wxBind();
            if (wxBind == 1) {
                mIvBindWx.setImageResource(R.drawable.ic_account_wx_bind);
            } else {
                mIvBindWx.setImageResource(R.drawable.ic_account_wx_unbind);
            }
        }
    }

    /**
     * 更改登录密码
     */
    @OnClick(R.id.my_account_login_password)
    void onPasswordClick() {
        if (null == mUserInfo) {
            return;
        }
        ActivityNav.user().startUpdateLoginPassword(mActivity, mUserInfo.realmGet$mobile());
    }

    @OnClick(R.id.fl_bind_wx)
    void onBindWxClick() {
        if (null == mUserInfo) {
            return;
        }
        // A value of 0 starts the Wx login with the arguments 1 and null. Its result returns
        // through onWxBindEvent, not through this method.
        if (mUserInfo.realmGet$wxBind() == 0) {
            WXSDKUtils.loginRequest(mActivity, 1, null);
        } else {
            DialogUtils.showAlertDialogChoose(mActivity,
                    getString(R.string.tip),
                    getString(R.string.confirm_unbind_wx),
                    getString(R.string.cancel),
                    getString(R.string.unbind_wx),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Only the negative button calls unbindWx. Any other button just closes
                        // the dialog.
                        if (DialogInterface.BUTTON_NEGATIVE == which) {
                            unbindWx();
                        }
                        // Reports the dialog click to the analytics helper after it has been
                        // handled.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        }
    }

    /**
     * MAIN thread mode lets bindWx show the dialog and toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxBindEvent(WxBindEvent event) {
        if (null == event) {
            return;
        }
        bindWx(event.getWxCode());
    }

    private void bindWx(String wxCode) {
        mBlockDialog.show();
        // On success the user info is reloaded rather than updated locally, so the icon shows what
        // the server now holds. Failure shows the server's message, and an error shows the
        // throwable's message.
        UserWebServer.getInstance().bindWx(wxCode, new HttpTaskGetCallBack<BindWxTask.QueryParams, BindWxTask.ResJO>() {
            @Override
            public void onSuccess(BindWxTask.QueryParams queryParams, Void extra, BindWxTask.ResJO resJO) {
                mBlockDialog.dismiss();
                getUserInfo();
            }

            @Override
            public void onFailure(BindWxTask.QueryParams queryParams, Void extra, BindWxTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, throwable.getMessage());
            }

            @Override
            public boolean acceptResp() {
                // Accepts the response only while the activity is not destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    private void unbindWx() {
        mBlockDialog.show();
        // Follows the same flow as bindWx: the dialog is dismissed in every callback, and success
        // reloads the user info.
        UserWebServer.getInstance().unbindWx(new HttpTaskGetCallBack<UnbindWxTask.QueryParams, UnbindWxTask.ResJO>() {
            @Override
            public void onSuccess(UnbindWxTask.QueryParams queryParams, Void extra, UnbindWxTask.ResJO resJO) {
                mBlockDialog.dismiss();
                getUserInfo();
            }

            @Override
            public void onFailure(UnbindWxTask.QueryParams queryParams, Void extra, UnbindWxTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, throwable.getMessage());
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Failure and error only dismiss the dialog, so the previous mUserInfo and views stay as they
     * were. There is no acceptResp override here.
     */
    private void getUserInfo() {
        mBlockDialog.show();
        UserWebServer.getInstance().getUserInfo(new HttpTaskGetCallBack<GetUserInfoTask.QueryParams, GetUserInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetUserInfoTask.QueryParams queryParams, Void extra, GetUserInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // Replaces the cached model. If result is null, setData leaves the views
                // unchanged.
                mUserInfo = resJO.result;
                setData();
            }

            @Override
            public void onFailure(GetUserInfoTask.QueryParams queryParams, Void extra, GetUserInfoTask.ResJO resJO) {
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Checked first, so onDestroy only unregisters a subscriber that is actually registered.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
