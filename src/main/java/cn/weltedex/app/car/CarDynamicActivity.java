/*
 * Shows a car's live position and trip statistics on a map, with share, traffic and locate
 * controls. init reads the car id and plate from the Intent and builds a MapManager and a
 * MapCarDynamicController. The controller's callback fills the mileage, fuel and duration views
 * and decides how the map is framed. A connectivity receiver lives only between onResume and
 * onPause; it restarts status polling when the network returns and stops location fetches when it
 * drops. Sharing first asks the server for a position-share URL and only then hands it to the
 * chosen share target.
 */
package cn.weltedex.app.car;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.car.utils.CarState;
import cn.weltedex.app.ui.car.utils.MapCarDynamicController;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CarDynamicData;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.LaunchPositionShareTask;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.utils.share.ShareUtils;
import cn.weltedex.app.utils.share.listener.ShareListener;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.List;

public class CarDynamicActivity extends BaseActivity {

  private MapCarDynamicController mCarDynamicController;
  private MapManager              mMapManager;
  private String                  mCarId;
  private ConnectionReceiver      mConnectionReceiver;
  private boolean                 mIsFunctionOn;
  private EasyPermission          mEasyPermission;

  @BindView(R.id.track_mile_tv)
  TextView mTrackMileTv;
  @BindView(R.id.track_oil_tv)
  TextView mTrackOilTv;
  @BindView(R.id.track_time_tv)
  TextView mTrackTimeTv;

  /**
   * Keeps the screen on and dismisses the keyguard so the live map stays visible while tracking.
   */
  @Override
  protected void setFlag() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
  }

  @Override
  protected int getLayoutViewId() {
    return R.layout.activity_car_dynamic;
  }

  @Override
  protected void init() {
    bindHeaderView();
    mCarId = IntentExtra.getCarId(getIntent());
    setHeaderTitle(IntentExtra.getCarPlate(getIntent()));
    setLeftTitle();
    setRightIcon(R.drawable.ic_share);
    initMap();
  }

  private void initMap() {
    mMapManager = MapManager.initMap(getApplicationContext(), getSupportFragmentManager());
    // The callback refers back to mCarDynamicController, which is usable there only after this
    // assignment completes.
    mCarDynamicController =
        new MapCarDynamicController(mActivity, mCarId, mMapManager, true, new MapCarDynamicController.CarDataCallBack() {

          @Override
          public void setMapFrame(boolean isFrame) {
            // For a frame request the first-frame flag is cleared before driving status and
            // framing are applied; any other request just switches the controller to following the
            // car.
            if (isFrame) {
              mCarDynamicController.setIsFirstFrameMap(false);
              mCarDynamicController.setDrivingStatus();
              mCarDynamicController.setMapFrame();
            } else {
              mCarDynamicController.setFollowStatus(true);
            }
          }

          @Override
          public void setStatisticsInfo(CarDynamicData statistics) {
            // Each statistic goes through its formatter; duration is handed to secToTime as a
            // count of seconds.
            mTrackMileTv.setText(DataUtil.formatMile(statistics.mile, false));
            mTrackOilTv.setText(DataUtil.formatHundredFuel(statistics.hfuel, false));
            mTrackTimeTv.setText(TimeUtils.secToTime(statistics.duration));
          }

          @Override
          public void onShareEnd() {
            // No share is loaded on this screen, so no share can end.
          }
        });
  }

  @OnClick(R.id.header_right_icon)
  void onShareClick() {
    ShareUtils.showSharePlatformDialog(mActivity, new ShareListener() {
      @Override
      public void shareToWeiXin() {
        sharePosition(false);
      }

      @Override
      public void shareToFriendCircle() {
        sharePosition(true);
      }
    });
  }

  /**
   * toFriendCircle picks one of the two share targets; both receive the same server-issued URL.
   */
  private void sharePosition(final boolean toFriendCircle) {
    CarWebServer.getInstance().launchPositionShare(mCarId, new HttpTaskPostCallBack<LaunchPositionShareTask.QueryParams, LaunchPositionShareTask.BodyJO, LaunchPositionShareTask
        .ResJO>() {
      @Override
      public void onSuccess(LaunchPositionShareTask.QueryParams queryParams, LaunchPositionShareTask.BodyJO bodyJO, LaunchPositionShareTask.ResJO resJO) {
        // A success response with no result or an empty URL is treated like a failure and shows
        // the share-failure toast.
        if (resJO.result != null && !MyTextUtils.isEmpty(resJO.result.url)) {
          if (toFriendCircle) {
            ShareUtils.shareToFriendCircle(mActivity, resJO.result.url, ShareUtils.ShareType.CAR_POSITION);
          } else {
            ShareUtils.shareToWeiXin(mActivity, resJO.result.url, ShareUtils.ShareType.CAR_POSITION);
          }
        } else {
          ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
        }
      }

      @Override
      public void onFailure(LaunchPositionShareTask.QueryParams queryParams, LaunchPositionShareTask.BodyJO bodyJO, LaunchPositionShareTask.ResJO resJO) {
        ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
      }

      @Override
      public void onError(Throwable t) {
        ToastUtils.showError(mActivity);
      }

      @Override
      public boolean acceptResp() {
        return !CarDynamicActivity.this.isDestroyedCompat();
      }
    });
  }

  @OnClick(R.id.traffic_btn)
  void onTrafficClick() {
    // mIsFunctionOn starts false, so the first tap turns traffic on and each later tap flips it.
    mIsFunctionOn = !mIsFunctionOn;
    mMapManager.setTrafficEnabled(mIsFunctionOn);
  }

  @OnClick(R.id.location_car_btn)
  void onLocationCarClick() {
    // The controller is nulled in onDestroy, so clicks arriving after that are ignored.
    if (mCarDynamicController != null) {
      mCarDynamicController.setLocationCar();
    }
  }

  @OnClick(R.id.location_user_btn)
  void onLocationUserClick() {
    // A new EasyPermission is built on every tap; onDismissAsk reads the field, so it uses the
    // instance from the latest tap.
    mEasyPermission = EasyPermission.build()
      .mContext(mActivity)
      .mPerms(Manifest.permission.ACCESS_FINE_LOCATION)
      .mResult(new EasyPermissionResult() {

        @Override
        public void onPermissionsAccess(int requestCode) {
          super.onPermissionsAccess(requestCode);
          if (mCarDynamicController != null) {
            mCarDynamicController.setLocationUser();
          }
        }

        @Override
        public void onPermissionsDismiss(int requestCode, List<String> permsList) {
          super.onPermissionsDismiss(requestCode, permsList);
          ToastUtils.show(mActivity, "你已拒绝授予该定位权限，相关功能将无法使用！");
        }

        @Override
        public boolean onDismissAsk(int requestCode, List<String> permsList) {
          // When the library reports a dismissed request here, the app's details page is opened so
          // the permission can be granted in system settings.
          mEasyPermission.openAppDetails(mActivity, "定位权限");
          return true;
        }
      });
    mEasyPermission.requestPermission();
  }

  private void setConnectionReceiver() {
    IntentFilter connectionFilter = new IntentFilter();
    connectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    mConnectionReceiver = new ConnectionReceiver();
    // A new receiver is registered on each resume; onPause unregisters and nulls it, so resumes do
    // not stack receivers.
    registerReceiver(mConnectionReceiver, connectionFilter);
  }

  private class ConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // CONNECTIVITY_ACTION is a sticky broadcast, so registering in onResume delivers the current
      // state at once and this branch also runs on each resume.
      if (AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
        // The state is reset to NORMAL before polling restarts, so the controller leaves whatever
        // state it held while offline.
        mCarDynamicController.setStateType(CarState.NORMAL);
        mCarDynamicController.startRequestStatusData();
      } else {
        mCarDynamicController.stopGetCarLocation();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The null check covers a resume that reaches here after onDestroy has cleared the controller.
    if (mCarDynamicController != null) {
      mCarDynamicController.onResume();
    }
    setConnectionReceiver();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mCarDynamicController != null) {
      mCarDynamicController.onPause(false);
    }
    // Guarded because the receiver field is null until the first onResume and again after each
    // onPause.
    if (mConnectionReceiver != null) {
      unregisterReceiver(mConnectionReceiver);
      mConnectionReceiver = null;
    }
  }

  @Override
  protected void onDestroy() {
    // Both references are nulled after their own onDestroy, so the guarded calls elsewhere skip
    // them from then on.
    super.onDestroy();
    if (mCarDynamicController != null) {
      mCarDynamicController.onDestroy();
      mCarDynamicController = null;
    }
    if (mMapManager != null) {
      mMapManager.onDestroy();
      mMapManager = null;
    }
  }
}
