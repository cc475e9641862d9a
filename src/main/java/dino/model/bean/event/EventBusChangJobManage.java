/*
 * Event payload holding only the selected position index for job management.
 */
package dino.model.bean.event;

public class EventBusChangJobManage {
    public int selectPosition;

    public EventBusChangJobManage(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
