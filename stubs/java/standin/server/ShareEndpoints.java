package standin.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sharing a job: share/shareUrl (type "1", a job; type "3", the account's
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
                return link(request, account, job.jobId, "job.html?jobId=" + job.jobId + "&", job.jobName,
                        job.money + job.unit + " " + job.workPlace);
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
        return link(request, account, 0, "regist.html?", account.name + "邀请您注册", "注册即可找兼职、招人才");
    }

    /**
     * Types "4" (小丰班) and "5" (服务商), a red packet of an activity that an H5 page shares
     * (ShareWebViewActivity's h5redPacketShare): a link to the activity's page with a new share code.
     */
    private static JsonObject redPacket(Request request, Account account) {
        return link(request, account, 0, "red_packet.html?activityId=" + request.field("activityId") + "&",
                account.name + "送您一个红包",
                "4".equals(request.field("type")) ? "小丰班红包，领取即可使用" : "服务商红包，领取即可使用");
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
        return link(request, account, 0, "resume.html?resumeId=" + resume.id + "&", resume.resumeName + "的简历",
                resume.school == null ? "" : resume.school);
    }

    /**
     * A new share of the request's type by the account (of the job, or 0), handed out with a new code
     * (State.shares): the link to the page (its query so far, ending in "?" or "&") with the share code,
     * as ShareDesBean reads it, the SMS being the title and the link.
     */
    private static JsonObject link(Request request, Account account, long jobId, String page, String title, String desc) {
        Share share = new Share();
        share.code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        share.type = request.field("type");
        share.jobId = jobId;
        share.accountId = account.id;
        share.status = Share.ISSUED;
        request.state.shares.add(share);
        String url = request.state.sharePageUrl + page + "shareCode=" + share.code;
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("title", title);
        data.addProperty("desc", desc);
        data.addProperty("shareCode", share.code);
        data.addProperty("smsBody", title + " " + url);
        return data;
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
