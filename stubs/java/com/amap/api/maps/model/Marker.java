// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private final boolean draggable;
    private boolean clickable = true;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
