/*
 * Carries a picked place as public fields: title, province, city, adName, snippet and coordinates
 * as doubles. The constructor has the same argument order as the close event, minus etDetailed.
 */
package dino.model.bean.event;

/**
 * EventBusBean传递高德地址
 */
public class EventBusAmapPoi {
    public String title;
    public String provinceName;
    public String cityName;
    public String adName;
    public String snippet;
    public double latitude;//纬度
    public double longitude;//经度

    public EventBusAmapPoi(String title,String provinceName,String cityName,String adName,String snippet,double latitude, double longitude) {
        this.title = title;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
