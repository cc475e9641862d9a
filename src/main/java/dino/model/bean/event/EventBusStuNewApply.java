/*
 * Field-less event; only its type carries meaning for subscribers.
 */
package dino.model.bean.event;

/**
 * 学生版接受新的通知并刷新
 */
public class EventBusStuNewApply {

    public EventBusStuNewApply() {
    }
}
