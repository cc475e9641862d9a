// Stand-in for the JMessage Android SDK, which no registry serves here: the nickname and extras
// that JMessageClient.register copies into the new in-memory user.
package cn.jpush.im.android.api.options;

import java.util.HashMap;
import java.util.Map;

public class RegisterOptionalUserInfo {
    private String nickname;
    private Map<String, String> extras = new HashMap<String, String>();

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
