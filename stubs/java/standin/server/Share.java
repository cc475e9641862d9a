package standin.server;

/**
 * A share link handed out by share/shareUrl (State.shares): its code goes into the shared page's
 * address and comes back with share/changeShare once the user has shared it.
 */
public class Share {

    /** Handed out, not yet reported as shared. */
    public static final String ISSUED = "1";
    /** Reported as shared (share/changeShare status "0"); the sharer got its 蜂币. */
    public static final String SHARED = "0";

    public String code;
    /** share/shareUrl's type: "1" a job, "3" an invitation, "4" or "5" a red packet, "6" or "7" a resume. */
    public String type;
    public long jobId;
    /** Account.id of the sharer. */
    public long accountId;
    public String status;
}
