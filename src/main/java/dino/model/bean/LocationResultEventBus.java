/*
 * Carries an int code together with an admCode and, optionally, an area.
 */
package dino.model.bean;

/**
 *
 *   定位
 */

public class LocationResultEventBus {

    public String admCode;// 行政区划
    public String area;// 商圈
    public int code;
    /**
     * Sets all three fields.
     */
    public LocationResultEventBus(int code, String area, String admCode) {
        this.code = code;
        this.area = area;
        this.admCode = admCode;
    }
    /**
     * This form leaves area null, so a reader must handle a missing area.
     */
    public LocationResultEventBus(int code, String admCode) {
        this.code = code;
        this.admCode = admCode;
    }
}
