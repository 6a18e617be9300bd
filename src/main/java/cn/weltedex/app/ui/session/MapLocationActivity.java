/*
 * Shows one location on a map. init reads a display name and latitude/longitude from the launching
 * intent and puts the name in the header. It then either shows a failure toast or builds the map.
 * On the map path the point is converted to the map's coordinate system, one marker is placed on
 * it, and the map is centred there. The marker icon depends on the user's saved map style, and
 * onDestroy releases the map manager.
 */
package cn.weltedex.app.ui.session;

import android.content.DialogInterface;
import android.content.Intent;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.Constants;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.map.MapManager;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.ui.map.model.MapMarker;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.ui.map.util.MapUtils;
import cn.weltedex.app.utils.DialogUtils;
import cn.weltedex.app.utils.SharedPreferencesUtils;
import cn.weltedex.app.utils.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @category 位置显示
 */
public class MapLocationActivity extends BaseActivity {

    private MapManager mMapManager;
    private MapSearch mMapSearch;
    private MapMarker locMarker;

    /**
     * Both start at -1, so unless getIntentData replaces them, init's below-1 check rejects them
     * and no map is built.
     */
    private double mLat = -1;
    private double mLng = -1;
    private String displayName = "";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void init() {
        bindHeaderView();
        // Must run before setHeaderTitle, which reads the displayName filled in here.
        getIntentData();
        setLeftTitle();
        setHeaderTitle(displayName);
        // Any coordinate under 1 counts as a failed location; for example, lat 0.5 or the -1
        // default shows the toast and leaves mMapManager null.
        if (mLat < 1 || mLng < 1) {
            ToastUtils.showFailure(mActivity, "位置获取失败");
        }else{
            initMap();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        displayName = IntentExtra.getContent(intent);
        mLat = IntentExtra.getLat(intent);
        mLng = IntentExtra.getLng(intent);
    }

    private int getMarkerDrawable() {
        int style = SharedPreferencesUtils.getMapStyle(mActivity, getUserId_2());
        // The macaroon style gets the white start-point icon, and every other stored style gets
        // the regular one.
        return style == Constants.CUSTOM_MAP_STYLE_MODE_MACAROON ? R.drawable.ic_track_start_point_white : R.drawable.ic_track_start_point;
    }

    private void initMap() {
        mMapManager = MapManager.initMap(getApplicationContext(),
                getSupportFragmentManager());
        // The marker and the map centre share this one object, so the in-place conversion below
        // must finish before either is set.
        MapLatLng originLatLng = new MapLatLng(mLat, mLng);
        // converts the coordinate in place
        MapUtils.coordinateFromWgs84ToAMap(mActivity, originLatLng);

        locMarker = new MapMarker();
        locMarker.setType("start_EndPoint");
        locMarker.setMarkerSrcId(getMarkerDrawable());
        locMarker.setLatLng(originLatLng);
        locMarker.setAnchor(0.5f, 0.8f);
        mMapManager.addOverlayItem(locMarker);
        mMapManager.setCenter(originLatLng);
    }

    private void setLocFailDialog() {
        DialogUtils.showAlertDialog(mActivity, "提示", " 设备无数据，车辆定位失败", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Null when init took the failure branch, because initMap never ran.
            if (mMapManager!=null) {
                mMapManager.onDestroy();
                mMapManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
