/*
 * Event payload carrying one personal profile string, stored exactly as passed.
 */
package dino.model.bean.event;

/**
 * eventbus发送个人简介
 */

public class EventBusPersonalProfileBean {
    public String personalProfile;

    public EventBusPersonalProfileBean(String personalProfile) {
        this.personalProfile = personalProfile;
    }
}
