// Stand-in for the AMapLocationClientOption class of the AMap (Gaode) location SDK (com.amap.api.location).
package com.amap.api.location;

/** Settings of a location client; only the mode is kept. */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * The SDK's enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
