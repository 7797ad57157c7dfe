// Stand-in for the AMap location device (the phone's positioning we cannot have here): a plain one that keeps what the app sets.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
