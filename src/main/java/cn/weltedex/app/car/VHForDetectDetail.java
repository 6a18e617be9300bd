/*
 * Binds one vehicle check result row. The title and value turn red for abnormal items, the data
 * type picks which lines show, and most types open a dialog that explains the item when tapped.
 * Types 1 to 3 add a normal-range line and then share the name, value and unit display of type 0.
 * Type 4 shows a driving item's label and content and has no tap action; any other type only
 * clears the tap.
 */
package cn.weltedex.app.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.car.utils.DetectDataUtils;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ViewUtils;

/**
 * 功能简述:车检报告 的 车检 和 体检 item页
 */
public class VHForDetectDetail extends RecyclerView.ViewHolder {

  TextView mDescribeTv;
  TextView mTitleTv;
  TextView mContentTv;
  TextView mContentDescribeTv;
  private Context mContext;
  private View mItemView;

  public VHForDetectDetail(View itemView, Context context) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.mItemView = itemView;
    this.mContext = context;
  }

  public void bindData(final GetCarDetectTask.CheckItem data, int position) {
    if (data == null) return;

    // Both optional lines start hidden because the row may be reused, and only the cases below
    // show them again.
    ViewUtils.gone(mDescribeTv, mContentDescribeTv);

    if (data.abnormal) {
      mTitleTv.setTextColor(mContext.getResources().getColor(R.color.red_E6));
      mContentTv.setTextColor(mContext.getResources().getColor(R.color.red_E6));
    } else {
      mTitleTv.setTextColor(mContext.getResources().getColor(R.color.common_list_title_color));
      mContentTv.setTextColor(mContext.getResources().getColor(R.color.common_list_title_color));
    }

    switch (data.datatype) {
      case 1:
      case 2:
      case 3:

        // The describe line appears only for a type 3 item bound at position 0.
        if (data.datatype == 3) {
          if (position == 0) {
            ViewUtils.visible(mDescribeTv);
          }
        }

        mContentDescribeTv.setText(mContext.getResources().getString(R.string.detect_normal_range, data.range));
        ViewUtils.visible(mContentDescribeTv);
        // fall through: these types also show name, value and unit
      case 0:
        mTitleTv.setText(data.name);
        mContentTv.setText(data.value + data.unit);
        mItemView.setOnClickListener(new ItemClickListener(data));
        break;
      case 4:
        // Only the driving subclass carries label and content; a type 4 item of another class
        // leaves the title and value as the row last had them.
        if (data instanceof GetCarDetectTask.DrivingCheckItem) {
          GetCarDetectTask.DrivingCheckItem newData = (GetCarDetectTask.DrivingCheckItem) data;
          mTitleTv.setText(newData.label);
          mContentTv.setText(newData.content);
        }
        mItemView.setOnClickListener(null);
        break;
      default:
        // Unknown types keep the previous texts and lose any click listener.
        mItemView.setOnClickListener(null);
    }
  }

  /**
   * Opens an OK dialog whose title and body come from DetectDataUtils for the item's type field,
   * which is separate from datatype.
   */
  class ItemClickListener implements View.OnClickListener {

    GetCarDetectTask.CheckItem mData;

    ItemClickListener(GetCarDetectTask.CheckItem data) {
      mData = data;
    }

    @Override
    public void onClick(View view) {
      DetectDataUtils.DetectItemDesc itemDesc = DetectDataUtils.getItemDesc(mContext, mData.type);
      DialogUtils.showOkAlertDialog(mContext, itemDesc.t, itemDesc.d);
    }
  }
}
