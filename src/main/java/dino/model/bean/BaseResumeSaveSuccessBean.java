package dino.model.bean;

/**
 * 首次创建简历成功会获取的数据
 * resumeId
 */

public class BaseResumeSaveSuccessBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"resumeId":1020662}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * resumeId : 1020662
         */

        public long resumeId;
        public String age;
    }
}
