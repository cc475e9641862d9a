/*
 * Models a response with an outer code and message, plus a data object that has its own code and
 * msg and integer counters. In the sample the outer code is "200" and data.code is "0", so the two
 * codes are separate values to check.
 */
package dino.model.bean;

public class FrozenAccountShiftOutBean {

    /**
     * code : 200
     * data : {"code":"0","count":0,"msg":"查询成功","notAppraise":0,"notChange":0,"notSoldOut":4,"userType":"2"}
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;

    /**
     * The counters arrive as ints, while userType stays a string ("2" in the sample).
     */
    public static class DataBean {
        /**
         * code : 0
         * count : 0
         * msg : 查询成功
         * notAppraise : 0
         * notChange : 0
         * notSoldOut : 4
         * userType : 2
         */

        public String code;
        public int count;
        public String msg;
        public int notAppraise;
        public int notChange;
        public int notSoldOut;
        public String userType;
    }
}
