/*
 * Event payload carrying the job type string of a published post; toString prints it for logging.
 */
package dino.model.bean.event;

/**
 * 发布成功
 */

public class EventBusPullPostSuccess {
    public String jobType;

    public EventBusPullPostSuccess(String jobType) {
        this.jobType = jobType;
    }

    @Override
    public String toString() {
        return "EventBusPullPostSuccess{" +
                "jobType='" + jobType + '\'' +
                '}';
    }
}
