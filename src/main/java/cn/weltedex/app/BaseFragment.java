/*
 * An abstract base fragment. A subclass supplies a layout id and an initView hook; onCreateView
 * inflates that layout, binds ButterKnife views, then calls initView. The flags isInitView and
 * isFragmentVisible turn setUserVisibleHint calls and the first view creation into matched
 * onFragmentVisibleChange(true/false) calls that only arrive after initView. It also provides
 * header helpers that find TextViews in the fragment's own view, a back action that finishes the
 * host activity, and destroyed-state flags for async callbacks.
 */
package cn.weltedex.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    protected Unbinder unbinder;

    /**
     * Host activity captured in onAttach; onBackBtnClick uses it to finish and animate.
     */
    protected Activity mActivity;
    protected Resources mResources;
    public String tag = getClass().getSimpleName().toString();

    protected BlockDialog mBlockDialog;

    public TextView leftTv;// 左上方返回键,当使用嵌入fragment时为空

    /** fragment是否已经执行了onDestroy，用于异步后回调时判断 */
    private boolean mDestroyed;

    /** fragment对应的view是否已经执行了onDestroy，用于异步后回调时判断 */
    private boolean mViewDestroyed;

    /**
     * 如果不使用本app的Application，或者app未初始化后将抛空指针
     *
     * @return 返回app协助类对象
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    /**
     * 获取本app的用户id
     *
     * @return 如果没有用户时将返回空字符串，而不会返回null
     */
    protected String getUserId() {
        String result = getAppHelper().getUserId();
        if (MyTextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getLayoutViewId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mResources = getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the flags so a new instance starts as uninitialized and not visible.
        isInitView = false;
        isFragmentVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view; container only
        // supplies layout params.
        View view = inflater.inflate(getLayoutViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Set only after initView returns, so no visibility callback can reach a subclass before
        // its views are set up.
        isInitView = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInitView) {
            return;
        }
        // Covers a fragment whose hint was already true before its view existed, such as the page
        // a pager shows first, since that earlier setUserVisibleHint call was ignored.
        if (getUserVisibleHint()) {     //可见并且初始化完成时通知可见
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    /**
     * isInitView runs from the end of onCreateView until onDestroyView; isFragmentVisible records
     * the last state reported, so false is only sent after a true.
     */
    private boolean isInitView;  //在onCreateView（）中的initView(view)方法结束后，赋值为true
    private boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped; onViewCreated picks up the current
        // hint later.
        if (!isInitView) {
            return;
        }
        if (isVisibleToUser) {
            // A true hint always notifies, even when isFragmentVisible is already true.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    /**
     * 对外的一个合并方法，可见和不可见的时候都能收到，并会触发调用
     *
     * @param isVisible
     *            true表示可见，false表示不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    protected abstract void initView(View view);

    /**
     * Does nothing until the fragment has a view, since getView is null before onCreateView.
     */
    protected void setHeaderTitle(CharSequence title) {
        View root = getView();
        if (root != null) {
            TextView center_title = (TextView) root
                    .findViewById(R.id.header_center_title);
            center_title.setText(title);
        }

    }

    /**
     * 抬头文字
     *
     * @param resId
     */
    protected void setHeaderTitle(int resId) {
        setHeaderTitle(this.getString(resId));
    }

    protected void setHeaderLeftText(CharSequence title) {
        View root = getView();
        if (root != null) {
            TextView left_title = (TextView) root
                    .findViewById(R.id.header_left_title);
            left_title.setText(title);
        }
        ViewUtils.visible(leftTv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
    }

    /**
     * 抬头左侧文字
     *
     * @param resId
     */
    protected void setHeaderLeftText(int resId) {
        setHeaderLeftText(this.getString(resId));
    }

    /**
     * 抬头左侧文字，带点击功能-返回键，
     *
     */
    protected void setHeaderLeftTextBtn() {
        // Looks up and stores the left title, shows it and routes its click to onBackBtnClick;
        // without a header in this view it returns.
        View root = getView();
        if (root != null) {
            leftTv = (TextView) root.findViewById(R.id.header_left_title);
        }
        if (leftTv == null) {
            return;
        }
        ViewUtils.visible(leftTv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });
    }

    /**
     * Finishes the host activity rather than popping the fragment, then hides the keyboard and
     * plays the slide-out animation.
     */
    protected void onBackBtnClick() {
        mActivity.finish();
        ViewUtils.hideSoftInput(mActivity);
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public boolean isViewDestroyed() {
        return mViewDestroyed;
    }

    @Override
    public void onDestroyView() {
        // Clearing the init and visibility flags makes later setUserVisibleHint calls no-ops until
        // a new view is created.
        mViewDestroyed = true;
        isInitView = false;
        isFragmentVisible = false;
        super.onDestroyView();
        if (mBlockDialog != null && mBlockDialog.isShowing()) {
            mBlockDialog.dismiss();
        }
        //解绑
        unbinder.unbind();
    }

    public boolean isDestroyedCompat() {
        try {
            // getString throws IllegalStateException once the fragment is detached from its
            // context, so a detached fragment counts as destroyed.
            getString(R.string.confirm);
        } catch (IllegalStateException exception) {
            //如果界面已经销毁，调用该方法将抛异常
            Log.e("httpcallback", exception.getMessage());
            return true;
        }
        return mDestroyed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reset when the view is built again, because the same instance can get a new view after
        // onDestroyView.
        mViewDestroyed = false;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so callbacks checking isDestroyedCompat see true from the
        // start of destruction.
        mDestroyed = true;
        super.onDestroy();
    }
}
