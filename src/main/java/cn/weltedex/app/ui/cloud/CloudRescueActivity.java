/*
 * Shows and edits the rescue settings of one mirror. It loads a RescueInfo from the server and
 * renders three on/off switches, a list of alert voices, the emergency contacts and a medical
 * card. Each switch or voice change is written back through setCloudSetting. init reads the ids
 * from the intent and makes the first load with the tip module. Later resumes reload quietly
 * behind the block dialog, so changes made in the contact and card editors appear. The three
 * boolean fields track the server state and flip only after a successful write.
 */
package cn.weltedex.app.ui.cloud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.GetCloudRescueTask;
import cn.weltedex.app.httpapi.task.SetCloudSettingTask;
import cn.weltedex.app.ui.cloud.adapter.RescueContactItemAdapter;
import cn.weltedex.app.ui.cloud.adapter.RescueNotifyItemAdapter;
import cn.weltedex.app.ui.cloud.model.CloudSetSetting;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.dialog.RescueAgreementDialog;
import cn.weltedex.app.widget.emptyview.ViewTipModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援设置
 *
 */

public class CloudRescueActivity extends BaseActivity {

    @BindView(R.id.recycler_notify)
    RecyclerView mNotifyRecycler;
    @BindView(R.id.btn_add_contact)
    ImageView mAddContactBtn;
    @BindView(R.id.recycler_contact)
    RecyclerView mContactRecycler;

    @BindView(R.id.cb_rescue_active)
    ImageView mActiveRescue;
    @BindView(R.id.cb_rescue_video_commit)
    ImageView mRescueVideoCommit;
    @BindView(R.id.cb_rescue_notify)
    ImageView mRescueNotify;
    @BindView(R.id.btn_rescue_card_edit)
    TextView mRescueCardBtn;
    @BindView(R.id.ll_rescue_contact)
    ViewGroup mRescueContactLayout;
    @BindView(R.id.ll_rescue_card)
    ViewGroup mRescueCardLayout;
    /**
     * Covers the main layout with loading, failed and network-error states for loads made with
     * isShowTipModule true; its retry button repeats such a load.
     */
    private ViewTipModule mViewTipModule;

    /**
     * Stays true until the first onResume, which follows init's own load, so that first resume
     * does not load a second time.
     */
    private boolean isFirstCreate = true;
    /**
     * mMirrorId keys both the load and the write; mCarId is only passed along with
     * setCloudSetting.
     */
    private String mCarId, mMirrorId;
    /**
     * Last successful server result; null until a load returns a non-null result, and read by the
     * card edit button.
     */
    private RescueInfo mRescueInfo;

    private RescueNotifyItemAdapter mNotifyAdapter;
    private RescueContactItemAdapter mContactAdapter;

    //紧急服务是否开启
    private boolean isOpenActiveRescue;
    //救援视频是否开启
    private boolean isOpenRescueVideoCommit;
    //救援声音是否开启
    private boolean isOpenRescueNotify;

    /**
     * Voices shown in the notify list; setView clears and refills it on each load, and the type 4
     * success callback sets the sel flags on its entries.
     */
    private List<RescueInfo.Voice> mVoicesLst = new ArrayList<>();
    /**
     * Position of the last tapped voice, stored before the request so the type 4 success callback
     * knows which entry to mark.
     */
    private int mCurrentIndex=0;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_cloud_rescue;
    }

    /**
     * The ids and the block dialog must exist before initRecycler and loadRescueInfo use them, and
     * the tip module must be built before loadRescueInfo(true) reports into it.
     */
    @Override
    protected void init() {

        bindHeaderView();
        setLeftTitle();
        mMirrorId = IntentExtra.getId(getIntent());
        mCarId = IntentExtra.getCarId(getIntent());
        mBlockDialog = new BlockDialog(mActivity);
        initRecycler();
        mViewTipModule = new ViewTipModule.Builder(mActivity)
                .rootView((ViewGroup) findViewById(R.id.main_layout))
                .setRetryListener(() -> loadRescueInfo(true)).build();

        loadRescueInfo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstCreate) {
            //添加联系人页面 编辑紧急救援卡页面返回 数据能刷新
            loadRescueInfo(false);
        }
        isFirstCreate = false;
    }

    private void initRecycler() {

        mNotifyAdapter = new RescueNotifyItemAdapter();
        // A tap sends type 4 with only the tapped voice's id; the list's selection changes only
        // once the server accepts it.
        mNotifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurrentIndex = position;
            RescueInfo.Voice voice = mVoicesLst.get(mCurrentIndex);
            setRescueConfig(4, new CloudSetSetting.Builder().avid(voice.id).build());
        });
        // Vertical scrolling is switched off for both lists, so neither scrolls on its own.
        mNotifyRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mNotifyRecycler.setAdapter(mNotifyAdapter);

        mContactAdapter = new RescueContactItemAdapter();
        // A tapped contact opens the contact editor with that contact; the add button opens the
        // same editor with null.
        mContactAdapter.setOnItemClickListener((adapter, view, position) -> ActivityNav.cloud().startUpdateContact(mActivity, mMirrorId, mContactAdapter.getItem(position)));
        mContactRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mContactRecycler.setAdapter(mContactAdapter);
    }

    /**
     * isShowTipModule picks the feedback: true (first load and retry) reports through the tip
     * module and may show the agreement dialog; false (resume) blocks with the dialog and reports
     * failures by toast.
     */
    private void loadRescueInfo(final boolean isShowTipModule) {
        if(!isShowTipModule){
            mBlockDialog.show();
        }
        UserWebServer.getInstance().getCloudRescue(mMirrorId, new HttpTaskGetCallBack<GetCloudRescueTask.QueryParams, GetCloudRescueTask.ResJO>() {
            @Override
            public void onSuccess(GetCloudRescueTask.QueryParams queryParams, Void v, GetCloudRescueTask.ResJO resultJO) {

                // A successful call that carries a null result is handled as a failure.
                if (resultJO.result != null) {
                    if(isShowTipModule) {
                        mViewTipModule.showSuccessState();
                        // The agreement dialog is offered once per user; the flag is cleared
                        // before showing, so it stays off even when agmt is empty and nothing is
                        // shown.
                        if (SharedPreferencesUtils.isShowAgreementDialog(mActivity, getUserId_2())) {
                            SharedPreferencesUtils.setShowAgreementDialog(mActivity, getUserId_2(), false);
                            RescueAgreementDialog dialog = new RescueAgreementDialog(mActivity);
                            if (MyTextUtils.isNotEmpty(resultJO.result.agmt)) {
                                dialog.showDialog(resultJO.result.agmt);
                            }
                        }
                    }else{
                        mBlockDialog.dismiss();
                    }
                    mRescueInfo = resultJO.result;
                    setView(mRescueInfo);
                } else {
                    if(isShowTipModule) {
                        mViewTipModule.showFailedStateWithBtn();
                    }else{
                        mBlockDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(GetCloudRescueTask.QueryParams queryParams, Void v, GetCloudRescueTask.ResJO resultJO) {
                if(isShowTipModule) {
                    mViewTipModule.showFailedStateWithBtn();
                }else{
                    mBlockDialog.dismiss();
                    ToastUtils.showFailure(mActivity, resultJO);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isShowTipModule) {
                    mViewTipModule.showNetErrorState();
                }else{
                    mBlockDialog.dismiss();
                    ToastUtils.showError(mActivity);
                }
            }

            // Responses that arrive after the activity is destroyed are dropped, so no view is
            // touched then.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    private void setView(RescueInfo info) {
        // A switch is on only when the server value is exactly 1; activeRescue 0 or 2 both show as
        // off.
        isOpenActiveRescue = 1 == info.activeRescue;
        isOpenRescueVideoCommit = 1 == info.subVedio;
        isOpenRescueNotify = 1 == info.alarmVoice;
        mActiveRescue.setBackgroundResource(isOpenActiveRescue ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);
        mRescueVideoCommit.setBackgroundResource(isOpenRescueVideoCommit ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);
        mRescueNotify.setBackgroundResource(isOpenRescueNotify ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);

        mVoicesLst.clear();
        // The adapter receives new data only when the server sends at least one voice.
        if(info.voices!=null&&!info.voices.isEmpty()){
            mVoicesLst.addAll(info.voices);
            mNotifyAdapter.setNewData(mVoicesLst);
        }
        //是否已添加 救援声音
        if(!mVoicesLst.isEmpty()&&isOpenRescueNotify){
            ViewUtils.visible(mNotifyRecycler);
        }else{
            ViewUtils.gone(mNotifyRecycler);
        }
        //是否添加了紧急联系人
        if (info.contactUsers == null || info.contactUsers.isEmpty()) {
            ViewUtils.gone(mRescueContactLayout);
        } else {
            ViewUtils.visible(mRescueContactLayout);
            mContactAdapter.setNewData(info.contactUsers);
        }
        //是否填写紧急救援卡
        if (info.medical == null) {
            mRescueCardBtn.setText("填写医疗急救卡");
            ViewUtils.gone(mRescueCardLayout);
        } else {
            mRescueCardBtn.setText("修改医疗急救卡");
            ViewUtils.visible(mRescueCardLayout);
            FullHorizontalButton name = findViewById(R.id.rescue_card_name);
            name.setHintText(info.medical.name);

            // Birthday and sex are nullable and skipped when null, leaving their rows as they
            // were; the other rows are set every time.
            if (info.medical.birthday != null) {
                FullHorizontalButton birthday = findViewById(R.id.rescue_card_birthday);
                birthday.setHintText(TimeUtils.getYYYYMMDD(info.medical.birthday));
            }
            FullHorizontalButton medicalCondition = findViewById(R.id.rescue_card_medical_status);
            medicalCondition.setHintText(info.medical.medicalCondition);
            FullHorizontalButton drug = findViewById(R.id.rescue_card_current_medication);
            drug.setHintText(info.medical.drug);
            FullHorizontalButton bloodType = findViewById(R.id.rescue_card_blood_type);
            bloodType.setHintText(info.medical.bloodType);
            if (info.medical.sex != null) {
                FullHorizontalButton sex = findViewById(R.id.rescue_card_sex);
                // Any sex value other than 1 is shown as woman, so 0 and 2 both show woman.
                sex.setHintText(info.medical.sex == 1 ? getString(R.string.man) : getString(R.string.woman));
            }

            FullHorizontalButton height = findViewById(R.id.rescue_card_height);
            height.setHintText(info.medical.height);

            FullHorizontalButton weight = findViewById(R.id.rescue_card_weight);
            weight.setHintText(info.medical.weight);
        }

    }

    @OnClick(R.id.btn_add_contact)
    void onAddContactClick() {
        ActivityNav.cloud().startUpdateContact(mActivity, mMirrorId, null);
    }

    @OnClick(R.id.btn_rescue_card_edit)
    void onUpdateRescueCardClick() {
        ActivityNav.cloud().startUpdateRescueCard(mActivity, mMirrorId, mRescueInfo.medical);
    }

    @OnClick({R.id.cb_rescue_active, R.id.cb_rescue_video_commit, R.id.cb_rescue_notify})
    public void onViewClicked(View view) {
        //设置参数保存到 CloudSetSetting 中
        CloudSetSetting.Builder builder = new CloudSetSetting.Builder();
        //0 没有发生修改数据  1 是紧急求救是否启用 2 是否启用紧急视频提交 3 是否开启声音提示
        int type = 0;
        // Each switch sends the inverse of its current flag; with isOpenActiveRescue true, aresc 0
        // is sent. type tells the success callback which flag to flip. A view that matches no case
        // leaves type 0.
        switch (view.getId()) {
            case R.id.cb_rescue_active:
                type = 1;
                builder.aresc(isOpenActiveRescue ? 0 : 1);
                break;
            case R.id.cb_rescue_video_commit:
                type = 2;
                builder.subvd(isOpenRescueVideoCommit ? 0 : 1);
                break;
            case R.id.cb_rescue_notify:
                type = 3;
                builder.avoice(isOpenRescueNotify ? 0 : 1);
                break;

        }

        setRescueConfig(type, builder.build());
    }

    /**
     * 设置 紧急求救是否启用  是否启用紧急视频提交  是否开启声音提示
     * 设置 紧急求救语音id
     */
    private void setRescueConfig(final int type, final CloudSetSetting setting) {
        // Type 0 means no setting changed, so no request is sent.
        if (type == 0) {
            return;
        }
        mBlockDialog.show();
        UserWebServer.getInstance().setCloudSetting(mCarId, mMirrorId, setting, new HttpTaskPostCallBack<SetCloudSettingTask.QueryParams, CloudSetSetting, SetCloudSettingTask.ResJO>() {
            @Override
            public void onSuccess(SetCloudSettingTask.QueryParams queryParams, CloudSetSetting o, SetCloudSettingTask.ResJO resultJO) {
                mBlockDialog.dismiss();
                // Types 1 to 3 flip the matching flag and its icon, and type 3 also shows or hides
                // the voice list. Type 4 marks the voice at mCurrentIndex as selected.
                switch (type) {
                    case 1:
                        isOpenActiveRescue = !isOpenActiveRescue;
                        mActiveRescue.setBackgroundResource(isOpenActiveRescue ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);
                        break;
                    case 2:
                        isOpenRescueVideoCommit = !isOpenRescueVideoCommit;
                        mRescueVideoCommit.setBackgroundResource(isOpenRescueVideoCommit ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);
                        break;
                    case 3:
                        isOpenRescueNotify = !isOpenRescueNotify;
                        mRescueNotify.setBackgroundResource(isOpenRescueNotify ? R.drawable.checkbox_open_bg : R.drawable.checkbox_close_bg);
                        if (isOpenRescueNotify){
                            ViewUtils.visible(mNotifyRecycler);
                        }else {
                            ViewUtils.gone(mNotifyRecycler);
                        }
                        break;
                    case 4:
                        // Clearing every sel before setting one leaves exactly one voice selected.
                        for (RescueInfo.Voice voice : mVoicesLst) {
                            voice.sel = 0;
                        }
                        RescueInfo.Voice voice = mVoicesLst.get(mCurrentIndex);
                        voice.sel = 1;
                        mNotifyAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(SetCloudSettingTask.QueryParams queryParams, CloudSetSetting o, SetCloudSettingTask.ResJO resultJO) {
                // On failure or error no flag or icon changes, so the switches keep showing the
                // last confirmed state.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resultJO);
            }

            @Override
            public void onError(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }
}
