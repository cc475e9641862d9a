package dino.model.bean;

public class NoDataBean {

    /**
     * data : {"code":"0","msg":"支付成功！"}
     * code : 200
     * message : 数据返回成功
     */

    public DataBean data;
    public String code;
    public String message;


    /**
     * Inner result for calls that return only a code and a msg, both strings.
     */
    public static class DataBean {
        /**
         * code : 0
         * msg : 支付成功！
         */
        public String code;
        public String msg;

    }
}
