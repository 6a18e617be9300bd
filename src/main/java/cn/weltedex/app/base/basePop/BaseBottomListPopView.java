/*
 * Shows a bottom-anchored dialog holding a vertical list and a cancel button, while subclasses
 * supply each row's layout and fill its views. The base dialog's constructor binds the list view
 * and then runs init(), which creates the adapter, so setData can only replace the rows after
 * construction. Tapping a row dismisses the dialog first and then, if a callback is set, reports
 * the row position and its item.
 */
package cn.weltedex.app.base.basePop;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseBottomListPopView<M> extends BasePopView {
    @BindView(R.id.pop_bottom_list)
    RecyclerView listView;
    private BaseQuickAdapter<M, BaseViewHolder> mListAdapter;
    private OnBottomListCallBack mCallBack;
    private List<M> mData;

    public BaseBottomListPopView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void init() {
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each row is inflated from the subclass layout ID and filled through onBindData.
        mListAdapter = new BaseQuickAdapter<M, BaseViewHolder>(initListItemLayoutID()) {
            @Override
            protected void convert(BaseViewHolder helper, M item) {
                onBindData(helper, item);
            }
        };
        listView.setAdapter(mListAdapter);
        // The dialog closes even when no callback is set. The position is the adapter index, so 0
        // is the first item passed to setData.
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (mCallBack != null) mCallBack.onClickItem(position, adapter.getItem(position));
        });
    }

    public void setOnBottomListCallBack(OnBottomListCallBack<M> callBack) {
        this.mCallBack = callBack;
    }

    /**
     * This needs the adapter built by init(), so it only works after the constructor has returned;
     * the list passed in replaces the rows shown.
     */
    void setData(List<M> mData) {
        this.mData = mData;
        mListAdapter.setNewData(mData);
    }

    public abstract int initListItemLayoutID();

    public abstract void onBindData(BaseViewHolder helper, M item);

    @OnClick(R.id.pop_bottom_cancel)
    void clickCancel() {
        dismiss();
    }

    @Override
    public int initLayoutID() {
        return R.layout.pop_bottom_list_layout_;
    }

    /**
     * Returns null because initLayoutID supplies a positive layout ID, so the base constructor
     * never takes the view-based branch.
     */
    @Override
    public View initLayoutWithView() {
        return null;
    }

    public interface OnBottomListCallBack<M> {
        void onClickItem(int position, M item);
    }

}
