/*
 * Front end for page states on a host view. The Builder collects the context, root view, retry
 * callback and two flags; the constructor creates a CustomEmptyView, attaches it to the root and
 * optionally shows loading at once. The public methods pick default images and string resources
 * and forward to the IEmptyView. Every failure state with a button shares one reload handler that
 * may switch back to loading and then asks the Callback for data.
 */
package cn.weltedex.app.widget.emptyview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @desc: 状态页操作模块
 */

public class ViewTipModule {

    private Context mContext;
    private ViewGroup mRootView;
    private IEmptyView mEmptyViewInner;
    private Callback mCallBack;

    /**
     * 页面状态操作 {@link IEmptyView} 方法内容全部交给 {@link Builder} 对控件进行构建
     * <ul>
     * <li>使用 {@link View#setOnTouchListener(OnTouchListener)} 阻断事件向下层传递</li>
     * </ul>
     * <p>
     * <p>使用说明：
     * 1. 对控件进行构建，以Builder生成对象
     * 2. 根据情况调用不同的状态方法
     * </p>
     */
    public ViewTipModule(Builder builder) {
        mContext = builder.context;
        // Must be non-null: initUILayout below calls addView on it to attach the overlay.
        mRootView = builder.rootView;
        mCallBack = builder.callBack;

        // The initializer at the field's declaration runs before this constructor body, so the
        // builder's value always replaces it.
        isShowProcessOnClick = builder.isShowProcessOnClick;

        // 生成真正操作view
        mEmptyViewInner = new CustomEmptyView(mContext);
        // 初始化
        mEmptyViewInner.initUILayout(mRootView);

        // isShowLoading defaults to true, so unless the Builder turned it off the page opens in
        // the loading state.
        if (builder.isShowLoading) {
            // 默认显示加载中
            showLoadingState();
        }
    }
    public void showLoadingState() {
        mEmptyViewInner.showLoadingView(mContext.getString(R.string.loading));
    }

    public void showSuccessState(){
        // Success hides the whole overlay, revealing the content under it.
        mEmptyViewInner.setEmptyViewVisible(View.GONE);
    }


    public void showFailedStateWithBtn() {
        loadFailedWithButton(R.drawable.ic_load_exception, R.string.load_net_exception);
    }

    public void showFailedStateWithBtn(int contentTextId) {
        loadFailedWithButton(R.drawable.ic_load_exception, contentTextId);
    }

    public void showFailedStateWithBtn(int contentImageId, int contentTextId) {
        loadFailedWithButton(contentImageId, contentTextId);
    }

    public void showFailedStateNoBtn() {
        mEmptyViewInner.showExceptionLayoutNoButton(R.drawable.ic_load_exception, R.string.load_net_exception);
    }

    public void showFailedStateNoBtn(int contentTextId) {
        mEmptyViewInner.showExceptionLayoutNoButton(R.drawable.ic_load_exception, contentTextId);
    }

    public void showFailedStateNoBtn(String contentText) {
        mEmptyViewInner.showExceptionLayoutNoButton(R.drawable.ic_load_exception, contentText);
    }

    public void showFailedStateNoBtn(int contentImageId,int contentTextId) {
        mEmptyViewInner.showExceptionLayoutNoButton(contentImageId, contentTextId);
    }

    public void showNetErrorState() {
        loadFailedWithButton(R.drawable.ic_net_error, R.string.load_net_error);
    }

    /**
     * Defaults to true here and in the Builder; read inside the reload click handler.
     */
    private boolean isShowProcessOnClick = true;
    /**
     * 加载异常(带有按钮可点击)
     */
    private void loadFailedWithButton(int contentImageId, int contentTextId) {
        // Each call builds a new handler. On click it shows loading first when enabled, so a
        // getData that synchronously sets another state is not overwritten afterwards, then calls
        // the callback if one was set; with no callback the button only returns to loading.
        mEmptyViewInner.showExceptionLayoutWithButton(contentImageId,
                contentTextId,
                mContext.getString(R.string.reload),
                view -> {
                    if(isShowProcessOnClick){
                        showLoadingState();
                    }
                    if (mCallBack != null) {
                        mCallBack.getData();
                    }
                    // Reports the click to the analytics SDK after the retry logic has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
    }

    public void showNoDataState() {
        // The no-data variants pass null for the secondary text unless the caller supplies both
        // lines.
        mEmptyViewInner.showNoDataLayout(R.drawable.ic_no_data, mContext.getString(R.string.load_no_data), null);
    }

    public void showNoDataState(String tips) {
        mEmptyViewInner.showNoDataLayout(R.drawable.ic_no_data, tips, null);
    }

    public void showNoDataStateWithImgAndText(int imageId, String tips) {
        mEmptyViewInner.showNoDataLayout(imageId, tips, null);
    }

    public void showNoDataStateWithImgAndTwoText(int imageId, String tipsTextOne, String tipsTextTwo){
        mEmptyViewInner.showNoDataLayout(imageId,tipsTextOne,tipsTextTwo);
    }
    public void showEmptyCustomLayout(int layoutId) {
        mEmptyViewInner.showResultLayout(layoutId);
    }

    /**
     * Builder defaults: loading shown on build, loading shown on reload clicks, and no retry
     * callback.
     */
    public static class Builder {
        private Context context;
        private ViewGroup rootView;
        private boolean isShowLoading = true;
        private boolean isShowProcessOnClick = true;
        private Callback callBack;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置根布局(必须设置)
         */
        public Builder rootView(ViewGroup rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * 设置是否在点击时，显示加载状态页
         * @return Builder builder
         */
        public Builder showProcessOnClick(boolean showProcess){
            this.isShowProcessOnClick = showProcess;
            return this;
        }

        /**
         * 设置是否在初始化时显示加载提示
         * @param isShowLoading 是否显示 加载状态页
         * @return Builder builder
         */
        public Builder showLoading(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
            return this;
        }

        /**
         * 设置点击请求
         */
        public Builder setRetryListener(Callback listener) {
            this.callBack = listener;
            return this;
        }

        /**
         * Call rootView first; build attaches the overlay immediately.
         */
        public ViewTipModule build() {
            return new ViewTipModule(this);
        }
    }

    /**
     * 请求数据回调函数
     */
    public interface Callback {
        /**
         * Invoked from the reload button's click handler to request the data again.
         */
        void getData();
    }
}
