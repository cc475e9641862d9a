/*
 * Bundles a resume preview: code, message and a DataBean of string fields plus an int resumeId, a
 * nested SeekerBean and lists of EducationListBean and ExperienceListBean.
 */
package dino.model.bean;

import java.util.List;

public class ResumePreviewBean {

    public DataBean data;
    public String code;
    public String message;

    public static class DataBean {

        public String jobState;

        public String isHide;
        public String phone;
        public String isReal;

        public String isComplate;
        public String province;
        public String city;
        public String area;
        public String rate;

        public String headImg;
        public String resumeName;
        public String addrCode;
        public String age;
        public String resumeBirth;
        public String height;
        public String resumeSex;

        public String workYear;
        public String personalProfile;
        public String workTime;
        public String resumeEducation;
        public String resumeEmail;

        /**
         * A primitive int, so an absent value reads as 0 rather than null, unlike the string
         * fields around it.
         */
        public int resumeId;

        /**
         * Stays null until set, so callers must check it before reading any of its fields.
         */
        public SeekerBean seeker;

        public List<EducationListBean> educationList;
        public List<ExperienceListBean> experienceList;
    }
}
