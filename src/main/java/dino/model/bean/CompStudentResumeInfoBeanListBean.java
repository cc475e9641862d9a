package dino.model.bean;

public class CompStudentResumeInfoBeanListBean {

    /**
     * resumeName : 系统
     * resumeSex : 1
     * age : 22
     * school : 天津职业技术师范大学
     * resumeEducation : 4
     * xyPoint : 70
     * resumeId : 1
     * lable : null
     */

    public String resumeName;
    public String resumeSex;
    public String age;
    public String school;
    public String resumeEducation;
    public String headImg;
    /**
     * xyPoint is an int here (70 in the sample). lable is a String and null in the sample.
     */
    public int xyPoint;
    public long resumeId;
    public String lable;
}
