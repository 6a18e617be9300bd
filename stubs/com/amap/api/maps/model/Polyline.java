/*
 * Stand-in for AMap's com.amap.api.maps.model.Polyline: a line overlay kept by its map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final Runnable remover;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Integer> colorValues;
    private final boolean gradient;
    private final boolean dotted;

    /** remover takes the line off its map. */
    public Polyline(PolylineOptions options, Runnable remover) {
        this.remover = remover;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.colorValues = options.colorValues == null ? null : new ArrayList<>(options.colorValues);
        this.gradient = options.gradient;
        this.dotted = options.dotted;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGradient() {
        return gradient;
    }

    public boolean isDottedLine() {
        return dotted;
    }

    /** The per-segment colours when the line is drawn with a gradient. */
    public List<Integer> getColorValues() {
        return colorValues;
    }

    public void remove() {
        remover.run();
    }
}
