/*
 * Shows emergency contacts as buttons, with the name as the title and the phone number as the hint
 * text, and hides the divider under the last row.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.view.View;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.app.widget.FullHorizontalButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RescueContactItemAdapter extends BaseQuickAdapter<RescueInfo.Contact, BaseViewHolder> {

    public RescueContactItemAdapter() {
        super(R.layout.item_rescue_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueInfo.Contact item) {
        if (item == null)
            return;

        FullHorizontalButton relayout = helper.getView(R.id.fb_contact);
        relayout.setTitleText(item.name);
        relayout.setHintText(item.phone);
        // With three contacts and no header or footer, positions run 0 to 2 and only row 2 loses
        // its divider. getItemCount includes any header or footer rows.
        if (helper.getAdapterPosition() == (getItemCount() - 1))
            relayout.setDivideVisibility(View.GONE);
        else
            relayout.setDivideVisibility(View.VISIBLE);
    }
}
