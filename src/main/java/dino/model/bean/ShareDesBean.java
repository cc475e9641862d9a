/*
 * Carries code, message and one DataBean of five strings.
 */
package dino.model.bean;

public class ShareDesBean {

    public DataBean data;
    public String message;
    public String code;


    public static class DataBean {

        public String url;
        public String shareCode;
        public String title;
        public String desc;
        public String smsBody;

        /**
         * Prints all five fields in single quotes, and a missing value shows as 'null', so an
         * unset url gives DataBean{url='null', ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    ", shareCode='" + shareCode + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", smsBody='" + smsBody + '\'' +
                    '}';
        }
    }
}
