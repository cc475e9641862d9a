package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The older student's job centre beyond its first tab (dino.JianZhi.student: UserJobCenterYbm,
 * UserJobDetailYbm, UserJobCenterYly, UserJobCenterYwc / UserComment, UserWaitAppraise,
 * UserWaitAppraiseDetail), over the current app's applications (Delivery) and referrals
 * (Recommend). Three endpoints are shared with the older company screens and extend their
 * handlers (registered before) by what the student sends:
 * - stdorder (OldStudentEndpoints): 10Y 预报名 lists the referrals to the student not yet applied
 *   through (the current app's 预报名 list; usertaskid is then the Recommend.id), 10M 待评价 the
 *   hired applications that the student has not evaluated yet;
 * - iSemployUser (OldCompWorkerEndpoints): with applytype, UserJobDetailYbm's answer to a referral,
 *   state 10A 继续报名 (an application through it) or 10R 取消报名 (it is dropped);
 * - commitevaluate (OldCompWorkerEndpoints): appraisetype "1" is the student's own evaluation of a
 *   hired job (State.oldStudentAppraisals), "2" the company's.
 * historyevaluate lists the student's applications that the company evaluated (10END).
 */
class OldStudentCentreEndpoints {

    static void register(StandInServer server) {
        final Handler stdorder = server.oldHandler("stdorder");
        server.postOld("stdorder", new Handler() {
            @Override
            public Object handle(Request request) {
                if ("10Y".equals(request.field("state"))) {
                    return OldStudentHomeEndpoints.data("data", referrals(request));
                }
                if ("10M".equals(request.field("state"))) {
                    return OldStudentHomeEndpoints.data("data", toEvaluate(request));
                }
                return stdorder.handle(request);
            }
        });
        final Handler employ = server.oldHandler("iSemployUser");
        server.postOld("iSemployUser", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.field("applytype") == null ? employ.handle(request) : answerReferral(request);
            }
        });
        final Handler evaluate = server.oldHandler("commitevaluate");
        server.postOld("commitevaluate", new Handler() {
            @Override
            public Object handle(Request request) {
                return "1".equals(request.field("appraisetype")) ? evaluateJob(request) : evaluate.handle(request);
            }
        });
        // UserComment's 已评价: the applications that the company evaluated, newest first, with the
        // score and the evaluation word's code (APPRAISE_CODE val2) that the tab shows.
        server.postOld("historyevaluate", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                Account account = OldStudentHomeEndpoints.account(request);
                List<Map<String, String>> rows = new ArrayList<>();
                for (Delivery delivery : state.deliveriesOfUser(account.id)) {
                    Job job = state.job(delivery.jobId);
                    if (job != null && Delivery.STATUS_HIRED.equals(delivery.status) && delivery.score > 0) {
                        Map<String, String> row = row(state, job, String.valueOf(delivery.id), "10END", delivery.appraiseTime);
                        row.put("score", String.valueOf(delivery.score));
                        row.put("appraisecode", appraiseCode(state, delivery.appraiseContent));
                        row.put("appraisecontent", delivery.appraiseContent == null ? "" : delivery.appraiseContent);
                        rows.add(row);
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
    }

    /** The referrals to the student not yet applied through, newest first, as 10Y jobs. */
    private static List<Map<String, String>> referrals(Request request) {
        State state = request.state;
        Account account = OldStudentHomeEndpoints.account(request);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = state.recommends.size() - 1; i >= 0; i--) {
            Recommend recommend = state.recommends.get(i);
            Job job = state.job(recommend.jobId);
            if (job != null && recommend.deliveryId == 0 && isTo(recommend, account)) {
                rows.add(row(state, job, String.valueOf(recommend.id), "10Y", recommend.createTime));
            }
        }
        return rows;
    }

    /** The student's hired applications that it has not evaluated, as 10M jobs. */
    private static List<Map<String, String>> toEvaluate(Request request) {
        State state = request.state;
        Account account = OldStudentHomeEndpoints.account(request);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Delivery delivery : state.deliveriesOfUser(account.id)) {
            Job job = state.job(delivery.jobId);
            if (job != null && Delivery.STATUS_HIRED.equals(delivery.status) && !state.oldStudentAppraisals.containsKey(delivery.id)) {
                rows.add(row(state, job, String.valueOf(delivery.id), "10M", delivery.updateTime));
            }
        }
        return rows;
    }

    /**
     * UserJobDetailYbm: 10A applies through the referral usertaskid (an ordinary application, as
     * the current app's deliveryType "1"; val1 "0"), 10R drops it.
     */
    private static Object answerReferral(Request request) {
        State state = request.state;
        Recommend recommend = null;
        for (Recommend other : state.recommends) {
            if (String.valueOf(other.id).equals(request.field("usertaskid")) && other.deliveryId == 0) {
                recommend = other;
            }
        }
        if (recommend == null) {
            throw OldStudentHomeEndpoints.refused("推荐记录不存在");
        }
        if ("10R".equals(request.field("state"))) {
            state.recommends.remove(recommend);
            return null;
        }
        Account account = recommend.toUserId != 0 ? state.account(recommend.toUserId) : state.account(recommend.toPhoneNumber, Account.STUDENT);
        Job job = state.job(recommend.jobId);
        if (account == null) {
            throw OldStudentHomeEndpoints.refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
        }
        if (job == null || !Job.STATE_PUBLISHED.equals(job.state)) {
            throw OldStudentHomeEndpoints.refused("该岗位已下架，不能报名");
        }
        for (Delivery delivery : state.deliveriesOfUser(account.id)) {
            if (delivery.jobId == job.jobId) {
                throw OldStudentHomeEndpoints.refused(OldStudentEndpoints.APPLIED_TWICE);
            }
        }
        if (state.resumeOf(account.id) == null) {
            throw OldStudentHomeEndpoints.refused("请先填写简历再报名");
        }
        Delivery delivery = state.addDelivery(account.id, job);
        delivery.type = "0";
        delivery.deliveryType = "1";
        recommend.deliveryId = delivery.id;
        return OldStudentHomeEndpoints.data("val1", "0");
    }

    /** UserWaitAppraiseDetail: the student's evaluation of a job it was hired for, once. */
    private static Object evaluateJob(Request request) {
        State state = request.state;
        String id = request.field("usertaskid");
        Delivery delivery = id == null || !id.matches("\\d+") ? null : state.delivery(Long.parseLong(id));
        if (delivery == null) {
            throw OldStudentHomeEndpoints.refused("报名信息不存在");
        }
        if (!Delivery.STATUS_HIRED.equals(delivery.status)) {
            throw OldStudentHomeEndpoints.refused("只能评价已录用的岗位");
        }
        if (state.oldStudentAppraisals.containsKey(delivery.id)) {
            throw OldStudentHomeEndpoints.refused("您已评价过该岗位");
        }
        String content = request.field("appraisecontent");
        state.oldStudentAppraisals.put(delivery.id, content == null ? "" : content.trim());
        return null;
    }

    /** A job of the centre's lists: the job, its usertaskid and older state, the state's date. */
    private static Map<String, String> row(State state, Job job, String userTaskId, String oldState, long time) {
        Map<String, String> row = OldStudentHomeEndpoints.item(state, job);
        row.put("usertaskid", userTaskId);
        row.put("state", oldState);
        row.put("applytype", "2");
        row.put("statedate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        return row;
    }

    /** The APPRAISE_CODE code (val2) of the evaluation's words, or "" for other words. */
    private static String appraiseCode(State state, String content) {
        for (OldNoteDict entry : state.oldNoteDict) {
            if ("APPRAISE_CODE".equals(entry.colName) && entry.val2Desc != null && entry.val2Desc.equals(content)) {
                return entry.val2;
            }
        }
        return "";
    }

    private static boolean isTo(Recommend recommend, Account account) {
        return recommend.toUserId == account.id || (recommend.toUserId == 0 && account.phone.equals(recommend.toPhoneNumber));
    }
}
