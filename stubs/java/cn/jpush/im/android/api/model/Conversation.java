// Stand-in for the JMessage Android SDK, which no registry serves here: a single conversation of
// the in-memory JMessageClient stand-in, held by JMessageClient per owner and peer.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;

public class Conversation {
    private final List<Message> messages = new ArrayList<Message>();
    private final UserInfo target;
    private int unReadMsgCnt;

    public Conversation(UserInfo target) {
        this.target = target;
    }

    /** The other user's name. */
    public String getTargetId() {
        return target.getUserName();
    }

    /**
     * The other user's nickname, or name when there is none; read from the user as registered now,
     * since the conversation may have been opened before the other user registered.
     */
    public String getTitle() {
        UserInfo current = JMessageClient.registeredUser(target.getUserName());
        UserInfo info = current == null ? target : current;
        String nickname = info.getNickname();
        return nickname == null || nickname.isEmpty() ? info.getUserName() : nickname;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Creates (or returns) the logged-in user's conversation with userName; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageClient.createSingleConversationOfMyself(userName);
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    /** Used by the stand-in: appends a message, counting it as unread when it was received. */
    public synchronized void addMessage(Message message, boolean unread) {
        messages.add(message);
        if (unread) {
            unReadMsgCnt++;
        }
    }
}
