// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
package com.amap.api.maps.model;

public class Circle {
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final float strokeWidth;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
