/*
 * Screen where a user enters codes to activate a green or black card. init reads the card type
 * from the intent, starts a reverse geocode of the last saved location to fill mCurrentCity, and
 * calls loadUserInfo, whose result lets setView choose which of the invite code, exchange code and
 * agreement inputs are visible. onCompleteClick checks only the visible inputs, then sends both
 * codes, the city, the saved coordinates and the card type to the server. On success it opens the
 * member home and closes, and a QR scan started from onScanClick fills the exchange code in
 * onActivityResult.
 */
package cn.weltedex.app.ui.vip;

import android.content.Intent;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.UserInfo;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.ActivateCardTask;
import cn.weltedex.app.httpapi.task.GetUserInfoTask;
import cn.weltedex.app.httpapi.url.WebViewServerUrl;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

/**
 * 激活黑绿卡 - 提交资料页面
 */
public class ActivateSimpleCodeActivity extends BaseActivity {
    /**
     * Card type values read from the intent. init titles any value other than TYPE_CARD_GREEN as a
     * black card, but setView styles only these two values.
     */
    public static final int TYPE_CARD_GREEN = 1;
    public static final int TYPE_CARD_BLACK = 2;

    @BindView(R.id.header_bg)
    ImageView mHeadBg;
    @BindView(R.id.simple_code_describe_tv)
    TextView mDescribeTv;
    @BindView(R.id.complete_btn)
    TextView mCompleteBtn;
    @BindView(R.id.simple_code_edit)
    EditText mSimpleCodeTv;
    @BindView(R.id.exchange_code_edit_layout)
    ViewGroup mExchangeCodeLayout;
    @BindView(R.id.exchange_code_edit)
    EditText mExchangeCodeTv;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.agreement_layout)
    ViewGroup mAgreementLayout;

    private int mCardType;

    /**
     * Mirrors the agreement checkbox; it is checked on submit only while the agreement row is
     * visible.
     */
    private boolean isAgreement = false;
    // 当前城市
    private String mCurrentCity;
    // 当前位置
    private MapLatLng mMapLatLng;
    /**
     * Its listener writes mCurrentCity when the reverse geocode returns. The result arrives later,
     * so mCurrentCity stays null if the user submits first or no city is found.
     */
    private MapSearch mMapSearch;

    @Override
    protected void init() {
        bindHeaderView();

        setLeftTitle();

        // The title is chosen from the intent alone, before user info loads.
        mCardType = IntentExtra.getType(getIntent());
        if (TYPE_CARD_GREEN == mCardType) {
            setHeaderTitle(getString(R.string.activate_green_card));
        } else {
            setHeaderTitle(getString(R.string.activate_black_card));
        }

        // mBlockDialog is shown around both server calls and dismissed in every callback of each.
        mBlockDialog = new BlockDialog(mActivity);

        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnReGeocodeSearchedListener(result -> {
            if (result != null && MyTextUtils.isNotEmpty(result.getCity())) {
                mCurrentCity = result.getCity();
            }
        });
        // The saved location must be non-null. Coordinates with neither latitude nor longitude
        // above 1, such as 0,0, are not geocoded, which leaves mCurrentCity null; the saved
        // coordinates are still sent on submit.
        mMapLatLng = SharedPreferencesUtils.getLastLoc(mActivity);
        if (mMapLatLng.lat > 1 || mMapLatLng.lng > 1) {
            mMapSearch.requestReGeocode(MapSearch.getReGeocodeOptionForAMap(mMapLatLng));
        }

        // The agreement string is parsed as HTML so its markup renders as styled text.
        mAgreementTv.setText(Html.fromHtml(getString(R.string.security_plan_agreement)));

        // The complete button becomes visible only in setView, so it appears only after user info
        // loads successfully.
        loadUserInfo();
    }

    private void loadUserInfo() {
        mBlockDialog.show();
        UserWebServer.getInstance().getUserInfo(new HttpTaskGetCallBack<GetUserInfoTask.QueryParams, GetUserInfoTask.ResJO>() {
            @Override
            public void onSuccess(GetUserInfoTask.QueryParams urlQueryParams, Void postParam, GetUserInfoTask.ResJO resJo) {
                mBlockDialog.dismiss();
                // A success with no result leaves the inputs unconfigured and the complete button
                // untouched.
                if (resJo.result != null) {
                    setView(resJo.result);
                }
            }

            @Override
            public void onFailure(GetUserInfoTask.QueryParams urlQueryParams, Void postParam, GetUserInfoTask.ResJO resJo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once isDestroyedCompat reports the activity destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    //绿黑卡状态
    private void setView(UserInfo userInfo) {
        // onCompleteClick checks the visibility set here, so only the inputs shown are required.
        // An unknown card type changes no inputs but still shows the complete button.
        switch (mCardType) {
            case TYPE_CARD_GREEN://绿卡
                mHeadBg.setImageResource(R.drawable.bg_green_card);

                ViewUtils.gone(mExchangeCodeLayout);
                ViewUtils.visible(mSimpleCodeTv, mAgreementLayout);

                mDescribeTv.setText(getString(R.string.activate_green_card_describe));

                mCompleteBtn.setBackgroundResource(R.drawable.bg_btn_green_gradient);

                break;
            case TYPE_CARD_BLACK://黑卡
                mHeadBg.setImageResource(R.drawable.bg_black_card);
                // When isOrdinaryUser is true, the user must enter both codes and accept the
                // agreement. Otherwise only the exchange code row is shown, the agreement is
                // hidden, and the invite code field keeps whatever visibility it already had.
                if (userInfo.isOrdinaryUser()) {//普通用户购买黑卡
                    mDescribeTv.setText(getString(R.string.activate_green_card_describe));
                    ViewUtils.visible(mSimpleCodeTv, mExchangeCodeLayout, mAgreementLayout);
                } else {//绿卡用户升级黑卡
                    mDescribeTv.setText(getString(R.string.activate_black_card_describe));
                    ViewUtils.gone(mAgreementLayout);
                    ViewUtils.visible(mExchangeCodeLayout);
                }

                // An exchange code passed in the intent content pre-fills the field.
                if (MyTextUtils.isNotEmpty(IntentExtra.getContent(getIntent()))) {
                    mExchangeCodeTv.setText(IntentExtra.getContent(getIntent()));
                }

                mCompleteBtn.setBackgroundResource(R.drawable.bg_btn_black_gradient);

                break;
            default:

        }
        ViewUtils.visible(mCompleteBtn);
    }

    @OnClick(R.id.scan_btn)
    void onScanClick() {
        // Request code REQUEST_CODE_CAPTURE_QR_CODE is matched in onActivityResult, and 2 is passed
        // to the scanner unchanged.
        ActivityNav.car().startCaptureCodeForResult(mActivity, 2, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE);
    }

    @OnCheckedChanged(R.id.agreement_checkbox)
    void onCheckBoxClick(CompoundButton buttonView, boolean isChecked) {
        isAgreement = isChecked;
    }

    @OnClick(R.id.agreement_tv)
    void onAgreementClick() {
        //打开安心服务协议
        ActivityNav.common().startCommonWebView(mActivity, WebViewServerUrl.SECURITY_AGREEMENT);
    }

    @OnClick(R.id.complete_btn)
    void onCompleteClick() {

        // Both fields are read and trimmed even when hidden, and a hidden field's text is still
        // sent.
        String simpleCode = mSimpleCodeTv.getText().toString().trim();
        String exchangeCode = mExchangeCodeTv.getText().toString().trim();

        // The checks run in order: invite code, then exchange code, then agreement. The first one
        // that fails shows a toast and stops the submit.
        if (ViewUtils.isVisible(mSimpleCodeTv) && MyTextUtils.isEmpty(simpleCode)) {
            ToastUtils.show(mActivity, "请输入邀请码");
            return;
        }

        if (ViewUtils.isVisible(mExchangeCodeLayout) && MyTextUtils.isEmpty(exchangeCode)) {
            ToastUtils.show(mActivity, "请输入兑换码");
            return;
        }

        if (ViewUtils.isVisible(mAgreementLayout) && !isAgreement) {
            ToastUtils.show(mActivity, "请勾选并同意用户协议");
            return;
        }

        mBlockDialog.show();
        // Sends the card type chosen in init, the trimmed codes, the geocoded city and the saved
        // coordinates.
        UserWebServer.getInstance().activateCard(mCurrentCity, exchangeCode, simpleCode, mMapLatLng.lat, mMapLatLng.lng, mCardType, new HttpTaskPostCallBack<ActivateCardTask.QueryParams, ActivateCardTask.BodyJO, AppServerResJO>() {

            @Override
            public void onSuccess(ActivateCardTask.QueryParams urlQueryParams, ActivateCardTask.BodyJO postParam, AppServerResJO resJo) {
                mBlockDialog.dismiss();
                //激活成功后跳转到会员首页
                ActivityNav.user().startHomeFlagIsClearTopAndSingleTask(mActivity, "app#member");
                // Closes this screen once the member home has been opened.
                finish();
            }

            @Override
            public void onFailure(ActivateCardTask.QueryParams urlQueryParams, ActivateCardTask.BodyJO postParam, AppServerResJO resJo) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJo);

            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful QR scan that returned data is applied. It replaces the exchange code
        // and puts the cursor at the end of the text.
        if ((ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE == requestCode) && (resultCode == RESULT_OK) && (null != data)) {
            mExchangeCodeTv.setText(IntentExtra.getContent(data));
            mExchangeCodeTv.setSelection(IntentExtra.getContent(data).length());
        }
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_activate_simple_code;
    }
}
