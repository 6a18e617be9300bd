/*
 * Shows a withdrawal screen: it loads a balance, a bound payment account and a list of selectable
 * amounts, then lets the user submit a withdrawal request. Each onResume calls
 * loadSecurityMoneyData, whose successful response goes to setView, which fills the views and
 * decides whether the apply button is usable. Tapping an amount in the grid stores its id in
 * mWithdrawalMoneyId, and onApplyClick sends that id together with mPayAccountId. A blocking
 * dialog covers the screen during both requests, and each callback dismisses it.
 */
package cn.weltedex.app.ui.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.ApplyWithdrawalTask;
import cn.weltedex.app.httpapi.task.GetSecurityMoneyTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.user.adapter.WithdrawalAdapter;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.security_money_tv)
    TextView mSecurityMoneyTv;
    @BindView(R.id.security_money_rmb)
    TextView mSecurityMoneyRMB;
    @BindView(R.id.add_pay_account)
    TextView mAddAccountTv;
    @BindView(R.id.account_describe)
    TextView mAccountDescribeTv;
    @BindView(R.id.pay_account)
    TextView mAccountTv;
    @BindView(R.id.arrow)
    ImageView mArrowImage;
    @BindView(R.id.notice_describe)
    TextView mNoticeDescribe;
    @BindView(R.id.notice_item)
    TextView mNoticeItem;
    @BindView(com.quabetec.app.android.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.confirm_btn)
    Button mApplyBtn;
    /**
     * Created in init and refilled with the server's amount list on every setView call.
     */
    private WithdrawalAdapter mWithdrawalAdapter;
    /**
     * Holds the aid of the first bound account, or null when setView found none; onApplyClick
     * refuses to submit while it is empty.
     */
    private String mPayAccountId;
    /**
     * Holds the mid of the chosen amount. It starts null, is set by a grid tap, and setView resets
     * it to an empty string when the chosen amount is no longer offered.
     */
    private String mWithdrawalMoneyId;
    /**
     * Ensures the no-account prompt appears at most once for this activity instance, even though
     * setView runs on every resume.
     */
    private boolean isDisplayed = false;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void setStatusBarColor(int statusBarColor, boolean lightStatusBar) {
        // Ignores both arguments and always applies the green colour with a non-light status bar.
        super.setStatusBarColor(getResources().getColor(R.color.green_2dccce),false);
    }

    @Override
    protected void init() {
        bindHeaderView();
        changeHeaderThemeWhite();
        setLeftTitle();
        setRightTitle(getString(R.string.withdrawal_record));
        // Amounts are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mWithdrawalAdapter = new WithdrawalAdapter();
        mRecyclerView.setAdapter(mWithdrawalAdapter);
        // Only Money items react. The button turns green and becomes enabled as soon as any amount
        // is tapped, because a payment account is checked later, on submit.
        mWithdrawalAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object item = adapter.getItem(position);
            if (item instanceof GetSecurityMoneyTask.ResJO.Money) {
                GetSecurityMoneyTask.ResJO.Money money = (GetSecurityMoneyTask.ResJO.Money) item;
                mWithdrawalMoneyId = money.mid;
                mApplyBtn.setBackgroundResource(R.drawable.corner_8dp_bg_green);
                mApplyBtn.setEnabled(true);
            }
        });
        // The button stays disabled until an amount is tapped or setView restores an earlier
        // choice.
        mApplyBtn.setEnabled(false);
        mBlockDialog = new BlockDialog(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the account row after returning from the add-account screen.
        loadSecurityMoneyData();
    }

    private void loadSecurityMoneyData() {
        mBlockDialog.show();
        UserWebServer.getInstance().getSecurityMoneyData(new HttpTaskGetCallBack<GetSecurityMoneyTask.QueryParams, GetSecurityMoneyTask.ResJO>() {
            @Override
            public void onSuccess(GetSecurityMoneyTask.QueryParams queryParams, Void aVoid, GetSecurityMoneyTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A success with no result body only closes the dialog and leaves the views
                // unchanged.
                if (resJO.result != null) {
                    setView(resJO.result);
                }
            }

            @Override
            public void onFailure(GetSecurityMoneyTask.QueryParams queryParams, Void aVoid, GetSecurityMoneyTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Responses that arrive after the activity is destroyed are dropped, so setView
                // never touches released views.
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Fills every part of the screen from a single response. Only the first account is used, and
     * it counts as present only when the list is non-null, non-empty and its first entry is
     * non-null.
     */
    private void setView(GetSecurityMoneyTask.ResJO.Result result) {
        boolean hasPayAccount;
        List<GetSecurityMoneyTask.ResJO.Accounts> accounts = result.accounts;
        if (null == accounts || accounts.isEmpty() || null == result.accounts.get(0)) {
            hasPayAccount = false;
        } else {
            hasPayAccount = true;
        }

        mSecurityMoneyTv.setText(result.amount + "g");
        // The converted figure appears only when the amount is 10 or more. For example, an amount
        // of 1500 is passed as 1.5 to formatMoney, while 9 hides the row.
        if (result.amount > 9) {
            mSecurityMoneyRMB.setText("约" + DataUtil.formatMoney(result.amount / 1000.0, true));
            ViewUtils.visible(mSecurityMoneyRMB);
        } else {
            ViewUtils.gone(mSecurityMoneyRMB);
        }
        if (hasPayAccount) {
            ViewUtils.gone(mAddAccountTv);
            ViewUtils.visible(mAccountDescribeTv, mAccountTv);
            mArrowImage.setImageResource(R.drawable.ic_edit);
            mAccountTv.setText(result.accounts.get(0).account);
            // The aid is stored for submitting and for opening the edit-account screen.
            mPayAccountId = result.accounts.get(0).aid;
        } else {
            ViewUtils.gone(mAccountDescribeTv, mAccountTv);
            ViewUtils.visible(mAddAccountTv);
            // Clearing the id here makes a later apply tap show the account prompt instead of
            // sending a stale id.
            mPayAccountId = null;
            mArrowImage.setImageResource(R.drawable.arrow_right_gray_dp_7);
        }

        // Keep the previously selected amount checked if it is still offered
        boolean isCheck = false;
        // On the first load mWithdrawalMoneyId is null, so no item matches and the button remains
        // disabled. Only the first matching item is flagged.
        for (GetSecurityMoneyTask.ResJO.Money money : result.moneyList) {
            if (null != money && money.mid.equals(mWithdrawalMoneyId)) {
                money.isCheck = true;
                isCheck = true;
                break;
            }
        }
        mWithdrawalAdapter.setNewData(result.moneyList);
        if (isCheck) {
            mApplyBtn.setBackgroundResource(R.drawable.corner_8dp_bg_green);
            mApplyBtn.setEnabled(true);
        } else {
            // Clearing the id also keeps an old selection from being sent after the server drops
            // that amount.
            mWithdrawalMoneyId = "";
            mApplyBtn.setBackgroundResource(R.drawable.corner_8dp_bg_unclick);
            mApplyBtn.setEnabled(false);
        }
        mNoticeDescribe.setText(result.content);
        // The notice heading is hidden when the content is empty, while the description still
        // receives the text.
        mNoticeItem.setVisibility(MyTextUtils.isEmpty(result.content) ? View.GONE : View.VISIBLE);
        // The prompt appears only when there is no account. mPayAccountId has just been set to
        // null in that case, so the dialog opens the add-account screen in add mode.
        if (!isDisplayed && !hasPayAccount) {
            showDialog();
            isDisplayed = true;
        }
    }

    @Override
    protected void onRightTitleClick() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.WITHDRAWAL_RECORD);
    }

    @OnClick(R.id.pay_account_layout)
    void onAddOrEditAccountClick() {
        // Passes the current aid, or null when no account is bound.
        ActivityNav.user().startAddAccount(mActivity, mPayAccountId);
    }

    @OnClick(R.id.confirm_btn)
    void onApplyClick() {
        // The amount is not checked here, because the button can only be enabled after an amount
        // is selected.
        if (MyTextUtils.isEmpty(mPayAccountId)) {
            ToastUtils.show(mActivity, getString(R.string.withdrawal_account_prompt));
            return;
        }

        mBlockDialog.show();
        UserWebServer.getInstance().applyWithdrawal(mPayAccountId, mWithdrawalMoneyId, new HttpTaskPostCallBack<ApplyWithdrawalTask.QueryParams, ApplyWithdrawalTask.BodyJO, ApplyWithdrawalTask.ResJO>() {
            @Override
            public void onSuccess(ApplyWithdrawalTask.QueryParams queryParams, ApplyWithdrawalTask.BodyJO bodyJO, ApplyWithdrawalTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // On success the screen opens a web page for the returned rid. It stays on this
                // activity, which reloads on resume.
                if (resJO.result != null) {
                    String url = WebViewServerUrl.getWithdrawalDetailUrl(resJO.result.rid);
                    ActivityNav.common().startCommonWebView(mActivity, url);
                }
            }

            @Override
            public void onFailure(ApplyWithdrawalTask.QueryParams queryParams, ApplyWithdrawalTask.BodyJO bodyJO, ApplyWithdrawalTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable e) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void showDialog() {
        DialogUtils.showAlertDialogChoose(mActivity, getString(R.string.tip), getString(R.string.withdrawal_dialog_content),
                getString(R.string.cancel), getString(R.string.withdrawal_dialog_btn),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Only the negative button leads to the add-account screen. Any button first
                    // closes the dialog and is then reported to the analytics helper.
                    if(DialogInterface.BUTTON_NEGATIVE == which){
                        ActivityNav.user().startAddAccount(mActivity, mPayAccountId);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }
}
