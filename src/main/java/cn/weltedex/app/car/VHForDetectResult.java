/*
 * Binds one vehicle detection result to a recycler row and wires a tap on the row to a detail
 * dialog. bindData first resets the optional views. It then branches on the item's datatype,
 * checking the concrete GetCarDetectTask subtype before each cast, and fills the title, the value,
 * and a range or fault-time line. The click listener built in the same call switches on datatype
 * again to choose what the dialog shows. The Context given at construction supplies string
 * resources and owns the dialogs.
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
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

public class VHForDetectResult extends RecyclerView.ViewHolder {

	/**
	 * VHForDetectResult_ViewBinding fills these package-visible fields when ButterKnife.bind runs
	 * in the constructor, so they are null before that call.
	 */
	TextView mTitleTv;
	TextView mContentTv;
	TextView mContentDescribeTv;
	View mArrowRight;
	View mLine;

	private View mItemView;
	private Context mContext;

	public VHForDetectResult(View itemView, final Context context) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		this.mItemView = itemView;
		this.mContext = context;
	}

	/**
	 * Null data leaves the row exactly as it was last bound. showLine picks a visible or an
	 * invisible divider; invisible keeps the divider's space in the layout, unlike gone.
	 */
	public void bindData(final GetCarDetectTask.Item data, boolean showLine){
		if (data == null) return;
		// Rows are recycled, so the description and arrow are hidden first and shown again only by
		// a branch that fills them. A type 4 row, or a datatype with no case, therefore shows
		// neither.
		ViewUtils.gone(mContentDescribeTv, mArrowRight);
		mItemView.setClickable(true);
		if (showLine) {
			ViewUtils.visible(mLine);
		}else {
			ViewUtils.invisible(mLine);
		}
		switch (data.datatype){
			case 1:/*电瓶*/
				if (data instanceof GetCarDetectTask.ResultBattery){
					GetCarDetectTask.ResultBattery resultBattery = (GetCarDetectTask.ResultBattery) data;
					GetCarDetectTask.CheckItem checkitem = resultBattery.checkitem;
					mTitleTv.setText(checkitem.name);
					// Value and unit are concatenated with nothing between them, e.g. value 12.6
					// and unit V give 12.6V.
					mContentTv.setText(checkitem.value + checkitem.unit);
					// detect_normal_range is a format string that takes the range as its only
					// argument.
					mContentDescribeTv.setText(mContext.getResources().getString(R.string.detect_normal_range, checkitem.range));
					ViewUtils.visible(mContentDescribeTv, mArrowRight);
				}
			case 2:/*冷却液*/
				if (data instanceof GetCarDetectTask.ResultCoolant){
					GetCarDetectTask.ResultCoolant resultCoolant = (GetCarDetectTask.ResultCoolant) data;
					GetCarDetectTask.CheckItem checkitem = resultCoolant.checkitem;
					mTitleTv.setText(checkitem.name);
					mContentTv.setText(checkitem.value + checkitem.unit);
					mContentDescribeTv.setText(mContext.getResources().getString(R.string.detect_normal_range, checkitem.range));
					ViewUtils.visible(mContentDescribeTv, mArrowRight);
				}
			case 3:
				if (data instanceof GetCarDetectTask.CheckItem){
					GetCarDetectTask.CheckItem checkitem = (GetCarDetectTask.CheckItem) data;
					mTitleTv.setText(checkitem.name);
					mContentTv.setText(checkitem.value + checkitem.unit);
					mContentDescribeTv.setText(mContext.getResources().getString(R.string.detect_normal_range, checkitem.range));
					ViewUtils.visible(mContentDescribeTv, mArrowRight);
				}
				break;
			case 0:/*故障码*/
				if (data instanceof GetCarDetectTask.FaultItem){
					GetCarDetectTask.FaultItem checkitem = (GetCarDetectTask.FaultItem) data;
					mTitleTv.setText("故障码");
					mContentTv.setText(checkitem.code);
					// time is in seconds. Multiplying by 1000L makes the product a long in
					// milliseconds, so 1500000000 becomes 1500000000000 without int overflow,
					// before it is formatted as month, day and 24-hour time.
					mContentDescribeTv.setText(mContext.getResources().getString(R.string.detect_fault_time, TimeUtils.getDate(checkitem.time*1000L, "MM月dd日 HH:mm")));
					ViewUtils.visible(mContentDescribeTv, mArrowRight);
				}
				break;
			case 4:
				if (data instanceof GetCarDetectTask.DrivingCheckItem){
					GetCarDetectTask.DrivingCheckItem drivingCheckItem = (GetCarDetectTask.DrivingCheckItem) data;
					// Driving items show only a label and content, with no description, no arrow
					// and no click action.
					mTitleTv.setText(drivingCheckItem.label);
					mContentTv.setText(drivingCheckItem.content);
				}
				break;
		}

		// Each bind replaces the previous listener with one that captures this item. A recycled
		// row therefore never opens the dialog of its former item.
		mItemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (data.datatype){
					case 0:/*故障码*/
						if (data instanceof GetCarDetectTask.FaultItem){
							GetCarDetectTask.FaultItem faultItem = (GetCarDetectTask.FaultItem) data;
							// Fault codes supply their own description; battery and coolant
							// results pass an empty string in that slot.
							DialogUtils.showDialogForDetect(mContext, faultItem.des, faultItem.cause, faultItem.effect, faultItem.advice);
						}
						break;
					case 1:
						if (data instanceof GetCarDetectTask.ResultBattery){
							GetCarDetectTask.ResultBattery resultBattery = (GetCarDetectTask.ResultBattery) data;
							DialogUtils.showDialogForDetect(mContext, "", resultBattery.cause, resultBattery.effect, resultBattery.advice);
						}
						break;
					case 2:
						if (data instanceof GetCarDetectTask.ResultCoolant){
							GetCarDetectTask.ResultCoolant resultCoolant = (GetCarDetectTask.ResultCoolant) data;
							DialogUtils.showDialogForDetect(mContext, "", resultCoolant.cause, resultCoolant.effect, resultCoolant.advice);
						}
						break;
					case 3:
						if (data instanceof GetCarDetectTask.CheckItem){
							// Plain check items take a fixed title and text from DetectDataUtils
							// by the item's type, and show them in an OK-only alert instead of the
							// detect dialog.
							DetectDataUtils.DetectItemDesc desc = DetectDataUtils.getItemDesc(mContext, ((GetCarDetectTask.CheckItem) data).type);
							DialogUtils.showOkAlertDialog(mContext, desc.t, desc.d);
						}
						break;
				}
			}
		});
	}
}
