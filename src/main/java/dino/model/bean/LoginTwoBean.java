/*
 * Holds the login result: code and message, plus a DataBean with user and company details and a
 * token.
 */
package dino.model.bean;

public class LoginTwoBean  {

    /**
     * code : 200
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * compId and userId are longs and expiresIn is an int. isCustomize and userLevel are strings,
     * both "2" in the sample.
     */
    public static class DataBean {
        /**
         * compId : 17
         * expiresIn : 0
         * isCustomize : 2
         * userId : 81
         * userLevel : 2
         */

        public long compId;
        public String compIcon;
        public String compName;
        public int expiresIn;
        public String headImg;
        public String isCustomize;
        public String name;
        public String phone;
        public String token;
        public long userId;
        public String userLevel;
    }
}
