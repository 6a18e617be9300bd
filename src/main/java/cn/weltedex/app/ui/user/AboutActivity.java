/*
 * Shows the app name and version and links to an update prompt and the user agreement. Each time
 * the screen resumes, checkUpdate reads the latest version data cached in shared preferences. It
 * either marks the version row with a "new" badge and makes it clickable, or shows the current
 * version as up to date and disables the click. Tapping the row opens the update dialog from the
 * same cached data.
 */
package cn.weltedex.app.ui.user;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.CheckVersionUpdateTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.service.CheckAppUpdateService;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.lib.badgeview.QBadgeView;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version_code_tv)
    FullHorizontalButton mVersionCodeTv;
    @BindView(R.id.app_name_version)
    TextView mVersionName;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // The title line combines the app name with a version string whose form depends on the
        // build environment.
        mVersionName.setText(getString(R.string.app_name) + " " + getVersionName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a cache refreshed while the screen was away shows up on return.
        checkUpdate();
    }

    private void checkUpdate() {
        try {
            CheckVersionUpdateTask.ResJO.Result result = SharedPreferencesUtils.getLatestVersionData(this);
            // A null result, meaning nothing is cached, is treated like no update.
            if (result != null && result.needUpdate()){
                QBadgeView qBadgeView = new QBadgeView(mActivity);
                qBadgeView.setGravityOffset(85,0,true)
                        .setBadgeGravity(Gravity.START|Gravity.CENTER_VERTICAL)
                        .setShowShadow(false)
                        .setBadgeText("new")
                        .bindTarget(mVersionCodeTv);
                mVersionCodeTv.setArrowVisibility(View.VISIBLE);
                mVersionCodeTv.setClickable(true);
                mVersionCodeTv.setHintText(getString(R.string.about_tip_update)+result.getVersionName());
            }else{
                mVersionCodeTv.setArrowVisibility(View.GONE);
                mVersionCodeTv.setClickable(false);
                // Without an update the row shows the installed version followed by the up-to-date
                // text.
                mVersionCodeTv.setHintText(getVersionName() + getString(R.string.about_tip_update_new));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.version_code_tv)
    void toUpdate(){
        CheckAppUpdateService.showDialog(this,SharedPreferencesUtils.getLatestVersionData(this));
    }

    @OnClick(R.id.about_protocol)
    void toProtocol(){
        // The timestamp query makes each opening request a distinct URL.
        String url = WebViewServerUrl.USER_AGREEMENT + "?t=" + System.currentTimeMillis();
        ActivityNav.common().startCommonWebView(mActivity, url);
    }

    private String getVersionName() {
        // Starts as the version name with "unknown" appended, kept for any environment not matched
        // below; release builds use the release version name without a suffix.
        String versionName = getAppHelper().getVersionName() + "unknown";
        switch (EnvType.getEnvType()) {
            case DEV:
                versionName = getAppHelper().getVersionName() + " dev";
                break;
            case TEST:
                versionName = getAppHelper().getVersionName() + " test";
                break;
            case RELEASE:
                versionName = getAppHelper().getReleaseVersionName();
                break;
        }
        return versionName;
    }
}
