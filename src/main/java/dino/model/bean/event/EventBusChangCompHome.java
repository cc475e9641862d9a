/*
 * Event payload carrying a city code, a city name and a selected position, all set by the one
 * constructor; toString prints the three fields for logging.
 */
package dino.model.bean.event;

public class EventBusChangCompHome {
    public String cityCode;
    public String city;
    public int    selectPosition;

    public EventBusChangCompHome(String cityCode, String city, int selectPosition) {
        this.cityCode = cityCode;
        this.city = city;
        this.selectPosition = selectPosition;
    }

    @Override
    public String toString() {
        return "EventBusChangCompHome{" +
                "cityCode='" + cityCode + '\'' +
                ", city='" + city + '\'' +
                ", selectPosition=" + selectPosition +
                '}';
    }
}
