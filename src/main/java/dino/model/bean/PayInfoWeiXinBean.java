/*
 * Gson maps the payment/getPayInfo reply into code, message and data, and data carries the
 * parameters a WeChat PayReq needs.
 */
package dino.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * payment/getPayInfo reply for WeChat (payType 2): the fields of a WeChat PayReq.
 */
public class PayInfoWeiXinBean {

    public String code;
    public DataBean data;
    public String message;

    /**
     * These fields have no setters; Gson fills the private fields by reflection, and callers only
     * read them.
     */
    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String, as received, and not parsed as a number.
         */
        private String timestamp;
        /**
         * "package" in the reply, a Java keyword.
         */
        @SerializedName("package")
        private String packageName;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSign() {
            return sign;
        }
    }
}
