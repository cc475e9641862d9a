// Stand-in for the Amap location SDK, which no registry serves here: there is no positioning, so
// startLocation reports one fix to the listener on the main looper, read from the Java system
// properties amap.latitude / amap.longitude (default 30.274, 120.155, in Hangzhou, with that
// city's province, district and adCode; errorCode 0). A tester sets those properties to move it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final double DEFAULT_LATITUDE = 30.274;
    private static final double DEFAULT_LONGITUDE = 120.155;

    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = currentLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(readDouble("amap.latitude", DEFAULT_LATITUDE));
        location.setLongitude(readDouble("amap.longitude", DEFAULT_LONGITUDE));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        location.setCountry("中国");
        location.setProvince("浙江省");
        location.setCity("杭州市");
        location.setCityCode("0571");
        location.setDistrict("西湖区");
        location.setAdCode("330106");
        location.setAddress("浙江省杭州市西湖区");
        return location;
    }

    private static double readDouble(String key, double defaultValue) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
