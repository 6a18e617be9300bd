/*
 * Fills one car health-check row with an icon, a name, an HTML-formatted result and a status label
 * chosen from the item's level. It then makes the result text clickable to open a detail screen.
 * The constructor binds the four views through ButterKnife and keeps the Activity and car id that
 * each click handler later passes to ActivityNav. Each bindData call sets a new click listener, so
 * a recycled holder does not keep an earlier item's navigation target.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.nav.ActivityNav;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VHForCarHealthCarItem extends RecyclerView.ViewHolder {
    @BindView(R.id.item_icon)
    View mItemView;
    @BindView(R.id.item_name)
    TextView mItemName;
    @BindView(R.id.item_status)
    TextView mItemStatus;
    @BindView(R.id.item_result)
    TextView mItemResult;
    Activity mActivity;
    String mCarId;

    public VHForCarHealthCarItem(View v, Activity activity, String carId) {
        super(v);
        ButterKnife.bind(this, v);

        this.mActivity = activity;
        this.mCarId = carId;
    }

    public void bindData(VHForCarHealthItem.CarHealthItem d, int pos) {
        if (d == null) {
            return;
        }
        mItemView.setBackgroundResource(d.iconResId);
        // Only the name "故障码检测" gets a line break, so it shows on two lines; other names pass
        // through unchanged. d.name must not be null, or replace throws.
        mItemName.setText(d.name.replace("故障码检测", "故障码\n检测"));
        mItemResult.setText(Html.fromHtml(d.result));

        mItemStatus.setVisibility(View.VISIBLE);
        // Level -1 shows an empty label, 1 shows "优秀" and 2 shows "良好". Level 3 shows "异常" and
        // colours both the status and the name #E22E32. Any other value, such as 0 or 4, shows
        // "未知".
        if (d.level == -1) {
            mItemStatus.setText("");
        } else if (d.level == 1) {
            mItemStatus.setText("优秀");
        } else if (d.level == 2) {
            mItemStatus.setText("良好");
        } else if (d.level == 3) {
            mItemStatus.setText(Html.fromHtml("<font color=\"#E22E32\">异常</font>"));
            // Wraps the name text that was already set a few lines above, rather than d.name, so
            // the colour is applied to the displayed form.
            mItemName.setText(Html.fromHtml("<font color=\"#E22E32\">" + mItemName.getText() + "</font>"));
        } else {
            mItemStatus.setText("未知");
        }


        // With no otherData the click opens a web page at detailUrl. Otherwise it opens a native
        // detect screen, using the fault variant when isFault is true, for this holder's car id
        // and the same item object.
        if (d.otherData == null) {
            //其他单项
            mItemResult.setOnClickListener(v -> {
                ActivityNav.common().startDetectWebView(mActivity, d.detailUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mItemResult.setOnClickListener(v -> {
                if (d.isFault) {
                    ActivityNav.car().startCarDetectFault(mActivity, mCarId, d);
                } else {
                    ActivityNav.car().startCarDetect(mActivity, mCarId, d);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
