package dino.model.bean.event;

/**
 * Same layout as LocationCompEventBus but a separate event type, so a subscriber to one never
 * receives the other.
 */
public class LocationEventBus {

    public int code;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 城市地址
     */
    public String city;

    /**
     * 失败标志
     */
    public String errorInfo;

    /**
     * 失败原因的描述
     */
    public String errorDetail;

    /**
     * 定位成功的
     * @param code      0
     * @param longitude 经度
     * @param latitude  纬度
     * @param city      城市地址
     */
    public LocationEventBus(int code, double longitude, double latitude, String city) {
        this.code = code;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }

    /**
     * 定位失败
     * @param code        1
     * @param errorInfo   失败标志
     * @param errorDetail 失败原因
     */
    public LocationEventBus(int code, String errorInfo, String errorDetail) {
        // On failure longitude and latitude remain 0.0, which is also a valid coordinate, so check
        // code first.
        this.code = code;
        this.errorInfo = errorInfo;
        this.errorDetail = errorDetail;
    }

}
