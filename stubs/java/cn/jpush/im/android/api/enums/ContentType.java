// Stand-in for the JMessage Android SDK, which no registry serves here: the content type of a
// message; the in-memory stand-in only makes text messages.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
