/*
 * Describes a resume as an envelope of data and message, with no code field. DataBean holds flat
 * profile values, three lists of nested experience records and one ContactBean. Its toString
 * builds one line by concatenation and renders the lists and contact through their own toString
 * methods. WorkExpListBean, EducationExpListBean and ContactBean override toString, and
 * ProjectExpListBean does not.
 */
package dino.model.bean;

import java.util.List;

public class StudentMyZzResumeBean {

    public DataBean data;
    public String message;

    public static class DataBean {

        public String address;
        public String arrivalTime;
        public String beginWorkDate;
        public String birth;
        public String currentArea;
        public String currentIndustry;
        /**
         * Stored as an int, so an absent value and a real 0 look the same, and the same holds for
         * workStatus and sex.
         */
        public int education;
        public String expectAreas;
        public String expectIndustries;
        public String expectPositions;
        public String expectSalary;
        /**
         * id and resumeId are separate longs, and neither is derived from the other here.
         */
        public long id;
        public int workStatus;
        public String lastCompany;
        public String lastPosition;
        public String lastSchool;
        public String major;
        public String name;
        public String nativePlace;
        public String personal;
        public String resumeLastUpdate;
        public String isBuy;
        public String isDqBuy;
        public int sex;
        public long resumeId;
        /**
         * A String here, unlike the long updateTime in StudentMyResumeBean.
         */
        public String updateTime;
        public int workedYearsMeanly;
        /**
         * Each list stays null until assigned, and toString then prints null for it, while an
         * empty list prints as [].
         */
        public List<EducationExpListBean> educationExpList;
        public List<ProjectExpListBean> projectExpList;
        public List<WorkExpListBean> workExpList;
        public ContactBean contact;


        public static class WorkExpListBean {

            /**
             * Prints companyName, industry, position, startDate and summary, each quoted, and this
             * is what each element shows inside the parent's workExpList.
             */
            @Override
            public String toString() {
                return "WorkExpListBean{" +
                        "companyName='" + companyName + '\'' +
                        ", industry='" + industry + '\'' +
                        ", position='" + position + '\'' +
                        ", startDate='" + startDate + '\'' +
                        ", summary='" + summary + '\'' +
                        '}';
            }

            public String companyName;
            public String industry;

            public String startDate;

            public String position;
            public String summary;

        }

        /**
         * Defines no toString, so inside the parent's output each element appears as its class
         * name plus a hash code.
         */
        public static class ProjectExpListBean {

            public String startDate;
            public String description;
            public String endDate;
            public String duty;
            public String name;
        }

        public static class EducationExpListBean {

            /**
             * education is an int and is printed bare, while the four string fields are quoted,
             * for example education=3, endDate='null' when endDate is unset.
             */
            @Override
            public String toString() {
                return "EducationExpListBean{" +
                        "education=" + education +
                        ", endDate='" + endDate + '\'' +
                        ", majorName='" + majorName + '\'' +
                        ", schoolName='" + schoolName + '\'' +
                        ", startDate='" + startDate + '\'' +
                        '}';
            }

            public String startDate;
            public String schoolName;
            public int education;
            public String majorName;
            public String endDate;
        }

        public static class ContactBean {

            /**
             * Prints email, mobile and name, each quoted. The parent prints contact=null when no
             * ContactBean is set.
             */
            @Override
            public String toString() {
                return "ContactBean{" +
                        "email='" + email + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }

            public String email;
            public String mobile;
            public String name;
        }

        /**
         * Builds the string by concatenation: ints and longs appear bare, strings in single
         * quotes, and each list through List.toString, which wraps its elements' toString in
         * brackets. A list of two WorkExpListBean entries gives workExpList=[WorkExpListBean{...},
         * WorkExpListBean{...}].
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "address='" + address + '\'' +
                    ", arrivalTime='" + arrivalTime + '\'' +
                    ", beginWorkDate='" + beginWorkDate + '\'' +
                    ", birth='" + birth + '\'' +
                    ", currentArea='" + currentArea + '\'' +
                    ", currentIndustry='" + currentIndustry + '\'' +
                    ", education=" + education +
                    ", expectAreas='" + expectAreas + '\'' +
                    ", expectIndustries='" + expectIndustries + '\'' +
                    ", expectPositions='" + expectPositions + '\'' +
                    ", expectSalary='" + expectSalary + '\'' +
                    ", id=" + id +
                    ", workStatus=" + workStatus +
                    ", lastCompany='" + lastCompany + '\'' +
                    ", lastPosition='" + lastPosition + '\'' +
                    ", lastSchool='" + lastSchool + '\'' +
                    ", major='" + major + '\'' +
                    ", name='" + name + '\'' +
                    ", nativePlace='" + nativePlace + '\'' +
                    ", resumeLastUpdate='" + resumeLastUpdate + '\'' +
                    ", isBuy='" + isBuy + '\'' +
                    ", isDqBuy='" + isDqBuy + '\'' +
                    ", sex=" + sex +
                    ", resumeId=" + resumeId +
                    ", workedYearsMeanly=" + workedYearsMeanly +
                    ", educationExpList=" + educationExpList +
                    ", projectExpList=" + projectExpList +
                    ", workExpList=" + workExpList +
                    ", contact=" + contact +
                    '}';
        }
    }
}
