/*
 * Carries a chosen place as one event object: title, province, city, adName, snippet, a second
 * title line and coordinates. toString lists every field for logging.
 */
package dino.model.bean.event;

/**
 * EventBusBean关闭高德页面的
 */
public class EventBusAmapClose {
    public String title;
    public String cityName;
    public String provinceName;
    public String adName;
    public String snippet;
    public double latitude;//纬度
    public double longitude;//经度
    public String etDetailed;//第二个标题显示的

    /**
     * Argument order differs from field order: provinceName comes before cityName, and latitude
     * and longitude come last.
     */
    public EventBusAmapClose(String title,String provinceName,String cityName,String adName,String snippet,String etDetailed,double latitude, double longitude) {
        this.title = title;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.adName = adName;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
        this.etDetailed = etDetailed;
    }

    @Override
    public String toString() {
        return "EventBusAmapClose{" +
                "title='" + title + '\'' +
                ", cityName='" + cityName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", adName='" + adName + '\'' +
                ", snippet='" + snippet + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", etDetailed='" + etDetailed + '\'' +
                '}';
    }
}
