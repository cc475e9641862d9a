/*
 * Lowest-level region record holding a zip code, a name and a level type.
 */
package dino.JianZhi.ui.wheel.area;

public class DistrictBean {
    public int zipcode;
    public String name;
    public String levelType;

    @Override
    public String toString() {
        return "DistrictBean{" +
                "zipcode=" + zipcode +
                ", name='" + name + '\'' +
                ", levelType='" + levelType + '\'' +
                '}';
    }
}
