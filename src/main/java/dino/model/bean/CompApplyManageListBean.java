/*
 * Flat record of one application row with resume, task and pay fields, all kept as strings. Values
 * such as money or realmoney must be parsed before any arithmetic and may be null.
 */
package dino.model.bean;

/**
 * @Describe:申请管理 -- 投递的简历
 */

public class CompApplyManageListBean {

    public String amount;
    public String applytype;
    public String area;
    public String areainfoid;
    public String city;
    public String exceptsalary;
    public String height;
    public String jobstate;
    public String money;
    public String personalprofile;
    public String province;
    public String realmoney;
    public String resumebirth;
    public String resumeeducation;
    public String resumename;
    public String resumesex;
    public String school;
    public String state;
    public String statedate;
    public String taskProperty;
    public String taskname;
    public String truename;
    public String userinfoid;
    public String usertaskid;
    public String usertel;
    public String xsmoney;
}
