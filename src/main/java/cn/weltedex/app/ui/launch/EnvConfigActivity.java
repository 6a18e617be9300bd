/*
 * Lets the user pick the dev, test or release environment. Each button stores the chosen EnvType's
 * string form in shared preferences, calls EnvType.setDefaultDomain and closes the screen.
 */
package cn.weltedex.app.ui.launch;

import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.utils.SharedPreferencesUtils;

public class EnvConfigActivity extends BaseActivity {
    @Override
    protected void init() {
        bindHeaderView();
        setHeaderTitle("环境切换");
        setLeftTitle();
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_env_config;
    }

    @OnClick(R.id.config_dev)
    public void devClick() {
        complete(EnvType.DEV);
    }

    @OnClick(R.id.config_test)
    public void testIPClick() {
        complete(EnvType.TEST);
    }

    @OnClick(R.id.config_release)
    public void releaseClick() {
        complete(EnvType.RELEASE);
    }

    private void complete(EnvType envType) {
        // The choice is saved before setDefaultDomain runs and before the activity finishes.
        SharedPreferencesUtils.putEnvConfig(getApplicationContext(), "" + envType);
        EnvType.setDefaultDomain();
        finish();
    }
}
