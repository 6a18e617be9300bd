/*
 * Lets the user pick the server environment. Each of the three click handlers passes its EnvType
 * to complete, which stores the choice, calls EnvType.setDefaultDomain and closes the screen.
 */
package cn.weltedex.app.launch;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.configs.EnvType;
import cn.weltedex.app.utils.SharedPreferencesUtils;

/**
 * The three click methods are public and take no arguments so that EnvConfigActivity_ViewBinding
 * can call them from its listeners.
 */
public class EnvConfigActivity extends BaseActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_env_config);
      bindHeaderView();
      ButterKnife.bind(this);
      setHeaderTitle("环境切换");
      setLeftTitle();
   }


   public void devClick() {
      complete(EnvType.DEV);
   }

   public void testIPClick() {
      complete(EnvType.TEST);
   }

   public void releaseClick() {
      complete(EnvType.RELEASE);
   }

   private void complete(EnvType envType) {
      // The enum is stored as its string form. setDefaultDomain is called only after the stored
      // value has been written.
      SharedPreferencesUtils.putEnvConfig(getApplicationContext(), envType + "");
      EnvType.setDefaultDomain();
      finish();
   }

}
