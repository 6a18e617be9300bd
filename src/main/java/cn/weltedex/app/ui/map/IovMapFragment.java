/*
 * Fragment that wraps an AMap MapView and forwards its lifecycle to the view: create, resume,
 * pause, low memory, save state and destroy. getMap exposes the view's AMap controller.
 * newInstance writes map options into the arguments bundle, and onCreateView passes that bundle to
 * MapView.onCreate when there is no saved state. The inflated layout is kept across view
 * recreations. Each forward prints and swallows any throwable, and analytics are reported on
 * resume, visibility changes, hidden changes and view creation.
 */
package cn.weltedex.app.ui.map;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.weltedex.app.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IovMapFragment extends Fragment {
    private MapView mapView;
    private View mapLayout;
    private AMap aMap;

    public IovMapFragment() {
    }

    public static IovMapFragment newInstance() {
        return newInstance(new AMapOptions());
    }

    public static IovMapFragment newInstance(AMapOptions options) {
        IovMapFragment mapFragment = new IovMapFragment();
        Bundle args = new Bundle();

        // The options are written to a Parcel and stored as bytes under MAP_OPTIONS. If writing
        // fails, the arguments bundle stays empty. The parcel is recycled in either case.
        Parcel parcel = Parcel.obtain();
        try {
            options.writeToParcel(parcel, 0);
            args.putByteArray("MAP_OPTIONS", parcel.marshall());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }

        mapFragment.setArguments(args);
        return mapFragment;
    }

    /**
     * Returns null until onCreateView has created the map view. After that it returns the cached
     * controller, fetching it from the view on first use.
     */
    public AMap getMap() {
        if (this.mapView == null) {
            return null;
        } else {
            if (this.aMap == null) {
                this.aMap = this.mapView.getMap();
            }

            return this.aMap;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // When there is no saved state, the arguments bundle holding the serialised options
            // goes to MapView.onCreate instead.
            if(savedInstanceState == null) {
                savedInstanceState = this.getArguments();
            }

            // The layout is inflated once per fragment instance. On later calls it must be
            // detached from its old parent, because a view cannot have two parents.
            if(this.mapLayout == null) {
                this.mapLayout = inflater.inflate(R.layout.fragment_map,null);
                this.mapView = (MapView)mapLayout.findViewById(R.id.map_view);
                this.mapView.onCreate(savedInstanceState);
                if(this.aMap == null) {
                    this.aMap = this.mapView.getMap();
                }
            } else if(this.mapLayout.getParent() != null) {
                ((ViewGroup)this.mapLayout.getParent()).removeView(this.mapLayout);
            }

            return this.mapLayout;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();

        try {
            // mapView is null if onCreateView failed. The resulting exception is caught here like
            // any other.
            this.mapView.onResume();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void onPause() {
        super.onPause();

        try {
            this.mapView.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onDestroy() {
        try {
            this.mapView.onDestroy();
            this.aMap = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public void onLowMemory() {
        super.onLowMemory();

        try {
            this.mapView.onLowMemory();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            this.mapView.onSaveInstanceState(outState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onSaveInstanceState(outState);
    }

    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // the hint can arrive before onCreateView has inflated the layout
        if (this.mapLayout != null) {
            if(isVisibleToUser) {
                this.mapLayout.setVisibility(View.VISIBLE);
            } else {
                this.mapLayout.setVisibility(View.GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
