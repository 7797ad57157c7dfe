/*
 * Lets the user place a circular fence on a map. It draws a marker at the centre and a circle
 * whose radius comes from a seek bar. All fence values live in the static railReqBean. It is
 * seeded from the stored device's last location with a 100 m radius, and it is updated from POI
 * results, the seek bar and FenceSearchActivity. Tapping the address opens the search screen
 * (request 999), and the title's menu opens FenceAddressActivity (request 1000). onActivityResult
 * redraws the marker after a search, or finishes with RESULT_OK after an add.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;
import com.evdenix.card.ui.device.bean.RailReqBean;

public class FenceSettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.sbar)
    SeekBar sbar;
    @BindView(R.id.progress)
    TextView progress;

    private MapManager mMapManager;
    private MarkerOptions markerOptions;
    private CircleOptions circleOptions;
    private Marker marker = null;
    private Circle circle = null;
    /**
     * Static, so the instance is shared with FenceSearchActivity, which writes lat, lon and
     * address into it, and it outlives any one activity.
     */
    public static RailReqBean railReqBean = new RailReqBean();


    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_setting;
    }

    @Override
    protected void initView() {
        title.setTitle("围栏设置");
        title.setMenuText("添加");
        // Request code 1000 is matched in onActivityResult, which closes this screen with
        // RESULT_OK.
        title.setOnMenuViewListener(() -> {
            ActivityUtils.startActivityForResult(this, FenceAddressActivity.class, 1000);
        });
        initMap();
        sbar.setOnSeekBarChangeListener(this);
    }


    private void initMap() {
        map.setClickable(true);
        mMapManager = new MapManager(this, map, true);
        mMapManager.onCreate(savedInstanceState);
        // Resets the bean on every initMap, discarding anything left from an earlier visit, and
        // starts the fence at the device's last known place.
        DeviceBean deviceBean = UserData.getDeviceData();
        railReqBean.lat = deviceBean.lastLocation.lat;
        railReqBean.lon = deviceBean.lastLocation.lon;
        railReqBean.address = deviceBean.lastLocation.address;
        railReqBean.radius = 100;
        search.setText(railReqBean.address);
        addOrChangeMarker();
        // Only the first POI in a result is used; an empty result leaves the fence unchanged.
        mMapManager.setOnPoiResultListener(poiList -> {
            if (poiList.size() > 0) {
                PoiItem poiItem = poiList.get(0);
                railReqBean.lat = poiItem.getLatLonPoint().getLatitude();
                railReqBean.lon = poiItem.getLatLonPoint().getLongitude();
                railReqBean.address = poiItem.getTitle();
                search.setText(railReqBean.address);
                addOrChangeMarker();
            }
        });
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The radius is the seek bar's progress plus 100 metres. For example, progress 0 gives
        // 100m and progress 250 gives 350m, so the radius never drops below 100.
        railReqBean.radius = i + 100;
        progress.setText(railReqBean.radius + "m");
        addOrChangeCircle();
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


    /**
     * 开启地址搜索
     */
    @OnClick(R.id.search)
    public void onViewClicked() {
        ActivityUtils.startActivityForResult(this, FenceSearchActivity.class, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    // The search screen has already written the chosen place into railReqBean, so
                    // only the text and marker need refreshing here.
                    search.setText(railReqBean.address);
                    addOrChangeMarker();
                    break;
                case 1000:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }


    /**
     * 修改或者添加 标记
     */
    void addOrChangeMarker() {
        // Reads the centre from railReqBean, so callers must update the bean before calling this.
        LatLng latLng = new LatLng(railReqBean.lat, railReqBean.lon);
        if (map != null) {
            // The marker is created once, on the first call, and only moved after that.
            if (marker == null) {
                markerOptions = new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_device_s));
                marker = map.getMap().addMarker(markerOptions);
            } else {
                marker.setPosition(latLng);
            }
            // The circle is moved too, and then the camera is centred on the new point, so all
            // three stay in step.
            addOrChangeCircle();
            mMapManager.locationCenter(railReqBean.lat, railReqBean.lon);
        }
    }

    /**
     * 修改或者添加 半径
     */
    void addOrChangeCircle() {
        LatLng latLng = new LatLng(railReqBean.lat, railReqBean.lon);
        if (circle == null) {
            // No stroke is drawn (width 0), so the fence shows only as a filled area.
            circleOptions = new CircleOptions().center(latLng).radius(railReqBean.radius).fillColor(getResources().getColor(R.color.railgreen)).strokeWidth(0);
            circle = map.getMap().addCircle(circleOptions);
        } else {
            circle.setCenter(latLng);
            circle.setRadius(railReqBean.radius);
        }
    }

}
