// Stand-in for the Easemob chat SDK, which no registry serves here: an event of the in-memory
// EMChatManager stand-in; getData() is an EMMessage (or a List<EMMessage> for offline messages).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventDeliveryAck, EventNewCMDMessage, EventReadAck, EventOfflineMessage,
        EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
