package dino.model.bean;

public class CompStudentRoughInfoListBean {

    /**
     * resumeName : 系统
     * resumeSex : 1
     * age : 22
     * school : 天津职业技术师范大学
     * resumeEducation : 4
     * lable : null
     * xyPoint : 70
     * resumeId : 1
     * expectPosition : 无人车测试
     * expectSalary : 20k-30k
     * area : 天津 河西区
     * isHide : 0
     * source : 2
     * zzResumeId : 256805
     */

    public String resumeName;
    public String resumeSex;
    public String age;
    public String school;
    public String resumeEducation;
    public String headImg;
    public String lable;
    public int xyPoint;
    public long resumeId;
    public String expectPosition;
    public String expectSalary;
    public String area;
    public String isHide;
    public String source;
    /**
     * zzResumeId is a string and separate from the long resumeId.
     */
    public String zzResumeId;

    /**
     * Not in the JSON sample. It starts true unless a parser or caller overwrites it.
     */
    public boolean isZZ = true;
}
