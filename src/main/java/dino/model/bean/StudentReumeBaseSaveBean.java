/*
 * Holds basic resume fields plus two String flags. It is built through one of two constructors
 * that set disjoint parts: one sets only qzqwFlag, and the other sets everything except qzqwFlag.
 */
package dino.model.bean;

public class StudentReumeBaseSaveBean {
    public String headImg ;
    public String resumeName ;
    public String resumeSex;
    public String city;
    public long  saveResumeId;
    public String age ;
    public String qzqwFlag;
    public String baseFlag;

    /**
     * Leaves saveResumeId at 0 and every other String null.
     */
    public StudentReumeBaseSaveBean(String qzqwFlag) {
        this.qzqwFlag = qzqwFlag;
    }

    /**
     * qzqwFlag stays null here; baseFlag is the last argument, taken after saveResumeId.
     */
    public StudentReumeBaseSaveBean(String headImg, String resumeName, String resumeSex, String city,
                                    String age, long saveResumeId,String baseFlag) {
        this.headImg = headImg;
        this.resumeName = resumeName;
        this.resumeSex = resumeSex;
        this.city = city;
        this.saveResumeId = saveResumeId;
        this.age = age;
        this.baseFlag = baseFlag;
    }

    /**
     * Lists every field except baseFlag.
     */
    @Override
    public String toString() {
        return "StudentReumeBaseSaveBean{" +
                "headImg='" + headImg + '\'' +
                ", resumeName='" + resumeName + '\'' +
                ", resumeSex='" + resumeSex + '\'' +
                ", city='" + city + '\'' +
                ", saveResumeId=" + saveResumeId +
                ", age='" + age + '\'' +
                ", qzqwFlag='" + qzqwFlag + '\'' +
                '}';
    }

}
