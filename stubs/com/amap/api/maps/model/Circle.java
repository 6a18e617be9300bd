/*
 * Stand-in for AMap's com.amap.api.maps.model.Circle: a circle overlay (radius in metres) kept by
 * its map.
 */
package com.amap.api.maps.model;

public final class Circle {
    private final Runnable remover;
    private final LatLng center;
    private final double radius;
    private final int fillColor;

    /** remover takes the circle off its map. */
    public Circle(CircleOptions options, Runnable remover) {
        this.remover = remover;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        remover.run();
    }
}
