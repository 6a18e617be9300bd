/*
 * Settings screen for push notifications. It loads three switches (master, system, sign) from the
 * server and the user's cars from local storage. The rows are nested: the system row shows only
 * while the master switch is on, and the sign row only while both the master and system switches
 * are on. Each toggle sends a config type of 1, 2 or 3 with 0 or 1 to the server, without a
 * callback. Tapping a car opens its own notification screen.
 */
package cn.weltedex.app.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.data.model.NewNotification;
import cn.weltedex.app.httpapi.UserWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskGetCallBack;
import cn.weltedex.app.httpapi.task.GetNewNotificationTask;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.ListViewNoVScroll;
import cn.weltedex.app.widget.ViewHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @描述 设置新消息通知
 */
public class NewNotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.new_notification_layout)
    CheckBox mNewSwitchBtn;
    @BindView(R.id.sys_message_notice_layout)
    RelativeLayout mSysMsgTipLayout;
    @BindView(R.id.system_notification_layout)
    CheckBox mSysSwitchBtn;
    @BindView(R.id.sign_notice_layout)
    RelativeLayout mSignTipLayout;
    @BindView(R.id.sign_notification_layout)
    CheckBox mSignSwitchBtn;
    @BindView(R.id.car_message_manager_layout)
    LinearLayout mCarMessageManagerLayout;
    @BindView(R.id.car_list_view)
    ListViewNoVScroll mCarListView;

    /**
     * Filled once by getCarList with null entries skipped. The adapter holds this same list.
     */
    private ArrayList<CarInfo> mCarDataList = new ArrayList<>();
    private CarListAdapter mCarListAdapter;

    @Override
    protected int getLayoutViewId() {
        return R.layout.setting_new_notification;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.new_info_notice));
        // The order matters. getCarList fills the list that initView checks, and initView creates
        // mBlockDialog, which getNotificationConfig shows.
        getCarList();
        initView();
        getNotificationConfig();
    }

    private void getNotificationConfig() {
        mBlockDialog.show();
        UserWebServer.getInstance().getNotificationConfig(new HttpTaskGetCallBack<GetNewNotificationTask.QueryParams, GetNewNotificationTask.ResJO>() {
            @Override
            public void onSuccess(GetNewNotificationTask.QueryParams queryParams, Void extra, GetNewNotificationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                // A null result leaves the switches at their layout defaults.
                if (null != resJO.result) {
                    NewNotification newConfig = resJO.result;
                    mNewSwitchBtn.setChecked(newConfig.isTotalOpen());
                    mSysSwitchBtn.setChecked(newConfig.isSysOpen());
                    mSignSwitchBtn.setChecked(newConfig.isSignOpen());

                    // Applies the same nesting rule as the click handlers. For example, master on
                    // and system off shows the system row and hides the sign row.
                    if (mNewSwitchBtn.isChecked()) {
                        ViewUtils.visible(mSysMsgTipLayout);
                        if (mSysSwitchBtn.isChecked()) {
                            ViewUtils.visible(mSignTipLayout);
                        } else {
                            ViewUtils.gone(mSignTipLayout);
                        }
                    } else {
                        ViewUtils.gone(mSysMsgTipLayout, mSignTipLayout);
                    }
                }
            }

            @Override
            public void onFailure(GetNewNotificationTask.QueryParams queryParams, Void extra, GetNewNotificationTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO.getMsg());
            }

            @Override
            public void onError(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }


    private void getCarList() {
        // Loads the cars stored for getUserId_2() and skips any null entries.
        for (CarInfo car : CarInfo.getAll(getUserId_2())) {
            if (car != null)
                mCarDataList.add(car);
        }
    }

    private void initView() {
        mBlockDialog = new BlockDialog(mActivity);

        // An empty list hides the whole car section and leaves no item listener set.
        if (null != mCarDataList && mCarDataList.size() > 0) {
            ViewUtils.visible(mCarMessageManagerLayout);
            mCarListAdapter = new CarListAdapter(mActivity, mCarDataList);
            mCarListView.setAdapter(mCarListAdapter);
            mCarListView.setOnItemClickListener(NewNotificationActivity.this);
        } else {
            ViewUtils.gone(mCarMessageManagerLayout);
        }
    }

    /**
     * 消息推送主开关
     */
    @OnClick(R.id.new_notification_layout)
    void onNewNotificationClick() {
        // A CheckBox toggles before its click handler runs, so isChecked already gives the new
        // state. Turning the master switch on shows the system row, and the sign row only while
        // the system switch is on.
        int open = 0;
        if (mNewSwitchBtn.isChecked()) {
            ViewUtils.visible(mSysMsgTipLayout);
            if (mSysSwitchBtn.isChecked()) {
                ViewUtils.visible(mSignTipLayout);
            } else {
                ViewUtils.gone(mSignTipLayout);
            }
            open = 1;
        } else {
            ViewUtils.gone(mSysMsgTipLayout, mSignTipLayout);
        }
        // Type 1 is the master switch. Turning it off sends (1, 0) and hides both child rows.
        updateNotificationConfig(1, open);
    }

    /**
     * 系统消息推送开关
     */
    @OnClick(R.id.system_notification_layout)
    void onSysNotificationClick() {
        // Starts as on and drops to 0 when the box is now unchecked. For example, unchecking sends
        // (2, 0) and hides the sign row.
        int open = 1;
        if (mSysSwitchBtn.isChecked()) {
            ViewUtils.visible(mSignTipLayout);
        } else {
            ViewUtils.gone(mSignTipLayout);
            open = 0;
        }
        updateNotificationConfig(2, open);
    }

    /**
     * 签到消息推送开关
     */
    @OnClick(R.id.sign_notification_layout)
    void onSignNotificationClick() {
        // Sends type 3 with the new checked state. No rows depend on this switch.
        int isOpen = mSignSwitchBtn.isChecked() ? 1 : 0;
        updateNotificationConfig(3, isOpen);
    }


    /**
     * 更新通知配置
     *
     * @param configType 1：推送总开关（0：关闭，1：打开） 2：系统消息推送（0：关闭，1：打开） 3：签到消息推送（0：关闭，1：打开）
     * @param isOpen     是否打开
     */
    private void updateNotificationConfig(int configType, int isOpen) {
        // With a null callback the reply is ignored, and the checkbox keeps whatever state the
        // user set.
        UserWebServer.getInstance().updateNotificationConfig(configType, isOpen, null);
    }


    /**
     * 车辆列表适配器
     */
    public static class CarListAdapter extends BaseAdapter {
        /**
         * Rows show each car's display name in a FullHorizontalButton.
         */
        private LayoutInflater mLayoutInflater;
        private ArrayList<CarInfo> mCarList;
        private Context mContext;

        public CarListAdapter(Context context, ArrayList<CarInfo> data) {
            this.mContext = context;
            this.mCarList = data;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return mCarList == null ? 0 : mCarList.size();
        }

        @Override
        public CarInfo getItem(int position) {
            return mCarList == null ? null : mCarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given. The title and divider are reset on
            // every call, so reused rows show correct data.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.setting_notiffication_car_list_item, parent, false);
            }
            FullHorizontalButton carNum = ViewHolder.get(
                    convertView, R.id.car_plate_num);
            carNum.setTitleText(getItem(position)
                    .getDisplayName());
            // Only the last row hides its divider. For example, with 3 cars, row 2 has none.
            if (position == mCarList.size() - 1) {
                carNum.setDivideVisibility(View.GONE);
            } else {
                carNum.setDivideVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }


    /**
     * 查看车辆消息推送详细
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes back from the adapter's getItem, so it is the CarInfo at that position.
        CarInfo carInfo = (CarInfo) parent.getItemAtPosition(position);

        ActivityNav.car()
                .startCarNotification(mActivity, carInfo.realmGet$cid(), carInfo.getDisplayName());
        // Reports the item click to the analytics helper after navigating.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
