/*
 * Screen for changing the user's mobile number. init reads the current number from the launching
 * intent and sets up the embedded verify-code fragment to take the new number.
 */
package cn.weltedex.app.ui.user;

import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.widget.BlockDialog;

/**
 * 修改手机号码
 */

public class UpdateMobileActivity extends BaseActivity {

    @BindView(R.id.mobile_tv)
    TextView mMobileTv;

    private String mMobileNo;
    private GetVerifyCodeFragment mFragment;

    @Override
    protected void init() {
        bindHeaderView();
        // The keyboard stays hidden on entry, and the window resizes rather than pans when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMobileNo = IntentExtra.getMobileNo(getIntent());
        setLeftTitle();

        mBlockDialog = new BlockDialog(mActivity);
        // The layout must declare this fragment under this id; the direct cast throws if another
        // fragment type sits there.
        mFragment = (GetVerifyCodeFragment)
                getSupportFragmentManager().findFragmentById(R.id.verify_code_fragment);
        mFragment.setMobileHint("请输入新的手机号");
        mFragment.setReqType("2");
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_update_mobile_no;
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
    }

}
