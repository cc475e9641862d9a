package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A company handles the applications to its jobs: it lists them by status,
 * invites to an interview (paying with 求才券, balance or a gateway), hires, rejects, invites again,
 * reports a no-show, pays the commission and evaluates; it also buys a resume (into its reserve
 * talent, optionally inviting it to a job) and invites a reserve student. Applications are the
 * shared Delivery store, so the student sees each change in the job centre. Codes follow
 * Delivery.status ("0" 新申请, "1" 录用中/面试, "2" 未录用, "3" 已录用, "4" 放鸽子) and
 * CompShowResumeDetails' operation types ("1" 重新面试, "2" 不录用, "3" 录用, "4" 放鸽子).
 *
 * Balance, tickets and red packets move through Wallet; Alipay and WeChat only get an unpaid order
 * (State.addOrder) whose pay info the payment stand-in answers, so nothing happens until it is paid.
 */
class CompDeliveryEndpoints {

    static void register(StandInServer server) {
        // CompApplyManageBean: the applications of a job with the status, oldest first.
        server.post("compDelivery/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                List<JsonObject> rows = new ArrayList<>();
                for (Delivery delivery : request.state.deliveriesOfJob(CompTalentEndpoints.longOf(request.field("jobId")))) {
                    if (delivery.compId == company.compId && delivery.status.equals(request.field("status"))) {
                        rows.add(row(request.state, delivery));
                    }
                }
                return CompTalentEndpoints.page(request, rows);
            }
        });
        // 通知面试 of a new application, paid as the pay screen chose (NewPaySuccessBean).
        server.post("compDelivery/newInvate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                Delivery delivery = own(request, company);
                if (!Delivery.STATUS_APPLIED.equals(delivery.status)) {
                    return result("1", "该人才已邀约，无需重复邀约", 0, null);
                }
                Map<String, Object> paid = pay(request, company, "9", "通知面试");
                if (paid != null) {
                    return paid;
                }
                invite(delivery);
                return result("0", "邀约成功", delivery.userId, null);
            }
        });
        // Buys a resume into the reserve talent and, with a jobId, invites it to that job (NewPaySuccessBean).
        server.post("payment/buyResumeOrder.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                String id = request.field("resumeId") != null ? request.field("resumeId") : request.field("zzResumeId");
                Resume resume = request.state.resume(CompTalentEndpoints.longOf(id));
                if (resume == null || resume.isHidden()) {
                    throw ApiError.failed("该简历不存在或已隐藏");
                }
                Job job = request.field("jobId") == null ? null : request.state.job(CompTalentEndpoints.longOf(request.field("jobId")));
                if (job != null && job.compId != company.compId) {
                    throw ApiError.failed("岗位不存在");
                }
                if (job != null && activeDelivery(request.state, job, resume.userId) != null) {
                    return result("1", "该人才已邀约过此岗位", 0, null);
                }
                String type = request.field("zzResumeId") != null ? "7" : "6";
                Map<String, Object> paid = pay(request, company, type, "邀约人才：" + resume.resumeName);
                if (paid != null) {
                    return paid;
                }
                if (!CompTalentEndpoints.reserved(request.state, company.compId, resume.id)) {
                    CompTalent.Reserve reserve = new CompTalent.Reserve();
                    reserve.compId = company.compId;
                    reserve.resumeId = resume.id;
                    reserve.createTime = System.currentTimeMillis();
                    request.state.reserves.add(reserve);
                }
                if (job != null) {
                    invite(request.state.addDelivery(resume.userId, job));
                }
                return result("0", "邀约成功", resume.userId, null);
            }
        });
        // Invites a reserve student to a job without paying again.
        server.post("compDelivery/compInvateForShore.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                Resume resume = request.state.resume(CompTalentEndpoints.longOf(request.field("resumeId")));
                Job job = request.state.job(CompTalentEndpoints.longOf(request.field("jobId")));
                if (resume == null || !CompTalentEndpoints.reserved(request.state, company.compId, resume.id)) {
                    throw ApiError.failed("该人才不在您的储备人才中");
                }
                if (job == null || job.compId != company.compId || !Job.STATE_PUBLISHED.equals(job.state)) {
                    throw ApiError.failed("岗位不存在或已下架");
                }
                if (activeDelivery(request.state, job, resume.userId) != null) {
                    throw ApiError.failed("该人才已邀约过此岗位");
                }
                invite(request.state.addDelivery(resume.userId, job));
                return null;
            }
        });
        // CheckCanPullJobBean: "0" the interview was paid (invite again at once), "-1" it must be paid first.
        server.post("compDelivery/isPay.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Delivery delivery = own(request, CompTalentEndpoints.company(request));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("code", delivery.invited ? "0" : "-1");
                data.put("msg", delivery.invited ? "" : "该人才未通知面试");
                return data;
            }
        });
        // 重新面试 of a rejected application that was invited before.
        server.post("compDelivery/againInvate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Delivery delivery = own(request, CompTalentEndpoints.company(request));
                if (!Delivery.STATUS_NOT_HIRED.equals(delivery.status) || !delivery.invited) {
                    throw ApiError.failed("该人才不能重新面试");
                }
                change(delivery, Delivery.STATUS_IN_OFFER);
                return null;
            }
        });
        // Hire, reject, interview again or no-show (data.code "0", else data.msg). Hiring pays the job's bounty.
        server.post("compDelivery/operation.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                Delivery delivery = own(request, company);
                String type = request.field("type");
                String from = delivery.status;
                boolean allowed = Delivery.STATUS_IN_OFFER.equals(type) && Delivery.STATUS_NOT_HIRED.equals(from)
                        || Delivery.STATUS_NOT_HIRED.equals(type) && (Delivery.STATUS_APPLIED.equals(from) || Delivery.STATUS_IN_OFFER.equals(from))
                        || Delivery.STATUS_HIRED.equals(type) && Delivery.STATUS_IN_OFFER.equals(from)
                        || Delivery.STATUS_DOVE.equals(type) && (Delivery.STATUS_IN_OFFER.equals(from) || Delivery.STATUS_HIRED.equals(from));
                if (!allowed) {
                    return code("1", "当前状态不能进行此操作");
                }
                if (Delivery.STATUS_HIRED.equals(type)) {
                    Job job = request.state.job(delivery.jobId);
                    double bounty = job == null ? 0 : job.xsMoney;
                    if (bounty > 0 && !request.state.wallet(company.id).charge(bounty, "录用赏金：" + job.jobName)) {
                        return code("-2", "账户余额不足以支付" + Wallet.plain(bounty) + "元赏金，请充值后再操作");
                    }
                    if (bounty > 0) {
                        request.state.wallet(delivery.userId).credit(bounty, "录用赏金：" + job.jobName);
                    }
                }
                if (Delivery.STATUS_NOT_HIRED.equals(type)) {
                    delivery.remark = request.field("remark");
                }
                change(delivery, type);
                return code("0", "操作成功");
            }
        });
        // 支付佣金 to a hired student, from the balance.
        server.post("compDelivery/pay.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = CompTalentEndpoints.company(request);
                Delivery delivery = own(request, company);
                double money;
                try {
                    money = Double.parseDouble(request.field("money"));
                } catch (NumberFormatException | NullPointerException e) {
                    throw ApiError.failed("请输入佣金金额");
                }
                if (!Delivery.STATUS_HIRED.equals(delivery.status)) {
                    throw ApiError.failed("只能向已录用的人才支付佣金");
                }
                if (money <= 0) {
                    throw ApiError.failed("请输入佣金金额");
                }
                Job job = request.state.job(delivery.jobId);
                String desc = "兼职佣金：" + (job == null ? "" : job.jobName);
                if (!request.state.wallet(company.id).charge(money, desc)) {
                    throw ApiError.failed("账户余额不足，请充值");
                }
                request.state.wallet(delivery.userId).credit(money, desc);
                return null;
            }
        });
        // Evaluates a hired student, once: score 1..5 and a text.
        server.post("compAppraise/appraise.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Delivery delivery = own(request, CompTalentEndpoints.company(request));
                int score = CompTalentEndpoints.intOf(request.field("score"), 0);
                String content = request.field("content");
                if (!Delivery.STATUS_HIRED.equals(delivery.status)) {
                    throw ApiError.failed("只能评价已录用的人才");
                }
                if (delivery.score > 0) {
                    throw ApiError.failed("您已评价过该人才");
                }
                if (score < 1 || score > 5) {
                    throw ApiError.failed("请选择评分");
                }
                if (content == null || content.trim().isEmpty()) {
                    throw ApiError.failed("请填写评价内容");
                }
                delivery.score = score;
                delivery.appraiseContent = content.trim();
                delivery.appraiseTime = System.currentTimeMillis();
                delivery.updateTime = delivery.appraiseTime;
                return null;
            }
        });
    }

    /**
     * Pays the template of the type in the way sent (payType; isDeducation "1" spends red packets
     * first): null when paid from tickets or balance, else the reply to send (an unpaid gateway
     * order, or code "-1" too few tickets / "-2" too little balance).
     */
    private static Map<String, Object> pay(Request request, Account company, String type, String subject) {
        String payType = request.field("payType");
        CompTalent.PayTemp temp = null;
        for (CompTalent.PayTemp one : CompTalentEndpoints.payTemps(request.state, type)) {
            if (one.payType.equals(payType)) {
                temp = one;
            }
        }
        if (temp == null) {
            throw ApiError.failed("不支持的支付方式");
        }
        Wallet wallet = request.state.wallet(company.id);
        if ("3".equals(payType)) {
            int count = (int) temp.amount;
            if (wallet.ticketNum() < count) {
                return result("-1", "求才券不足，请购买求才券", 0, null);
            }
            long now = System.currentTimeMillis();
            for (Wallet.Ticket ticket : wallet.tickets) {
                if (count > 0 && Wallet.TICKET_UNUSED.equals(ticket.stateAt(now))) {
                    ticket.state = Wallet.TICKET_USED;
                    count--;
                }
            }
            return null;
        }
        int deduction = "1".equals(request.field("isDeducation")) ? (int) Math.min(wallet.deducation(), Math.floor(temp.amount)) : 0;
        double money = temp.amount - deduction;
        if ("0".equals(payType)) {
            if (!wallet.charge(money, subject)) {
                return result("-2", "账户余额不足，请充值", 0, null);
            }
            if (deduction > 0) {
                wallet.useDeductions(deduction, subject, "");
            }
            return null;
        }
        Order order = request.state.addOrder(company.id, subject, money);
        return result("0", "", 0, order.orderNo);
    }

    private static Map<String, Object> result(String code, String msg, long userId, String orderNo) {
        Map<String, Object> data = code(code, msg);
        data.put("userId", userId);
        data.put("orderNo", orderNo);
        return data;
    }

    private static Map<String, Object> code(String code, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }

    /** The student's application to the job that is still open or hired (新申请, 录用中, 已录用), or null. */
    private static Delivery activeDelivery(State state, Job job, long userId) {
        for (Delivery delivery : state.deliveriesOfJob(job.jobId)) {
            if (delivery.userId == userId && (Delivery.STATUS_APPLIED.equals(delivery.status)
                    || Delivery.STATUS_IN_OFFER.equals(delivery.status) || Delivery.STATUS_HIRED.equals(delivery.status))) {
                return delivery;
            }
        }
        return null;
    }

    private static void invite(Delivery delivery) {
        delivery.invited = true;
        change(delivery, Delivery.STATUS_IN_OFFER);
    }

    private static void change(Delivery delivery, String status) {
        delivery.status = status;
        delivery.updateTime = System.currentTimeMillis();
    }

    /** The company's application of deliveryId. */
    private static Delivery own(Request request, Account company) {
        Delivery delivery = request.state.delivery(CompTalentEndpoints.longOf(request.field("deliveryId")));
        if (delivery == null || delivery.compId != company.compId) {
            throw ApiError.failed("该申请不存在");
        }
        return delivery;
    }

    /** A row of the job's applications (CompApplyManageBean.DataBean.ResultBean). */
    static JsonObject row(State state, Delivery delivery) {
        Resume resume = state.resumeOf(delivery.userId);
        Account student = state.account(delivery.userId);
        JsonObject row = new JsonObject();
        row.addProperty("deliveryInfoId", delivery.id);
        row.addProperty("deliveryType", delivery.deliveryType);
        row.addProperty("updateTime", delivery.updateTime);
        row.addProperty("isAppraise", delivery.score > 0 ? "1" : "0");
        row.addProperty("remark", delivery.remark);
        row.addProperty("xyPoint", state.credit(delivery.userId).xyPoint);
        row.addProperty("isReal", state.identity(delivery.userId).isReal() ? "1" : "0");
        row.addProperty("resumeName", resume != null ? resume.resumeName : student == null ? "" : student.name);
        if (resume != null) {
            row.addProperty("resumeId", resume.id);
            row.addProperty("resumeSex", resume.resumeSex);
            row.addProperty("age", resume.age() < 0 ? "" : String.valueOf(resume.age()));
            row.addProperty("resumeEducation", resume.degree());
            row.addProperty("headImg", resume.headImg);
            row.addProperty("height", resume.height);
        }
        return row;
    }
}
