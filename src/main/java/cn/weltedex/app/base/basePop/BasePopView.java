/*
 * Base for dialogs pinned to the bottom of the screen at full width. The constructor fixes the
 * order subclasses rely on: window setup, then content from initLayoutID(), or from
 * initLayoutWithView() when that ID is not positive, then view binding, then init(). Because
 * init() runs inside this constructor, subclass field initializers have not yet run when it is
 * called.
 */
package cn.weltedex.app.base.basePop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import cn.weltedex.app.R;

public abstract class BasePopView extends Dialog {
    protected LayoutInflater mInflater;
    public Activity mActivity;

    public BasePopView(@NonNull Activity context) {
        this(context, 0);
    }

    public BasePopView(@NonNull Activity context, int themeResId) {
        // A themeResId of 0 selects the default ActionSheetDialogNoBack style.
        super(context, themeResId != 0 ? themeResId : R.style.ActionSheetDialogNoBack);
        mActivity = context;
        initWindow();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // A positive ID is inflated with no parent; otherwise the subclass must return a view
        // itself.
        if (initLayoutID() > 0) {
            view = mInflater.inflate(initLayoutID(), null);
        } else {
            view = initLayoutWithView();
        }
        setContentView(view);
        //ButterKnife
        ButterKnife.bind(this, view);
        init();
    }

    void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Clearing the decor view's padding lets the full-width content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //创建一个窗口管理,用来设置屏幕参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置窗口宽度为充满全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将设置好的属性set回去
        window.setAttributes(attributes);
        // Both the back button and a tap outside the window dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }


    /**
     * Calling this while the dialog is already visible does nothing.
     */
    public void popView() {
        if (!isShowing()) show();
    }

    public abstract int initLayoutID();

    public abstract View initLayoutWithView();

    public abstract void init();

}
