package standin.server;

/**
 * A province (levelType 1), city (2) or district (3) of State.regions, as index/showProvince and
 * index/showCity send it (ProvinceBean.DataBean); code is the admCode.
 */
public class Region {

    public int id;
    public String code;
    public String name;
    public int parentId;
    public int levelType;
    public String cityCode;
    public String zipCode;
    public double lat;
    public double lng;
    public String mergerName;
    public String shortName;
    public String pinyin;
}
