// Stand-in for the JMessage Android SDK, which no registry serves here: the result callback that
// the in-memory JMessageClient stand-in calls on the main looper (0 means success).
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
