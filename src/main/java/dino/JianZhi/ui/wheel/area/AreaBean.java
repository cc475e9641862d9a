/*
 * Region record with an id, a name, a level type and a nested list of CityModel entries.
 * PulleyBean groups these records into a titled list.
 */
package dino.JianZhi.ui.wheel.area;

import dino.EasyPay.Wheel.CityModel;

import java.util.List;

public class AreaBean {
    public int areaId;
    public String name;
    public String levelType;
    public List<CityModel> areaList;

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getCityList and toString.
     */
    public AreaBean(int areaId, String name, String levelType, List<CityModel> cityList) {
        this.areaId = areaId;
        this.name = name;
        this.levelType = levelType;
        this.areaList = cityList;
    }

    /**
     * The fields are public, so these getters and direct field access return the same values.
     */
    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getLevelType() {
        return levelType;
    }

    public List<CityModel> getCityList() {
        return areaList;
    }

    @Override
    public String toString() {
        return "AreaBean{" +
                "areaId=" + areaId +
                ", name='" + name + '\'' +
                ", levelType='" + levelType + '\'' +
                ", areaList=" + areaList +
                '}';
    }
}
