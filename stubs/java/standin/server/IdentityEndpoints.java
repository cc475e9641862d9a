package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A student proves who they are and reads the credit: the states of the
 * proofs (user/user_get_identstate), the real name (user_truename_ident), the school
 * (user_student_ident), the skill certificates (user_get_certificate, user_certificate) and the
 * credit (userCredit/detail). Proofs live in State.identities (see Identity), the credit in
 * State.credits (see Credit); the photos they name were uploaded to the photo store
 * (PhotoEndpoints).
 *
 * The review: a submitted proof waits as "0" (审核中) for State.identReviewDelay ms (0: not at
 * all), then review() decides it by one rule: it passes ("1") when the photo store holds every
 * photo it names, so that the reviewer can look at them; otherwise it fails ("2", 认证失败) and the
 * student may submit it again.
 */
class IdentityEndpoints {

    private static final Timer REVIEWS = new Timer("standin-ident-review", true);

    static void register(final StandInServer server) {
        // StudentCertStateBean.data: the states of the real name, the school and the bank card.
        server.post("user/user_get_identstate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Identity identity = request.state.identity(student(request).id);
                Map<String, String> data = new LinkedHashMap<>();
                data.put("idIdentState", identity.idIdentState);
                data.put("studentIdentState", identity.studentIdentState);
                data.put("bankCardIdentState", identity.bankCardIdentState);
                return data;
            }
        });
        // The real name (trueName, idNum, idFrontUrl, idBackUrl) goes to review.
        server.post("user/user_truename_ident.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                final Identity identity = request.state.identity(student(request).id);
                identity.trueName = request.field("trueName");
                identity.idNum = request.field("idNum");
                identity.idFrontUrl = request.field("idFrontUrl");
                identity.idBackUrl = request.field("idBackUrl");
                identity.idIdentState = Identity.PENDING;
                final State state = request.state;
                submit(server, state, new Runnable() {
                    @Override
                    public void run() {
                        if (Identity.PENDING.equals(identity.idIdentState)) {
                            identity.idIdentState = review(state, "real name of " + identity.userId, identity.idFrontUrl, identity.idBackUrl);
                        }
                    }
                });
                return null;
            }
        });
        // The school (studentUrl, the photo of the student card or diploma) goes to review.
        server.post("user/user_student_ident.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                final Identity identity = request.state.identity(student(request).id);
                identity.studentUrl = request.field("studentUrl");
                identity.studentIdentState = Identity.PENDING;
                final State state = request.state;
                submit(server, state, new Runnable() {
                    @Override
                    public void run() {
                        if (Identity.PENDING.equals(identity.studentIdentState)) {
                            identity.studentIdentState = review(state, "school of " + identity.userId, identity.studentUrl);
                        }
                    }
                });
                return null;
            }
        });
        // StudentCertificateBean.data: the student's certificates, in the order of their places.
        server.post("user/user_get_certificate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.identity(student(request).id).certificates;
            }
        });
        // data: the certificate's id; a new one (url) or a new photo of one ([id], url), to review.
        server.post("user/user_certificate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                Identity identity = request.state.identity(account.id);
                Identity.Certificate certificate;
                if (request.field("id") == null) {
                    certificate = new Identity.Certificate();
                    certificate.id = nextCertificateId(request.state);
                    certificate.userId = account.id;
                    certificate.label = String.valueOf(identity.certificates.size() + 1);
                    identity.certificates.add(certificate);
                } else {
                    certificate = certificate(identity, request.field("id"));
                }
                certificate.url = request.field("url");
                certificate.createTime = System.currentTimeMillis();
                certificate.state = Identity.PENDING;
                final Identity.Certificate pending = certificate;
                final State state = request.state;
                submit(server, state, new Runnable() {
                    @Override
                    public void run() {
                        if (Identity.PENDING.equals(pending.state)) {
                            pending.state = review(state, "certificate " + pending.id, pending.url);
                        }
                    }
                });
                return certificate.id;
            }
        });
        // StudentCreditBean.data: the score and its six parts.
        server.post("userCredit/detail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.credit(student(request).id);
            }
        });
    }

    /** Puts a submitted proof to review: decided now or after State.identReviewDelay. */
    static void submit(final StandInServer server, State state, final Runnable decide) {
        if (state.identReviewDelay <= 0) {
            decide.run();
            return;
        }
        REVIEWS.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    decide.run();
                }
            }
        }, state.identReviewDelay);
    }

    /** The review's one rule: a proof passes when the photo store holds each of its photos. */
    static String review(State state, String what, String... photoUrls) {
        for (String url : photoUrls) {
            if (PhotoEndpoints.photo(state, url) == null) {
                System.out.println("[standin] review of " + what + ": failed, no photo at " + url);
                return Identity.FAILED;
            }
        }
        System.out.println("[standin] review of " + what + ": passed");
        return Identity.PASSED;
    }

    private static Identity.Certificate certificate(Identity identity, String id) {
        for (Identity.Certificate certificate : identity.certificates) {
            if (String.valueOf(certificate.id).equals(id)) {
                return certificate;
            }
        }
        throw ApiError.failed("证书不存在");
    }

    private static int nextCertificateId(State state) {
        int max = 0;
        for (Identity identity : state.identities) {
            for (Identity.Certificate certificate : identity.certificates) {
                max = Math.max(max, certificate.id);
            }
        }
        return max + 1;
    }

    /** The signed-in student's account; a company gets an error. */
    private static Account student(Request request) {
        Account account = request.account();
        if (!account.isStudent()) {
            throw ApiError.failed("请使用学生账号操作");
        }
        return account;
    }
}
