/*
 * Screen for entering a new mobile number, built around an embedded GetVerifyCodeFragment. The
 * screen sets the fragment's input hint and request type, and reads the current number from the
 * launching intent.
 */
package cn.weltedex.app.user;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.widget.BlockDialog;

public class UpdateMobileActivity extends BaseActivity {

    TextView mMobileTv;

    private String mMobileNo;

    private GetVerifyCodeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile_no);
        bindHeaderView();
        ButterKnife.bind(this);
        // The window resizes for the soft keyboard, and the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Read before initView, straight from the intent that started this screen.
        mMobileNo = IntentExtra.getMobileNo(getIntent());
        initView();
    }

    private void initView() {
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);

        // The layout must host a GetVerifyCodeFragment under verify_code_fragment, or the cast or
        // the calls on it fail.
        mFragment = (GetVerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setMobileHint("请输入新的手机号");
        mFragment.setReqType("2");
    }

    void onSaveClick() {

    }

}
