package dino.model.bean;

/**
 * Two status levels: the outer code and message, plus a nested data.code and msg, which is
 * "success" in the sample.
 */
public class ApplyBean {


    /**
     * code : 20000
     * message : 成功
     * data : {"code":"success","msg":"申请成功"}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * code : success
         * msg : 申请成功
         */

        public String code;
        public String msg;
    }
}
