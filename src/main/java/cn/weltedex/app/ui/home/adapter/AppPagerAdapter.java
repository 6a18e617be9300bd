/*
 * Shows a row of car app tiles and decides what each tap opens. The numeric type of each
 * CarAppInfo drives both methods: convert picks the label and icon, and setOnItemClick picks the
 * target. Type 0 uses the item's own name, image URL and app URL. Types 1 to 5 use built-in
 * strings and drawables and open a screen for the car set through setCarInfo. That car is the
 * state shared between calls, and checkCarInfo checks it before any car screen opens.
 */
package cn.weltedex.app.ui.home.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarAppInfo;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AppPagerAdapter extends BaseQuickAdapter<CarAppInfo, BaseViewHolder> {

    /**
     * Car whose id is passed to every car screen. It stays null until setCarInfo is called, and
     * while it is null each car tile shows the add-car dialog instead of opening.
     */
    private CarInfo mCarInfo;

    public AppPagerAdapter() {
        super(R.layout.item_carapp_layout);
    }

    public void setCarInfo(CarInfo carInfo) {
        this.mCarInfo = carInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarAppInfo item) {
        TextView carAppName = helper.getView(R.id.car_app_name);
        ImageView carAppIcon = helper.getView(R.id.car_app_icon);
        switch (item.type) {
            case 0: // normal (web) app
                carAppName.setText(item.name);
                // Only type 0 loads its icon from a remote URL; the other types use drawables
                // bundled with the app.
                ImageLoaderHelper.displayImage(item.imgUrl, carAppIcon);
                break;
            case 2: // report
                carAppName.setText(carAppName.getResources().getString(R.string.main_app_report));
                ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_report, carAppIcon);
                break;
            case 3: // share position
                carAppName.setText(carAppName.getResources().getString(R.string.main_app_share_position));
                ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_share_position, carAppIcon);
                break;
            case 4: // track
                carAppName.setText(carAppName.getResources().getString(R.string.main_app_track));
                ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_track, carAppIcon);
                break;
            case 1: // detect
                carAppName.setText(carAppName.getContext().getResources().getString(R.string.main_app_detect));
                ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_detect, carAppIcon);
                break;
            case 5: // walk / search car
                carAppName.setText(carAppName.getResources().getString(R.string.main_app_search_car));
                ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_search_car, carAppIcon);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {
        // The position indexes getData() directly, so it must be a valid adapter position for the
        // current data.
        CarAppInfo carAppInfo = getData().get(position);
        switch (carAppInfo.type) {
            case 0:
                // Type 0 needs no car: it opens the item's own appUrl in normal jump mode.
                CustomUrlDataUtils.openUrl(getContext(), carAppInfo.appUrl, "jump_mode_normal");
                break;
            case 3:
                // Each car screen opens only when checkCarInfo returns true, so mCarInfo is
                // non-null and bound by the time realmGet$cid() is read.
                if (checkCarInfo()) {
                    ActivityNav.car().startCarDynamicShare(getContext(), mCarInfo.realmGet$cid());
                }
                break;
            case 2:
                if (checkCarInfo()) {
                    ActivityNav.car().startCarReport(getContext(), mCarInfo.realmGet$cid());
                }
                break;
            case 4:
                if (checkCarInfo()) {
                    ActivityNav.car().startHistoryTrack(getContext(), mCarInfo.realmGet$cid());
                }
                break;
            case 1:
                if (checkCarInfo()) {
                    ActivityNav.car().startCarHealth(getContext(), mCarInfo.realmGet$cid());
                }
                break;
            case 5:
                if (checkCarInfo()) {
                    ActivityNav.car().startWalkRoute(getContext(), mCarInfo.realmGet$cid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a car that is present and bound. A null car shows the add-car dialog,
     * and an unbound car shows the bind dialog with its id; both return false so the caller opens
     * nothing.
     */
    private boolean checkCarInfo() {
        if (mCarInfo == null) {
            DialogUtils.showAddCarDialog(getContext());
            return false;
        }
        if (!mCarInfo.isBind()) {
            DialogUtils.showBindCarDialog(getContext(), mCarInfo.realmGet$cid());
            return false;
        }

        return true;
    }

    /**
     * Sizes an item so four and a half fit across the screen after 20 dp is taken off. For
     * example, a 1080 px wide screen where 20 dp is 60 px gives (1080 - 60) / 4.5 = 226.67, which
     * is cast down to 226 px.
     */
    private void setWidth(Activity activity, View itemView) {
        WindowManager wm = activity.getWindowManager();
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        // The cast needs the view to carry RecyclerView.LayoutParams, so it only works once the
        // item belongs to a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = (int) ((width - ViewUtils.dip2px(activity, 20)) / 4.5D);
        itemView.setLayoutParams(layoutParams);
    }
}
