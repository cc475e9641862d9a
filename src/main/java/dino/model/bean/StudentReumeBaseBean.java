/*
 * Holds a resume's basic details, filled through one of three constructors that each set a
 * different subset of fields. Fields a constructor leaves out stay null, or 0 for saveResumeId, so
 * what a reader finds depends on which constructor built the object.
 */
package dino.model.bean;

/**
 * 简历基本信息
 */

public class StudentReumeBaseBean {
    public long saveResumeId;
    public String age;
    public String headImg ;
    public String resumeName ;
    public String resumeSex;
    public String resumeBirth ;
    public String provinc;
    public String cit;
    public String are ;
    public String workyear;
    public String addrCode ;
    public String jobstate;
    public String height;
    public String resumeEmail ;

    /**
     * Sets only the id; every String field stays null.
     */
    public StudentReumeBaseBean(long saveResumeId) {
        this.saveResumeId = saveResumeId;
    }

    /**
     * Sets the full profile and address fields, but not saveResumeId (left at 0) or age (left
     * null).
     */
    public StudentReumeBaseBean(String headImg, String resumeName, String resumeSex, String resumeBirth,
                                String provinc, String cit, String are, String workyear, String addrCode,
                                String jobstate, String height, String resumeEmail) {
        this.headImg = headImg;
        this.resumeName = resumeName;
        this.resumeSex = resumeSex;
        this.resumeBirth = resumeBirth;
        this.provinc = provinc;
        this.cit = cit;
        this.are = are;
        this.workyear = workyear;
        this.addrCode = addrCode;
        this.jobstate = jobstate;
        this.height = height;
        this.resumeEmail = resumeEmail;
    }

    /**
     * Sets the short form: head image, name, sex, are, age and saveResumeId. resumeBirth, provinc,
     * cit, workyear, addrCode, jobstate, height and resumeEmail all stay null.
     */
    public StudentReumeBaseBean(String headImg, String resumeName, String resumeSex, String are,String age,
                                long saveResumeId) {
        this.headImg = headImg;
        this.resumeName = resumeName;
        this.resumeSex = resumeSex;
        this.are = are;
        this.saveResumeId = saveResumeId;
        this.age = age;
    }

    /**
     * Prints the twelve String fields set by the long constructor; saveResumeId and age are not
     * included.
     */
    @Override
    public String toString() {
        return "StudentReumeBaseBean{" +
                "headImg='" + headImg + '\'' +
                ", resumeName='" + resumeName + '\'' +
                ", resumeSex='" + resumeSex + '\'' +
                ", resumeBirth='" + resumeBirth + '\'' +
                ", provinc='" + provinc + '\'' +
                ", cit='" + cit + '\'' +
                ", are='" + are + '\'' +
                ", workyear='" + workyear + '\'' +
                ", addrCode='" + addrCode + '\'' +
                ", jobstate='" + jobstate + '\'' +
                ", height='" + height + '\'' +
                ", resumeEmail='" + resumeEmail + '\'' +
                '}';
    }

}
