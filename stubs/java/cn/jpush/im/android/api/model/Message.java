// Stand-in for the JMessage Android SDK, which no registry serves here: one message of the
// in-memory JMessageClient stand-in. The send result goes to the callback set here.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private static int nextId = 1;

    private final int id;
    private final UserInfo fromUser;
    private final String targetName;
    private final ContentType contentType;
    private final MessageContent content;
    private final long createTime;
    private BasicCallback onSendCompleteCallback;

    public Message(UserInfo fromUser, String targetName, ContentType contentType, MessageContent content) {
        synchronized (Message.class) {
            this.id = nextId++;
        }
        this.fromUser = fromUser;
        this.targetName = targetName;
        this.contentType = contentType;
        this.content = content;
        this.createTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The user name of the receiver (used by the stand-in to deliver the message). */
    public String getTargetName() {
        return targetName;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public synchronized void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    public synchronized BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", from=" + (fromUser == null ? null : fromUser.getUserName())
                + ", target=" + targetName + ", contentType=" + contentType
                + ", content=" + (content == null ? null : content.toJson()) + ", createTime=" + createTime + "}";
    }
}
