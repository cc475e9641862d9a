/*
 * An envelope of code, message and one DataBean whose fields are all strings, including birth,
 * height and the area, city, province and addrCode parts, so nothing here parses numbers.
 */
package dino.model.bean;

public class ResumeBaseDataBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        public String resumeSex;
        public String workYear;
        public String jobstate;
        public String resumeEmail;
        public String resumeName;
        public String area;
        public String headImg;
        public String resumeBirth;
        public String height;
        public String city;
        public String province;
        public String addrCode;
    }
}
