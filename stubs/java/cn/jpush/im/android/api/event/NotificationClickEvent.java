// Stand-in for the JMessage Android SDK, which no registry serves here: a tap on a message
// notification. The in-memory stand-in shows no notifications, so it posts this event only when a
// test calls JMessageClient.clickNotification.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
