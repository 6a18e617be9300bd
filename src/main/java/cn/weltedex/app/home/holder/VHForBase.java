/*
 * Common base for message rows: subclasses implement bindData and set mContext themselves, while
 * setTopSpace toggles an optional spacer view.
 */
package cn.weltedex.app.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;

public abstract class VHForBase extends RecyclerView.ViewHolder {
    protected Context mContext;

    public VHForBase(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Message msgEntity, boolean showTime);

    public void setTopSpace(boolean isFirst) {
        // The spacer is looked up on every call, and layouts without top_space_view are left
        // unchanged.
        View topSpaceView = itemView.findViewById(R.id.top_space_view);
        if (null != topSpaceView) {
            topSpaceView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        }
    }
}
