package standin.server;

/**
 * The older company screens' talent records that the current app has no place for
 * (OldCompTalentEndpoints): the entries of a company's talent library (人才库, State.oldTalentLib)
 * and the companies' VIP memberships (State.oldVips). Neither is seeded. A library entry whose
 * contact the company has (state 10B or 10M) stands beside the current app's CompTalent.Reserve of
 * the same resume, so both versions see the resume as got.
 */
public class OldTalent {

    /** Library types (libtype): 一元求才, the contact paid 1 元 at a time; VIP求才, free to a VIP. */
    public static final String ONE_YUAN = "00001";
    public static final String VIP = "00002";
    /** Entry states: added, contact not paid for; contact paid for (or free to a VIP); notified to interview (人才录用管理). */
    public static final String ADDED = "10A";
    public static final String CONTACT = "10B";
    public static final String NOTIFIED = "10M";

    /** A student in a company's talent library; id is the app's compuserid. */
    public static class LibEntry {
        public long id;
        public long compId;
        public long userId;
        public String libType;
        public String state;
        public long createTime;
    }

    /** A company's VIP membership (vipApply): until expireTime (ms). */
    public static class Vip {
        public long compId;
        public long expireTime;
    }
}
