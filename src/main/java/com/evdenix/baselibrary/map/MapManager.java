/*
 * Wraps an AMap map view for one screen. The host forwards its lifecycle calls here; onCreate
 * fetches the map and applies UI settings, and the camera, marker and point-of-interest search
 * helpers then act on that map. Coordinates from long presses or location changes are stored in
 * currentLa/currentLo and feed a nearby search, whose results reach OnPoiResultListener through
 * onPoiSearched. Location changes also go to OnLocationListener and may set cityCode for later
 * searches. The navigation helpers hand a destination to whichever installed third-party map app
 * comes first in a fixed order.
 */
package com.evdenix.baselibrary.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.base.Constants;
import com.evdenix.baselibrary.database.UserData;

import java.util.ArrayList;

public class MapManager implements AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener {

    /**
     * Starting zoom when needClick is set; 17.5 is used otherwise and for every centering call.
     */
    private static final float ZOOM_RAIL_LEVEL = 15.0f;
    private static final float ZOOM_MAX_LEVEL = 17.5f;

    private final MapView mMapView;
    private final Context mContext;

    public MapManager(Context context, MapView mapView) {
        mContext = context;
        mMapView = mapView;
    }

    /**
     * needClick true makes onCreate start at the wider 15.0 zoom and enables nearby search on long
     * press; the two-argument constructor leaves it false.
     */
    public MapManager(Context context, MapView mapView,boolean needClick) {
        mContext = context;
        mMapView = mapView;
        this.needClick = needClick;
    }

    /**
     * Stays null until onCreate gets it from the map view, so every method that touches it needs
     * onCreate to have run first.
     */
    private AMap mAMap;

    /**
     * Package names that startNavi checks to find an installed map app.
     */
    private String gaodePackage = "com.autonavi.minimap";//高德
    private String baiduPackage = "com.baidu.BaiduMap";//百度
    private String tengxunPackage = "com.tencent.map";//腾讯

    /**
     * POI type used for nearby searches when no keyword is given.
     */
    private String poiType="120000";

    /**
     * Centre of nearby searches; a long press or a location change sets it, and it is 0,0 until
     * then.
     */
    private double currentLa;
    private double currentLo;

    /**
     * Filled only by a location change whose extras report errorCode 0; until then searches pass a
     * null city.
     */
    private String cityCode;
    /**
     * Last keyword passed to poiSearch. Location changes repeat the search with it, and a null or
     * empty value means a nearby search.
     */
    private String keyWord;
    private boolean needClick=false;


    /**
     * Receives each location fix that onMyLocationChange gets.
     */
    public interface OnLocationListener {
        void onResult(Location location);
    }

    private OnLocationListener mOnLocationListener;

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.mOnLocationListener = onLocationListener;
    }

    /**
     * Receives the POI list of each search that returns code 1000.
     */
    public interface OnPoiResultListener {
        void onResult(ArrayList<PoiItem> poiItemResult);
    }

    private OnPoiResultListener mOnPoiResultListener;

    public void setOnPoiResultListener(OnPoiResultListener onPoiResultListener) {
        this.mOnPoiResultListener = onPoiResultListener;
    }

    private void showLocationPoint() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_device_s));
        myLocationStyle.interval(60000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1); // 定位一次，且将视角移动到地图中心点
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的填充颜色的方法。
        mAMap.setMyLocationStyle(myLocationStyle); // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setOnMyLocationChangeListener(this);// 定位回调监听

        mAMap.setOnMapLongClickListener(latLng -> {
            currentLa=latLng.latitude;
            currentLo=latLng.longitude;
            poiSearch(1, 10, "");
        });
    }

    /**
     * Applies the map type stored in UserData and hides the zoom, compass, location-button and
     * scale controls.
     */
    private void uiSetting() {
        mAMap.setMapType(UserData.getMapType());
        UiSettings settings = mAMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setScaleControlsEnabled(false);
    }

    /**
     * 设置手机定位改变的动画
     */
    private void changeMap(CameraUpdate cameraUpdate) {
        // Animates over 500 ms; the finish and cancel callbacks only log.
        mAMap.animateCamera(cameraUpdate, 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                LogUtils.i("AMap Finish");
            }

            @Override
            public void onCancel() {
                LogUtils.i("AMap Cancel");
            }
        });
    }

    /**
     * despose:修改地图类型
     */
    public void setMapType() {
        // Re-applies the map type stored in UserData, as uiSetting does at creation.
        mAMap.setMapType(UserData.getMapType());
    }

    /**
     * despose:定位到地图某个坐标 最顶层接口
     */
    public void changeMapCenter(double la, double lo) {
        // Moves the camera to zoom 17.5 with no tilt or bearing, then replaces all map overlays
        // with a single avatar marker at that point.
        changeMap(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(la, lo), ZOOM_MAX_LEVEL, 0, 0)));
        addMarker(la, lo);
    }

    public void locationCenter(double la, double lo) {
        LogUtils.i(Constants.Tag, "locationCenter");
        // Makes the same camera move as changeMapCenter but leaves markers untouched.
        changeMap(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(la, lo), ZOOM_MAX_LEVEL, 0, 0)));
    }

    public void zoomTo(float zoom) {
        changeMap(CameraUpdateFactory.zoomTo(zoom));
    }

    private void addMarker(double la, double lo) {
        LatLng latLng = new LatLng(la, lo);
        // clear() drops every existing overlay, so this method leaves at most one marker, and the
        // new one appears only once Glide calls back.
        mAMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        View view = View.inflate(mContext, R.layout.layout_marker, null);
        ImageView ivMarker = view.findViewById(R.id.marker);

        // Loads the device avatar asynchronously and crops it to a circle. Both callbacks render
        // the inflated layout to a bitmap and add the marker; on failure a default head image is
        // used.
        Glide.with(mContext)
                .load(UserData.getDeviceData().avator)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivMarker.setImageDrawable(resource);
                        // The view becomes a bitmap only after the image is set, so the icon shows
                        // the loaded drawable.
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ConvertUtils.view2Bitmap(view)));
                        mAMap.addMarker(markerOptions);

                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ivMarker.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_head_default));
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ConvertUtils.view2Bitmap(view)));
                        mAMap.addMarker(markerOptions);
                    }
                });
    }

    /**
     * num is the page number and percount the page size; results arrive later in onPoiSearched.
     */
    public void poiSearch(int num, int percount, String keyword) {
        this.keyWord=keyword;
        LogUtils.i("搜索num："+num+"keyWord:"+keyword);
        PoiSearch.Query query=null;
        // A keyword searches by name within cityCode; an empty or null keyword searches by poiType
        // instead.
        if(!TextUtils.isEmpty(keyword))
            query = new PoiSearch.Query(keyword , "", cityCode);
        else
            query = new PoiSearch.Query("", poiType, cityCode);

        query.setPageSize(percount);// 设置每页最多返回多少条poiitem
        query.setPageNum(num);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        // Only the nearby search gets a bound, a 1000 m circle around currentLa/currentLo. For
        // example, a long press at 31.2, 121.5 asks for page 1 of up to 10 poiType results within
        // 1000 m of that point.
        if(TextUtils.isEmpty(keyword))
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLa,currentLo), 1000));//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
            // Setup runs only while no map is held, so repeated onCreate calls keep the existing
            // map and listener.
            if (mAMap == null) {
                mAMap = mMapView.getMap();
                uiSetting();
                // Keeps the my-location layer switched off.
                mAMap.setMyLocationEnabled(false);
                // needClick true starts at zoom 15.0, false at 17.5.
                zoomTo(needClick?ZOOM_RAIL_LEVEL:ZOOM_MAX_LEVEL);
                if(needClick){
                    // A long press makes the pressed point the search centre and requests the
                    // first 10 nearby results. The empty keyword it passes also makes later
                    // location-driven searches nearby ones.
                    mAMap.setOnMapLongClickListener(latLng -> {
                        currentLa=latLng.latitude;
                        currentLo=latLng.longitude;
                        poiSearch(1, 10, "");
                    });
                }
            }
        }
    }

    /**
     * Each lifecycle method forwards to the map view, which needs the host's matching calls to
     * manage its resources.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if (mMapView != null) mMapView.onResume();
    }

    public void onPause() {
        if (mMapView != null) mMapView.onPause();
    }

    public void onDestroy() {
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override //检索未回调
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Passes the fix to the listener first. It then updates the search centre, takes the city code
     * when the extras report errorCode 0, and finally repeats the last search from page 1.
     */
    @Override
    public void onMyLocationChange(Location location) {
        LogUtils.e(Constants.Tag, location.toString());
        if (mOnLocationListener != null) {
            mOnLocationListener.onResult(location);
        }

        currentLa=location.getLatitude();
        currentLo=location.getLongitude();

        Bundle bundle = location.getExtras();
        int errorCode = bundle.getInt("errorCode");
        if (0 == errorCode) {
            cityCode = bundle.getString("CityCode");
        }
        poiSearch(1, 10, keyWord);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        LogUtils.e("===>onPoiSearched" + code);
        // Only 1000, the search SDK's success code, is passed on; any other code is only logged.
        if (code == 1000) {
            if (mOnPoiResultListener != null) {
                mOnPoiResultListener.onResult(poiResult.getPois());
            }
        }
    }


    /**
     * Takes latitude then longitude like the other launchers, but converts the point to BD-09
     * first, because the Baidu URI uses Baidu coordinates.
     */
    public void startBaidu(double lat, double lon, String poiName) {//北纬、东经
        double[] baiduGPS = gaoDeToBaidu(lon, lat);
        // The converted array is {lon, lat}, so index 1 goes first to form latitude,longitude.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + baiduGPS[1] + "," + baiduGPS[0] + "|name:" + Uri.encode(poiName) + "&mode=driving"));
        mContext.startActivity(intent); //启动调用
    }

    public void startGD(double lat, double lon, String poiName) {
        // The coordinates go into the URI unconverted.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(poiName) + "&dev=0&t=0"));
        mContext.startActivity(intent);
    }

    public void startTx(double lat, double lon, String poiName) {
        // Asks for a walking route; the referer is the app's own name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=walk&to=" + Uri.encode(poiName) + "&tocoord=" + lat + "," + lon + "&referer=" + AppUtils.getAppName()));
        mContext.startActivity(intent);
    }

    /**
     * Tries the AMap app first, then Baidu, then Tencent. For example, with only Tencent
     * installed, lat 39.9 and lon 116.4 produce tocoord=39.9,116.4. With none installed it only
     * shows a toast.
     */
    public void startNavi(double lat, double lon, String poiName) {
        if (AppUtils.isAppInstalled(gaodePackage)) {
            startGD(lat, lon, poiName);
        } else if (AppUtils.isAppInstalled(baiduPackage)) {
            startBaidu(lat, lon, poiName);
        } else if (AppUtils.isAppInstalled(tengxunPackage)) {
            startTx(lat, lon, poiName);
        } else {
            ToastUtils.showShort("请安装第三方地图方可导航");
        }
    }

    // 高德(GCJ-02)坐标转百度(BD-09)坐标，返回 {经度, 纬度}
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        // X_PI is pi * 3000 / 180.
        double X_PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        // Converts the input to polar form, with small sine and cosine adjustments to the radius z
        // and the angle theta; the offsets 0.0065 and 0.006 are then added to the rebuilt x and y.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }


}
