/*
 * A bottom-anchored action-sheet dialog that can be cancelled with the back key or by touching
 * outside. The landscape style gets a right-aligned window that fills the height and is 86dp
 * narrower than the screen. Every other theme is centred horizontally at the bottom with its
 * default size.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        this(context, R.style.ActionSheetDialog);
    }

    public ActionSheetDialog(Context context, int themeResId) {
        // A zero theme falls back to ActionSheetDialog for the superclass. init still receives the
        // raw value, so zero takes the non-landscape branch.
        super(context, themeResId == 0 ? R.style.ActionSheetDialog : themeResId);
        init(context, themeResId);
    }

    private void init(Context context, int themeResId) {
        Window window = getWindow();
        // The width is the display width in pixels minus 86dp converted to pixels, so the window
        // leaves a strip free on its left.
        if (themeResId == R.style.ActionSheetLandDialog) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = winManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            window.setLayout(displayMetrics.widthPixels - ViewUtils.dip2px(context, 86), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }
}
