/*
 * Shows file entries in a list grouped under date header rows. Each row's type icon and preview
 * depend on whether the entry is a picture, a video or neither. Picture previews load from the
 * configured FTP base path joined to the entry's own path.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.control.CloudFtpConfig;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.ftp.FileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import old.imageloader.ImageLoaderHelper;

public class CloudFileItemAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    public CloudFileItemAdapter() {
        super(R.layout.item_cloud_drag_capture);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        if (item == null)
            return;

        boolean isHeader = item.isSection;
        helper.setGone(R.id.text_cloud_drag_date, !isHeader);
        helper.setGone(R.id.lin_image_content, isHeader);

        helper.setText(R.id.text_cloud_drag_date, item.getYMD());
        helper.setText(R.id.text_cloud_drag_title, item.getTitleDesc());

        View linearLayout = helper.getView(R.id.lin_cloud_drag_video);
        ImageView imageView = helper.getView(R.id.image_cloud_drag);
        ImageView imageType = helper.getView(R.id.image_cloud_drag_type);
        // The preview is cleared before the type branch, so a recycled row for a video or another
        // file never keeps the previous picture.
        imageView.setImageDrawable(null);

        if (item.isPicture()){
            ViewUtils.gone(linearLayout);
            imageType.setImageResource(R.drawable.icon_cloud_drag_image);
            // The URL is plain concatenation, so a base path and an item path of "/a.jpg" must
            // together form a valid address; no separator is added.
            ImageLoaderHelper.displayImage(CloudFtpConfig.getFTPPath() + item.getPath(), imageView);
        } else if (item.isVideo()) {
            ViewUtils.visible(linearLayout);
            imageType.setImageResource(R.drawable.icon_cloud_drag_video);
        } else {
            ViewUtils.gone(linearLayout);
            imageType.setImageDrawable(null);
        }
    }

    public boolean isSectionPosition(int position) {
        if (position >= getDefItemCount())
            return false;

        FileBean item = getItem(position);
        return item.isSection;
    }

}
