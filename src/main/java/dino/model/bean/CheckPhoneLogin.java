package dino.model.bean;

public class CheckPhoneLogin {

    /**
     * code : 20000
     * message : 成功
     * data : {"code":"success","msg":"尚未设置密码","img":""}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * code : success
         * msg : 尚未设置密码
         * img:
         */

        public String code;
        public String msg;
        /**
         * img can be an empty string. msg carries the reason text, such as the password-not-set
         * case in the sample.
         */
        public String img;
    }
}
