/*
 * Lists captured pictures and videos, grouped under date header rows, with an optional delete mode
 * that shows a checkbox on each row. setOnCloudItemClick forwards row taps and checkbox taps to
 * one callback. Each checkbox tap also writes its state back into the Capture, so the state
 * survives when the row is rebound. setDeleteModel only stores a flag, which convert reads when a
 * row is next bound.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.ui.cloud.model.Capture;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CloudDragItemAdapter extends BaseQuickAdapter<Capture, BaseViewHolder> implements LoadMoreModule {
    /**
     * This flag decides whether checkboxes are shown. While it is off, convert also clears each
     * item's check state.
     */
    private boolean isOpenDelete;

    public CloudDragItemAdapter() {
        super(R.layout.item_cloud_drag_capture);
    }

    public void setOnCloudItemClick(OnCloudItemClick click) {
        setOnItemClickListener(((adapter, view, position) -> {
            click.onItemClick(position, getItem(position));
        }));
        // The checkbox must be registered as a child click target, or the child-click listener
        // below never receives its taps.
        addChildClickViewIds(R.id.check_cloud_delete);
        setOnItemChildClickListener(((adapter, view, position) -> {
            if (view.getId() == R.id.check_cloud_delete) {
                CheckBox checkBox = (CheckBox) view;
                Capture capture = getItem(position);
                // The position and checked state are written into the model, so convert restores
                // the same checkbox state after recycling, and the receiver gets the row index
                // with the item.
                capture.position = position;
                capture.isCheck = checkBox.isChecked();
                click.onItemCheck(position, capture, checkBox.isChecked());
            }
        }));
    }

    public interface OnCloudItemClick {
        void onItemClick(int position, Capture capture);

        void onItemCheck(int position, Capture capture, boolean isCheck);
    }

    public void setDeleteModel(boolean isOpen) {
        this.isOpenDelete = isOpen;
    }

    @Override
    protected void convert(BaseViewHolder helper, Capture item) {
        if (item == null)
            return;

        boolean isHeader = item.isSection;
        helper.setGone(R.id.text_cloud_drag_date, !isHeader);
        helper.setGone(R.id.lin_image_content, isHeader);

        helper.setText(R.id.text_cloud_drag_date, item.getYMD());
        helper.setText(R.id.text_cloud_drag_title, item.getTitleDesc());

        ImageView imageView = helper.getView(R.id.image_cloud_drag);
        ImageView imageType = helper.getView(R.id.image_cloud_drag_type);
        View linearLayout = helper.getView(R.id.lin_cloud_drag_video);
        CheckBox checkDelete = helper.getView(R.id.check_cloud_delete);
        RadioButton radioButton = helper.getView(R.id.radio_cloud_drag_upload);

        checkDelete.setVisibility(isOpenDelete ? View.VISIBLE : View.GONE);
        // Leaving delete mode clears each item's check when it is bound, so reopening delete mode
        // shows those rows unchecked.
        if (!isOpenDelete)
            item.isCheck = false;
        // The state is set on every bind because a recycled holder still carries the previous
        // row's checkbox state.
        checkDelete.setChecked(item.isCheck);
        radioButton.setVisibility(View.VISIBLE);
        if (item.isUpload()) {
            radioButton.setChecked(true);
            radioButton.setText(R.string.cloud_drag_have_upload);
        } else {
            radioButton.setChecked(false);
            radioButton.setText(R.string.cloud_drag_have_no_upload);
        }

        // For type 2, no thumbnail is loaded: the image is cleared and the video overlay is shown.
        // Any other type loads its address into the image with the 565 option and shows the image
        // icon.
        if (item.type == 2) {//视频
            ViewUtils.visible(linearLayout);
            imageView.setImageDrawable(null);
            imageType.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_cloud_drag_video));
        } else {//图片
            ViewUtils.gone(linearLayout);
            ImageLoaderHelper.displayImage(item.address, imageView, ImageLoaderHelper.OPTIONS_IMAGE_565);
            imageType.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_cloud_drag_image));
        }

    }

    /**
     * As in the other capture adapters, a position at or past the data count returns false.
     */
    public boolean isSectionPosition(int position) {
        if (position >= getDefItemCount())
            return false;

        Capture item = getItem(position);
        return item.isSection;
    }
}
