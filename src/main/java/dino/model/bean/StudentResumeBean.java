/*
 * Flat resume record in which every field, including dates, scores and ids, is a String, so
 * numeric values must be parsed by the caller and any unset field is null. Paired fields such as
 * score/score2, taskname/taskname2 and statedate/statedate2 are separate fields and nothing in
 * this class links them.
 */
package dino.model.bean;

public class StudentResumeBean {

    public String resumeid;
    public String userinfoid;
    public String resumename;
    public String resumeemail;
    public String resumeaddr;
    public String resumesex;
    public String resumeeducation;
    public String resumestate;
    public String resumebirth;
    public String statedate;
    public String state;
    public String city;
    public String province;
    public String creditPoint;
    public String exceptsalary;
    public String jobstate;
    public String area;
    public String school;
    public String resumeWork;
    public String resumeEducate;
    public String score;
    public String resumephoto;
    public String taskname;
    public String height;
    public String technical;
    public String score2;
    public String taskname2;
    public String statedate2;
    public String taskTypeName;
    public String taskTypeName2;
    public String certificateidentstateName;
    public String isHide;
    public String result;
    public String personalprofile;
}
