/*
 * Shows the launch screen, then waits 800 ms before deciding where to go. If the privacy flag is
 * set, a two-button dialog asks first; otherwise normalLaunch runs at once. normalLaunch opens
 * home when a login account exists and the login screen otherwise, then finishes this activity.
 * The dialog's negative button clears the flag before continuing. Its positive button only opens
 * the user agreement in a web view. The delayed decision is posted on a Handler that onDestroy
 * clears.
 */
package cn.weltedex.app.launch;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.webview.CommonWebViewActivity;

public class LaunchActivity extends Activity {
    private Activity mActivity;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lauch);

        // The anonymous Runnable and dialog listener use mActivity, because inside them this would
        // name the inner object.
        mActivity = this;

        // The decision waits 800 ms after onCreate; onDestroy removes it when the screen closes first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (SharedPreferencesUtils.isShowPrivacyDialog(mActivity)) {
                    DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.dialog_privacy_tip)
                            , getString(R.string.dialog_privacy_content), getString(R.string.read), getString(R.string.agree), false, false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button only opens the agreement page. The flag
                                    // stays set and this screen is not finished.
                                    if (DialogInterface.BUTTON_POSITIVE == which) {
                                        CommonWebViewActivity.CommonWebViewHeaderController headerController = new CommonWebViewActivity.CommonWebViewHeaderController();
                                        headerController.isNeedCloseBtn = false;
                                        // The t parameter carries the current time in
                                        // milliseconds, so each open requests a distinct URL.
                                        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.USER_AGREEMENT + "?t=" + System.currentTimeMillis(), headerController);
                                    } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                                        dialog.dismiss();
                                        // Clearing the flag before normalLaunch means later
                                        // launches skip the dialog and go straight on.
                                        SharedPreferencesUtils.setIsShowPrivacyDialog(mActivity, false);
                                        normalLaunch();
                                    }
                                }
                            });
                } else {
                    normalLaunch();
                }
            }
        }, 800);
    }

    /**
     * 正常启动
     */
    private void normalLaunch() {
        if (AppHelper.getInstance().existLoginAccount()) {
            showAdOrGoHome();
        } else {
            //跳转到登录页面
            navToLogin();
        }
        // finish runs after either start call, so backing out of home or login does not return to
        // this screen.
        finish();
    }

    private void navToWelcome() {
        ActivityNav.user().startWelcomeFirstLaunch(mActivity);
    }

    private void navToLogin() {
        ActivityNav.user().startLogin(mActivity);
    }

    private void showAdOrGoHome() {
        ActivityNav.user().startHome(mActivity);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message posted to this Handler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
