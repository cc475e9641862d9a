// Stand-in for the Easemob chat SDK, which no registry serves here: the messages of one
// conversation of the in-memory EMChatManager stand-in.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    @Override
    public synchronized String toString() {
        return "EMConversation{userName=" + userName + ", messages=" + messages.size() + "}";
    }
}
