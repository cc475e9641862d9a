package standin.server;

/**
 * A system message (State.systemMessages, seeded from "systemMessages"), as SystemMessageActivity
 * lists it (SystemMessageBean.DataBean.ResultBean).
 */
public class SystemMessage {

    /** Not read yet. */
    public static final String UNREAD = "0";
    public static final String READ = "1";

    public int id;
    /** Whose list it is in (EventBusReadJobNew): "1" students, "2" companies. */
    public String type;
    /** Account.id of its one reader, or 0 for every account of the type. */
    public long userId;
    public String title;
    public String content;
    public String state;
    public long publishTime;
}
