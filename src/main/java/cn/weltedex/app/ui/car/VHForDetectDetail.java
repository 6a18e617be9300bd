/*
 * Shows one detail row of a detect result. The title and value are coloured by whether the item is
 * abnormal, and a normal-range line may follow. For datatype 3, a header description appears on
 * the first row only. Rows with datatype 0 to 3 open a dialog holding the item type's description
 * from DetectDataUtils. Driving items (datatype 4) and unknown types get no click listener.
 */
package cn.weltedex.app.ui.car;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.ui.car.utils.DetectDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VHForDetectDetail extends RecyclerView.ViewHolder {
    @BindView(R.id.item_describe)
    TextView mDescribeTv;
    @BindView(R.id.item_title)
    TextView mTitleTv;
    @BindView(R.id.item_content)
    TextView mContentTv;
    @BindView(R.id.item_content_describe)
    TextView mContentDescribeTv;
    private View mItemView;
    private Context mContext;

    public VHForDetectDetail(View v, Context context) {
        super(v);
        ButterKnife.bind(this, v);
        mItemView = v;
        mContext = context;
    }

    public void bindData(GetCarDetectTask.CheckItem d, int pos) {
        if (d == null) {
            return;
        }
        //下面的逻辑对于mDescribeTv需要做初始化处理
        ViewUtils.gone(mDescribeTv, mContentDescribeTv);
        // Both colours are set on every bind, red_ed181e for abnormal items and white otherwise,
        // because a recycled row would otherwise keep the previous item's colour.
        if (d.abnormal) {
            mTitleTv.setTextColor(mContext.getResources()
                    .getColor(R.color.red_ed181e));
            mContentTv.setTextColor(mContext.getResources()
                    .getColor(R.color.red_ed181e));
        } else {
            mTitleTv.setTextColor(mContext.getResources()
                    .getColor(R.color.white));
            mContentTv.setTextColor(mContext.getResources()
                    .getColor(R.color.white));
        }
        // Cases 1 to 3 have no break, so they fall into case 0. For example, datatype 2 first sets
        // and shows the detect_normal_range line with d.range, then shares case 0's title, value
        // and click setup.
        switch (d.datatype) {
            case 1:
            case 2:
            case 3:
                // The header description appears only for datatype 3 at position 0, the first row
                // of the list.
                if (d.datatype == 3) {
                    if (pos == 0) {
                        ViewUtils.visible(mDescribeTv);
                    }
                }
                mContentDescribeTv.setText(mContext.getResources()
                        .getString(R.string.detect_normal_range, d.range));
                ViewUtils.visible(mContentDescribeTv);
                //继续设置标题和数值
            case 0:
                mTitleTv.setText(d.name);
                mContentTv.setText(d.value + d.unit);
                mItemView.setOnClickListener(new ItemClickListener(d));
                break;
            case 4: {
                // Only DrivingCheckItem carries label and content. Any other object marked 4 stops
                // here with its click listener removed.
                if (!(d instanceof GetCarDetectTask.DrivingCheckItem)) {
                    mItemView.setOnClickListener(null);
                    return;
                }
                GetCarDetectTask.DrivingCheckItem data = (GetCarDetectTask.DrivingCheckItem) d;
                mTitleTv.setText(data.label);
                mContentTv.setText(data.content);
                mItemView.setOnClickListener(null);
            }
            break;
            default:
                mItemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * An inner class, so onClick can reach the holder's mContext. It holds the item bound at
     * creation, and each rebind installs a new instance holding the new item.
     */
    class ItemClickListener implements View.OnClickListener {
        GetCarDetectTask.CheckItem mData;

        ItemClickListener(GetCarDetectTask.CheckItem data) {
            mData = data;
        }

        @Override
        public void onClick(View v) {
            // Looks up the description for the item's type and shows its t and d in a dialog with
            // an OK button.
            DetectDataUtils.DetectItemDesc itemDesc = DetectDataUtils.getItemDesc(
                    mContext, mData.type);
            DialogUtils.showOkAlertDialog(mContext,
                    itemDesc.t, itemDesc.d);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
