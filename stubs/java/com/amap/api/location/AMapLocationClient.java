// Stand-in for the AMap location device (the phone's positioning we cannot have here): a plain one that keeps what the app sets.
// Setting: the system property "amap.location" = "lat,lng" (e.g. -Damap.location=30.2741,120.1551)
// is the position reported. When it is unset or unreadable the report carries errorCode 1 and an
// errorInfo that names the property. startLocation reports on the main looper: once with
// setOnceLocation(true), otherwise every 2 s until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";
    private static final long INTERVAL_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(read());
            if (!option.onceLocation) handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    private static AMapLocation read() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(LOCATION_PROPERTY, "");
        try {
            String[] latLng = value.split(",");
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            location.setTime(System.currentTimeMillis());
        } catch (RuntimeException e) {
            location.errorCode = 1;
            location.errorInfo = "no position: set -D" + LOCATION_PROPERTY + "=lat,lng (was \"" + value + "\")";
        }
        return location;
    }
}
