/*
 * Bottom dialog with a fixed layout that offers a download action and a cancel button, so init()
 * has nothing to set up. A download tap reports position 1 to the registered callback and then
 * closes the dialog; cancel only closes it.
 */
package cn.weltedex.app.base.basePop;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import cn.weltedex.app.R;

public class BottomMenuPopView extends BasePopView {

    public BottomMenuPopView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public int initLayoutID() {
        return R.layout.pop_bottom_menu_layout;
    }

    @Override
    public View initLayoutWithView() {
        return null;
    }

    @Override
    public void init() {

    }

    private OnBottomMenuCallBack mMenuCallBack;

    public void setOnBottomListCallBack(OnBottomMenuCallBack callBack) {
        this.mMenuCallBack = callBack;
    }

    @OnClick(R.id.pop_down_load)
    void clickDownLoad() {
        // The callback runs while the dialog is still showing; with no callback, the tap just
        // closes it.
        if (mMenuCallBack != null) mMenuCallBack.onClickItem(1);
        dismiss();
    }

    @OnClick(R.id.pop_bottom_cancel)
    void clickCancel() {
        dismiss();
    }

    public interface OnBottomMenuCallBack {
        void onClickItem(int position);
    }
}
