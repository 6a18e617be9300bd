/*
 * Renders tip cards in a horizontal, page-snapping list, one tip per card with a title, text, an
 * optional page counter and an optional button that opens a link. bindingRecyclerView wires the
 * adapter, layout manager and snap helper to a given RecyclerView, and convert fills each card
 * from its Result item.
 */
package cn.weltedex.app.ui.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetRobotTipTask;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RobotTipAdapter extends BaseQuickAdapter<GetRobotTipTask.ResJO.Result, BaseViewHolder> {
    public RobotTipAdapter() {
        super(R.layout.item_robot_tip);
    }

    public void bindingRecyclerView(RecyclerView tipRecycler) {
        tipRecycler.setAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(tipRecycler.getContext(), RecyclerView.HORIZONTAL, false);
        tipRecycler.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling settle on a single card, so the list behaves like a
        // pager.
        new PagerSnapHelper().attachToRecyclerView(tipRecycler);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetRobotTipTask.ResJO.Result item) {
        if (item == null) {
            return;
        }
        TextView tipTitle = holder.getView(R.id.tip_title);
        TextView tipContent = holder.getView(R.id.tip_content);
        TextView pagerCodeTxt = holder.getView(R.id.pager_code_tv);
        TextView tipBtn = holder.getView(R.id.tip_btn);
        tipTitle.setText(item.title);
        tipContent.setText(item.text);
        // A single tip gets no counter, so it is hidden; with two or more tips the counter reads
        // position plus one over the total.
        if (getData().size() < 2) {
            ViewUtils.gone(pagerCodeTxt);
        } else {
            // E.g. the first of three tips gives "1/3"; start is 1, so the black span covers only
            // the "1" and the rest keeps the view's own color.
            String code = (holder.getAdapterPosition() + 1) + "/" + getData().size();
            int start = code.indexOf("/");
            SpannableString stringSpan = new SpannableString(code);
            stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pagerCodeTxt.setText(stringSpan);
            ViewUtils.visible(pagerCodeTxt);
        }
        if (item.button != null) {
            tipBtn.setText(item.button.btnName);
            ViewUtils.visible(tipBtn);
            tipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When btnAddress is empty, the click does nothing except the tracking call.
                    if (MyTextUtils.isNotEmpty(item.button.btnAddress))
                        CustomUrlDataUtils.openUrl(holder.itemView.getContext(), item.button.btnAddress, "jump_mode_normal");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Rows are recycled, so clearing the listener stops a tip without a button from
            // keeping the previous tip's click action.
            tipBtn.setOnClickListener(null);
            ViewUtils.gone(tipBtn);
        }
    }
}
