/*
 * A full resume envelope: code, message and a DataBean that mixes strings with long ids and
 * timestamps, a double, an int and four lists of nested beans.
 */
package dino.model.bean;

import java.util.List;

public class StudentMyResumeBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {

        public String jobstate;
        /**
         * areaJson and jobTypeJson keep JSON as raw strings, and this class does not parse them.
         * SeekerBean carries fields of the same names.
         */
        public String areaJson;
        public String jobTypeJson;
        public String area;
        public long id;
        public String city;
        public String personalProfile;
        public String headImg;
        public String addrCode;

        public String exceptSalary;
        public String province;
        public String workTime;
        public String resumeBirth;
        public long userId;
        public String isDelete;
        public String resumeTel;
        public String school;
        public String flag;
        /**
         * flagDt, createTime and updateTime are primitive longs, so they read 0 when absent rather
         * than null.
         */
        public long flagDt;
        public String resumeEmail;
        public String resumeName;
        public double xsMoney;
        public String isDqBuy;
        public String resumeAddr;
        public String age;
        public long createTime;
        public int credit;
        public String updateTimeName;

        public String state;
        public String height;
        public String isHide;

        public String resumeEducation;
        public long jobId;
        public String isReal;
        public String resumeSex;
        public long updateTime;
        public String zzResumeId;

        /**
         * Each of the four lists stays null until assigned, since no empty default is provided.
         */
        public List<AppraiseListBean> appraiseList;
        public List<EducationListBean> educationList;
        public List<ExperienceListBean> experienceList;
        public List<CertificateListBean> certificateList;
    }
}
