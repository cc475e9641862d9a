/*
 * Carries code and message with a DataBean of one long user id, a name and a string resume id.
 */
package dino.model.bean;

public class RecommendGetNameBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        public long userId;
        public String userName;
        public String resumeId;
    }
}
