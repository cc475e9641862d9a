package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A student's resume, one per student (State.resumes, seeded from "resumes" in
 * stubs/server-data.json; ResumeEndpoints). A student without one cannot apply
 * (delivery/delivery). Its parts are the ones the student fills in one by one: the base
 * (newUserResume/saveBaseResume), the wishes (seeker, saveResumeSeeker), the work experiences and
 * the educations (userResume/save*, update*, delete*), the self appraisal (personalProfile) and
 * whether companies may see it (isHide "0" they may, "1" hidden). What the student saved shows in
 * the overview (myResume), in the completion rate (rate()) and in the preview a company sees
 * (ResumeEndpoints.preview).
 *
 * Codes follow ConstantRequestKey: resumeSex "1" 男 / "0" 女; jobstate a key of
 * offerJobStateNewMap(); degree and resumeEducation a text of offerResumeEducation().
 */
public class Resume {

    /** isHide: companies see the resume. */
    public static final String SHOWN = "0";
    /** isHide: the student hid the resume from companies. */
    public static final String HIDDEN = "1";

    public long id;
    /** Account.id of the student. */
    public long userId;
    /** The head portrait's URL (uploaded to the stand-in's photo store); "" for none. */
    public String headImg;
    public String resumeName;
    public String resumeSex;
    /** The birthday as the app writes it, "yyyy-M-d". */
    public String resumeBirth;
    /** In cm, "" when not given. */
    public String height;
    /** Where the student lives: names, and the district's code. */
    public String province;
    public String city;
    public String area;
    public String addrCode;
    public String resumeEmail;
    /** The year the student began to work, e.g. "2018" (SelectYearDialog). */
    public String workYear;
    public String jobstate;
    /** The school and degree of the older one-page form (userResume/saveResume). */
    public String school;
    public String resumeEducation;
    /** The self appraisal (自我评价). */
    public String personalProfile;
    public String isHide;
    /** The job wishes (求职期望), or null until saved. */
    public Seeker seeker;
    /** Work experiences (工作经历) and educations (教育经历), oldest first. */
    public List<Experience> experiences = new ArrayList<>();
    public List<Education> educations = new ArrayList<>();
    public long createTime;
    public long updateTime;

    /** The job wishes: the salary text and the chosen places and job types as the app's JSON lists. */
    public static class Seeker {
        public long id;
        /** A text of ConstantRequestKey.offerSalaryMoneyList(). */
        public String exceptSalary;
        /** [{parentName, parentId, name, id}] of cities (at most 3) and of job types (at most 6). */
        public String areaJson;
        public String jobTypeJson;
    }

    /** A work experience; its fields are those of the app's ExperienceListBean. */
    public static class Experience {
        public long id;
        public long resumeId;
        public String companyName;
        public String jobName;
        public String content;
        /** In ms. */
        public long startTime;
        public long endTime;
        public long createTime;
    }

    /** An education; its fields are those of the app's EducationListBean. */
    public static class Education {
        public long id;
        public long resumeId;
        public String schoolName;
        /** "无" for degrees without one (a text longer than three characters, e.g. 初中及以下). */
        public String major;
        public String degree;
        /** In ms. */
        public long startTime;
        public long endTime;
        public long createTime;
    }

    /** Whether the base (name, sex, birthday) was saved. */
    public boolean hasBase() {
        return !isEmpty(resumeName) && !isEmpty(resumeSex) && !isEmpty(resumeBirth);
    }

    public boolean hasSeeker() {
        return seeker != null;
    }

    public boolean hasProfile() {
        return !isEmpty(personalProfile);
    }

    public boolean isHidden() {
        return HIDDEN.equals(isHide);
    }

    /**
     * How complete the resume is, in percent: the base counts 40, the wishes 20, a work experience
     * 15, an education 15 and the self appraisal 10.
     */
    public int rate() {
        return (hasBase() ? 40 : 0) + (hasSeeker() ? 20 : 0) + (experiences.isEmpty() ? 0 : 15)
                + (educations.isEmpty() ? 0 : 15) + (hasProfile() ? 10 : 0);
    }

    /** Full years since the birthday, or -1 when it is unknown. */
    public int age() {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(resumeBirth));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return years;
    }

    /** Full years since workYear ("0" under a year), or "" when it is unknown. */
    public String workTime() {
        try {
            return String.valueOf(Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(workYear)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The degree of the latest education, else the one of the older form ("" for none). */
    public String degree() {
        Education latest = null;
        for (Education education : educations) {
            if (latest == null || education.endTime >= latest.endTime) {
                latest = education;
            }
        }
        return latest != null ? latest.degree : resumeEducation == null ? "" : resumeEducation;
    }

    public Experience experience(long id) {
        for (Experience experience : experiences) {
            if (experience.id == id) {
                return experience;
            }
        }
        return null;
    }

    public Education education(long id) {
        for (Education education : educations) {
            if (education.id == id) {
                return education;
            }
        }
        return null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
