/*
 * Reduces what a screen shows to text for test assertions. texts walks a view tree depth-first in
 * child order and collects each visible TextView's trimmed text. describe starts with the
 * activity's simple class name and its texts, then appends the texts of Robolectric's latest shown
 * dialog.
 */
package cn.weltedex.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen shows a person: the activity in front, its shown dialog, and their visible texts.
 */
public final class Screen {
    private Screen() {
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        sb.append(": ").append(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog owned by another activity is dropped so its texts are not reported as
        // this one's; a dialog with no owner activity is still reported.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() != null
                && dialog.getOwnerActivity() != activity) {
            dialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            sb.append("\n  dialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view is skipped with all its descendants, since this returns before
        // the ViewGroup walk.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and kept ones trimmed, so " A12345 " matches
            // contains("A12345").
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
