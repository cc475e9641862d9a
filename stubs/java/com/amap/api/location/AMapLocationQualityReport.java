// Stand-in for the Amap location SDK, which no registry serves here: the quality report of a
// fix from the stand-in (GPS status 0 = normal).
package com.amap.api.location;

public class AMapLocationQualityReport {

    public boolean isWifiAble() {
        return true;
    }

    public int getGPSStatus() {
        return 0;
    }

    public int getGPSSatellites() {
        return 0;
    }
}
