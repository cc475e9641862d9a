/*
 * Event payload carrying one user type string; the constructor does not check its value.
 */
package dino.model.bean.event;

/**
 * 已读信息未读数减一
 */
public class EventBusReadJobNew {

    /**
     * 是学生还是老板1为学生，2为老板
     */
    public String userType;
    public EventBusReadJobNew(String userType) {
        this.userType = userType;
    }
}
