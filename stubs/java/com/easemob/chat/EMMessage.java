// Stand-in for the Easemob chat SDK, which no registry serves here: a message of the in-memory
// EMChatManager stand-in; the sender is the user logged in when it is created.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    /**
     * Only TXT exists in this stub, unlike the Easemob SDK, whose message type also has image,
     * voice, video, location, file and command kinds.
     */
    public enum Type {
        TXT
    }

    /**
     * Only Chat exists in this stub, unlike the Easemob SDK, which also has a group chat type.
     */
    public enum ChatType {
        Chat
    }

    private static long nextId = 1;

    private final Type type;
    private final String msgId;
    private final long msgTime;
    private final String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    private EMMessage(Type type, String from) {
        synchronized (EMMessage.class) {
            this.msgId = String.valueOf(nextId++);
        }
        this.type = type;
        this.from = from;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, EMChatManager.getInstance().getCurrentUser());
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    @Override
    public String toString() {
        return "EMMessage{msgId=" + msgId + ", from=" + from + ", to=" + to + ", type=" + type
                + ", body=" + body + ", attributes=" + attributes + "}";
    }
}
