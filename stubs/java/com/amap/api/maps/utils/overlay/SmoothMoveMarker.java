// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
// The marker moves along the points at an even speed over the total duration, one step every
// 50 ms on the main looper, and after each step the MoveListener gets the metres left (0 at the
// end). startSmoothMove goes on from where stopMove left it, or from the start after the end.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP_MS = 50;
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private double[] along = new double[0]; // metres from the first point to each point
    private long totalMs = 10000, elapsedMs;
    private Marker marker;
    private BitmapDescriptor descriptor;
    private MoveListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            elapsedMs = Math.min(totalMs, elapsedMs + STEP_MS);
            double total = along[along.length - 1];
            double done = elapsedMs >= totalMs ? total : total * elapsedMs / totalMs;
            marker.setPosition(pointAt(done));
            if (listener != null) listener.move(elapsedMs >= totalMs ? 0 : total - done);
            if (elapsedMs < totalMs) handler.postDelayed(this, STEP_MS);
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setPoints(List<LatLng> list) {
        stopMove();
        points.clear();
        points.addAll(list);
        along = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            along[i] = along[i - 1] + SpatialRelationUtil.meters(points.get(i - 1), points.get(i));
        }
        elapsedMs = 0;
        if (points.isEmpty()) return;
        if (marker == null) marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        else marker.setPosition(points.get(0));
    }

    public void setTotalDuration(int seconds) {
        long ms = Math.max(1, seconds * 1000L);
        elapsedMs = elapsedMs * ms / totalMs; // keeps the marker's place on the line
        totalMs = ms;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public Marker getMarker() {
        return marker;
    }

    public void startSmoothMove() {
        if (points.size() < 2) return;
        if (elapsedMs >= totalMs) elapsedMs = 0;
        handler.removeCallbacks(step);
        handler.postDelayed(step, STEP_MS);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    private LatLng pointAt(double metres) {
        int i = 1;
        while (i < along.length - 1 && along[i] < metres) i++;
        double seg = along[i] - along[i - 1], f = seg <= 0 ? 1 : (metres - along[i - 1]) / seg;
        LatLng a = points.get(i - 1), b = points.get(i);
        return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
    }
}
