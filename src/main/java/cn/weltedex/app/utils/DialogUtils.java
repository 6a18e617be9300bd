/*
 * Builds and shows the app's modal dialogs on top of the platform AlertDialog, replacing its
 * content with app layouts. Most public overloads fill in defaults and funnel into one private
 * builder that shows or hides the title, body, secondary text, a single button or a two-button
 * row, and the divider, depending on which strings are non-empty. The other methods each build one
 * fixed-layout dialog the same way: create, set cancel flags, show, resize the window, then set
 * content and wire clicks. Every click handler either forwards to the caller's listener, which
 * must then dismiss the dialog itself, or dismisses directly when no listener is given. Each click
 * is also reported to the analytics auto-track helper.
 */
package cn.weltedex.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DialogUtils {

    /**
     * Aliases of the platform button ids. In the handlers below the single button reports BUTTON3,
     * the left or cancel button of a pair reports BUTTON1, and the right or confirm button reports
     * BUTTON2. Listeners such as the add-car one test for BUTTON2 to detect confirmation.
     */
    public static final int BUTTON1 = DialogInterface.BUTTON1;
    public static final int BUTTON2 = DialogInterface.BUTTON2;
    public static final int BUTTON3 = DialogInterface.BUTTON3;

    /**
     * The button text is empty, so the builder hides both button areas. The dialog can only be
     * closed with the back key, because it is cancelable but does not cancel on outside touches.
     */
    public static AlertDialog showNoBtnDialog(Context context, String content) {
        String title = context.getResources().getString(R.string.tip);
        return showAlertDialog(context, title, content, "", null);
    }

    public static AlertDialog showOkAlertDialog(Context context, String content) {
        Resources resources = context.getResources();
        String title = resources.getString(R.string.tip);
        String confirm = resources.getString(R.string.confirm);
        return showAlertDialog(context, title, content, confirm, null);
    }

    public static AlertDialog showOkAlertDialog(Context context, String title, String content) {
        String confirm = context.getResources().getString(R.string.confirm);
        return showAlertDialog(context, title, content, confirm, null);
    }

    /**
     * Defaults to cancelable by back key but not by touching outside the dialog.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String content,
                                              String button, OnClickListener listener) {
        return showAlertDialog(context, title, content, button, true, false, listener);
    }

    /**
     * Single-button variant: the pair texts are empty, so only the middle button shows, and a
     * non-null listener receives BUTTON3 from it.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String content,
                                              String button, boolean cancelable,
                                              boolean canceledOnTouchOutside, final OnClickListener listener) {
        return showAlertDialogChoose(context, title, content, "", button, "", "",
                cancelable, canceledOnTouchOutside, listener);
    }

    /**
     * The empty title hides the title view, leaving the content as the only text above the cancel
     * and confirm pair.
     */
    public static AlertDialog showAlertDialogNoTitle(Context context, String content,
                                                     String cancel, String confirm, final OnClickListener listener) {
        return showAlertDialogChoose(context, "", content, "", "", cancel, confirm,
                true, false, listener);
    }

    public static AlertDialog showAlertDialogChoose(Context context, String title, String content,
                                                    String cancel, String confirm, final OnClickListener listener) {
        return showAlertDialogChoose(context, title, content, "", "", cancel, confirm,
                true, false, listener);
    }

    public static AlertDialog showAlertDialogChoose(Context context, String title, CharSequence content,
                                                    String cancel, String confirm, boolean cancelable,
                                                    boolean canceledOnTouchOutside, final OnClickListener listener) {
        return showAlertDialogChoose(context, title, content, "", "", cancel, confirm, cancelable, canceledOnTouchOutside, listener);
    }

    /**
     * A color of 0 leaves that button's layout color unchanged, so a fully transparent color
     * cannot be requested through this parameter.
     */
    public static AlertDialog showAlertDialogChoose(Context context, String title, CharSequence content,
                                                    String cancel, String confirm, int cancelColor, int confirmColor, boolean cancelable,
                                                    boolean canceledOnTouchOutside, final OnClickListener listener) {
        return showAlertDialogChoose(context, title, content, "", "", cancel, cancelColor, confirm, confirmColor, cancelable, canceledOnTouchOutside, false, listener);
    }

    private static AlertDialog showAlertDialogChoose(Context context, String title, CharSequence content,
                                                     String paraContent, String button,
                                                     String cancel, String confirm, boolean cancelable,
                                                     boolean canceledOnTouchOutside, OnClickListener listener) {
        return showAlertDialogChoose(context, title, content, paraContent, button, cancel, 0, confirm, 0, cancelable, canceledOnTouchOutside, false, listener);
    }

    /**
     * The core builder that every text dialog here goes through. A view is shown only when its
     * string is non-empty. The single button and the two-button row are set up independently,
     * although no caller in this file passes both. needScroll switches to a scrollable layout for
     * long text.
     */
    private static AlertDialog showAlertDialogChoose(Context context, String title, CharSequence content,
                                                     String paraContent, String button,
                                                     String cancel, int cancelColor, String confirm, int confirmColor,
                                                     boolean cancelable, boolean canceledOnTouchOutside, boolean needScroll,
                                                     final OnClickListener listener) {
        // show() runs before setContentView because AlertDialog installs its own content during
        // its first show. Setting the custom layout earlier would be overwritten.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();

        Window window = dialog.getWindow();
        // Both layouts are expected to declare the same view ids, because the lookups below do not
        // depend on which layout was chosen.
        int layout = needScroll ? R.layout.common_scrollview_dialog
                : R.layout.common_alert_dialog;
        window.setContentView(layout);

        View divideLine = window.findViewById(R.id.alert_dialog_divide_line);
        View bottomSpace = window.findViewById(R.id.alert_dialog_bottom_space);

        Button one_btn = (Button) window.findViewById(R.id.alert_dialog_one_btn);
        LinearLayout choose_layout = (LinearLayout) window.findViewById(R.id.alert_dialog_choose_layout);
        Button left_btn = (Button) window.findViewById(R.id.alert_dialog_left_btn);
        Button right_btn = (Button) window.findViewById(R.id.alert_dialog_right_btn);

        TextView title_tv = (TextView) window.findViewById(R.id.alert_dialog_title_tv);
        TextView content_tv = (TextView) window.findViewById(R.id.alert_dialog_content_tv);
        // Lets link spans in a CharSequence body, such as the overloads taking CharSequence
        // content, respond to taps.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView para_content_tv = (TextView) window.findViewById(R.id.alert_dialog_para_content_tv);

        if (MyTextUtils.isNotEmpty(title)) {
            ViewUtils.visible(title_tv);
            title_tv.setText(title);
        } else {
            ViewUtils.gone(title_tv);
        }

        if (MyTextUtils.isNotEmpty(content)) {
            ViewUtils.visible(content_tv);
            content_tv.setText(content);
        } else {
            ViewUtils.gone(content_tv);
        }

        // Optional second text block under the body; the web-download dialog uses it for the app
        // name.
        if (MyTextUtils.isNotEmpty(paraContent)) {
            ViewUtils.visible(para_content_tv);
            para_content_tv.setText(paraContent);
        } else {
            ViewUtils.gone(para_content_tv);
        }

        // 0 is the "not specified" value passed by the overloads without colors, so the layout's
        // color stays in effect.
        if (cancelColor != 0) {
            left_btn.setTextColor(cancelColor);
        }

        if (confirmColor != 0) {
            right_btn.setTextColor(confirmColor);
        }

        if (MyTextUtils.isNotEmpty(button)) {
            ViewUtils.visible(one_btn);
            one_btn.setText(button);
            // With a listener, the dialog stays open until the listener dismisses it. Without one,
            // the tap just closes it.
            one_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON3);
                } else {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            ViewUtils.gone(one_btn);
        }

        // Both texts must be non-empty for the pair to appear. With only one of them set, no
        // two-button row is shown at all.
        if (MyTextUtils.isNotEmpty(cancel) && MyTextUtils.isNotEmpty(confirm)) {
            ViewUtils.visible(choose_layout);
            left_btn.setText(cancel);
            right_btn.setText(confirm);

            // Left is the cancel side and reports BUTTON1. Right, below, is the confirm side and
            // reports BUTTON2.
            left_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON1);
                } else {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            right_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON2);
                } else {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            ViewUtils.gone(choose_layout);
        }

        // When neither button area is visible, the divider above the buttons is dropped and a
        // bottom spacer keeps padding below the text. Otherwise the divider shows and the spacer
        // is removed.
        if (ViewUtils.isGone(choose_layout) && ViewUtils.isGone(one_btn)) {
            ViewUtils.gone(divideLine);
            ViewUtils.visible(bottomSpace);
        } else {
            ViewUtils.gone(bottomSpace);
            ViewUtils.visible(divideLine);
        }
        return dialog;
    }

    /**
     * Shows up to four labelled result sections. Each one is hidden when its text is empty, so a
     * call with all four empty shows only the frame and the close icon. Only the close icon or the
     * back key closes it.
     */
    public static AlertDialog showDialogForDetect(Context context, String des, String cause, String effects, String advice) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 300dp converted to pixels, and height follows the content. The decor background
        // is made transparent so only the layout's own background is drawn.
        params.width = ViewUtils.dip2px(context, 300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.setContentView(R.layout.dialog_detect_result);

        RelativeLayout des_layout = (RelativeLayout) window.findViewById(R.id.result_des_layout);
        RelativeLayout cause_layout = (RelativeLayout) window.findViewById(R.id.result_cause_layout);
        RelativeLayout effects_layout = (RelativeLayout) window.findViewById(R.id.result_effect_layout);
        RelativeLayout advice_layout = (RelativeLayout) window.findViewById(R.id.result_advice_layout);

        TextView des_tv = (TextView) window.findViewById(R.id.result_des_tv);
        TextView cause_tv = (TextView) window.findViewById(R.id.result_cause_tv);
        TextView effects_tv = (TextView) window.findViewById(R.id.result_effect_tv);
        TextView advice_tv = (TextView) window.findViewById(R.id.result_advice_tv);
        ImageView close_btn = (ImageView) window.findViewById(R.id.close_btn);

        if (MyTextUtils.isEmpty(des)) {
            ViewUtils.gone(des_layout);
        } else {
            des_tv.setText(des);
            ViewUtils.visible(des_layout);
        }

        if (MyTextUtils.isEmpty(cause)) {
            ViewUtils.gone(cause_layout);
        } else {
            cause_tv.setText(cause);
            ViewUtils.visible(cause_layout);
        }

        if (MyTextUtils.isEmpty(effects)) {
            ViewUtils.gone(effects_layout);
        } else {
            effects_tv.setText(effects);
            ViewUtils.visible(effects_layout);
        }

        if (MyTextUtils.isEmpty(advice)) {
            ViewUtils.gone(advice_layout);
        } else {
            advice_tv.setText(advice);
            ViewUtils.visible(advice_layout);
        }

        // The close icon always dismisses; this dialog has no listener.
        close_btn.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * Fixed 305 by 365 dp window with one action button. Cancel behavior comes from the caller, so
     * passing false for both flags leaves the button as the only way out.
     */
    public static AlertDialog showAppUpdateDialog(Context context,
                                                  String content, boolean cancelable, boolean canceledOnTouchOutside,
                                                  final OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewUtils.dip2px(context, 305);
        params.height = ViewUtils.dip2px(context, 365);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.setContentView(R.layout.dialog_app_update);

        TextView content_tv = (TextView) window.findViewById(R.id.dialog_content_tv);
        content_tv.setText(content);

        // A non-null listener receives BUTTON1 and decides whether to dismiss, for example to keep
        // a required update dialog open.
        window.findViewById(R.id.dialog_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON1);
            } else {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * Same fixed 305 by 365 dp frame as the update dialog, with static layout content. Its only
     * button dismisses.
     */
    public static AlertDialog showSignGuideDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewUtils.dip2px(context, 305);
        params.height = ViewUtils.dip2px(context, 365);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.setContentView(R.layout.dialog_sign_guide);

        window.findViewById(R.id.dialog_btn).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * The sole caller of the scrollable layout, for possibly long rule text. It has one
     * acknowledge button with no listener, so the tap dismisses, and it can be cancelled by back
     * or an outside touch.
     */
    public static AlertDialog showSignRuleDialog(Context context, String rule) {
        return showAlertDialogChoose(context, context.getString(R.string.sign_rule), rule,
                "", context.getString(R.string.i_know), "", 0, "", 0, true, true, true, null);
    }

    /**
     * Shows the two given texts in a 288dp-wide window.
     */
    public static AlertDialog showSignSuccessDialog(Context context, String point, String integral,
                                                    final OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewUtils.dip2px(context, 288);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.setContentView(view);

        TextView content_tv = (TextView) window.findViewById(R.id.dialog_content_tv);
        TextView prompt_tv = (TextView) window.findViewById(R.id.dialog_prompt_tv);
        content_tv.setText(point);
        prompt_tv.setText(integral);

        // Unlike the other handlers, this always dismisses first and only then notifies the
        // listener with BUTTON1, so the listener gets an already dismissed dialog.
        window.findViewById(R.id.dialog_btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * Two stacked actions: the phone one reports BUTTON1 and the online one reports BUTTON2.
     * Touching outside or pressing back closes the dialog without notifying the listener.
     */
    public static AlertDialog showDialogForCustomerService(Context context,
                                                           final OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_service, null);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewUtils.dip2px(context, 320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        window.setContentView(view);

        TextView content_tv = (TextView) window.findViewById(R.id.dialog_content_tv);
        TextView phone_btn = (TextView) window.findViewById(R.id.dialog_btn_one);
        TextView online_btn = (TextView) window.findViewById(R.id.dialog_btn_two);
        content_tv.setText(context.getString(R.string.dialog_customer_service_content));
        // The phone button's label is the action text with the service number string appended
        // directly, with no separator added here.
        phone_btn.setText(context.getString(R.string.take_customer_service_phone)
                .concat(context.getString(R.string.customer_service_no)));
        online_btn.setText(context.getString(R.string.customer_service_online));

        phone_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON1);
            } else {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        online_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON2);
            } else {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return dialog;
    }

    /**
     * Uses the literal body text instead of a string resource. Refuse reports BUTTON1 and allow
     * reports BUTTON2 to the listener, which must dismiss.
     */
    public static AlertDialog showOpenThirdAppDialog(Context context, OnClickListener listener) {
        return showAlertDialogChoose(context,
                context.getString(R.string.tip),
                "正在尝试开启外部应用，是否允许？",
                context.getString(R.string.refuse),
                context.getString(R.string.allow), listener);
    }

    /**
     * The given content goes into the secondary text below the fixed literal body. The confirm
     * label is also a literal, while cancel comes from resources.
     */
    public static AlertDialog showWebDownloadDialog(Context context, String content,
                                                    OnClickListener listener) {
        return showAlertDialogChoose(context,
                context.getString(R.string.tip),
                "即将下载应用：",
                content,
                "",
                context.getString(R.string.cancel),
                "下载",
                true,
                false,
                listener);
    }

    /**
     * Confirm-or-cancel prompt whose listener always dismisses, then opens the add-car screen only
     * for BUTTON2, the right-hand confirm button.
     */
    public static void showAddCarDialog(Context context) {
        showAlertDialogChoose(context,
                context.getString(R.string.tip),
                context.getString(R.string.dialog_have_not_car),
                context.getString(R.string.cancel),
                context.getString(R.string.dialog_go_add),
                (dialog, which) -> {
                    // The dialog is dismissed here because the core builder leaves dismissal to a
                    // non-null listener.
                    dialog.dismiss();
                    if (DialogInterface.BUTTON2 == which) {
                        ActivityNav.car().startAddCar(context);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * Same flow as the add-car prompt, but confirming opens device binding for the given id.
     */
    public static void showBindCarDialog(Context context, String deviceId) {
        showAlertDialogChoose(context,
                context.getString(R.string.tip),
                context.getString(R.string.dialog_device_unbind),
                context.getString(R.string.cancel),
                "去绑定",
                (dialog, which) -> {
                    dialog.dismiss();
                    if (DialogInterface.BUTTON2 == which) {
                        ActivityNav.car().startBindCarDevice(context, deviceId);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * Single-button dialog with no title. The button reports BUTTON3, but the listener ignores the
     * id and always navigates, so any button tap leads to the add-car screen.
     */
    public static void showAddCarDialogForCloud(Context context) {
        showAlertDialog(context,
                "",
                context.getString(R.string.cloud_dialog_have_not_car),
                context.getString(R.string.dialog_go_add),
                true, true,
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityNav.car().startAddCar(context);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * Single-button dialog that, when tapped, always dismisses and opens cloud-mirror binding for
     * the given device id.
     */
    public static void showBindCarDialogForCloud(Context context, String deviceId) {
        showAlertDialog(context,
                "",
                context.getString(R.string.cloud_dialog_have_not_bind),
                context.getString(R.string.cloud_mirror_activity_title_right),
                true, true,
                (dialog, which) -> {
                    dialog.dismiss();
                    ActivityNav.cloud().startBindCloudMirror(context, deviceId);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * The title string is passed as the body and the title is left empty, so it renders as body
     * text. Both buttons are set to the same green color, and the dialog closes on back or an
     * outside touch without notifying the listener.
     */
    public static AlertDialog showConnectDialogForCloud(Context context, OnClickListener listener) {
        return showAlertDialogChoose(context,
                "",
                context.getString(R.string.cloud_dialog_connect_title),
                context.getString(R.string.cloud_dialog_connect_setting),
                context.getString(R.string.cloud_dialog_connect_connect),
                context.getResources().getColor(R.color.green),
                context.getResources().getColor(R.color.green),
                true, true,
                listener);
    }
}
