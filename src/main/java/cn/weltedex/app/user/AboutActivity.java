/*
 * Shows the app name with an environment-tagged version, plus a version row that advertises a
 * newer release when one is stored. ButterKnife binding fills both view fields. It routes taps on
 * the version row to toUpdate and taps on the protocol row to toProtocol. onResume rereads the
 * stored latest-version data each time the screen returns, then sets the row's badge, arrow,
 * clickability and hint.
 */
package cn.weltedex.app.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.service.CheckAppUpdateService;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.webview.CommonWebViewActivity;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.lib.badgeview.QBadgeView;

public class AboutActivity extends BaseActivity {

    /**
     * Package-private so the generated binding can assign it; null until ButterKnife.bind runs in
     * onCreate.
     */
    TextView mVersionName;
    FullHorizontalButton mVersionCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before header binding and the ButterKnife lookups, which search
        // its views; initView then reads the bound fields.
        setContentView(R.layout.activity_about);
        bindHeaderView();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);

        mVersionName.setText(getString(R.string.app_name) + " " + getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkUpdate();
    }

    private void checkUpdate() {
        try {
            //检查是否有最新版本
            CheckVersionUpdateTask.ResJO.Result latestResult = SharedPreferencesUtils.getLatestVersionData(this);
            // No stored data counts as up to date.
            if (latestResult != null && latestResult.needUpdate()) {
                new QBadgeView(mActivity).setGravityOffset(85, 0, true)
                        .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                        .setBadgeText("new").bindTarget(mVersionCodeTv);
                mVersionCodeTv.setArrowVisibility(View.VISIBLE);
                mVersionCodeTv.setClickable(true);
                mVersionCodeTv.setHintText(getString(R.string.about_tip_update) + latestResult.getVersionName());
            } else {
                mVersionCodeTv.setArrowVisibility(View.GONE);
                // Setting a click listener during binding made the row clickable; turning that off
                // here keeps toUpdate from firing when no update is stored.
                mVersionCodeTv.setClickable(false);
                mVersionCodeTv.setHintText(getVersionName() + getString(R.string.about_tip_update_new));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void toUpdate() {
        CheckVersionUpdateTask.ResJO.Result latestResult = SharedPreferencesUtils.getLatestVersionData(AboutActivity.this);
        CheckAppUpdateService.showDialog(AboutActivity.this, latestResult);
    }

    void toProtocol() {
        CommonWebViewActivity.CommonWebViewHeaderController controller = new CommonWebViewActivity.CommonWebViewHeaderController();
        controller.isNeedCloseBtn = false;
        // The timestamp query makes each opening request a different URL; the header controller
        // hides the close button.
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.USER_AGREEMENT+"?t="+System.currentTimeMillis(), controller);
    }

    private String getVersionName() {
        // Fallback for an environment no case matches: the version with "unknown" appended
        // directly, e.g. 1.2 gives 1.2unknown.
        String versionName = getAppHelper().getVersionName() + "unknown";
        switch (EnvType.getEnvType()) {
            case DEV:
                versionName = getAppHelper().getVersionName() + " dev";
                break;
            case TEST:
                versionName = getAppHelper().getVersionName() + " test";
                break;
            // RELEASE uses the separate release version name with no suffix; DEV and TEST append "
            // dev" or " test", e.g. 1.2 dev.
            case RELEASE:
                versionName = getAppHelper().getReleaseVersionName();
                break;
        }
        return versionName;
    }
}
