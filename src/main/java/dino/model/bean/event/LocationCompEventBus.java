package dino.model.bean.event;

/**
 * Success and failure share one class; code tells which constructor filled it, and the other
 * case's fields keep their defaults.
 */
public class LocationCompEventBus {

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
    public LocationCompEventBus(int code, double longitude, double latitude, String city) {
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
    public LocationCompEventBus(int code, String errorInfo, String errorDetail) {
        // On this path the coordinates stay 0.0 and city stays null, so read code before them.
        this.code = code;
        this.errorInfo = errorInfo;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "LocationCompEventBus{" +
                "code=" + code +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", city='" + city + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                '}';
    }

}
