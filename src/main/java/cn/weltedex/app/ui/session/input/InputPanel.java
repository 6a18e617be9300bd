/*
 * Runs a chat input bar that switches between typed text and hold-to-talk speech, and sends both
 * as text messages to the conversation keyed by the car id. Touches on the record button start a
 * SpeedRecognizerController, and its listener callbacks (begin of speech, volume, result, error)
 * share the started, cancelled, touched and isTouchedTimeShort flags with the touch handler, so
 * both paths decide together whether a result is sent. The keyboard and the action panel dialog
 * are shown after a delay through one Handler, and each hide method removes its own pending
 * runnable so a late post cannot reopen what was just closed. Call destroy when the screen ends to
 * release the recognizer.
 */
package cn.weltedex.app.ui.session.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.ui.session.action.BaseAction;
import cn.weltedex.app.ui.session.message.MessageBuilder;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.dialog.MsgActionPanelDialog;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import com.iflytek.cloud.SpeechError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 输入面板
 */
public class InputPanel {
    /**
     * Delay in milliseconds used by both deferred runnables, the keyboard and the action panel
     * dialog.
     */
    private final static int SHOW_LAYOUT_DELAY = 200;

    protected View view;
    private Activity mContext;
    private String mCarId;
    private List<BaseAction> mActions;
    /*语音识别相关变量*/
    private SpeedRecognizerController mSpeedRecognizerController;
    /**
     * Set only when the recognizer reports the begin of speech, not on touch down;
     * onEndAudioRecord and cancelAudioRecord do nothing while it is false.
     */
    private boolean started = false; // 是否开始录音
    /**
     * Set when the finger is lifted less than about one second after touch down; onResult then
     * drops the recognized text.
     */
    private boolean isTouchedTimeShort = false; // 是否录音时间小于一秒
    /**
     * True while the finger is outside the cancel region; onResult discards any result while it is
     * set.
     */
    private boolean cancelled = false; // 录音是否被取消
    /**
     * True between touch down and release; onStartAudioRecord checks it so that a begin-of-speech
     * arriving after release does not show the recording UI.
     */
    private boolean touched = false; // 是否触碰录音按钮
    /**
     * Time of the last ACTION_DOWN, used to measure how long the button was held.
     */
    private long startTime = 0;

    /**
     * When false, the next showInputMethod moves the cursor to the end of the text before raising
     * the keyboard.
     */
    private boolean isKeyboardShowed = true; // 是否已经显示
    private Handler uiHandler;
    private MsgActionPanelDialog mActionPanelDialog;

    /*语音消息UI相关对象*/
    private View mAudioAnimLayout;
    private ImageView mAudioTipImg;
    private View mAudioTipVolumeLayout;
    private ImageView mAudioVolumeImg1;
    private ImageView mAudioVolumeImg2;
    private ImageView mAudioVolumeImg3;
    private ImageView mAudioVolumeImg4;
    private ImageView mAudioVolumeImg5;
    private LinearLayout mAudioTipContainer;
    private TextView mAudioTip;

    private View mSwitchToTextBtn;
    private View mSwitchToAudioBtn;
    private View mMoreFunBtn;
    private View mSendMsgBtn;
    private View mMsgInputBar;
    private EditText mMsgEditText;
    private Button mAudioRecordBtn;

    // 手指移出按钮区域（或上移超过40像素）视为取消
    private static boolean isCancelled(View view, MotionEvent event) {
        // Screen coordinates are needed because the event is read with getRawX/getRawY. For a
        // button at x=100, width 200, top y=500: raw x 50 or 350 cancels, raw y 450 cancels (below
        // 460), raw y 470 does not.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    /**
     * Kept as a field so the onDismissAsk callback can call openAppDetails on the same instance;
     * it is rebuilt on each audio-button click.
     */
    EasyPermission mEasyPermission;

    public InputPanel(Activity activity, View rootView, String carId, List<BaseAction> actions) {
        mContext = activity;
        view = rootView;
        mCarId = carId;
        mActions = actions;
        // A Handler built with no arguments binds to the constructing thread's looper, so the
        // panel must be constructed on the UI thread for the delayed view work to be valid.
        uiHandler = new Handler();
        init();
    }

    private void init() {
        // Views must be looked up before the listener and text-watcher steps, which dereference
        // them.
        initViews();
        initInputBarListener();
        initTextEdit();
        initAudioRecordButton();
        // Sets the send/more button visibility from the initial text without clearing it.
        restoreText(false);
        for (BaseAction action : mActions) {
            // Each action receives the car id as its group id as well.
            action.setActivity(mContext).setCarId(mCarId).setGroupId(mCarId);
        }
    }

    // 重新加载
    public void reload(Activity activity, String carId, List<BaseAction> actions) {
        mContext = activity;
        mCarId = carId;
        mActions = actions;
        for (BaseAction action : mActions) {
            action.setActivity(mContext).setCarId(mCarId).setGroupId(mCarId);
        }
        hideActionPanelLayout();
        // Dropping the dialog makes the next showActionPanelLayout build a new one with the new
        // action list.
        mActionPanelDialog = null;
    }

    private void initViews() {
        mMsgInputBar = view.findViewById(R.id.message_Layout);
        mSwitchToTextBtn = view.findViewById(R.id.btn_text_message);
        mSwitchToAudioBtn = view.findViewById(R.id.btn_audio_message);
        mMoreFunBtn = view.findViewById(R.id.msg_btn_more_fun);
        mSendMsgBtn = view.findViewById(R.id.msg_btn_send);

        mMsgEditText = (EditText) view.findViewById(R.id.edit_text_message);
        mAudioRecordBtn = (Button) view.findViewById(R.id.audio_record);
        // 语音消息相关UI
        mAudioAnimLayout = view.findViewById(R.id.layout_play_audio);
        mAudioTipImg = (ImageView) view.findViewById(R.id.audio_tip_img);
        mAudioTipVolumeLayout = view.findViewById(R.id.audio_volume_layout);
        mAudioVolumeImg1 = (ImageView) view.findViewById(R.id.audio_volume_1);
        mAudioVolumeImg2 = (ImageView) view.findViewById(R.id.audio_volume_2);
        mAudioVolumeImg3 = (ImageView) view.findViewById(R.id.audio_volume_3);
        mAudioVolumeImg4 = (ImageView) view.findViewById(R.id.audio_volume_4);
        mAudioVolumeImg5 = (ImageView) view.findViewById(R.id.audio_volume_5);
        mAudioTip = (TextView) view.findViewById(R.id.audio_tip);
        mAudioTipContainer = (LinearLayout) view.findViewById(R.id.audio_tip_container);

        // The bar starts in text mode, offering the switch to audio.
        mSwitchToTextBtn.setVisibility(View.GONE);
        mSwitchToAudioBtn.setVisibility(View.VISIBLE);
    }

    private void initInputBarListener() {
        mSwitchToTextBtn.setOnClickListener(mClickListener);
        mSwitchToAudioBtn.setOnClickListener(mClickListener);
        mSendMsgBtn.setOnClickListener(mClickListener);
        mMoreFunBtn.setOnClickListener(mClickListener);
    }

    private void initTextEdit() {
        mMsgEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mMsgEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the EditText to handle the touch itself, so focus and
                // cursor placement still happen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }

                return false;
            }
        });

        mMsgEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on every focus change, gain or loss, and the send button is
                // re-evaluated since it depends on focus.
                mMsgEditText.setHint("");
                checkSendButtonEnable(mMsgEditText);
            }
        });

        mMsgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSendButtonEnable(mMsgEditText);
                int selectEnd = mMsgEditText.getSelectionEnd();
                // Deleting characters fires this watcher again, so it is detached during trimming
                // and re-attached afterwards to avoid recursion.
                mMsgEditText.removeTextChangedListener(this);
                // 超过字数上限时从光标处往前删除
                while (MyTextUtils.counterChars(editable.toString()) > 5000 && selectEnd > 0) {
                    editable.delete(selectEnd - 1, selectEnd);
                    selectEnd--;
                }
                mMsgEditText.setSelection(selectEnd);
                mMsgEditText.addTextChangedListener(this);
            }
        });
    }

    /**
     * With postFocus true the keyboard is raised after the delay; with false the keyboard is
     * hidden instead.
     */
    private void switchToTextLayout(boolean postFocus) {
        hideActionPanelLayout();
        mAudioRecordBtn.setVisibility(View.GONE);
        mMsgEditText.setVisibility(View.VISIBLE);
        mSwitchToTextBtn.setVisibility(View.GONE);
        mSwitchToAudioBtn.setVisibility(View.VISIBLE);
        mMsgInputBar.setVisibility(View.VISIBLE);

        if (postFocus) {
            // The delay gives the action panel dialog time to close before the keyboard is
            // requested.
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }

    private void switchToAudioLayout() {
        mMsgEditText.setVisibility(View.GONE);
        mAudioRecordBtn.setVisibility(View.VISIBLE);
        hideInputMethod();
        hideActionPanelLayout();
        mSwitchToAudioBtn.setVisibility(View.GONE);
        mSwitchToTextBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the pending runnable first stops a quick toggle from popping the dialog up after it
     * was meant to be hidden.
     */
    private void hideActionPanelLayout() {
        uiHandler.removeCallbacks(showMoreFuncRunnable);
        if (mActionPanelDialog != null && mActionPanelDialog.isShowing()) {
            mActionPanelDialog.dismiss();
        }
    }

    /**
     * Also cancels any pending showTextRunnable, so a delayed keyboard request cannot undo this
     * hide.
     */
    public void hideInputMethod() {
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMsgEditText.getWindowToken(), 0);
        mMsgEditText.clearFocus();
    }

    private void hideAudioLayout() {
        mAudioRecordBtn.setVisibility(View.GONE);
        mMsgEditText.setVisibility(View.VISIBLE);
        mSwitchToTextBtn.setVisibility(View.VISIBLE);
        mSwitchToAudioBtn.setVisibility(View.GONE);
    }

    private void showInputMethod(EditText editTextMessage) {
        // Focus is requested before showSoftInput, which needs the view to hold focus.
        editTextMessage.requestFocus();

        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);
    }

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(mMsgEditText);
        }
    };

    private void showActionPanelLayout() {
        // The dialog is created lazily and reused until reload drops it.
        if (mActionPanelDialog == null) {
            mActionPanelDialog = new MsgActionPanelDialog(mContext, mActions);
        }
        hideInputMethod();
        // The keyboard is hidden first and the dialog shown after the delay so the two do not
        // overlap on screen.
        uiHandler.postDelayed(showMoreFuncRunnable, SHOW_LAYOUT_DELAY);
    }

    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers a reload between posting and running; the dialog always
            // reopens on its first page.
            if (mActionPanelDialog != null && !mActionPanelDialog.isShowing()) {
                mActionPanelDialog.setCurrentPage(0);
                mActionPanelDialog.show();
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mSwitchToTextBtn) {
                switchToTextLayout(true);
            } else if (v == mSwitchToAudioBtn) {
                // Recording permission is requested on every press of the audio button, and the
                // layout switches only when it is granted.
                mEasyPermission = EasyPermission.build()
                        .mContext(mContext)
                        .mPerms(Manifest.permission.RECORD_AUDIO)
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                switchToAudioLayout();
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> perms) {
                                super.onPermissionsDismiss(requestCode, perms);
                                ToastUtils.show(mContext, "你已拒绝授予该权限，语音功能将无法使用！");
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> perms) {
                                // When the user declines to be asked again, the app's details page
                                // is opened with the permission's label.
                                mEasyPermission.openAppDetails(mContext, "录音权限");
                                return true;
                            }
                        });
                mEasyPermission.requestPermission();
            } else if (v == mSendMsgBtn) {
                // The send button is only visible when the text is non-blank and focused, so this
                // sends the current text as typed.
                sendLocalMessage(mMsgEditText.getText().toString());
            } else if (v == mMoreFunBtn) {
                showActionPanelLayout();
            }
            // Each click on the four buttons is reported to the analytics SDK after it is handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    private void restoreText(boolean clearText) {
        if (clearText) {
            // Clearing fires the text watcher, which re-evaluates the buttons as well.
            mMsgEditText.setText("");
        }
        checkSendButtonEnable(mMsgEditText);
    }

    private void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();
        // Shows send only when the text is non-blank and the field has focus; otherwise the
        // more-functions button takes its place.
        if (MyTextUtils.isNotBlank(textMessage) && editText.hasFocus()) {
            mMoreFunBtn.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.VISIBLE);
        } else {
            mSendMsgBtn.setVisibility(View.GONE);
            mMoreFunBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 语音记录相关
     */
    private void initAudioRecordButton() {
        mAudioRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // With no network every touch event is ignored with a toast, including the
                // release.
                if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                    ToastUtils.show(mContext, "没有检查到网络");
                    return false;
                }

                long delayMillis = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touch down resets the per-gesture flags, creates the recognizer if
                        // needed, starts it and records the start time.
                        touched = true;
                        isTouchedTimeShort = false;
                        cancelled = false;
                        initAudioRecord();
                        mSpeedRecognizerController.startRecording();
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touched = true;
                        // Each move re-checks the cancel region; cancelAudioRecord updates the tip
                        // only when the state flips.
                        cancelAudioRecord(isCancelled(view, event));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touched = false;
                        // Example: release 800 ms after down marks the press too short, shows the
                        // short tip and keeps the animation up for 1000 ms; release at 1500 ms
                        // uses a delay of 0.
                        if (System.currentTimeMillis() - startTime < 1001) {
                            isTouchedTimeShort = true;
                            delayMillis = 1000;
                            updateTimerTip(false, true);
                        }
                        // The cancel state at release is passed to the recognizer;
                        // onEndAudioRecord returns early if speech never began.
                        onEndAudioRecord(isCancelled(view, event), delayMillis);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }


    private void initAudioRecord() {
        // The controller and its listener are set up once and reused for later recordings.
        if (mSpeedRecognizerController == null) {
            mSpeedRecognizerController = new SpeedRecognizerController(mContext);
            mSpeedRecognizerController.setSpeedRecognizerListener(mSpeedRecognizerListener);
        }
    }

    private void sendLocalMessage(String textMessage) {
        String fromId = AppHelper.getInstance().getUserId();
        Message message = MessageBuilder.createTextMessage(fromId, "-1", mCarId, textMessage);
        boolean success = AppHelper.getInstance().getMessageController().sendMessage(fromId, mCarId, message, true);
        // The input is cleared only on a successful send, so a failed message stays editable.
        if (success) {
            restoreText(true);
        }
    }

    private void onStartAudioRecord() {
        // started is set before the touched check, so a begin-of-speech after release still marks
        // recording as started without showing the UI.
        started = true;

        if (!touched) {
            return;
        }

        // Keeps the screen on while recording; onEndAudioRecord clears the flag.
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioRecordBtn.setText(R.string.record_audio_end);
        mAudioRecordBtn.setBackgroundResource(R.drawable.msg_input_text_box_pressed);
        // Passes the current cancel state so a finger already outside the button shows the cancel
        // tip at once.
        updateTimerTip(cancelled, false);

        playAudioRecordAnim();
    }


    private void onEndAudioRecord(boolean cancel, long delayMillis) {
        if (!started) {
            return;
        }
        started = false;
        // A value of 0 with the mask clears only the keep-screen-on flag.
        mContext.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSpeedRecognizerController.completeRecord(cancel);
        mAudioRecordBtn.setText(R.string.record_audio);
        mAudioRecordBtn.setBackgroundResource(R.drawable.msg_input_text_box);

        // The animation is hidden on the main handler after delayMillis, which lets the too-short
        // tip remain visible for a second.
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAudioRecordAnim();
            }
        }, delayMillis);
    }

    private void sendAudioRecordMsg(String message) {
        // An empty recognition result is reported to the user instead of sending an empty message.
        if (MyTextUtils.isEmpty(message)) {
            ToastUtils.show(mContext, "语音未识别，请重试！");
        } else {
            StringBuffer sb = new StringBuffer();
            // Recognized speech is sent as a text message prefixed with a speech marker.
            sb.append("【语音】").append(message);
            sendLocalMessage(sb.toString());
        }
    }

    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }
        // Skips repeated move events that do not change the cancel state.
        if (this.cancelled == cancel) {
            return;
        }

        this.cancelled = cancel;

        updateTimerTip(cancel, false); // touch_move
    }

    private void updateTimerTip(boolean cancelled, boolean tooShort) {
        // The too-short tip takes precedence over the cancel tip.
        if (tooShort) {
            mAudioTipImg.setImageResource(R.drawable.ic_tall_short);
            ViewUtils.gone(mAudioTipVolumeLayout);
            mAudioTip.setText(R.string.recording_short_tip);
            mAudioTipContainer.setBackgroundResource(0);
        } else if (cancelled) {
            mAudioTipImg.setImageResource(R.drawable.ic_speech_cancel);
            ViewUtils.gone(mAudioTipVolumeLayout);
            mAudioTip.setText(R.string.recording_cancel_tip);
            mAudioTipContainer.setBackgroundResource(R.drawable.corner_5dp_bg_red);
        } else {
            mAudioTipImg.setImageResource(R.drawable.ic_speech);
            ViewUtils.visible(mAudioTipVolumeLayout);
            mAudioTip.setText(R.string.recording_cancel);
            mAudioTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * The lowest bar is always shown and each higher bar needs 20 more volume; e.g. volume 45
     * shows bars 5, 4 and 3 and hides 2 and 1. Invisible keeps the bars' layout space.
     */
    private void setAudioRecordAnim(int volume) {
        ViewUtils.visible(mAudioVolumeImg5);
        if (volume >= 20) {
            ViewUtils.visible(mAudioVolumeImg4);
        } else {
            ViewUtils.invisible(mAudioVolumeImg4);
        }
        if (volume >= 40) {
            ViewUtils.visible(mAudioVolumeImg3);
        } else {
            ViewUtils.invisible(mAudioVolumeImg3);
        }
        if (volume >= 60) {
            ViewUtils.visible(mAudioVolumeImg2);
        } else {
            ViewUtils.invisible(mAudioVolumeImg2);
        }
        if (volume >= 80) {
            ViewUtils.visible(mAudioVolumeImg1);
        } else {
            ViewUtils.invisible(mAudioVolumeImg1);
        }
    }

    private void playAudioRecordAnim() {
        mAudioAnimLayout.setVisibility(View.VISIBLE);
    }

    private void stopAudioRecordAnim() {
        if (mAudioAnimLayout != null) {
            mAudioAnimLayout.setVisibility(View.GONE);
        }
    }

    private SpeedRecognizerListener mSpeedRecognizerListener = new SpeedRecognizerListener() {
        @Override
        public void onResult(String result) {
            // Results arriving while the finger is in the cancel region are discarded.
            if (cancelled) {
                return;
            }
            // For a too-short press the result is dropped and ending the recording is left to the
            // touch handler.
            if (!isTouchedTimeShort) {
                sendAudioRecordMsg(result);
                onEndAudioRecord(false, 0);
            }
        }

        @Override
        public void onBeginOfSpeech() {
            onStartAudioRecord();
        }

        @Override
        public void onVolumeChanged(int volume) {
            setAudioRecordAnim(volume);
        }

        @Override
        public void onError(SpeechError error) {
            // Errors only end the recording and show a toast if speech had begun; earlier errors
            // are silent.
            if (started) {
                onEndAudioRecord(false, 0);
                ToastUtils.show(mContext, "录音失败，请重试！");
            }
        }
    };

    /**
     * 释放资源
     */
    public void destroy() {
        // The controller exists only after the first touch down, hence the null check.
        if (mSpeedRecognizerController != null) {
            mSpeedRecognizerController.onDestroy();
        }
    }
}
