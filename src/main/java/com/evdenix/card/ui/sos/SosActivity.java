/*
 * Shows the latest SOS position of one device, found by the IMEI passed in the launching intent,
 * on a map with its address underneath. After the map is set up, a Runnable on the app-wide
 * handler calls getDevice at once and then every 3 seconds, and each successful reply moves the
 * map centre and replaces the address text. The activity forwards its lifecycle calls to
 * MapManager, and onDestroy removes the Runnable so that polling stops.
 */
package com.evdenix.card.ui.sos;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.base.BaseApp;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.DeviceBean;
import com.evdenix.baselibrary.map.MapManager;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class SosActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.address)
    TextView address;

    /**
     * Set once in initView from the Constants.IMEIEXT extra, then sent with every poll; if the
     * extra is absent it stays null and is sent as null.
     */
    private String imei;
    private MapManager mMapManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sos;
    }

    @Override
    protected void initView() {
        title.setTitle("SOS定位");
        title.setMenuText("取消");
        title.setOnMenuViewListener(() -> finish());

        imei = getIntent().getStringExtra(Constants.IMEIEXT);

        initMap();
    }

    /**
     * MapManager.onCreate has to run before the onResume, onPause and onSaveInstanceState forwards
     * below. The Runnable is posted with no delay, so the first request goes out as soon as the
     * map exists.
     */
    private void initMap() {
        mMapManager = new MapManager(this, map, false);
        mMapManager.onCreate(savedInstanceState);

        BaseApp.getInstance().mHandler.post(runnable);
    }

    /**
     * Each run sends one request and then re-posts itself 3000 ms later, so polls keep coming
     * every 3 seconds until onDestroy removes them. Requests do not wait for earlier replies, so a
     * slow reply can arrive after a newer one.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDevice();
            BaseApp.getInstance().mHandler.postDelayed(runnable, 3000);
        }
    };

    /**
     * 系统方法保存地图状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapManager.onDestroy();
        // Without this removal the handler would keep calling getDevice, and the map and text view
        // it updates, after the activity has been destroyed.
        BaseApp.getInstance().mHandler.removeCallbacks(runnable);
    }

    /**
     * Success recentres the map on lastLocation and shows its address. Failure changes nothing, so
     * the last known position stays on screen until the next poll succeeds.
     */
    private void getDevice() {
        ApiManager.getSosDevices(this, imei, new GsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceBean bean) {
                mMapManager.changeMapCenter(bean.lastLocation.lat, bean.lastLocation.lon);
                address.setText(bean.lastLocation.address);
            }

            @Override
            public void onFailure(int statusCode, String result) {

            }
        });
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }
}
