/*
 * Plain holder for one resume's summary: an id, name, sex, age, area, head image, rate and
 * profile, plus several String flags and a second long id. All fields are public and have no
 * initializers, so an unset String reads as null and an unset id reads as 0.
 */
package dino.model.bean;

public class StudentReadDataBean {

    public long resumeId;
    public String resumeName;
    public String resumeSex;
    public String age;
    public String area;
    public String headImg;
    public String rate;
    public String personalProfile;
    public String qzqwFlag;
    public long qzqwId;
    public String gzjlFlag;
    public String jyjlFlag;
    public String zwpjFlag;
    public String isHide;
    public String baseFlag;

    @Override
    public String toString() {
        // The debug string covers resumeId through zwpjFlag; isHide and baseFlag are not included
        // in it.
        return "StudentReadDataBean{" +
                "resumeId=" + resumeId +
                ", resumeName='" + resumeName + '\'' +
                ", resumeSex='" + resumeSex + '\'' +
                ", age='" + age + '\'' +
                ", area='" + area + '\'' +
                ", headImg='" + headImg + '\'' +
                ", rate='" + rate + '\'' +
                ", personalProfile='" + personalProfile + '\'' +
                ", qzqwFlag='" + qzqwFlag + '\'' +
                ", qzqwId=" + qzqwId +
                ", gzjlFlag='" + gzjlFlag + '\'' +
                ", jyjlFlag='" + jyjlFlag + '\'' +
                ", zwpjFlag='" + zwpjFlag + '\'' +
                '}';
    }
}
