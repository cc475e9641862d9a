/*
 * Holds a message and a flat list of region entries. Each DataBean carries codes, names,
 * coordinates and a parentId, plus two boolean flags that do not appear in the sample. toString
 * prints every field, the flags included.
 */
package dino.model.bean;

import java.util.List;

/**
 *
 *  省份  城市  区划
 */

public class ProvinceBean {

    /**
     * data : [{"cityCode":"110000","code":"110000","createTime":1530672000000,"id":1,"isDelete":"0","lat":40.241885,"levelType":1,"lng":116.413384,"mergerName":"中华人民共和国北京市","name":"北京市","parentId":0,"pinyin":null,"shortName":"北京","zipCode":"100000"},{"cityCode":"120000","code":"120000","createTime":1530672000000,"id":2,"isDelete":"0","lat":39.080274,"levelType":1,"lng":117.198962,"mergerName":"中华人民共和国天津市","name":"天津市","parentId":0,"pinyin":null,"shortName":"天津","zipCode":"300000"},{"cityCode":"500000","code":"500000","createTime":1530672000000,"id":6,"isDelete":"0","lat":29.56278,"levelType":1,"lng":106.551557,"mergerName":"中华人民共和国重庆市","name":"重庆市","parentId":0,"pinyin":null,"shortName":"重庆","zipCode":"400000"},{"cityCode":"310000","code":"310000","createTime":1530672000000,"id":20,"isDelete":"0","lat":31.299713,"levelType":1,"lng":121.499764,"mergerName":"中华人民共和国上海市","name":"上海市","parentId":0,"pinyin":null,"shortName":"上海","zipCode":"200000"}]
     * message :
     */

    public String message;
    public List<DataBean> data;


    /**
     * In the sample, all four entries have levelType 1 and parentId 0.
     */
    public static class DataBean {
        /**
         * cityCode : 110000
         * code : 110000
         * createTime : 1530672000000
         * id : 1
         * isDelete : 0
         * lat : 40.241885
         * levelType : 1
         * lng : 116.413384
         * mergerName : 中华人民共和国北京市
         * name : 北京市
         * parentId : 0
         * pinyin : null
         * shortName : 北京
         * zipCode : 100000
         */
        public String cityCode;
        /**
         * code and cityCode are strings ("110000" in the first sample entry), so compare them with
         * equals and not ==.
         */
        public String code;
        /**
         * A long, because 1530672000000 exceeds the int maximum of 2147483647.
         */
        public long createTime;
        public int id;
        public String isDelete;
        /**
         * lat and lng are doubles here, unlike the string lat and lnt in JobDetailDataBean.
         */
        public double lat;
        public int levelType;
        public double lng;
        public String mergerName;
        public String name;
        public int parentId;
        /**
         * pinyin is null in every sample entry.
         */
        public String pinyin;
        public String shortName;
        public String zipCode;

        /**
         * Both flags start false.
         */
        public boolean isSelectItem;
        public boolean isContainCity;

        /**
         * A null pinyin prints as pinyin='null', which looks the same as the text "null", so this
         * output cannot tell the two apart.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cityCode='" + cityCode + '\'' +
                    ", code='" + code + '\'' +
                    ", createTime=" + createTime +
                    ", id=" + id +
                    ", isDelete='" + isDelete + '\'' +
                    ", lat=" + lat +
                    ", levelType=" + levelType +
                    ", lng=" + lng +
                    ", mergerName='" + mergerName + '\'' +
                    ", name='" + name + '\'' +
                    ", parentId=" + parentId +
                    ", pinyin='" + pinyin + '\'' +
                    ", shortName='" + shortName + '\'' +
                    ", zipCode='" + zipCode + '\'' +
                    ", isSelectItem=" + isSelectItem +
                    ", isContainCity=" + isContainCity +
                    '}';
        }
    }
}
