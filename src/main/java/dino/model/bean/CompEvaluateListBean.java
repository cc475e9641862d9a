/*
 * Flat record of one resume in an evaluation list, with the fields of CompApplyManageBean's
 * ResultBean minus xyPoint, lable and toString; ids and updateTime are longs, the rest strings.
 */
package dino.model.bean;

/**
 * @Describe:注 该类仅仅当做数组暂存
 */

public class CompEvaluateListBean {

    /**
     * resumeSex : 1
     * age : 22
     * resumeEducation : 4
     * updateTime : 1532168607000
     * height : 180
     * resumeId : 1
     * isReal : 0
     * isAppraise : 0
     * deliveryInfoId : 3741799
     * deliveryType : 1
     */

    public String resumeName;
    public String resumeSex;
    public String age;
    public String school;
    public String resumeEducation;
    public String headImg;
    public long updateTime;
    public String height;
    public long resumeId;

    public String isReal;
    public String isAppraise;
    public long deliveryInfoId;
    public String deliveryType;
    public String remark;

}
