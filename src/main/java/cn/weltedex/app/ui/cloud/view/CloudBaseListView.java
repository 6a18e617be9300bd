/*
 * Base for the cloud list views. It inflates a layout holding a RecyclerView, adds a hidden
 * centred loading spinner, binds the list and attaches the adapter the subclass returns. init runs
 * inside the constructor, before any subclass field initializer or constructor body, so subclasses
 * create their adapter lazily in getAdapter. Rows come in through parseData.
 */
package cn.weltedex.app.ui.cloud.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.LoadingView;
import cn.weltedex.app.widget.emptyview.ViewTipModule;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class CloudBaseListView<T, Adapter extends BaseQuickAdapter> extends RelativeLayout {

    @BindView(R.id.view_listView)
    RecyclerView mRecyclerView;
    private TextView mTextView;
    private LoadingView loadingV;
    private ViewTipModule mViewTipModule;


    public CloudBaseListView(Context context) {
        super(context);
        init();
    }

    /**
     * Removes every child, so the spinner is added again after inflating. It is 24dp square,
     * centred and starts GONE.
     */
    public void setContentView(@LayoutRes int layout) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);

        loadingV = new LoadingView(getContext());
        loadingV.setId(1001);
        int loadingSize = ViewUtils.dip2px(getContext(), 24);
        LayoutParams vp = new LayoutParams(loadingSize, loadingSize);
        vp.alignWithParent = true;
        vp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingV.setLayoutParams(vp);
        loadingV.setVisibility(View.GONE);
        this.addView(loadingV);
    }

    protected void init() {
        setContentView(R.layout.view_cloud_base_list);
        // Must come after setContentView, because binding looks up view_listView in the freshly
        // inflated layout.
        ButterKnife.bind(this);
        mRecyclerView.setHasFixedSize(true);
        // Default two-column grid. Subclasses may replace it after calling super.init.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(getAdapter());
    }

    /**
     * 显示 loading
     */
    public void showLoading() {
        loadingV.setVisibility(View.VISIBLE);
    }

    /**
     * 取消 loading
     */
    public void dismissLoading() {
        loadingV.setVisibility(View.GONE);
    }

    public abstract Adapter getAdapter();

    public abstract void parseData(List<T> data);


    public interface OnCloudItemClick<T> {
        void onItemClick(T data);
    }

}
