/*
 * Keeps one process-wide AMap location client, set up for a single high-accuracy fix with address
 * details. Callers must run init with a context before start or stop, because both use the client
 * that init creates. start attaches the listener and begins locating, and stop ends it. Two
 * helpers report whether system location is switched off and open the system location settings
 * screen.
 */
package com.evdenix.baselibrary.map;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    private AMapLocationClient mLocationClient = null;

    /**
     * volatile works with the double check in getInstance, so only one instance is created and
     * other threads see it fully built.
     */
    private static volatile LocationManager mInstance;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (mInstance == null) {
            synchronized (LocationManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setOnceLocation(false);//该方法默认为false。
        clientOption.setOnceLocationLatest(false);
        // The later call wins and overwrites the earlier false, so the client delivers one fix per
        // start.
        clientOption.setOnceLocation(true);//获取一次定位结果：该方法默认为false。
        clientOption.setNeedAddress(true);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(clientOption);
            // Stops locating right after configuring, so nothing runs until start is called.
            mLocationClient.stopLocation();
        }
    }

    /**
     * Needs init to have run first; each call replaces the previous listener.
     */
    public void start(AMapLocationListener listener) {
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public void stop() {
        mLocationClient.stopLocation();
    }

    /**
     * 检测GPS、位置权限是否开启
     */
    public boolean isLocationNotEnabled(Context context) {
        // Defaults to true, so when the setting cannot be read, location is reported as not
        // enabled.
        boolean isLocationNo = true;
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            isLocationNo = locationMode == Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isLocationNo;
    }

    /**
     * 打开系统位置设置页面
     */
    public void launcherLocationService(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
