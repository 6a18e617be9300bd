/*
 * Screen that edits a rescue medical card for an id from the intent and sends the whole card to
 * the server. init either prefills the views from a card passed in or starts from an empty
 * MedicalCard, then builds the birthday picker. Sex, blood type and birthday are written into the
 * card as soon as they are chosen in their dialog or picker. The free-text fields are copied in
 * only when the right title is clicked, just before the update request. One action dialog is
 * shared by the sex and blood-type choices, with isSetSex selecting which list it shows and which
 * field its click fills.
 */
package cn.weltedex.app.ui.cloud;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateRescueCardTask;
import cn.weltedex.app.ui.cloud.model.MedicalCard;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import com.picker.TimePickerBuilder;
import com.picker.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class UpdateRescueCardActivity extends BaseActivity {

    @BindView(R.id.rescue_card_name)
    EditText mName;
    @BindView(R.id.rescue_card_sex)
    FullHorizontalButton mSex;
    @BindView(R.id.rescue_card_birthday)
    FullHorizontalButton mBirthday;
    @BindView(R.id.rescue_card_medical_status)
    EditText mMedicalStatus;
    @BindView(R.id.rescue_card_current_medication)
    EditText mCurrentMedication;
    @BindView(R.id.rescue_card_blood_type)
    FullHorizontalButton mBloodType;
    @BindView(R.id.rescue_card_height)
    EditText mHeight;
    @BindView(R.id.rescue_card_weight)
    EditText mWeight;
    private TimePickerView mBirthdayPickerView;
    private CommonActionDialog mChooseDialog;
    private MedicalCard mMedicalCard;
    private String mMirrorId;

    /**
     * Sex codes stored in the card: 1 for man and 2 for woman.
     */
    private final int TYPE_SEX_MAN = 1;
    private final int TYPE_SEX_WOMEN = 2;
    /**
     * Set by the two click handlers before showProcessDialog, and read both when the list is built
     * and when an item is chosen.
     */
    private boolean isSetSex;
    /**
     * Items of the shared dialog, rebuilt on every show; the click listener indexes it by
     * position.
     */
    private List<ActionDialogAdapter.FontColor> mFontColorList = new ArrayList<>();

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_update_rescue_card;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setRightTitle(getString(R.string.complete));
        mBlockDialog = new BlockDialog(mActivity);

        Intent intent = getIntent();
        mMirrorId = IntentExtra.getId(intent);
        mMedicalCard = IntentExtra.getMedicalCard(intent);
        // An empty card is created when none is passed, so later writes into mMedicalCard never
        // hit null.
        if (mMedicalCard == null)
            mMedicalCard = new MedicalCard();
        else
            initView();
        initTimePicker();
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Months are zero-based, so this is 1 January 1900; the picker range runs from there to
        // the current moment, which is also the initial date.
        startDate.set(1900, 0, 1);
        mBirthdayPickerView = new TimePickerBuilder(this, (date, v) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months are zero-based, so picking 5 March 1990 gives MONTH 2 and the call
            // receives 1990, 3, 5.
            String dateText = cn.weltedex.app.utils.TimeUtils.carDateFormat(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // The text is parsed back with the yyyy-MM-dd pattern, keeping only the date part, and
            // divided by 1000 so the card stores seconds. A null parse result makes requireNonNull
            // throw.
            long birthday = Objects.requireNonNull(cn.weltedex.app.utils.TimeUtils.StringToDate(dateText, "yyyy-MM-dd")).getTime() / 1000;
            // The label is rebuilt from the stored seconds, so it shows exactly the date saved in
            // the card.
            String birthdayStr = cn.weltedex.app.utils.TimeUtils.getDate((birthday * 1000), "yyyy-MM-dd");
            mBirthday.setHintText(birthdayStr);
            mMedicalCard.birthday = birthday;
        }).setRangDate(startDate, selectedDate).setDate(selectedDate).build();
    }

    private void initView() {
        mName.setText(mMedicalCard.name);
        if (mMedicalCard.birthday != null)
            mBirthday.setHintText(TimeUtils.getYYYYMMDD(mMedicalCard.birthday));

        mMedicalStatus.setText(mMedicalCard.medicalCondition);
        mCurrentMedication.setText(mMedicalCard.drug);

        if (MyTextUtils.isNotEmpty(mMedicalCard.bloodType))
            mBloodType.setHintText(mMedicalCard.bloodType);
        if (mMedicalCard.sex != null)
            mSex.setHintText(getString(mMedicalCard.sex == TYPE_SEX_MAN ? R.string.man : R.string.woman));
        mHeight.setText(mMedicalCard.height);
        mWeight.setText(mMedicalCard.weight);
    }

    private void showProcessDialog() {
        // Created once; the listener reads isSetSex and mFontColorList at click time, so it
        // follows whichever list was shown last.
        if (mChooseDialog == null) {
            mChooseDialog = new CommonActionDialog(mActivity);
            mChooseDialog.addOnClickListener(position -> {
                mChooseDialog.dismiss();
                ActionDialogAdapter.FontColor fontColor = mFontColorList.get(position);
                if (isSetSex) {
                    mSex.setHintText(fontColor.content);
                    // Sex is derived from the chosen label text: the man label gives 1 and
                    // anything else gives 2.
                    mMedicalCard.sex = getString(R.string.man).equals(fontColor.content) ? TYPE_SEX_MAN : TYPE_SEX_WOMEN;
                } else {
                    mBloodType.setHintText(fontColor.content);
                    // Blood type is stored as the displayed label text itself.
                    mMedicalCard.bloodType = fontColor.content;
                }
            });
        }
        mFontColorList.clear();
        if (isSetSex) {
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.man));
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.woman));
        } else {
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.blood_type_A));
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.blood_type_B));
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.blood_type_AB));
            mFontColorList.add(new ActionDialogAdapter.FontColor(mActivity, R.string.blood_type_O));
        }
        // The list is handed over after being cleared and refilled, so each show presents the
        // current choices.
        mChooseDialog.addDialogContent(mFontColorList);
        mChooseDialog.show();
    }

    @Override
    protected void onRightTitleClick() {
        // No field is validated, so empty text fields are sent as empty strings.
        mMedicalCard.name = mName.getText().toString().trim();
        mMedicalCard.medicalCondition = mMedicalStatus.getText().toString().trim();
        mMedicalCard.drug = mCurrentMedication.getText().toString().trim();
        mMedicalCard.height = mHeight.getText().toString().trim();
        mMedicalCard.weight = mWeight.getText().toString().trim();
        mBlockDialog.show();
        UserWebServer.getInstance().updateRescueCard(mMirrorId, mMedicalCard, new HttpTaskPostCallBack<UpdateRescueCardTask.QueryParams, MedicalCard, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateRescueCardTask.QueryParams params, MedicalCard body, AppServerResJO resp) {
                mBlockDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(UpdateRescueCardTask.QueryParams params, MedicalCard body, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp);
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity is destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick(R.id.rescue_card_blood_type)
    void onBloodTypeClick() {
        isSetSex = false;
        showProcessDialog();
    }

    @OnClick(R.id.rescue_card_sex)
    void onSexClick() {
        isSetSex = true;
        showProcessDialog();
    }

    @OnClick(R.id.rescue_card_birthday)
    void onBirthdayClick() {
        if (mMedicalCard.birthday != null) {
            // The stored seconds become a date string split on dashes and read as year, month and
            // day. For 1990-03-05 the picker is set to 1990, month index 2, day 5.
            String dateStr = MyDateUtils.timestampToCarDateString(mMedicalCard.birthday);
            String[] split = dateStr.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            mBirthdayPickerView.setDate(calendar);
        }
        // With no birthday yet, the picker opens on the date it already holds.
        mBirthdayPickerView.show();

    }
}
