// Stand-in for the JMessage Android SDK, which no registry serves here: posted by the in-memory
// JMessageClient stand-in to its event receivers when a message is sent.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
