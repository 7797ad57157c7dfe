/*
 * Shows one fence on an AMap map: a marker at its coordinates, a filled circle of its radius, and
 * the camera centred on it. The fence arrives as a Parcelable extra added by startActivity and
 * read in initView, so the screen must be opened through startActivity or with the same extra.
 * MapManager wraps the map view, and the activity forwards its pause, resume and destroy calls to
 * it so the map follows the activity lifecycle.
 */
package com.evdenix.card.ui.device;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.httpBean.device.RailListBean;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class FenceDetailsActivity extends BaseActivity {

    /**
     * Extra key shared by startActivity and initView.
     */
    public static String FENCEBEANEXT = "FENCEBEANEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;

    private RailListBean.RailsBean model;
    private Marker marker = null;
    private MarkerOptions markerOptions;
    private CircleOptions circleOptions;
    private Circle circle = null;
    private MapManager mMapManager;

    public static void startActivity(Context context, RailListBean.RailsBean model) {
        Intent intent = new Intent(context, FenceDetailsActivity.class);
        intent.putExtra(FENCEBEANEXT, model);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title.setTitle("围栏详情");
        // model is read before initMap because addOrChangeMarker draws from its coordinates and
        // radius.
        model = getIntent().getParcelableExtra(FENCEBEANEXT);
        initMap();
    }

    private void initMap() {
        map.setClickable(true);
        mMapManager = new MapManager(this, map, true);
        // Forwards savedInstanceState to MapManager before anything is drawn on the map.
        mMapManager.onCreate(savedInstanceState);
        addOrChangeMarker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapManager.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_details;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    /**
     * Creates the marker on the first call and only moves it on later calls, so repeated calls
     * never stack markers; the circle is then drawn or moved by the same rule, and the camera is
     * centred on the fence.
     */
    void addOrChangeMarker() {
        LatLng latLng = new LatLng(model.lat, model.lon);
        if (map != null) {
            if (marker == null) {
                markerOptions = new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_device_s));
                marker = map.getMap().addMarker(markerOptions);
            } else {
                marker.setPosition(latLng);
            }
            addOrChangeCircle();
            mMapManager.locationCenter(model.lat, model.lon);
        }
    }

    void addOrChangeCircle() {
        LatLng latLng = new LatLng(model.lat, model.lon);
        if (circle == null) {
            // The radius is in meters, and a stroke width of 0 leaves only the filled area
            // visible.
            circleOptions = new CircleOptions().center(latLng).radius(model.radius).fillColor(getResources().getColor(R.color.railgreen)).strokeWidth(0);
            circle = map.getMap().addCircle(circleOptions);
        } else {
            circle.setCenter(latLng);
            circle.setRadius(model.radius);
        }
    }

}
