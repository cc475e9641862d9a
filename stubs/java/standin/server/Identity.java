package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's proofs of who they are (认证中心; State.identities, seeded from "identities" in
 * stubs/server-data.json; IdentityEndpoints): the real name with photos of both sides of the ID
 * card (user/user_truename_ident), the school with a photo of the student card or diploma
 * (user/user_student_ident) and skill certificates (user/user_certificate). States follow
 * ConstantRequestKey.offerIdentStateMap(): "-1" 未认证, "0" 审核中, "1" 已认证, "2" 认证失败. The
 * backend's review decides a submission (IdentityEndpoints.review). A student without a record has
 * proven nothing.
 */
public class Identity {

    public static final String NONE = "-1";
    public static final String PENDING = "0";
    public static final String PASSED = "1";
    public static final String FAILED = "2";

    public long userId;
    public String idIdentState = NONE;
    public String trueName;
    public String idNum;
    public String idFrontUrl;
    public String idBackUrl;
    public String studentIdentState = NONE;
    public String studentUrl;
    /** The bank card's proof (not made on these screens; the wallet's). */
    public String bankCardIdentState = NONE;
    /** Skill certificates, in the order of the screen's nine places. */
    public List<Certificate> certificates = new ArrayList<>();

    /** A photo of a skill certificate; its fields are those of the app's CertificateListBean. */
    public static class Certificate {
        public int id;
        public long userId;
        public String url;
        /** Its place on the screen, "1".."9". */
        public String label;
        public String state;
        public long createTime;
    }

    /** Whether the real name was proven: the resume and its preview say 已实名 (isReal "1"). */
    public boolean isReal() {
        return PASSED.equals(idIdentState);
    }
}
