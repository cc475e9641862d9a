// Stand-in for the Amap location SDK, which no registry serves here: receives the position of
// the AMapLocationClient stand-in.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
