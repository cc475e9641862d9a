package standin.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sharing a job (shared/jobs.md J20): share/shareUrl (type "1", a job; type "3", the account's
 * invitation; "4" and "5", an activity's red packet; "6" and "7", a resume) hands out a link with a
 * new share code, share/changeShare (code, status "0")
 * reports the share, which gives the sharer SHARE_POINTS 蜂币 once, and job/getShareUrl gives
 * the texts of the job's link dialog (LinkDialog). The links point at StandInServer's /page/ (State.sharePageUrl).
 */
class ShareEndpoints {

    /** The 蜂币 a reported share gives its sharer. */
    static final int SHARE_POINTS = 10;

    static void register(StandInServer server) {
        // data: ShareDesBean.DataBean {url, title, desc, shareCode, smsBody}.
        server.post("share/shareUrl.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                if ("3".equals(request.field("type"))) {
                    return invitation(request, account);
                }
                if ("6".equals(request.field("type")) || "7".equals(request.field("type"))) {
                    return resume(request, account);
                }
                if ("4".equals(request.field("type")) || "5".equals(request.field("type"))) {
                    return redPacket(request, account);
                }
                if (!"1".equals(request.field("type"))) {
                    throw ApiError.failed("暂不支持该分享");
                }
                Job job = sharedJob(request);
                Share share = new Share();
                share.code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                share.type = "1";
                share.jobId = job.jobId;
                share.accountId = account.id;
                share.status = Share.ISSUED;
                request.state.shares.add(share);
                JsonObject data = new JsonObject();
                String url = request.state.sharePageUrl + "job.html?jobId=" + job.jobId + "&shareCode=" + share.code;
                data.addProperty("url", url);
                data.addProperty("title", job.jobName);
                data.addProperty("desc", job.money + job.unit + " " + job.workPlace);
                data.addProperty("shareCode", share.code);
                data.addProperty("smsBody", job.jobName + " " + url);
                return data;
            }
        });
        server.post("share/changeShare.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                request.account();
                Share share = null;
                for (Share one : request.state.shares) {
                    if (one.code.equals(request.field("code"))) {
                        share = one;
                    }
                }
                if (share == null) {
                    throw ApiError.failed("分享记录不存在");
                }
                if (Share.SHARED.equals(request.field("status")) && Share.ISSUED.equals(share.status)) {
                    share.status = Share.SHARED;
                    request.state.wallet(share.accountId).earnPoints(SHARE_POINTS, "分享岗位");
                }
                return CompJobEndpoints.result("0", "分享成功");
            }
        });
        // data: ShareJobLinkBean.DataBean {registUrl, jobUrl, title, addr, taskProperty}.
        server.post("job/getShareUrl.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = sharedJob(request);
                JsonObject data = new JsonObject();
                data.addProperty("registUrl", request.state.sharePageUrl + "regist.html?jobId=" + job.jobId);
                data.addProperty("jobUrl", request.state.sharePageUrl + "job.html?jobId=" + job.jobId);
                data.addProperty("title", job.jobName);
                data.addProperty("addr", job.workPlace);
                data.addProperty("taskProperty", job.taskProperty);
                return data;
            }
        });
    }

    /**
     * Type "3", the account's invitation (the 我的 tab's share and its QR code, TwoCodeActivity): a
     * link to the sign-up page with a new share code (friends invited so far: State.referrals).
     */
    private static JsonObject invitation(Request request, Account account) {
        Share share = issue(request, account, "3");
        String url = request.state.sharePageUrl + "regist.html?shareCode=" + share.code;
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("title", account.name + "邀请您注册");
        data.addProperty("desc", "注册即可找兼职、招人才");
        data.addProperty("shareCode", share.code);
        data.addProperty("smsBody", account.name + "邀请您注册 " + url);
        return data;
    }

    /**
     * Types "4" (小丰班) and "5" (服务商), a red packet of an activity that an H5 page shares
     * (ShareWebViewActivity's h5redPacketShare): a link to the activity's page with a new share code.
     */
    private static JsonObject redPacket(Request request, Account account) {
        Share share = issue(request, account, request.field("type"));
        String url = request.state.sharePageUrl + "red_packet.html?activityId=" + request.field("activityId") + "&shareCode=" + share.code;
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("title", account.name + "送您一个红包");
        data.addProperty("desc", "4".equals(share.type) ? "小丰班红包，领取即可使用" : "服务商红包，领取即可使用");
        data.addProperty("shareCode", share.code);
        data.addProperty("smsBody", account.name + "送您一个红包 " + url);
        return data;
    }

    /**
     * Types "6" and "7", a resume that a company shows (CompShowResumeDetails): by resumeId, or by
     * zzResumeId for one of the 优选 list; a link to the resume's page with a new share code.
     */
    private static JsonObject resume(Request request, Account account) {
        String id = "6".equals(request.field("type")) ? request.field("resumeId") : request.field("zzResumeId");
        Resume resume = null;
        try {
            resume = id == null ? null : request.state.resume(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            resume = null;
        }
        if (resume == null) {
            throw ApiError.failed("简历不存在");
        }
        Share share = issue(request, account, request.field("type"));
        String url = request.state.sharePageUrl + "resume.html?resumeId=" + resume.id + "&shareCode=" + share.code;
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("title", resume.resumeName + "的简历");
        data.addProperty("desc", resume.school == null ? "" : resume.school);
        data.addProperty("shareCode", share.code);
        data.addProperty("smsBody", resume.resumeName + "的简历 " + url);
        return data;
    }

    /** A new share of the account with a new code, handed out (State.shares). */
    private static Share issue(Request request, Account account, String type) {
        Share share = new Share();
        share.code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        share.type = type;
        share.accountId = account.id;
        share.status = Share.ISSUED;
        request.state.shares.add(share);
        return share;
    }

    /** The job of the jobId field (PullPostSuccessActivity shares a job before its review). */
    private static Job sharedJob(Request request) {
        String jobId = request.field("jobId");
        Job job = null;
        try {
            job = jobId == null ? null : request.state.job(Long.parseLong(jobId.trim()));
        } catch (NumberFormatException e) {
            job = null;
        }
        if (job == null) {
            throw ApiError.failed("岗位不存在");
        }
        return job;
    }
}
