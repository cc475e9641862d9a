/*
 * Holds the outer code and message, plus a data block of cash-out details.
 */
package dino.model.bean;

/**
 *
 * 获取提现信息
 *
 */

public class GetCashInfoBean {

    /**
     * code : 200
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;

    /**
     * money is a String here even though the sample shows 0.0. phone and trueName do not appear in
     * the sample.
     */
    public static class DataBean {
        /**
         * money : 0.0
         * payAccount :
         * payType :
         */

        public String money;
        public String payAccount;
        public String payType;
        public String phone;
        public String trueName;
    }
}
