/*
 * Field-less event; its type alone signals that the guide was shown.
 */
package dino.model.bean.event;

/**
 * 显示了新手指引
 */

public class EventBusShowGuideSucc {

    public EventBusShowGuideSucc() {
    }
}
