package dino.model.bean;

public class PayResumSuccess {

    /**
     * data : {"code":"0","msg":"支付成功！","userId":20}
     * code : 200
     * message : 操作成功
     */

    public DataBean data;
    public String code;
    public String message;

    /**
     * userId is an int here. code and msg are strings, with "0" beside a success msg in the
     * sample.
     */
    public static class DataBean {
        /**
         * code : 0
         * msg : 支付成功！
         * userId : 20
         */

        public String code;
        public String msg;
        public int userId;

    }
}
