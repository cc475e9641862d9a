/*
 * Event payload carrying an int click type for a DesHolder click; toString prints that value for
 * logging.
 */
package dino.model.bean.event;

/**
 * 点击DesHolder
 */

public class EventBusDesHolderClick {
    public int clickDesHolderType;

    public EventBusDesHolderClick(int clickDesHolderType) {
        this.clickDesHolderType = clickDesHolderType;
    }

    @Override
    public String toString() {
        return "EventBusDesHolderClick{" +
                "clickDesHolderType=" + clickDesHolderType +
                '}';
    }
}
