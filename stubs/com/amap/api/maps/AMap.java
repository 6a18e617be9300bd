/*
 * Stand-in for AMap's com.amap.api.maps.AMap (the map renderer is native). It keeps what the app
 * puts on the map (markers, lines, circles, camera, style, settings, listeners) so it can be read
 * back, turns taps on its view into marker and map clicks, and follows the device position from
 * Android's LocationManager, converted to GCJ-02, while the own-position layer is on.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the app puts on the map, including markers, lines, circles, camera, style and
 * traffic, is only kept in memory to be read back. The one thing it puts on screen is an info
 * window, a child view of the map view that is moved above its marker whenever the camera moves. A
 * drag or pinch reaches only the touch listener and the tap test and never moves the camera.
 */
public class AMap implements Marker.Host {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final ViewGroup view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.904989, 116.405285), 10, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CustomMapStyleOptions customMapStyle;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private Location myLocation;
    private LocationListener locationListener;

    private OnMapTouchListener onMapTouchListener;
    private OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private float downX;
    private float downY;

    AMap(Context context, ViewGroup view) {
        this.context = context;
        this.view = view;
        BitmapDescriptorFactory.init(context);
    }

    // ---- camera ----

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        placeInfoWindow();
    }

    /** There is no animation: the camera is where the update puts it at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] line = new Polyline[1];
        line[0] = new Polyline(options, () -> polylines.remove(line[0]));
        polylines.add(line[0]);
        return line[0];
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, () -> circles.remove(circle[0]));
        circles.add(circle[0]);
        return circle[0];
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike AMap, which returns only the markers inside the visible screen area, this stub
        // returns every added marker, including those off screen.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    @Override
    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
    }

    // ---- info windows ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        hideInfoWindow(infoWindowMarker);
        infoWindowMarker = marker;
        if (infoWindowAdapter != null) {
            View v = infoWindowAdapter.getInfoWindow(marker);
            if (v == null) {
                v = infoWindowAdapter.getInfoContents(marker);
            }
            if (v != null) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                infoWindowView = v;
                view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                placeInfoWindow();
            }
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
            infoWindowView = null;
        }
        infoWindowMarker = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    /** The info window sits above its marker, centred on it. */
    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker == null) {
            return;
        }
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        if (p != null) {
            infoWindowView.setTranslationX(p.x - infoWindowView.getMeasuredWidth() / 2f);
            infoWindowView.setTranslationY(p.y - infoWindowView.getMeasuredHeight());
        }
    }

    // ---- style and layers ----

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        if (myLocationEnabled) {
            stopLocationUpdates();
            startLocationUpdates();
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * Turning this on only starts position updates and fills getMyLocation. Unlike AMap, this stub
     * never draws the own-position dot and never moves the camera, whatever location type the
     * style asks for.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationUpdates();
        } else {
            stopLocationUpdates();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last device position in GCJ-02, or null before the first fix. */
    public Location getMyLocation() {
        return myLocation;
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Touches on the map view: a tap selects the top marker under it, else clicks the map. */
    void onTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(context).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                tap(Math.round(event.getX()), Math.round(event.getY()));
            }
        }
    }

    private void tap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            if (p == null) {
                continue;
            }
            int w = 48;
            int h = 48;
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                w = m.getIcon().getBitmap().getWidth();
                h = m.getIcon().getBitmap().getHeight();
            }
            float left = p.x - m.getAnchorU() * w;
            float top = p.y - m.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h
                    && (hit == null || m.getZIndex() >= hit.getZIndex())) {
                hit = m;
            }
        }
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                showInfoWindow(hit);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    // ---- own position ----

    private void startLocationUpdates() {
        // Positions come only from Android's LocationManager, one request per enabled provider at
        // the style's interval. Without location permission the SecurityException is swallowed, so
        // the position stays null and the change listener is never called.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliverLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            Location last = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, locationListener,
                        Looper.getMainLooper());
            }
            if (last != null) {
                deliverLocation(last);
            }
        } catch (SecurityException e) {
            // no location permission: the own position stays unknown
        }
    }

    private void stopLocationUpdates() {
        if (locationListener == null) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(locationListener);
        }
        locationListener = null;
    }

    private void deliverLocation(Location fix) {
        double[] gcj = CoordinateConverter.wgs84ToGcj02(fix.getLatitude(), fix.getLongitude());
        Location location = new Location(fix);
        location.setLatitude(gcj[0]);
        location.setLongitude(gcj[1]);
        myLocation = location;
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    void destroy() {
        stopLocationUpdates();
    }
}
