package standin.server;

/**
 * A message of the older student home's messages tab (State.oldMessages, seeded from "oldMessages"
 * in stubs/server-data.json; the older getMessage).
 */
public class OldMessage {

    public long newsId;
    /** The older newstype: "PERSON" 工作消息 (to one account) or "STUDENT" 系统消息. */
    public String newsType;
    /** The Account.id it is for; 0 for every student. */
    public long userId;
    public String newsTitle;
    public String newsContent;
    /** "yyyy-MM-dd HH:mm", as the app shows it (it cuts out MM-dd). */
    public String publishTime;
}
