// Stand-in for the JMessage Android SDK, which no registry serves here: one user of the in-memory
// JMessageClient stand-in (user name, nickname and extras).
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    public enum Field {
        all
    }

    private final String userName;
    private String nickname;
    private final Map<String, String> extras = new HashMap<String, String>();

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public synchronized String getExtra(String key) {
        return extras.get(key);
    }

    public synchronized void setUserExtras(Map<String, String> userExtras) {
        extras.clear();
        if (userExtras != null) {
            extras.putAll(userExtras);
        }
    }

    @Override
    public String toString() {
        return "UserInfo{userName=" + userName + ", nickname=" + nickname + ", extras=" + extras + "}";
    }
}
