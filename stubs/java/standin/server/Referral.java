package standin.server;

/**
 * A friend whom an account invited to sign up (我的推荐 of both roles; State.referrals, seeded from
 * "referrals" in stubs/server-data.json): the invited phone, and the 蜂币 the inviter earned by it.
 * The friend counts as 已登录 once the phone has a student account.
 */
public class Referral {

    /** Account.id of the inviter. */
    public long fromAccountId;
    public String phone;
    public int point;
    public long createTime;
}
