// Stand-in for the AMap location device (the phone's positioning we cannot have here): a plain one that keeps what the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }
}
