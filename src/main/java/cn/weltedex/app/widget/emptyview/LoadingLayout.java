/*
 * Loading panel inflated from common_load_page_loading, with its views bound through ButterKnife;
 * show only replaces the tip text next to the loading indicator.
 */
package cn.weltedex.app.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.LoadingView;

/**
 * @desc: 加载中
 */

public class LoadingLayout extends LinearLayout {

    @BindView(R.id.loading_v)
    LoadingView mLoadingLayout;
    @BindView(R.id.tip_text)
    TextView mTextView;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View contentView = inflate(getContext(), R.layout.common_load_page_loading, null);
        // Fills the @BindView fields from the inflated content before it is added, so show can use
        // mTextView.
        ButterKnife.bind(this, contentView);


        addView(contentView);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Called by CustomEmptyView each time the loading state is shown; text from an earlier call is
     * overwritten.
     */
    protected void show(String loadingTips) {
        mTextView.setText(loadingTips);
    }
}
