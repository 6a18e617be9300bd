/*
 * Fills one list row per weekly result item. It resizes the row's text, margins and arrow by a
 * scale factor given at construction, picks a cumulative-total string by item type, and shows the
 * change as an absolute gram figure with a rise or drop arrow. The base adapter calls convert for
 * every bound row, so each reused row is fully reset from its item.
 */
package cn.weltedex.app.widget.dialog;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetWeeklyIndexTask;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShareDialogAdapter extends BaseQuickAdapter<GetWeeklyIndexTask.ResJO.ResultItem, BaseViewHolder> {
    /**
     * 缩放系数
     */
    private float mScaleLevel = 0;

    /**
     * Every size below is a pixel value multiplied by scaleLevel; a scale of 0 collapses all
     * scaled sizes and margins to 0.
     */
    public ShareDialogAdapter(float scaleLevel) {
        super(R.layout.item_dialog_share);
        mScaleLevel = scaleLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetWeeklyIndexTask.ResJO.ResultItem item) {
        if (item == null) {
            return;
        }
        TextView cumulativeNum = helper.getView(R.id.cumulative_num);
        TextView contrastTv = helper.getView(R.id.contrast_tv);
        ImageView arrowImg = helper.getView(R.id.arrow_img);
        TextView changeNum = helper.getView(R.id.change_num);
        //缩放元素
        LinearLayout.LayoutParams cumulativeLp = (LinearLayout.LayoutParams) cumulativeNum.getLayoutParams();
        // The cast assumes these views sit in a LinearLayout in item_dialog_share. With scale 0.5:
        // top and bottom margins are 7 px (7.5 truncated), the right margin is 34 px and the text
        // is 22 px.
        cumulativeLp.setMargins(0, (int) (15 * mScaleLevel), (int) (68 * mScaleLevel), (int) (15 * mScaleLevel));
        cumulativeNum.setLayoutParams(cumulativeLp);
        cumulativeNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44 * mScaleLevel);
        //对比
        LinearLayout.LayoutParams contrastLp = (LinearLayout.LayoutParams) contrastTv.getLayoutParams();
        contrastLp.setMargins(0, 0, (int) (20 * mScaleLevel), 0);
        contrastTv.setLayoutParams(contrastLp);
        contrastTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mScaleLevel);
        //箭头
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrowImg.getLayoutParams();
        arrowLp.width = (int) (25 * mScaleLevel);
        arrowLp.height = (int) (32 * mScaleLevel);
        arrowLp.setMargins(0, 0, (int) (10 * mScaleLevel), 0);
        arrowImg.setLayoutParams(arrowLp);
        //变化
        changeNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mScaleLevel);
        String cumulativeStr = "";
        // Types 1 to 5 each pick a format string filled with goldNum; any other type leaves the
        // text empty.
        switch (item.type) {
            case 1:
                cumulativeStr = getContext().getString(R.string.cumulative_driving, item.goldNum);
                break;
            case 2:
                cumulativeStr = getContext().getString(R.string.cumulative_extension, item.goldNum);
                break;
            case 3:
                cumulativeStr = getContext().getString(R.string.cumulative_task, item.goldNum);
                break;
            case 4:
                cumulativeStr = getContext().getString(R.string.cumulative_team, item.goldNum);
                break;
            case 5:
                cumulativeStr = getContext().getString(R.string.cumulative_subsidy, item.goldNum);
                break;
        }
        cumulativeNum.setText(cumulativeStr);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state. A change of -12 shows the drop arrow and "12g", while 0 hides the arrow
        // and shows "0g".
        if (item.change == 0) {
            ViewUtils.gone(arrowImg);
        } else {
            arrowImg.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(item.change < 0 ? R.drawable.ic_arrow_drop : R.drawable.ic_arrow_rise);
        }
        changeNum.setText(Math.abs(item.change) + "g");
    }
}
