/*
 * Shows a screen that sends the user to the system Wi-Fi settings; tapping the button opens those
 * settings and finishes this activity.
 */
package cn.weltedex.app.ui.cloud;

import android.content.Intent;

import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;

public class CloudConnectDeviceActivity extends BaseActivity {
    @Override
    protected void init() {
        bindHeaderView();
    }

    @OnClick(R.id.go_setting)
    void onSettingClick(){
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        finish();
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_connect_device;
    }
}
