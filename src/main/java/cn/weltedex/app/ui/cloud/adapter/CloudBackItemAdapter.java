/*
 * Shows playback items in one list, where each item is either a date header or a content row, both
 * using the capture-item layout. The adapter supports load-more paging, and isSectionPosition lets
 * callers ask which rows are headers.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.widget.ImageView;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.model.PlayBackItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CloudBackItemAdapter extends BaseQuickAdapter<PlayBackItem, BaseViewHolder> implements LoadMoreModule {
    public CloudBackItemAdapter() {
        super(R.layout.item_cloud_drag_capture);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayBackItem item) {
        if (item == null)
            return;

        // Headers show only the date text and content rows show only the image block. Both texts
        // are still set on every row.
        boolean isHeader = item.isSection;
        helper.setGone(R.id.text_cloud_drag_date, !isHeader);
        helper.setGone(R.id.lin_image_content, isHeader);

        helper.setText(R.id.text_cloud_drag_date, item.getYMD());
        helper.setText(R.id.text_cloud_drag_title, item.getTitleDesc());

        ImageView imageType = helper.getView(R.id.image_cloud_drag_type);
        // Every content row gets the video icon; playback items have no image variant here.
        imageType.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_cloud_drag_video));
    }

    public boolean isSectionPosition(int position) {
        // A position at or past the data count, such as a load-more footer, counts as a non-header
        // instead of reading past the list.
        if (position >= getDefItemCount())
            return false;

        PlayBackItem item = getItem(position);
        return item.isSection;
    }
}
