/*
 * Lists the user's cars from CarInfo.getAll(getUserId_2()) in a RecyclerView through
 * CarListAdapter, reloading them on every resume. It registers with the global event bus in
 * onCreate and unregisters in onDestroy. In between, it opens the add-car screen on an
 * AddCarEvent, which the adapter's add row posts. On a CarClickEvent it opens that car's detail
 * screen.
 */
package cn.weltedex.app.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AddCarEvent;
import cn.weltedex.app.common.eventbus.events.CarClickEvent;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseActivity {

    @BindView(R.id.car_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Activity-side list of the cars handed to the adapter; the adapter copies it again into its
     * own list and adds the add row.
     */
    private List<CarInfo> mCarList = new ArrayList<>();
    private CarListAdapter mCarListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        bindHeaderView();
        ButterKnife.bind(this);
        initView();

        EventBusManager.global().register(this);
    }

    @Override
    protected void onResume(){
        super.onResume();

        // A null result keeps the cars already shown. Otherwise the list is replaced, which picks
        // up cars added or deleted on other screens.
        List<CarInfo> carInfoList = CarInfo.getAll(getUserId_2());
        if (null != carInfoList) {
            mCarList.clear();
            mCarList.addAll(carInfoList);
            mCarListAdapter.setData(mCarList);
        }

    }

    private void initView(){
        setHeaderTitle(getString(R.string.my_car));

        setLeftTitle();

        mCarListAdapter = new CarListAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCarListAdapter);

        List<CarInfo> carInfoList = CarInfo.getAll(getUserId_2());
        mCarList.addAll(carInfoList);
        mCarListAdapter.setData(mCarList);
    }

    /**
     * Opens the add-car screen; the event is posted when the adapter's trailing add row is tapped.
     */
    public void onEventMainThread(AddCarEvent event){
        if (event == null) {
            return;
        }
        ActivityNav.car().startAddCar(mActivity);
    }

    /**
     * Opens the detail screen for the car's cid; events without a car are ignored.
     */
    public void onEventMainThread(CarClickEvent event){
        if (event != null && event.getCarInfo() != null) {
            ActivityNav.car().startCarInfo(mActivity, event.getCarInfo().realmGet$cid());
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // The isRegistered check keeps unregister from being called on a bus the activity is not
        // registered with.
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
    }
}
