/*
 * Full-size overlay that shows one page state over a host view: loading, an error panel with an
 * optional button, a no-data result, or an inflated custom layout. initUILayout attaches it to the
 * host root. Each show method hides the other panels, reveals one and makes the overlay itself
 * visible, while setEmptyViewVisible hides or shows the whole overlay. The overlay is clickable
 * and consumes touches, so views beneath it cannot be reached while it is shown.
 */
package cn.weltedex.app.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

public class CustomEmptyView extends RelativeLayout implements IEmptyView {

    private LoadingLayout viewLoading;
    private ExceptionLayout viewException;
    private ResultLayout viewResult;
    private ViewGroup customLayout; // 自定义状态页

    public CustomEmptyView(Context context) {
        super(context);
        init();
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 创建
        viewLoading = new LoadingLayout(getContext());
        viewException = new ExceptionLayout(getContext());
        viewResult = new ResultLayout(getContext());
        // customLayout is added last, so it draws above the other three panels; it gets no
        // explicit params and so takes the container's default ones.
        customLayout = new ResultLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // 底层是占满整个屏幕
        viewLoading.setLayoutParams(params);
        // One match-parent params object is shared by the three panels so each covers the whole
        // overlay.
        viewException.setLayoutParams(params);
        viewResult.setLayoutParams(params);
        addView(viewLoading);
        addView(viewException);
        addView(viewResult);
        // 放到容器最上层
        addView(customLayout);

        setClickable(true); // 防责任链终止事件向下层传递
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // Every panel starts hidden, but the overlay keeps the default visible state, so it is a
        // blank white cover until a show method or setEmptyViewVisible runs.
        ViewUtils.gone(viewLoading, viewException, viewResult, customLayout);
    }

    private void showLoading(String loadingTips) {
        viewLoading.show(loadingTips);

        // Hide the other panels before revealing the loading one, so at most one state panel is
        // visible.
        ViewUtils.gone(viewException, viewResult, customLayout);
        ViewUtils.visible(viewLoading);

        setVisibility(VISIBLE);
    }

    private void showException(int drawableId, String tips, String buttonText, OnClickListener listener) {

        ViewUtils.gone(viewLoading, viewResult, customLayout);
        ViewUtils.visible(viewException);

        // The no-button variants pass null text and listener here; ExceptionLayout shows the
        // button only when MyTextUtils.isNotBlank accepts the text.
        viewException.show(drawableId, tips, buttonText, listener);

        setVisibility(VISIBLE);
    }

    /**
     * 带点击事件
     */
    private void showException(int drawableId, int strId, String buttonText, OnClickListener listener) {
        showException(drawableId,
                getContext().getResources().getText(strId).toString(),
                buttonText,
                listener);
    }

    /**
     * 没有点击事件
     */
    private void showException(int drawableId, String tips) {
        this.showException(drawableId, tips, null, null);
    }

    /**
     * 没有点击事件
     */
    private void showException(int drawableId, int strId) {
        // Resolves the string resource to text first; getText throws Resources.NotFoundException
        // for an unknown id.
        this.showException(drawableId, getContext().getResources().getText(strId).toString());
    }

    private void showNoData(int drawableId, String textMain, String textDeputy) {

        setVisibility(VISIBLE);
        ViewUtils.gone(viewLoading, viewException, customLayout);
        ViewUtils.visible(viewResult);

        viewResult.show(drawableId, textMain, textDeputy);
    }

    private void showNoData(int drawableId, int strTextMainId, int strTextDeputyId) {
        showNoData(drawableId,
                getContext().getResources().getText(strTextMainId).toString(),
                getContext().getResources().getText(strTextDeputyId).toString());
    }

    /**
     * 自定义layout, 由于自身的实现是显示在最前面, 所以在监听事件时要注意进行处理
     */
    private void showCustomResultLayout(int layoutId) {

        setVisibility(VISIBLE);
        // Drop the layout from any previous call so custom layouts do not stack up inside
        // customLayout.
        customLayout.removeAllViews();
        // Inflated with a null parent, the root's XML layout params are not applied, so
        // match-parent params are set by hand below.
        View layout = LayoutInflater.from(getContext()).inflate(layoutId, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        customLayout.addView(layout);

        ViewUtils.gone(viewLoading, viewException, viewResult);
        ViewUtils.visible(customLayout);
    }

    @Override
    public void initUILayout(ViewGroup rootView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The overlay adds itself to the host root so it can later toggle its own visibility; the
        // FrameLayout params centre it and fill the root.
        rootView.addView(this, layoutParams); // 需要后去控制当前View的显示隐藏, 所以要对自己进行管理

        // Returning true consumes every touch on the overlay, so nothing underneath receives it
        // while the overlay is visible.
        setOnTouchListener((v, event) -> true);   // 阻断触摸事件向下分发
    }

    @Override
    public void setEmptyViewVisible(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void showLoadingView(String loadingTips) {
        showLoading(loadingTips);
    }

    @Override
    public void showExceptionLayoutNoButton(int drawableId, int stringId) {
        showException(drawableId, stringId);
    }

    @Override
    public void showExceptionLayoutNoButton(int drawableId, String tips) {
        showException(drawableId, tips);
    }

    @Override
    public void showExceptionLayoutWithButton(int drawableId, int stringId, String text, OnClickListener listener) {
        showException(drawableId, stringId, text, listener);
    }

    @Override
    public void showNoDataLayout(int image, String main, String deputy) {
        showNoData(image, main, deputy);
    }

    @Override
    public void showResultLayout(int layoutId) {
        showCustomResultLayout(layoutId);
    }
}
