/*
 * Wraps a single resume id, which is set in the constructor.
 */
package dino.model.bean;

public class StudentReumeIdBean {
    public long saveResumeId;

    public StudentReumeIdBean(long saveResumeId) {
        this.saveResumeId = saveResumeId;
    }
}
