/*
 * Holds one process-wide location client with a fixed option set, plus a listener that turns each
 * fix, or its error, into a multi-line report written to the debug log. initLocation must run
 * first, because start and stop use the static client, which is null until then. For a successful
 * fix the report holds coordinates, address fields and times. For a failure it holds the error
 * code and details. Both cases add a quality report.
 */
package dino.JianZhi.ui.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import dino.model.utils.TimeUtil;

public class AmapLocation {
    //声明AMapLocationClient类对象
    private static AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private static AMapLocationClientOption locationOption = null;
//声明定位回调监听器
    private static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location only logs a message; otherwise the error code chooses between the
            // success section and the failure section.
            if (null != loc) {
//解析定位结果
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
// 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
//定位完成的时间
                    sb.append("定位时间: " + TimeUtil.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
                } else {
//定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
//定位质量报告
                sb.append("***定位质量报告***").append("\n");
                // The quality report is appended after both successful and failed fixes, with the
                // GPS status code turned into text by getGPSStatusString.
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS状态：").append(getGPSStatusString(loc.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("****************").append("\n");

//定位之后的回调时间
                sb.append("回调时间: " + TimeUtil.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
//解析定位结果，
                String result = sb.toString();
                Log.d("ssss", "onLocationChanged: sb.toString-- " + result);
            } else {
                Log.d("ssss", "onLocationChanged: 定位失败，loc is null");
            }
        }
    };

    /**
     * 设置定位参数，启动定位后随即停止
     *
     */
    public static void start() {
        // Each call applies the shared option again, then starts and stops the client one after
        // the other.
        locationClient.setLocationOption(locationOption);
// 启动定位
        locationClient.startLocation();
        locationClient.stopLocation();
    }

    /**
     * 停止定位
     *
     */
    public static void stop() {
        locationClient.stopLocation();
    }

    /**
     * 初始化定位
     *
     */
    public static void initLocation(Context context) {
        /**
         *初始化定位
         */
        locationClient = new AMapLocationClient(context);
        /**
         * 获取默认定位参数
         */
        locationOption = getDefaultOption();
//给定位客户端对象设置定位参数
// 设置定位参数
        locationClient.setLocationOption(locationOption);
        // Binding the shared listener here sends every fix from this client to the logging
        // callback above; calling initLocation again replaces the client and the option object.
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 默认的定位参数
     *
     */
    private static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置gps不优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置非单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is a static setter, so the HTTP choice applies to all option
        // objects, not only mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * Maps GPS status codes 0 to 4 from the quality report to messages; any other code yields an
     * empty string.
     */
    private static String getGPSStatusString(int statusCode) {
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
        }
        return str;
    }
}
