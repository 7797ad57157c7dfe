// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
// newLatLngBounds centres the bounds and, once the view has a size, picks the Web Mercator zoom
// (256 px tiles) at which they fit inside the padding.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds b, int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = b.southwest, ne = b.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float zoom = c.zoom;
            if (w > 2 * padding && h > 2 * padding) {
                double dx = Math.max((ne.longitude - sw.longitude) / 360, 1e-9);
                double dy = Math.max((mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI), 1e-9);
                double z = Math.min(Math.log((w - 2 * padding) / (256 * dx)), Math.log((h - 2 * padding) / (256 * dy))) / Math.log(2);
                zoom = (float) Math.max(3, Math.min(20, z));
            }
            return new CameraPosition(center, zoom, c.tilt, c.bearing);
        });
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }
}
