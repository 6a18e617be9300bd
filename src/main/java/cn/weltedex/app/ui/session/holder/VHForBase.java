/*
 * Base view holder for chat rows. The constructor binds the annotated views and keeps the row's
 * context, and subclasses fill rows through bindData. setContent lays out the shared row for one
 * side: it moves the content block and switches gravity, padding, bubble background and text
 * color. setTopSpace shows or hides an optional spacer if the row has one.
 */
package cn.weltedex.app.ui.session.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.Message;
import cn.weltedex.app.utils.ImageUtils;

public abstract class VHForBase extends RecyclerView.ViewHolder {

    protected Context mContext;
    /**
     * Defaults to true, so a subclass that never sets it lays out received rows.
     */
    protected boolean isReceivedMessage = true;

    public VHForBase(View view) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
    }

    public void setTopSpace(boolean isShow) {
        View topSpaceView = itemView.findViewById(R.id.top_space_view);
        if (topSpaceView != null) {
            topSpaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void setContent(Context context) {
        FrameLayout framelayout = (FrameLayout) itemView.findViewById(R.id.message_item_body_layout);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.message_item_body);
        LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.message_item_content);
        TextView contentTv = (TextView) itemView.findViewById(R.id.msg_content_tv);
        // The content block goes to child 0 for received rows and child 2 for sent rows. It is
        // moved only when it is not already there, so repeated calls change nothing.
        int index = isReceivedMessage ? 0 : 2;
        if (linearLayout.getChildAt(index) != contentLayout) {
            linearLayout.removeView(contentLayout);
            linearLayout.addView(contentLayout, index);
        }

        if (isReceivedMessage) {
            setGravity(linearLayout, Gravity.LEFT);
            // Received rows keep 56 dp free on the right, and sent rows keep 56 dp free on the
            // left.
            framelayout.setPadding(0, 0, ImageUtils.dip2px(context, 56), 0);
            contentLayout.setBackgroundResource(leftBackground());
            contentTv.setTextColor(context.getResources().getColor(R.color.txt_main));
        } else {
            setGravity(linearLayout, Gravity.RIGHT);
            framelayout.setPadding(ImageUtils.dip2px(context, 56), 0, 0, 0);
            contentLayout.setBackgroundResource(rightBackground());
            contentTv.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    protected int leftBackground() {
        return R.drawable.msg_left_white_bg;
    }

    protected int rightBackground() {
        return R.drawable.msg_right_greed_bg;
    }

    protected void setGravity(View view, int gravity) {
        // Assumes the parent is a FrameLayout, and changes the existing params object in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = gravity;
    }

    public abstract void bindData(Message message, boolean showTime);

}
