/*
 * Shows one entry of a detect result list. datatype selects which subclass of
 * GetCarDetectTask.Item is expected: 0 fault code, 1 battery, 2 coolant, 3 plain check item, 4
 * driving analysis. Each bind hides the description line and the arrow. The matching case then
 * fills the title and value, and for 0 to 3 also the description and the arrow. One click
 * listener, created on every bind, switches on datatype again and opens the matching dialog.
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
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VHForDetectResult extends RecyclerView.ViewHolder {
    @BindView(R.id.item_title)
    TextView mTitleTv;
    @BindView(R.id.item_content)
    TextView mContentTv;
    @BindView(R.id.item_content_describe)
    TextView mContentDescribeTv;
    @BindView(R.id.arrow_right)
    View mArrowRight;
    @BindView(R.id.item_line)
    View mLine;
    private View mItemView;
    private Context mContext;

    public VHForDetectResult(View v, Context context) {
        super(v);
        ButterKnife.bind(this, v);
        mItemView = v;
        mContext = context;
    }

    public void bindData(GetCarDetectTask.Item data, boolean lastOneIsItem) {
        if (data == null) {
            return;
        }
        // Reset on every bind. Cases 0 to 3 show these views again only when the object is the
        // expected subclass.
        ViewUtils.gone(mContentDescribeTv, mArrowRight);
        mItemView.setClickable(true);
        switch (data.datatype) {
            case 0:
                if (data instanceof GetCarDetectTask.FaultItem) {
                    GetCarDetectTask.FaultItem fault = (GetCarDetectTask.FaultItem) data;
                    mTitleTv.setText("故障码");
                    mContentTv.setText(fault.code);

                    // fault.time is treated as seconds and multiplied by 1000L, which forces long
                    // arithmetic. For example, 1,600,000,000 becomes 1,600,000,000,000 ms without
                    // int overflow, and is then formatted as "MM月dd日 HH:mm".
                    mContentDescribeTv.setText(mContext.getResources()
                            .getString(R.string.detect_fault_time, TimeUtils.getDate(fault.time * 1000L,
                                    "MM月dd日 HH:mm")));
                    ViewUtils.visible(mContentDescribeTv, mArrowRight);

                }
                break;
            case 1:
                if (data instanceof GetCarDetectTask.ResultBattery) {
                    // Battery and coolant results wrap their values in a checkitem field, while
                    // datatype 3 is itself a CheckItem.
                    GetCarDetectTask.CheckItem checkitem = ((GetCarDetectTask.ResultBattery) data).checkitem;
                    mTitleTv.setText(checkitem.name);
                    mContentTv.setText(checkitem.value + checkitem.unit);

                    mContentDescribeTv.setText(mContext.getResources()
                            .getString(R.string.detect_normal_range, checkitem.range));
                    ViewUtils.visible(mContentDescribeTv, mArrowRight);
                }
                break;
            case 2:
                if (data instanceof GetCarDetectTask.ResultCoolant) {
                    GetCarDetectTask.CheckItem checkitem = ((GetCarDetectTask.ResultCoolant) data).checkitem;
                    mTitleTv.setText(checkitem.name);
                    mContentTv.setText(checkitem.value + checkitem.unit);

                    mContentDescribeTv.setText(mContext.getResources()
                            .getString(R.string.detect_normal_range, checkitem.range));
                    ViewUtils.visible(mContentDescribeTv, mArrowRight);
                }
                break;
            case 3:
                //正常数据
                if (data instanceof GetCarDetectTask.CheckItem) {
                    GetCarDetectTask.CheckItem checkitem = (GetCarDetectTask.CheckItem) data;
                    mTitleTv.setText(checkitem.name);
                    mContentTv.setText(checkitem.value + checkitem.unit);

                    mContentDescribeTv.setText(mContext.getResources()
                            .getString(R.string.detect_normal_range, checkitem.range));
                    ViewUtils.visible(mContentDescribeTv, mArrowRight);
                }
                break;
            case 4:
                //驾驶分析
                if (data instanceof GetCarDetectTask.DrivingCheckItem) {
                    GetCarDetectTask.DrivingCheckItem drivingCheckItem = (GetCarDetectTask.DrivingCheckItem) data;
                    // Driving rows get only a label and content; the description and arrow stay
                    // hidden from the reset above.
                    mTitleTv.setText(drivingCheckItem.label);
                    mContentTv.setText(drivingCheckItem.content);
                }
                break;
            default:
        }
        // Installed for every datatype, including 4 and unknown values, so those rows still react
        // to taps even though they open no dialog.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch runs at click time against the same data object captured when the row
                // was bound.
                switch (data.datatype) {
                    case 0:
                        if (data instanceof GetCarDetectTask.FaultItem) {
                            GetCarDetectTask.FaultItem fault = (GetCarDetectTask.FaultItem) data;
                            DialogUtils.showDialogForDetect(mContext, fault.des, fault.cause,
                                    fault.effect, fault.advice);
                        }
                        break;
                    case 1:
                        if (data instanceof GetCarDetectTask.ResultBattery) {
                            GetCarDetectTask.ResultBattery resultBattery = (GetCarDetectTask.ResultBattery) data;
                            // Battery and coolant dialogs pass an empty description, while the
                            // fault dialog passes fault.des.
                            DialogUtils.showDialogForDetect(mContext, "",
                                    resultBattery.cause, resultBattery.effect,
                                    resultBattery.advice);
                        }
                        break;

                    case 2:
                        if (data instanceof GetCarDetectTask.ResultCoolant) {
                            GetCarDetectTask.ResultCoolant resultCoolant = (GetCarDetectTask.ResultCoolant) data;
                            DialogUtils.showDialogForDetect(mContext, "",
                                    resultCoolant.cause, resultCoolant.effect,
                                    resultCoolant.advice);
                        }
                        break;
                    case 3:
                        //正常数据
                        if (data instanceof GetCarDetectTask.CheckItem) {
                            GetCarDetectTask.CheckItem checkItem = (GetCarDetectTask.CheckItem) data;
                            // Plain check items use the same type-based description lookup as
                            // detail rows and show it in a dialog with an OK button.
                            DetectDataUtils.DetectItemDesc itemDesc = DetectDataUtils.getItemDesc(mContext, checkItem.type);
                            DialogUtils.showOkAlertDialog(mContext,
                                    itemDesc.t, itemDesc.d);
                        }
                        break;
                    case 4:
                        //驾驶分析
                        break;
                    default:
                }
                // Reports the click to Sensors Data for every datatype, after any dialog call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }
}
