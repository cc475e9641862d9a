/*
 * Holds code, message and a DataBean of five string fields, with no methods.
 */
package dino.model.bean;

public class ShareJobLinkBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {

        public String registUrl;
        public String jobUrl;
        public String taskProperty;
        public String title;
        public String addr;
    }
}
