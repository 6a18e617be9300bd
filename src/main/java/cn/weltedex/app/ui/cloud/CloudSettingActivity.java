/*
 * Loads the settings of one mirror and shows them in two rate buttons and seven check boxes. The
 * mirror is named by an intent extra. Settings are read over HTTP, or, when the intent type is 1,
 * through an FTP verify-then-read sequence. Each user change builds a new CloudSetSetting holding
 * only the changed value and sends it through requestPutSetting, which also needs the car id and
 * forwards the stored type. The shared blocking dialog is shown before each request that is
 * actually sent and is dismissed in each callback of that request.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.base.basePop.BottomMenuListPopView;
import cn.weltedex.app.common.nav.ActivityNavCloud;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCloudSettingTask;
import cn.weltedex.app.httpapi.task.SetCloudSettingTask;
import cn.weltedex.app.ui.cloud.model.CloudSetSetting;
import cn.weltedex.app.ui.cloud.model.CloudSetting;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ftp.ResultCallBack;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.httpclient.util.MyJsonUtils;

/**
 * Description  行车云镜头设置
 */

public class CloudSettingActivity extends BaseActivity {
    /**
     * Intent extra key for the mirror id that every read and write is addressed to.
     */
    public static String CLOUD_SETTING_MIRROR_ID = "CLOUD_SETTING_MIRROR_ID";
    /**
     * Intent extra key for the car id, which only the write path requires.
     */
    public static String CLOUD_SETTING_CAR_ID = "CLOUD_SETTING_CAR_ID";
    @BindView(R.id.lin_setting_driving)
    FullHorizontalButton mButtonDriving;
    @BindView(R.id.lin_setting_stop)
    FullHorizontalButton mButtonStop;
    @BindView(R.id.check_setting_water)
    CheckBox mCheckWater;
    @BindView(R.id.check_setting_viewer)
    CheckBox mCheckViewer;
    @BindView(R.id.check_setting_voice)
    CheckBox mCheckVoice;
    @BindView(R.id.check_setting_record)
    CheckBox mCheckRecord;
    @BindView(R.id.check_setting_logo)
    CheckBox mCheckLogo;
    @BindView(R.id.check_setting_atmosphere)
    CheckBox mCheckAtmosphere;
    @BindView(R.id.check_setting_autoOff)
    CheckBox mCheckAuto;

    /**
     * Created on the first rate-button click and reused after that, so its callback is replaced on
     * every click.
     */
    private BottomMenuListPopView mMenuPopView;
    private String mirrorId;
    private String cid;
    /**
     * Any value other than 1, including the default 0 when the extra is absent, selects the HTTP
     * read path. The value is also passed unchanged as the first argument of setCloudSetting.
     */
    private int type = 0;// 1: settings are read over FTP

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_setting;
    }

    /**
     * The extras are read before the request is chosen, because both request methods and later
     * writes depend on mirrorId, cid and type.
     */
    @Override
    protected void init() {
        initNavLayout();
        mBlockDialog = new BlockDialog(this, R.style.ActionSheetDialogNoBackground);
        mirrorId = getIntent().getStringExtra(CLOUD_SETTING_MIRROR_ID);
        cid = getIntent().getStringExtra(CLOUD_SETTING_CAR_ID);
        type = getIntent().getIntExtra(ActivityNavCloud.CLOUD_SETTING_TYPE, 0);
        if (type == 1) {
            requestSettingForFtp(mirrorId);
        } else {
            requestSetting(mirrorId);
        }
    }

    public void initNavLayout() {
        bindHeaderView();
        setLeftTitleShowIcon(getString(R.string.back));
    }

    /**
     * A null setting leaves the current widget state untouched. The two rate values are shown as
     * hint text on the buttons, and each boolean maps one-to-one to a check box.
     */
    private void updateView(CloudSetting setting) {
        if (setting == null) {
            return;
        }
        mButtonDriving.setHintText(setting.getRcsen());
        mButtonStop.setHintText(setting.getScsen());
        mCheckWater.setChecked(setting.isWaterOpen());
        mCheckViewer.setChecked(setting.isViewerOpen());
        mCheckVoice.setChecked(setting.isVoiceOpen());
        mCheckRecord.setChecked(setting.isRecordOpen());
        mCheckLogo.setChecked(setting.isLogoOpen());
        mCheckAtmosphere.setChecked(setting.isAtmspOpen());
        mCheckAuto.setChecked(setting.isAutoOff());

    }

    /**
     * Shared by the driving and stop rows. The clicked view's id decides which rate field the
     * chosen position goes into.
     */
    @OnClick({R.id.lin_setting_driving, R.id.lin_setting_stop})
    void buttonForRate(final View view) {
        if (mMenuPopView == null) {
            mMenuPopView = new BottomMenuListPopView(this);
        }
        // The menu type is reset on every open because the popup instance is reused.
        mMenuPopView.setType(0);
        // The listener is registered again on each click so the lambda captures the view just
        // clicked. For example, picking the third item after tapping the driving row sets rcsen to
        // 2, assigns no scsen, and updates only the driving hint.
        mMenuPopView.setOnBottomListCallBack((position, text) -> {
            CloudSetSetting setting = new CloudSetSetting();
            if (view.getId() == R.id.lin_setting_driving) {
                setting.rcsen = position;
                mButtonDriving.setHintText(text);
            } else {
                setting.scsen = position;
                mButtonStop.setHintText(text);
            }
            // The hint is already updated before the write is sent. A failed write only shows a
            // toast.
            requestPutSetting(cid, mirrorId, setting);
        });
        mMenuPopView.popView();
    }

    /**
     * By the time a check box's click handler runs, the box has already toggled, so isChecked
     * gives the new value that is sent.
     */
    @OnClick(R.id.check_setting_record)
    void checkForRecord() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setRecordOpen(mCheckRecord.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }

    @OnClick(R.id.check_setting_water)
    void checkForWater() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setWaterOpen(mCheckWater.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }

    @OnClick(R.id.check_setting_viewer)
    void checkForViewer() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setViewerOpen(mCheckViewer.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }

    @OnClick(R.id.check_setting_voice)
    void checkForVoice() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setVoiceOpen(mCheckVoice.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }

    @OnClick(R.id.check_setting_logo)
    void checkForLogo() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setLogoOpen(mCheckLogo.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }

    @OnClick(R.id.check_setting_atmosphere)
    void checkForAtmosphere() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setAtmosphereOpen(mCheckAtmosphere.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }


    @OnClick(R.id.check_setting_autoOff)
    void checkForAutoOff() {
        CloudSetSetting setting = new CloudSetSetting();
        setting.setAutoOff(mCheckAuto.isChecked());
        requestPutSetting(cid, mirrorId, setting);
    }


    /**
     * A blank mirror id shows an error toast and returns before the dialog is shown, so no dismiss
     * is needed.
     */
    private void requestSetting(String mirrorId) {
        if (MyTextUtils.isBlank(mirrorId)) {
            ToastUtils.show(this, "参数异常");
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().getCloudSetting(mirrorId, new HttpTaskGetCallBack<GetCloudSettingTask.QueryParams,
                GetCloudSettingTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudSettingTask.QueryParams params, Void raw, GetCloudSettingTask.ResJO rjo) {
                mBlockDialog.dismiss();
                // A null response only closes the dialog. A null result inside it is ignored by
                // updateView.
                if (rjo != null) {
                    updateView(rjo.result);
                }

            }

            @Override
            public void onFailure(GetCloudSettingTask.QueryParams params, Void raw, GetCloudSettingTask.ResJO rjo) {
                ToastUtils.showFailure(mActivity, rjo);
                mBlockDialog.dismiss();
            }

            // Transport errors close the dialog without a toast, leaving the widgets in their
            // layout state.
            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
            }
        });
    }

    /**
     * Works in two steps: verification must call back onSuccess before the read is started from
     * inside that callback. The dialog stays up across both steps.
     */
    private void requestSettingForFtp(String mirrorId) {
        if (MyTextUtils.isBlank(mirrorId)) {
            ToastUtils.show(this, "参数异常");
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().verifyCloudSettingForFtp(new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                UserWebServer.getInstance().getCloudSettingForFtp(new ResultCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mBlockDialog.dismiss();
                        // A blank result leaves the widgets as they are. A JSON parse failure is
                        // printed and also leaves them unchanged.
                        if (MyTextUtils.isNotBlank(result)) {
                            try {
                                CloudSetting  settingJO = MyJsonUtils.jsonToBean(result,CloudSetting.class);
                                updateView(settingJO);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        mBlockDialog.dismiss();
                        // Connection-closed and login errors get a message asking the user to go
                        // back and reconnect; any other error gets a retry message.
                        if (s.equals("ERROR_CLOSE_CONNECT") || s.equals("ERROR_LOGIN")) {
                            ToastUtils.show(mActivity, "连接断开,请返回重新连接");
                        } else {
                            ToastUtils.show(mActivity, "读取失败,请重试");
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {
                // Failure of the verification step ends the sequence here, so the read is never
                // attempted.
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "获取失败");
            }
        });
    }


    /**
     * Unlike the reads, this method also rejects a blank car id. If that extra is missing, every
     * change only shows an error toast and nothing is sent.
     */
    private void requestPutSetting(String cid, String mirrorId,
                                   CloudSetSetting setting) {
        if (MyTextUtils.isBlank(mirrorId) || MyTextUtils.isBlank(cid) || setting == null) {
            ToastUtils.show(this, "参数异常");
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().setCloudSetting(type,cid, mirrorId, setting, new HttpTaskPostCallBack<SetCloudSettingTask.QueryParams,
                CloudSetSetting, SetCloudSettingTask.ResJO>() {
            @Override
            public void onSuccess(SetCloudSettingTask.QueryParams params, CloudSetSetting req, SetCloudSettingTask.ResJO rjo) {
                // On success there is nothing to refresh, because the widget already shows the new
                // value.
                mBlockDialog.dismiss();
            }


            @Override
            public void onFailure(SetCloudSettingTask.QueryParams params, CloudSetSetting req, SetCloudSettingTask.ResJO rjo) {
                ToastUtils.showFailure(mActivity, rjo);
                mBlockDialog.dismiss();
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors show a generic error toast. Server-side failures, handled
                // above, show the response's own failure message instead.
                ToastUtils.showError(mActivity);
                mBlockDialog.dismiss();
            }
        });
    }

}
