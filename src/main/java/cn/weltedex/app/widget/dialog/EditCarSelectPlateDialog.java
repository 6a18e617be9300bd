/*
 * Dialog placed at the bottom of the screen across its full width, with no inner padding and no
 * dimming behind it, which closes on back press or an outside touch.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.weltedex.app.R;

public class EditCarSelectPlateDialog extends Dialog  {

    public EditCarSelectPlateDialog(Context context) {
        // Theme 0 makes the other constructor use the GuideSelectPlate style.
        this(context, 0);
    }

    public EditCarSelectPlateDialog(Context context, int themeResId) {
        super(context, themeResId == 0 ? R.style.GuideSelectPlate : themeResId);
        init();
    }

    private void init() {
        Window window = getWindow();
        // Without a window no layout settings are applied.
        if (window == null) return;

        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL); // 底部并且水平居中
        window.getDecorView().setPadding(0, 0, 0, 0); // 设置对话框的内部间距都为0
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框的宽度

        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置对话框内容的高度
        attributes.dimAmount = 0; // 设置遮罩层的透明度. 0f完全透明
        window.setAttributes(attributes);
        setCancelable(true);     // 设置是否可以用返回按钮取消对话框
        setCanceledOnTouchOutside(true); // 设置是否可以暗点取消对话框
    }

}
