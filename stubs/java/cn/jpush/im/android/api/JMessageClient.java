// Stand-in for the JMessage Android SDK, which no registry serves here: a small in-memory chat
// service inside this process. Users registered here live until the process ends; login checks
// the password; sendMessage delivers a text message into the receiver's conversation, posts a
// MessageEvent to the registered receivers (their public onEvent/onEventMainThread(MessageEvent)
// methods, called on the main looper) and reports the result to the message's send callback.
// Result codes: 0 success, 801003 unknown user, 801004 wrong password, 898001 user exists,
// 898002 receiver not registered, 871300 not logged in, 871310 no network (only while a test set
// setOffline). The state lives as long as the process; tests put it back with reset().
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    /** owner user name -> (peer user name -> conversation) */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<String, Map<String, Conversation>>();
    private static final List<Object> receivers = new ArrayList<Object>();
    private static String myName;
    private static boolean offline;

    public static void init(Context context) {
    }

    /** For tests: forgets every user, conversation and receiver, and logs out, as in a new process. */
    public static synchronized void reset() {
        passwords.clear();
        users.clear();
        conversations.clear();
        receivers.clear();
        myName = null;
        offline = false;
    }

    /** For tests: while offline, login answers 871310 (no network); nothing else changes. */
    public static synchronized void setOffline(boolean isOffline) {
        offline = isOffline;
    }

    /**
     * For tests: what the SDK does when the user taps a message's notification, posting a
     * NotificationClickEvent to the receivers. The stand-in shows no notifications itself.
     */
    public static synchronized void clickNotification(Message message) {
        postEvent(new NotificationClickEvent(message));
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static synchronized void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                             BasicCallback callback) {
        if (users.containsKey(userName)) {
            reply(callback, 898001, "user exist");
            return;
        }
        UserInfo userInfo = new UserInfo(userName);
        if (optionalUserInfo != null) {
            userInfo.setNickname(optionalUserInfo.getNickname());
            userInfo.setUserExtras(optionalUserInfo.getExtras());
        }
        users.put(userName, userInfo);
        passwords.put(userName, password);
        reply(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (offline) {
            reply(callback, 871310, "network unavailable");
        } else if (!users.containsKey(userName)) {
            reply(callback, 801003, "user not exist");
        } else if (password == null || !password.equals(passwords.get(userName))) {
            reply(callback, 801004, "invalid password");
        } else {
            myName = userName;
            reply(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        myName = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return myName == null ? null : users.get(myName);
    }

    public static synchronized void updateUserPassword(String oldPassword, String newPassword, BasicCallback callback) {
        if (myName == null) {
            reply(callback, 871300, "user not login");
        } else if (oldPassword == null || !oldPassword.equals(passwords.get(myName))) {
            reply(callback, 801004, "invalid password");
        } else {
            passwords.put(myName, newPassword);
            reply(callback, 0, "Success");
        }
    }

    /** getMyInfo returns the stored UserInfo itself, so the changes a caller made to it are already kept. */
    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myName == null) {
            reply(callback, 871300, "user not login");
            return;
        }
        UserInfo mine = users.get(myName);
        if (info != null && info != mine) {
            mine.setNickname(info.getNickname());
        }
        reply(callback, 0, "Success");
    }

    /** The logged-in user's conversation with userName, or null when there is none yet. */
    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        if (myName == null) {
            return null;
        }
        Map<String, Conversation> mine = conversations.get(myName);
        return mine == null ? null : mine.get(userName);
    }

    /** The logged-in user's conversations; empty when nobody is logged in. */
    public static synchronized List<Conversation> getConversationList() {
        Map<String, Conversation> mine = myName == null ? null : conversations.get(myName);
        return mine == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(mine.values());
    }

    /** Used by Conversation: the registered user's current info, or null for an unknown name. */
    public static synchronized UserInfo registeredUser(String userName) {
        return users.get(userName);
    }

    /** Used by Conversation.createSingleConversation. */
    public static synchronized Conversation createSingleConversationOfMyself(String userName) {
        if (myName == null) {
            return null;
        }
        return conversationOf(myName, userName);
    }

    /** A text message from the logged-in user to userName, added to their conversation; null when nobody is logged in. */
    public static synchronized Message createSingleTextMessage(String userName, String appKey, String text) {
        if (myName == null) {
            return null;
        }
        Message message = new Message(users.get(myName), userName, ContentType.text, new TextContent(text));
        conversationOf(myName, userName).addMessage(message, false);
        return message;
    }

    /**
     * Delivers the message into the receiver's conversation with the sender and posts a
     * MessageEvent to every registered receiver. The result reaches the message's send callback
     * on the main looper, so a callback set right after this call is still used.
     */
    public static synchronized void sendMessage(final Message message) {
        if (message == null) {
            return;
        }
        final int code;
        final String desc;
        String target = message.getTargetName();
        if (myName == null) {
            code = 871300;
            desc = "user not login";
        } else if (!users.containsKey(target)) {
            code = 898002;
            desc = "target user not exist";
        } else {
            conversationOf(target, message.getFromUser().getUserName()).addMessage(message, true);
            postEvent(new MessageEvent(message));
            code = 0;
            desc = "Success";
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback = message.getOnSendCompleteCallback();
                if (callback != null) {
                    callback.gotResult(code, desc);
                }
            }
        });
    }

    private static Conversation conversationOf(String owner, String peer) {
        Map<String, Conversation> ofOwner = conversations.get(owner);
        if (ofOwner == null) {
            ofOwner = new HashMap<String, Conversation>();
            conversations.put(owner, ofOwner);
        }
        Conversation conversation = ofOwner.get(peer);
        if (conversation == null) {
            UserInfo target = users.get(peer);
            conversation = new Conversation(target == null ? new UserInfo(peer) : target);
            ofOwner.put(peer, conversation);
        }
        return conversation;
    }

    private static void postEvent(final Object event) {
        for (final Object receiver : new ArrayList<Object>(receivers)) {
            for (final Method method : receiver.getClass().getMethods()) {
                String name = method.getName();
                Class<?>[] params = method.getParameterTypes();
                if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                        && params.length == 1 && params[0].isAssignableFrom(event.getClass())) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.setAccessible(true);
                                method.invoke(receiver, event);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            }
                        }
                    });
                }
            }
        }
    }

    private static void reply(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
