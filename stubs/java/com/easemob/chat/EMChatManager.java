// Stand-in for the Easemob chat SDK, which no registry serves here: a small in-memory chat
// service inside this process. createAccountOnServer stores a user (EaseMobException -1015 when it
// exists), login checks the password (onError -1005 "invalid user or password" otherwise) and sets
// the current user, sendMessage puts the message into the receiver's conversation and reports
// onSuccess. The registered EMEventListeners get an EventNewMessage on the main looper when the
// receiver is the user logged in here, as a device would only get its own messages.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> nicks = new HashMap<String, String>();
    /** owner user name -> (peer user name -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMEventListener> listeners = new ArrayList<EMEventListener>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void createAccountOnServer(String userName, String password) throws EaseMobException {
        synchronized (this) {
            if (passwords.containsKey(userName)) {
                throw new EaseMobException(-1015, "user already exists");
            }
            passwords.put(userName, password);
        }
    }

    public void login(String userName, String password, EMCallBack callback) {
        boolean ok;
        synchronized (this) {
            ok = password != null && password.equals(passwords.get(userName));
            if (ok) {
                currentUser = userName;
            }
        }
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError(-1005, "invalid user or password");
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick);
        return true;
    }

    public void loadAllConversations() {
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The current user's conversation with userName (created when missing). */
    public synchronized EMConversation getConversation(String userName) {
        return conversationOf(currentUser, userName);
    }

    public void sendMessage(final EMMessage message, EMCallBack callback) {
        List<EMEventListener> toNotify = new ArrayList<EMEventListener>();
        synchronized (this) {
            if (currentUser == null) {
                toNotify = null;
            } else {
                conversationOf(message.getTo(), message.getFrom()).addMessage(message);
                if (currentUser.equals(message.getTo())) {
                    toNotify.addAll(listeners);
                }
            }
        }
        if (toNotify == null) {
            callback.onError(-1, "not logged in");
            return;
        }
        final EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        Handler handler = new Handler(Looper.getMainLooper());
        for (final EMEventListener listener : toNotify) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(event);
                }
            });
        }
        callback.onSuccess();
    }

    private EMConversation conversationOf(String owner, String peer) {
        Map<String, EMConversation> ofOwner = conversations.get(owner);
        if (ofOwner == null) {
            ofOwner = new HashMap<String, EMConversation>();
            conversations.put(owner, ofOwner);
        }
        EMConversation conversation = ofOwner.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            ofOwner.put(peer, conversation);
        }
        return conversation;
    }
}
