/*
 * Holds a code, a message and a DataBean with userId, orderNo, msg and code.
 */
package dino.model.bean;

public class NewPaySuccessBean{

    /**
     * data : {"code":"0","msg":"支付成功！"}
     * code : 200
     * message : 数据返回成功
     */

    public DataBean data;
    public String code;
    public String message;


    public static class DataBean {
        /**
         * msg : 支付成功！
         */

        public long userId;
        public String orderNo;
        public String msg;
        /**
         * Starts as "0", so an instance built by its constructor reads "0" until code is assigned.
         */
        public String code="0";
    }
}
