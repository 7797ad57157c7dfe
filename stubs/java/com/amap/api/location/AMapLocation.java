// Stand-in for the AMap location device (the phone's positioning we cannot have here): a plain one that keeps what the app sets.
// errorCode 0 means a position; otherwise getErrorInfo says why there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
