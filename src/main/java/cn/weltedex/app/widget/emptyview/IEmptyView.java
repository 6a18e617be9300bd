package cn.weltedex.app.widget.emptyview;

import android.view.View;
import android.view.ViewGroup;

/**
 * @desc: 状态页相关操作
 */

public interface IEmptyView {

    /**
     * 初始化界面
     * @param rootView 加在控制区域内即可
     */
    void initUILayout(ViewGroup rootView);

    /**
     * 显示或隐藏
     */
    void setEmptyViewVisible(int visibility);

    /**
     * 显示加载
     */
    void showLoadingView(String loadingTips);

    /**
     *  显示异常页(不带按钮)
     * @param drawableId
     * @param strId
     */
    void showExceptionLayoutNoButton(int drawableId,int strId);

    /**
     * 显示异常页(不带按钮)
     *
     * @param drawableId
     * @param strMessage
     */
    void showExceptionLayoutNoButton(int drawableId,String strMessage);

    /**
     * 显示异常页(带按钮)
     * @param drawableId
     * @param strId
     */
    void showExceptionLayoutWithButton(int drawableId,int strId,String buttonText,View.OnClickListener listener);

    /** 显示无数据页
     * @param drawableId
     * @param noDataTextMain
     * @param noDataTextDeputy
     */
    void showNoDataLayout(int drawableId, String noDataTextMain, String noDataTextDeputy);

    /**
     * 显示自定义布局
     * @param layoutId
     */
    void showResultLayout(int layoutId);
}
