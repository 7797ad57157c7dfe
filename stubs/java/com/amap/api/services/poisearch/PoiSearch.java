// Stand-in for the AMap POI search server (a web service we cannot reach): a plain one that keeps what the app sets.
// Searches the class-path file amap/places.json (stubs/resources; one city: {"province", "city",
// "places": [{"name", "address", "lat", "lng"}]}). A keyword keeps the places whose name or address
// holds it; a SearchBound keeps those within its radius, nearest first. The file holds one city, so
// the query's city and category are not filtered on. Pages start at 1 (0 is read as 1).
// searchPOIAsyn answers on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusMeters) {
            this.center = center;
            this.radius = radiusMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = new PoiResult(search());
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    private ArrayList<PoiItem> search() {
        JsonObject root;
        try (InputStreamReader in = new InputStreamReader(
                PoiSearch.class.getClassLoader().getResourceAsStream("amap/places.json"), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("amap/places.json is not readable from the class path", e);
        }
        String province = root.get("province").getAsString(), city = root.get("city").getAsString();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("name").getAsString(), address = p.get("address").getAsString();
            LatLonPoint point = new LatLonPoint(p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (!TextUtils.isEmpty(query.keyword) && !name.contains(query.keyword) && !address.contains(query.keyword)) continue;
            if (bound != null && meters(bound.center, point) > bound.radius) continue;
            found.add(new PoiItem(name, address, province, city, point));
        }
        if (bound != null) found.sort(Comparator.comparingDouble(item -> meters(bound.center, item.getLatLonPoint())));
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }

    /** Great-circle distance in metres (haversine, sphere of 6 371 km). */
    private static double meters(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude()), dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
