/*
 * Lets the user toggle two notification switches and open per-car notification settings. onCreate
 * first copies the user's cars into mCarDataList. initView then creates the blocking dialog and
 * shows the car section only when that list is non-empty. getNotificationConfig then fetches the
 * current switch states from the server and applies them. Tapping a switch sends its new state
 * back with a type code, 1 for the main switch and 2 for system messages. Tapping a car opens that
 * car's notification screen.
 */
package cn.weltedex.app.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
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

import java.util.ArrayList;

public class NewNotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    CheckBox mNewSwitchBtn;

    RelativeLayout mSysMsgTipLayout;

    CheckBox mSysSwitchBtn;

    LinearLayout mCarMessageManagerLayout;

    ListViewNoVScroll mCarListView;

    private CarListAdapter mCarListAdapter;

    /**
     * Filled once by getCarList() and handed to CarListAdapter, which reads this same list object.
     */
    private ArrayList<CarInfo> mCarDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_new_notification);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(getString(R.string.new_info_notice));

        // Order matters: initView reads the car list filled here, and getNotificationConfig shows
        // mBlockDialog, which initView creates.
        getCarList();
        initView();
        getNotificationConfig();
    }

    private void getNotificationConfig() {
        mBlockDialog.show();
        UserWebServer.getInstance().getNotificationConfig(new HttpTaskGetCallBack<
                GetNewNotificationTask.QueryParams, GetNewNotificationTask.ResJO>() {

            @Override
            public boolean acceptResp() {
                // Tells the HTTP layer whether to deliver the response; it becomes false once the
                // activity is destroyed.
                return !isDestroyedCompat();
            }

            @Override
            public void onSuccess(GetNewNotificationTask.QueryParams queryParams, Void data, GetNewNotificationTask.ResJO jo) {
                mBlockDialog.dismiss();
                // A null result leaves both switches at their layout defaults. Otherwise the
                // system-message row is shown only while the main switch is on, read back from the
                // checkbox just set.
                if (jo.result != null) {
                    NewNotification newNotification = jo.result;
                    // 新信息通知
                    mNewSwitchBtn.setChecked(newNotification.isTotalOpen());
                    // 系统消息推送
                    mSysSwitchBtn.setChecked(newNotification.isSysOpen());
                    // 系统消息开关
                    if (mNewSwitchBtn.isChecked()) {
                        ViewUtils.visible(mSysMsgTipLayout);
                    } else {
                        ViewUtils.gone(mSysMsgTipLayout);
                    }
                }
            }

            @Override
            public void onFailure(GetNewNotificationTask.QueryParams queryParams, Void data, GetNewNotificationTask.ResJO errorJO) {
                // The dialog is dismissed on success, failure and error alike, so the screen is
                // not left blocked after the request ends.
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorJO.getMsg());
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

    }

    private void getCarList() {
        // Null entries from CarInfo.getAll are skipped, so the adapter gets no null car to read a
        // display name from.
        for (CarInfo car : CarInfo.getAll(getUserId_2())) {
            if (car != null) {
                mCarDataList.add(car);
            }
        }
    }

    private void initView() {
        mBlockDialog = new BlockDialog(mActivity);
        // 显示车辆
        if (mCarDataList == null || mCarDataList.size() <= 0) {
            // With no cars the whole car section is hidden, and no adapter or item listener is
            // set.
            ViewUtils.gone(mCarMessageManagerLayout);
        } else {
            ViewUtils.visible(mCarMessageManagerLayout);
            mCarListAdapter = new CarListAdapter(mActivity, mCarDataList);
            mCarListView.setAdapter(mCarListAdapter);
            mCarListView.setOnItemClickListener(this);
        }
    }

    /**
     * A CheckBox toggles before its click listener runs, so isChecked() is the new state. The
     * method shows or hides the system-message row locally and sends type 1 with opt 1 for on, 0
     * for off.
     */
    void onNewNotificationClick() {
        int opt = 0;
        if (mNewSwitchBtn.isChecked()) {
            opt = 1;
            ViewUtils.visible(mSysMsgTipLayout);
        } else {
            ViewUtils.gone(mSysMsgTipLayout);
        }
        updateNotificationConfig(1, opt);
    }

    /**
     * Sends type 2 with opt 1 when the system-message switch is now checked, else 0; unlike the
     * main switch it changes no other view.
     */
    void onSysNotificationClick() {
        int opt = 0;
        if (mSysSwitchBtn.isChecked()) {
            opt = 1;
        }
        updateNotificationConfig(2, opt);
    }

    private void updateNotificationConfig(int setType, int setOpt) {
        // No callback is passed, so the switch keeps its new state whatever the server answers,
        // and no dialog or message is shown.
        UserWebServer.getInstance().updateNotificationConfig(setType, setOpt, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter view returns CarListAdapter.getItem for this position; the car's cid and
        // display name are passed on to the car notification screen.
        CarInfo car = (CarInfo) parent.getItemAtPosition(position);
        ActivityNav.car().startCarNotification(mActivity, car.realmGet$cid(), car.getDisplayName());
    }

    /**
     * Adapter over the activity's car list; each row is a FullHorizontalButton titled with the
     * car's display name.
     */
    public static class CarListAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<CarInfo> mCarList;
        private LayoutInflater mLayoutInflater;

        public CarListAdapter(Context context, ArrayList<CarInfo> carDataList) {
            this.mContext = context;
            this.mCarList = carDataList;
            this.mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are requested in that case.
            return mCarList == null ? 0 : mCarList.size();
        }

        @Override
        public CarInfo getItem(int position) {
            return mCarList == null ? null : mCarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates a new row only otherwise;
            // ViewHolder.get then finds the button inside the row.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.setting_notiffication_car_list_item, parent, false);
            }
            FullHorizontalButton carPlateNum = (FullHorizontalButton) ViewHolder.get(convertView, R.id.car_plate_num);
            CarInfo carData = getItem(position);
            // 车牌
            carPlateNum.setTitleText(carData.getDisplayName());
            // 分割线
            if (position == mCarList.size() - 1) {
                // The last row hides its divider. With 3 cars, position 2 equals size - 1 and gets
                // GONE, while positions 0 and 1 stay VISIBLE. Both branches set the divider
                // because recycled rows keep their old state.
                carPlateNum.setDivideVisibility(View.GONE);
            } else {
                carPlateNum.setDivideVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

}
