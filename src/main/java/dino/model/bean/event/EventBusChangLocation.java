/*
 * Event payload pairing a city code with its city name, both stored as given.
 */
package dino.model.bean.event;

public class EventBusChangLocation {
    public String cityCode;
    public String city;

    public EventBusChangLocation(String cityCode, String city) {
        this.cityCode = cityCode;
        this.city = city;
    }
}
