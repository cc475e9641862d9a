package standin.server;

/**
 * An application of a student to a job (State.deliveries). status follows the job centre's and the
 * company's tabs: "0" 新申请/已报名, "1" 录用中, "2" 未录用, "3" 已录用, "4" 放鸽子.
 */
public class Delivery {

    public static final String STATUS_APPLIED = "0";
    public static final String STATUS_IN_OFFER = "1";
    public static final String STATUS_NOT_HIRED = "2";
    public static final String STATUS_HIRED = "3";
    public static final String STATUS_DOVE = "4";

    public long id;
    public long jobId;
    public long userId;
    public long compId;
    public String status;
    /** The delivery/delivery request's type and deliveryType, as sent. */
    public String type;
    public String deliveryType;
    public long createTime;
    public long updateTime;
    /** The company's evaluation (compAppraise): score 0 while not evaluated. */
    public int score;
    public String appraiseContent;
    public long appraiseTime;
    /** Whether the company paid to invite the student to an interview (compDelivery/isPay). */
    public boolean invited;
    /** Why the company did not hire the student (compDelivery/operation's remark). */
    public String remark;
}
