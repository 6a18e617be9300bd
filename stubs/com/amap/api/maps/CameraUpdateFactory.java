/*
 * Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory: builds the camera moves the app uses.
 * Zoom levels stay within [3, 20]. Fitting bounds needs the map size; on a map not laid out yet it
 * only centres the bounds.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                LatLng target = position.target != null ? position.target : c.target;
                return new CameraPosition(target, clamp(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom, c.tilt, bearing);
            }
        };
    }

    /** Moves the view by x pixels right and y pixels down. */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                // Projection ignores bearing, so a scroll of x pixels right always moves the
                // target east, even on a rotated map, where AMap would move along the rotated
                // screen axes.
                LatLng target = new Projection(c, w, h)
                        .fromScreenLocation(new Point(Math.round(w / 2f + x), Math.round(h / 2f + y)));
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return fit(c, bounds, w, h, padding, padding, padding, padding);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
                                               final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return fit(c, bounds, width, height, padding, padding, padding, padding);
            }
        };
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int w, int h) {
                return fit(c, bounds, w, h, left, right, top, bottom);
            }
        };
    }

    /** The camera that shows the bounds inside the padded area, centred in it. */
    static CameraPosition fit(CameraPosition c, LatLngBounds bounds, int w, int h,
                              int left, int right, int top, int bottom) {
        if (bounds == null || bounds.southwest == null) {
            return c;
        }
        double x1 = Projection.mercatorX(bounds.southwest.longitude);
        double x2 = Projection.mercatorX(bounds.northeast.longitude);
        double y1 = Projection.mercatorY(bounds.northeast.latitude);
        double y2 = Projection.mercatorY(bounds.southwest.latitude);
        double cx = (x1 + x2) / 2;
        double cy = (y1 + y2) / 2;
        int availW = w - left - right;
        int availH = h - top - bottom;
        if (availW <= 0 || availH <= 0) {
            return new CameraPosition(new LatLng(Projection.latitudeOf(cy), cx * 360 - 180), c.zoom, c.tilt, c.bearing);
        }
        double zoom = MAX_ZOOM;
        if (x2 > x1) {
            zoom = Math.min(zoom, log2(availW / ((x2 - x1) * 256)));
        }
        if (y2 > y1) {
            zoom = Math.min(zoom, log2(availH / ((y2 - y1) * 256)));
        }
        float z = clamp((float) zoom);
        double world = Projection.worldSize(z);
        double tx = cx + (right - left) / (2 * world);
        double ty = cy + (bottom - top) / (2 * world);
        return new CameraPosition(new LatLng(Projection.latitudeOf(ty), tx * 360 - 180), z, c.tilt, c.bearing);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
