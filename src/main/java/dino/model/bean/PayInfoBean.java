/*
 * Holds a code and message, plus a DataBean of five string fields: appId, info, notify_url, sign
 * and timestamp.
 */
package dino.model.bean;

public class PayInfoBean{

    /**
     * code : 200
     * message : 支付调用成功
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String appId;
        public String info;
        public String notify_url;
        public String sign;
        public String timestamp;

    }
}
