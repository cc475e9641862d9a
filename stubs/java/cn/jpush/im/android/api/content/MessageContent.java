// Stand-in for the JMessage Android SDK, which no registry serves here: base of message contents,
// serialised by toJson().
package cn.jpush.im.android.api.content;

public abstract class MessageContent {

    public abstract String toJson();
}
