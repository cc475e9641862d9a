/*
 * Event payload with one string field named personalProfile, stored as passed.
 */
package dino.model.bean.event;

/**
 * 跳转到评估报告界面的
 */
public class EventBusPullPostAppraisalBean {
    public String personalProfile;

    public EventBusPullPostAppraisalBean(String personalProfile) {
        this.personalProfile = personalProfile;
    }
}
