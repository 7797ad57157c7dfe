// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /** The point of the list nearest to the given point, with its index; null for an empty list. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        Pair<Integer, LatLng> best = null;
        double bestMeters = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double m = meters(points.get(i), point);
            if (m < bestMeters) {
                bestMeters = m;
                best = new Pair<>(i, points.get(i));
            }
        }
        return best;
    }

    /** Great-circle distance in metres (haversine, sphere of 6 371 km). */
    public static double meters(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
