/*
 * Hosts a one-to-one chat screen for a car. initView reads the car id, title and message type from
 * the intent, sets the header, and swaps a BaseMsgFragment built from the car id and type into the
 * container. The activity also answers the fragment's listener callbacks with the action buttons
 * to offer. Actions exist only for message type "2"; any other type, including a missing one, gets
 * null from both lists. The window is kept awake while this screen is shown.
 */
package cn.weltedex.app.ui.session;

import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.session.action.AnnualTimeAction;
import cn.weltedex.app.ui.session.action.AverageSpeedAction;
import cn.weltedex.app.ui.session.action.BaseAction;
import cn.weltedex.app.ui.session.action.BatteryVoltageAction;
import cn.weltedex.app.ui.session.action.CarPositionAction;
import cn.weltedex.app.ui.session.action.DriveAction;
import cn.weltedex.app.ui.session.action.DriveTimeAction;
import cn.weltedex.app.ui.session.action.IgnitionOffAction;
import cn.weltedex.app.ui.session.action.MaintainTimeAction;
import cn.weltedex.app.ui.session.action.MeterMileageAction;
import cn.weltedex.app.ui.session.action.MileageAction;
import cn.weltedex.app.ui.session.action.RPMAction;
import cn.weltedex.app.ui.session.action.RenewalTimeAction;
import cn.weltedex.app.ui.session.action.SpeedAction;
import cn.weltedex.app.ui.session.action.SurplusOilAction;
import cn.weltedex.app.ui.session.action.TodayFuelAction;
import cn.weltedex.app.ui.session.action.TodayOilAction;
import cn.weltedex.app.ui.session.action.TrackAction;
import cn.weltedex.app.ui.session.action.TravelStatisticsAction;
import cn.weltedex.app.ui.session.fragment.BaseMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 个人聊天界面
 */
public class P2PMessageActivity extends BaseActivity implements BaseMsgFragment.OnFragmentInteractionListener {

    private String mCarId;
    private String mMessageType;
    private BaseMsgFragment mMsgFragment;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void setFlag() {
        // Passing the same value as flag and mask turns keep-screen-on on without touching other
        // window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initView() {
        bindHeaderView();
        setLeftTitle();

        mCarId = IntentExtra.getCarId(getIntent());
        String title = IntentExtra.getTitle(getIntent());
        mMessageType = IntentExtra.getContent(getIntent());
        setHeaderTitle(title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is built from the car id and type read just above, so those reads must come
        // before it is created.
        mMsgFragment = BaseMsgFragment.getInstance(mCarId, mMessageType);
        transaction.replace(R.id.container, mMsgFragment);
        try {
            // Allowing state loss lets the replace go through even if the activity's state was
            // already saved; any exception thrown here is dropped without logging.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * 显示快捷功能Action
     */
    @Override
    public List<BaseAction> getShortcutActions() {
        // Writing "2".equals keeps a null type from throwing; for other types callers get null
        // rather than an empty list, so they must null-check.
        if (!"2".equals(mMessageType))
            return null;
        // Five quick actions, each a new instance with no activity, group or car id attached;
        // onClick fails in getActivity until setActivity is called on it.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new CarPositionAction());
        actions.add(new SpeedAction());
        actions.add(new RPMAction());
        actions.add(new SurplusOilAction());
        actions.add(new BatteryVoltageAction());
        return actions;
    }

    /**
     * 显示“+”里的功能Action
     */
    @Override
    public List<BaseAction> getCustomActions() {
        if (!"2".equals(mMessageType))
            return null;
        // Eighteen actions for the expanded panel; the five shortcut actions appear here again as
        // separate instances, and none has an activity, group or car id set yet.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new DriveAction());
        actions.add(new TrackAction());
        actions.add(new TodayOilAction());
        actions.add(new TravelStatisticsAction());

        actions.add(new SpeedAction());
        actions.add(new AverageSpeedAction());
        actions.add(new MileageAction());
        actions.add(new DriveTimeAction());
        actions.add(new CarPositionAction());
        actions.add(new SurplusOilAction());
        actions.add(new RPMAction());
        actions.add(new TodayFuelAction());
        actions.add(new BatteryVoltageAction());
        actions.add(new IgnitionOffAction());
        actions.add(new MeterMileageAction());
        actions.add(new RenewalTimeAction());
        actions.add(new AnnualTimeAction());
        actions.add(new MaintainTimeAction());
        return actions;
    }

}
