/*
 * An envelope around a StudentReadDataBean, whose own toString supplies the data part of this
 * class's string, or null if data is unset.
 */
package dino.model.bean;

public class StudentMyResumeReadBean {

    public String message;
    public StudentReadDataBean data;
    public String code;

    @Override
    public String toString() {
        return "StudentMyResumeReadBean{" +
                "message='" + message + '\'' +
                ", data=" + data +
                ", code='" + code + '\'' +
                '}';
    }
}
