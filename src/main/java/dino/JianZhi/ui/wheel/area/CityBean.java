/*
 * City-level record with an id, a name, a level type and its nested DistrictBean list, filled
 * through public fields.
 */
package dino.JianZhi.ui.wheel.area;

import java.util.List;

public class CityBean {
    public int areaId;
    public String name;
    public String levelType;
    public List<DistrictBean> areaList;

    @Override
    public String toString() {
        return "CityBean{" +
                "areaId=" + areaId +
                ", name='" + name + '\'' +
                ", levelType='" + levelType + '\'' +
                ", areaList=" + areaList +
                '}';
    }
}
