package dino.model.bean;

public class CheckCanPullJobBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"code":"success","msg":"","isFirst":"1"}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * code : success
         * msg :
         * isFirst : 1
         */

        public String code;
        public String msg;
        /**
         * isFirst is a string flag, "1" in the sample. msg can be an empty string.
         */
        public String isFirst;
    }
}
