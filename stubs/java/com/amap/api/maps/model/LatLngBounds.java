// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
// The two corners are sorted, so any two opposite corners may be given.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng a, LatLng b) {
        southwest = new LatLng(Math.min(a.latitude, b.latitude), Math.min(a.longitude, b.longitude));
        northeast = new LatLng(Math.max(a.latitude, b.latitude), Math.max(a.longitude, b.longitude));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The smallest bounds that hold every included point. */
    public static final class Builder {
        private LatLng sw, ne;

        public Builder include(LatLng p) {
            sw = sw == null ? p : new LatLngBounds(sw, p).southwest;
            ne = ne == null ? p : new LatLngBounds(ne, p).northeast;
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(sw, ne);
        }
    }
}
