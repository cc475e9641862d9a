/*
 * Models a reply whose data is one full resume record with ids, contact, location, timestamps and
 * many String attributes. Several fields are typed Object and the two lists are List<?>, so their
 * contents carry no static type and readers must check and cast each value.
 */
package dino.model.bean;

import java.util.List;

public class StudentResumeReadBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int userId;
        public String resumeName;
        public String headImg;
        public String isHide;
        public String resumeSex;
        public String addrCode;
        public String resumeEmail;
        public String resumeTel;
        public String flag;
        public String resumeState;
        public String state;
        public long createTime;
        public long updateTime;
        public String isDelete;
        public String area;
        public String city;
        public String province;
        public String xyPoint;
        public String exceptSalary;
        public String resumeBirth;
        public String age;
        /**
         * Typed Object like major, resumeSkill and the other Object fields below, so the value at
         * runtime may be of any type or null.
         */
        public Object workyear;
        public String jobstate;
        public String height;
        public String school;
        public String resumeEducation;
        public String personalProfile;
        public Object major;
        public Object resumeSkill;
        public String jobType;
        public Object expectplace;
        public Object jobId;
        public String resumeAddr;
        public Object resumeSelfEvaluation;
        public long flagDt;
        public String isReal;
        public Object deliveryStatus;
        public Object technical;
        public Object xsMoney;
        /**
         * Unbounded wildcard: elements can only be read as Object, and nothing but null can be
         * added.
         */
        public List<?> experienceList;
        public List<?> educationList;
        public Object customizeList;

    }
}
