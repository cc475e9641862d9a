package standin.server;

/**
 * A student's referral of a friend to a job (userRecommend/recommend; State.recommends). The friend
 * finds it in the job centre's 预报名 list until applying through it (deliveryId) or cancelling it
 * (it is removed).
 */
public class Recommend {

    public long id;
    public long jobId;
    /** Account.id of the student who referred. */
    public long fromUserId;
    /** Account.id of the friend; 0 while the phone has no student account. */
    public long toUserId;
    public String toPhoneNumber;
    public String toUserName;
    /** The friend's application made through the referral; 0 while there is none. */
    public long deliveryId;
    public long createTime;
}
