package dino.model.bean;

public class LocationBean {

    /**
     * code : 200
     * data : {"admCode":"110114","area":"昌平","province":"北京市","qu":"昌平区"}
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * admCode is a six-digit administrative code kept as a string, such as "110114", so its digits
     * survive exactly as sent.
     */
    public static class DataBean {
        /**
         * admCode : 110114
         * area : 昌平
         * province : 北京市
         * qu : 昌平区
         */

        public String admCode;
        public String area;
        public String province;
        public String qu;
    }
}
