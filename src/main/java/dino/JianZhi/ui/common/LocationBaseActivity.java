/*
 * Wraps one AMap location client per activity. The client is built on the first start, reused by
 * later starts and released in onDestroy. The permission request carries a private request code,
 * and onRequestPermissionsResult acts only on that code. Once every entry is granted, that handler
 * starts the same client that startLocation would have started. getGPSStatusString turns a GPS
 * status code into a message that can be shown to the user.
 */
package dino.JianZhi.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述:  需要高德定位的Activity父类
 * startLocation asks for the location permission when it is missing and then starts a repeating
 * location; every fix goes to the listener of locationListener(), which calls stopLocation once
 * it has what it needs. A refused permission is reported to the OnLosePermissionsListent.
 */
public abstract class LocationBaseActivity extends TwoFatherMainActivity {

    /**
     * onRequestPermissionsResult compares against this code to pick out this request's result; any
     * other request made by a subclass needs a different code.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 0x3e8;
    /**
     * Both permissions are checked and requested together, and location starts only when every
     * entry is granted.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Null before the first start and again after onDestroy; in between, every start reuses this
     * one instance.
     */
    private AMapLocationClient locationClient;
    /**
     * Optional; when it is null, a refused permission is dropped without any callback.
     */
    private OnLosePermissionsListent onLosePermissionsListent;

    /**
     * 子类提供定位结果的回调
     */
    protected abstract AMapLocationListener locationListener();

    /**
     * 没有获得定位权限时的回调
     */
    public interface OnLosePermissionsListent {
        void onLosePermissions();
    }

    public void setOnLosePermissionsListent(OnLosePermissionsListent onLosePermissionsListent) {
        this.onLosePermissionsListent = onLosePermissionsListent;
    }

    /**
     * 开始定位，没有定位权限时先申请权限
     */
    public void startLocation(Activity activity) {
        if (hasLocationPermissions(activity)) {
            startLocationClient();
        } else {
            // The result goes to the onRequestPermissionsResult of the activity passed in, so
            // location starts after the grant only when that activity is this one.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSIONS);
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Does nothing when location was never started, or after onDestroy has released the
        // client.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private boolean hasLocationPermissions(Activity activity) {
        for (String permission : LOCATION_PERMISSIONS) {
            // Returns on the first permission that is not granted, so one missing permission is
            // enough to request both.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startLocationClient() {
        // Options and listener are set only here, so locationListener() is called once per client;
        // a later start resumes the same client with the same listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
            // The interval is in milliseconds, so with continuous mode the listener gets a fix
            // about every 2 s until stopLocation.
            option.setInterval(2000);//定位间隔2秒
            option.setNeedAddress(true);//返回逆地理地址信息
            option.setOnceLocation(false);//连续定位，由子类停止
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(locationListener());
        }
        locationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSIONS) {
            return;
        }
        // An empty result array, which Android gives when the request is interrupted, starts out
        // false and so counts as refused.
        boolean granted = grantResults.length > 0;
        // Any denied entry refuses the whole request; for example, fine denied and coarse granted
        // calls onLosePermissions.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            startLocationClient();
        } else if (onLosePermissionsListent != null) {
            onLosePermissionsListent.onLosePermissions();
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and released before super.onDestroy; nulling it makes a later
        // stopLocation call do nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 获取GPS状态的字符串
     */
    public String getGPSStatusString(int statusCode) {
        // A code outside 0 to 4 returns this empty string.
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
            default:
                break;
        }
        return str;
    }
}
