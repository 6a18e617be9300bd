/*
 * Lists capture messages with a camera name, a size in megabytes, an upload state and a time. A
 * row tap stores the row's index in the item before passing it to the callback. A bind with a
 * non-empty payload marks the row's radio as uploaded.
 */
package cn.weltedex.app.ui.cloud.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.cloud.model.MessageItem;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CloudMessageAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> implements LoadMoreModule {
    public CloudMessageAdapter() {
        super(R.layout.item_cloud_message);
    }

    public void setOnCloudItemClick(OnCloudItemClick onCloudItemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MessageItem item = getItem(i);
                // The index is kept on the item so the receiver knows which row to update later.
                item.position = i;
                onCloudItemClick.onItemClick(item);
            }
        });
    }

    public interface OnCloudItemClick {
        void onItemClick(MessageItem item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item) {
        if (item == null)
            return;

        helper.setText(R.id.text_cloud_msg_title, "视频抓拍");
        helper.setText(R.id.text_cloud_msg_txt, item.desc);
        helper.setText(R.id.radio_camera, item.getCameraName());
        // getSize is divided by 1024 and shown with two decimals, so 2048 becomes "2.00M". The
        // default locale may change the decimal separator.
        String size = String.format("%.2fM", item.getSize() / 1024f);
        helper.setText(R.id.text_cloud_drag_size, size);

        RadioButton radioButton = helper.getView(R.id.radio_cloud_drag_upload);
        // A non-blank address counts as uploaded.
        if (MyTextUtils.isNotBlank(item.address)) {
            radioButton.setChecked(true);
            radioButton.setText(R.string.cloud_drag_have_upload);
        } else {
            radioButton.setChecked(false);
            radioButton.setText(R.string.cloud_drag_have_no_upload);
        }
        if (MyTextUtils.isNotBlank(item.getDate())) {
            // The date must be a numeric timestamp string, because Long.parseLong throws on
            // anything else. The HMS text is appended after a space.
            String time = MyDateUtils.timestampToTimeDateString(Long.parseLong(item.getDate())) + " " + item.getHMS();
            helper.setText(R.id.text_cloud_msg_time, time);
        } else {
            helper.setText(R.id.text_cloud_msg_time, "");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The full bind runs first. Any non-empty payload is then taken to mean "uploaded",
        // whatever its content, and forces the radio into that state.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            RadioButton radioButton = holder.getView(R.id.radio_cloud_drag_upload);
            radioButton.setChecked(true);
            radioButton.setText(R.string.cloud_drag_have_upload);
        }
    }
}
