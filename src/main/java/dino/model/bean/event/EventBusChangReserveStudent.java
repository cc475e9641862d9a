/*
 * Event payload holding one selected position index, set by its constructor.
 */
package dino.model.bean.event;

public class EventBusChangReserveStudent {
    public int selectPosition;

    public EventBusChangReserveStudent(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
