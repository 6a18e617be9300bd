/*
 * Shows a grid of image tiles, three to a row, with an optional add tile at the end. setData
 * builds the item list from URL strings and sets whether the list is editable. convert sizes each
 * cell from the screen width and styles it as an image or as the add tile. add and delete keep the
 * add tile as the last item and cap the list at 20 entries, and getImageUrls reads the URLs back
 * without the add tile.
 */
package cn.weltedex.app.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.image.SquareRoundedImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<ImagesAdapter.ImagesInfo, BaseViewHolder> {

    /**
     * Set only by setData; when true, image tiles show a delete button and setData appends an add
     * tile.
     */
    private boolean isEditable = false;

    public ImagesAdapter() {
        super(R.layout.item_image_mutual_aid_apply);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImagesInfo item) {
        if (item == null) {
            return;
        }

        final RelativeLayout mImageLayout = helper.getView(R.id.mutual_aid_image_layout);
        final SquareRoundedImageView mImage = helper.getView(R.id.mutual_aid_image);
        final ImageView mDelete = helper.getView(R.id.delete);
        final ImageView mAdd = helper.getView(R.id.add);

        // A cell is a third of the screen minus 70dp wide, while the square image area is a third
        // of the screen minus 100dp, which leaves a gap around each image. On a 1080px screen
        // where dip2px gives 210px for 70dp, 300px for 100dp and 30px for 10dp, the cell is 290px
        // wide, the image is 260px square and the cell is 260 + 30 = 290px tall.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int originalWidth = ImageUtils.dip2px(getContext(), 100.0f);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.width = (screenWidth - ImageUtils.dip2px(getContext(), 70.0f)) / 3;
        int width = (screenWidth - originalWidth) / 3;
        // 底部左右间距
        layoutParams.height = width + ImageUtils.dip2px(getContext(), 10.0f);
        helper.itemView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        params.width = width;
        params.height = width;
        mImageLayout.setLayoutParams(params);

        switch (item.type) {
            case ImagesInfo.VALUE_TYPE_IMAGE:
                // The delete button appears only on image tiles of an editable list; the add tile
                // always hides it.
                mDelete.setVisibility(isEditable? View.VISIBLE : View.GONE);
                ViewUtils.gone(mAdd);
                ImageLoaderHelper.displayImage(item.image_url, mImage, ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT);
                break;
            case ImagesInfo.VALUE_TYPE_ADD:
                ViewUtils.gone(mDelete);
                ViewUtils.visible(mAdd);
                // Holders are reused, so the image view is reset to the placeholder background
                // here instead of keeping a previously loaded picture.
                mImage.setImageResource(R.drawable.bg_mutual_aid_image);
                break;
            default:
                break;
        }

        mDelete.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions shift items.
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed.
            int position = helper.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                delete(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 添加数据
     */
    public void setData(List<String> images, boolean isEditable){
        // 初始化数据
        this.isEditable = isEditable;

        // 创建数据临时列表
        List<ImagesInfo> tempList = new ArrayList<>();

        // 遍历图片地址列表
        if (images != null && !images.isEmpty()) {
            // Null or empty URLs are dropped, so the list can be shorter than the input.
            for (String iconUrl : images) {
                if (MyTextUtils.isNotEmpty(iconUrl)) {
                    ImagesInfo info = new ImagesInfo(ImagesInfo.VALUE_TYPE_IMAGE);
                    info.image_url = iconUrl;
                    tempList.add(info);
                }
            }
        }

        // The add tile is appended only while there are fewer than 20 images, so an editable list
        // from setData holds at most 20 items.
        if (isEditable && tempList.size() < 20) {
            // 添加新增按钮标识
            ImagesInfo info = new ImagesInfo(ImagesInfo.VALUE_TYPE_ADD);
            tempList.add(info);
        }

        // 重载已有数据
        setNewData(tempList);
    }

    /**
     * 添加数据
     */
    public void add(ImagesInfo info){
        if (info == null) {
            return;
        }

        // Inserts just before the last item, which is expected to be the add tile, so the list
        // must already hold at least one item. With 19 images plus the add tile, the new image
        // lands at index 19 and the count reaches 21. The trailing add tile is then removed, which
        // leaves 20 images.
        getData().add(getItemCount() - 1, info);
        if (getItemCount() > 20) {
            getData().remove(getItemCount() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void delete(int position){
        getData().remove(position);
        notifyItemRemoved(position);

        // After the removal, the new last item is checked. If it is an image, the list had been
        // capped at 20 with no add tile, so one is appended again. The list must not be empty
        // after the removal.
        ImagesInfo info = getData().get(getItemCount() - 1);
        if (info.type == ImagesInfo.VALUE_TYPE_IMAGE) {
            getData().add(new ImagesInfo(ImagesInfo.VALUE_TYPE_ADD));
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * One grid entry: either an image with its URL or the add tile, which has no URL.
     */
    public static class ImagesInfo {

        public static final int VALUE_TYPE_IMAGE = 0;
        public static final int VALUE_TYPE_ADD = 1;

        public int type = VALUE_TYPE_IMAGE;
        public String image_url;

        public ImagesInfo(int type) {
            this.type = type;
        }
    }

    /**
     * 返回图片Url数组
     */
    public List<String> getImageUrls() {
        List<String> urlList = new ArrayList<>();
        for (ImagesInfo info : getData()) {
            // Add tiles and entries without a URL are skipped, so the result holds only real image
            // URLs in display order.
            if(info!=null && MyTextUtils.isNotEmpty(info.image_url) && ImagesInfo.VALUE_TYPE_ADD != info.type){
                urlList.add(info.image_url);
            }
        }
        return urlList;
    }
}
