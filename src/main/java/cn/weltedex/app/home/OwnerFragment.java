/*
 * Shows the owner tab: the stored user's avatar and nickname, click handlers that open settings,
 * profile, car list, business web page, customer service and about screens, and a badge on the
 * about entry. The badge shows when saved version data says an update is needed and that version
 * differs from the one the user last acknowledged by opening About. The avatar, nickname and badge
 * are refreshed on each resume. The fragment listens for app update events only between onResume
 * and onPause, and redraws the badge when one arrives.
 */
package cn.weltedex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.BaseFragment;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AppUpdateEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.utils.ActivityIntentHelper;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.webview.CommonWebViewActivity;
import cn.weltedex.app.widget.image.RoundedImageView;
import cn.weltedex.lib.badgeview.Badge;
import cn.weltedex.lib.badgeview.QBadgeView;

public class OwnerFragment extends BaseFragment {
    TextView mNicknameTv;
    RoundedImageView mAvatarImg;

    private Badge mBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so profile edits made elsewhere appear on return; if no user is
        // stored, the views keep what they had.
        UserInfo userInfo = UserInfo.get(getUserId());
        if (userInfo != null) {
            String path = userInfo.realmGet$path();
            ImageLoaderHelper.displayUserAvatar(path, mAvatarImg);
            mNicknameTv.setText(userInfo.getDispalyName());
        }
        // Paired with unregistration in onPause; the fragment view exists here, which showTipsDot
        // needs for binding the badge.
        EventBusManager.global().register(this);
        showTipsDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusManager.global().unregister(this);
    }

    void onSettingClick() {
        ActivityNav.user().startSetting(mActivity);
    }

    void onUpdateUserClick() {
        ActivityNav.user().startUpdateUser(mActivity);
    }

    void onCarClick() {
        ActivityNav.user().startCarList(mActivity);
    }

    /**
     * Opens the business cooperation page in the common web view with its close button turned off.
     */
    void onBusinessCooperationClick() {
        String businessCooperationUrl = WebViewServerUrl.getBusinessCooperationUrl();
        CommonWebViewActivity.CommonWebViewHeaderController mController = new CommonWebViewActivity.CommonWebViewHeaderController();
        mController.isNeedCloseBtn = false;
        ActivityNav.common().startCommonWebView(mActivity, businessCooperationUrl, mController);
    }

    void onCustomerServiceCenterClick() {
        // The positive button dials the customer service number from resources, the negative
        // button opens the in-app service screen, and any other button only dismisses the dialog.
        DialogUtils.showDialogForCustomerService(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        String phone = getString(R.string.customer_service_no);
                        Intent intent = ActivityIntentHelper.getTelephoneIntent(mActivity, phone);
                        mActivity.startActivity(intent);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        ActivityNav.user().startMyCustomService(mActivity);
                        break;
                }
            }
        });
    }

    void onAboutClick() {
        ActivityNav.user().startAbout(mActivity);
        // Stores the latest known version as acknowledged, so the following showTipsDot call hides
        // the badge at once.
        CheckVersionUpdateTask.ResJO.Result data = SharedPreferencesUtils.getLatestVersionData(mActivity);
        if (data != null && !TextUtils.isEmpty(data.version)) {
            SharedPreferencesUtils.setAboutRedDotVersion(mActivity, data.version)
            ;
        }
        showTipsDot();
    }

    /**
     * The badge is created on first use and bound to the about_our view, so this needs the
     * fragment's view to exist.
     */
    private void showTipsDot() {
        String aboutRedDotVersion = SharedPreferencesUtils.getAboutRedDotVersion(mActivity);
        CheckVersionUpdateTask.ResJO.Result data = SharedPreferencesUtils.getLatestVersionData(mActivity);
        if (mBadgeView == null) {
            mBadgeView = new QBadgeView(mActivity).setGravityOffset(15, 0, true).setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL).bindTarget(getView().findViewById(R.id.about_our));
        }
        if (data != null && data.needUpdate()) {
            // Acknowledged "1.2" against latest "1.3" shows the badge; once About stores "1.3",
            // the badge is hidden until a newer version is saved.
            if (!aboutRedDotVersion.equals(data.version)) {
                mBadgeView.setBadgeNumber(-1);
            } else {
                mBadgeView.hide(false);
            }
        } else {
            mBadgeView.hide(false);
        }
    }

    /**
     * Recomputes the badge from the saved version data whenever an app update event arrives while
     * resumed.
     */
    public void onEventMainThread(AppUpdateEvent event) {
        showTipsDot();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_home_owner;
    }
}
