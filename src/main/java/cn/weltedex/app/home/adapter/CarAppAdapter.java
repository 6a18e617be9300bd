/*
 * Lists car feature tiles in a RecyclerView: three built-in tiles always come first, followed by
 * any apps passed to setData. Each holder binds a name and icon by the item's type. On click it
 * opens the matching car screen for the car given to setCarInfo, or a web view for server apps.
 * The built-in actions need a car that is bound to a device; otherwise a confirm dialog offers to
 * add a car or bind the device. setCarInfo does not refresh the list, since the car only affects
 * click handling.
 */
package cn.weltedex.app.home.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarAppInfo;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.ui.webview.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CarAppAdapter extends RecyclerView.Adapter<CarAppAdapter.CarAppHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter owns its copy of the items; setData clears and refills it rather than keeping
     * the caller's list.
     */
    private List<CarAppInfo> mList = new ArrayList<>();
    private Activity mActivity;

    private CarInfo mCarInfo;

    public CarAppAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    public void setCarInfo(CarInfo carInfo) {
        this.mCarInfo = carInfo;
    }

    /**
     * Rebuilds the list, so two server apps produce five rows: detect, report, type 3, then the
     * two apps. Null or empty input leaves just the three built-in rows.
     */
    public void setData(List<CarAppInfo> list) {
        mList.clear();
        // built-in apps: detect, report, track
        mList.add(new CarAppInfo(CarAppInfo.VALUE_TYPE_LOCAL_DETECT));
        mList.add(new CarAppInfo(CarAppInfo.VALUE_TYPE_LOCAL_REPORT));
        mList.add(new CarAppInfo(3));
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public CarAppHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_carapp_layout, viewGroup, false);
        return new CarAppHolder(view);
    }

    @Override
    public void onBindViewHolder(CarAppHolder holder, int position) {
        holder.bindData(mList.get(position));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The holder remembers the bound item, so its single click listener, set once in the
     * constructor, acts on whichever item is currently bound.
     */
    class CarAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mAppName;
        private ImageView mAppImage;

        private CarAppInfo mAppInfo;

        public CarAppHolder(View view) {
            super(view);
            mAppName = view.findViewById(R.id.car_app_name);
            mAppImage = view.findViewById(R.id.car_app_icon);

            view.setOnClickListener(this);
        }

        public void bindData(CarAppInfo appInfo) {
            // A null item leaves mAppInfo unchanged, so clicks still act on the earlier binding.
            if (appInfo == null) {
                return;
            }
            this.mAppInfo = appInfo;
            // A type that is not listed sets nothing, so a recycled holder keeps the name and icon
            // from its earlier binding.
            switch (appInfo.type) {
                case CarAppInfo.VALUE_TYPE_LOCAL_DETECT:
                    mAppName.setText("车况检测");
                    ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_detect, mAppImage);
                    break;
                case CarAppInfo.VALUE_TYPE_LOCAL_REPORT:
                    mAppName.setText("行车日历");
                    ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_report, mAppImage);
                    break;
                // Type 3 is the third built-in tile added in setData and shows the track icon.
                case 3:
                    mAppName.setText("查询轨迹");
                    ImageLoaderHelper.displayAvatar(R.drawable.ic_main_app_track, mAppImage);
                    break;

                // Server apps take their name and image URL from the item instead of local
                // resources.
                case CarAppInfo.VALUE_TYPE_FROM_SERVER:
                    // app pushed by the server
                    mAppName.setText(appInfo.name);
                    ImageLoaderHelper.displayImage(appInfo.imgUrl, mAppImage);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (mAppInfo == null) {
                return;
            }
            // The three built-in types share one gate: no car shows the add-car dialog, and an
            // unbound car shows the bind dialog. Only a bound car opens the screen, passing its
            // cid.
            switch (mAppInfo.type) {
                case CarAppInfo.VALUE_TYPE_LOCAL_DETECT:
                    if (mCarInfo == null) {
                        setAddCarDialog();
                    } else if (!mCarInfo.isBind()) {
                        setBindDeviceDialog();
                    } else {
                        ActivityNav.car().startCarDetect(mActivity, mCarInfo.realmGet$cid(), null);
                    }
                    break;
                case CarAppInfo.VALUE_TYPE_LOCAL_REPORT:
                    if (mCarInfo == null) {
                        setAddCarDialog();
                    } else if (!mCarInfo.isBind()) {
                        setBindDeviceDialog();
                    } else {
                        ActivityNav.car().startCarReport(mActivity, mCarInfo.realmGet$cid());
                    }
                    break;
                case 3:
                    if (mCarInfo == null) {
                        setAddCarDialog();
                    } else if (!mCarInfo.isBind()) {
                        setBindDeviceDialog();
                    } else {
                        ActivityNav.car().startHistoryTrack(mActivity, mCarInfo.realmGet$cid());
                    }
                    break;
                case CarAppInfo.VALUE_TYPE_FROM_SERVER:
                    // Server apps need no car; they open their appUrl in the web view with the
                    // close button hidden.
                    CommonWebViewActivity.HeaderController controller = new CommonWebViewActivity.HeaderController();
                    controller.isNeedCloseBtn = false;
                    ActivityNav.common().startCommonWebView(mActivity, mAppInfo.appUrl, null, 0, null, controller);
                    break;
                default:
                    break;
            }
        }
    }

    private void setAddCarDialog() {
        // The dialog is dismissed for any button, but navigation happens only for BUTTON2 (the
        // confirm button).
        DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.tip), mActivity.getString(R.string.dialog_have_not_car), mActivity.getString(R.string.cancel), mActivity.getString(R.string.dialog_go_add), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (DialogUtils.BUTTON2 == which) {
                    ActivityNav.car().startAddCar(mActivity);
                }
            }
        });
    }

    /**
     * mCarInfo is read when the confirm button is pressed, not when the dialog opens, so the car
     * set at that moment is used.
     */
    private void setBindDeviceDialog() {
        DialogUtils.showAlertDialogChoose(mActivity, mActivity.getString(R.string.tip), mActivity.getString(R.string.dialog_device_unbind), mActivity.getString(R.string.cancel), mActivity.getString(R.string.dialog_go_bind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Only the confirm button navigates; cancel just closes the dialog.
                if (DialogUtils.BUTTON2 == which) {
                    ActivityNav.car().startBindCarDevice(mActivity, mCarInfo.realmGet$cid());
                }
            }
        });
    }
}
