/*
 * Shows voice notice texts and displays a marker image only on the entry whose selection flag is
 * 1.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.widget.ImageView;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.model.RescueInfo;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RescueNotifyItemAdapter extends BaseQuickAdapter<RescueInfo.Voice, BaseViewHolder> {

    public RescueNotifyItemAdapter() {
        super(R.layout.item_rescue_notify);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueInfo.Voice item) {
        if (item == null)
            return;

        helper.setText(R.id.voice_content, item.content);
        ImageView imageView = helper.getView(R.id.iv_notify);
        // Any sel value other than 1, including 0, hides the marker.
        if (1 == item.sel) {
            ViewUtils.visible(imageView);
        } else {
            ViewUtils.gone(imageView);
        }

    }
}
