package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older company screens' endpoints for the students who applied (dino.JianZhi.comp:
 * ApplyManageActivity, ApplydetailActivity, PayOneMoneyActivity, WorkerMainManageActivity,
 * PayActivity, WorkerWaitAppraiseDetail): the applications of a job (selectApplyUser), rejecting
 * and the like (iSemployUser), paying (payAccount), the hired students (selectEmployUser) and their
 * evaluation (commitevaluate). usertaskid is a Delivery id; applications are the current app's
 * (State.deliveries) and money moves through the same wallets (Wallet).
 *
 * Older application states, on Delivery.status:
 * 10A 已报名 = "0" 新申请; 10Z 已通知面试 = "1" 录用中 (invited, Delivery.invited);
 * 10X 不录用 = "2" 未录用; 10N 放鸽子 = "4"; a hired student ("3" 已录用) is 10M 待评价 until the
 * company evaluated it (Delivery.score), then 10END 已完成.
 */
class OldCompWorkerEndpoints {

    /** What 通知面试 costs when paid from the balance (PayOneMoneyActivity's "¥1 确认支付"). */
    static final double INTERVIEW_FEE = 1.0;

    static void register(StandInServer server) {
        // The applications of a job, oldest first; state "" for all of them.
        server.postOld("selectApplyUser", new Handler() {
            @Override
            public Object handle(Request request) {
                String state = request.field("state");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Delivery delivery : request.state.deliveriesOfJob(OldCompEndpoints.longOf(request.field("taskid")))) {
                    if (state == null || state.isEmpty() || state.equals(state(delivery))) {
                        rows.add(row(request.state, delivery));
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // ApplydetailActivity: 10X 不录用 (with the reason's code usertaskresult, a USER_TASK_RESULT
        // val1), 10N 放鸽子, 10Z 重新面试 (of a rejected student who was invited).
        server.postOld("iSemployUser", new Handler() {
            @Override
            public Object handle(Request request) {
                Delivery delivery = delivery(request);
                String to = request.field("state");
                String from = delivery.status;
                if ("10X".equals(to) && (Delivery.STATUS_APPLIED.equals(from) || Delivery.STATUS_IN_OFFER.equals(from))) {
                    delivery.remark = reason(request.state, request.field("usertaskresult"));
                    change(delivery, Delivery.STATUS_NOT_HIRED);
                } else if ("10N".equals(to) && (Delivery.STATUS_IN_OFFER.equals(from) || Delivery.STATUS_HIRED.equals(from))) {
                    change(delivery, Delivery.STATUS_DOVE);
                } else if ("10Z".equals(to) && Delivery.STATUS_NOT_HIRED.equals(from) && delivery.invited) {
                    change(delivery, Delivery.STATUS_IN_OFFER);
                } else {
                    throw OldStudentHomeEndpoints.refused("当前状态不能进行此操作");
                }
                return null;
            }
        });
        // type "tzzf" 通知面试 (paytype "1" INTERVIEW_FEE from the balance, "2" a 求才券), "lyzf"
        // 录用 (the job's 悬赏金 from the company's balance to the student's, as compDelivery/operation;
        // the app sends the interview's amount, so the server takes the job's), "" 支付佣金 of money
        // to a hired student (as compDelivery/pay).
        server.postOld("payAccount", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                Delivery delivery = delivery(request);
                if (delivery.compId != company.compId) {
                    throw OldStudentHomeEndpoints.refused("无权操作该人员");
                }
                Wallet wallet = request.state.wallet(company.id);
                Job job = request.state.job(delivery.jobId);
                String jobName = job == null ? "" : job.jobName;
                String type = request.field("type");
                if ("tzzf".equals(type)) {
                    if (!Delivery.STATUS_APPLIED.equals(delivery.status)) {
                        throw OldStudentHomeEndpoints.refused("该人员已通知面试");
                    }
                    if ("2".equals(request.field("paytype"))) {
                        if (!useTicket(wallet)) {
                            throw OldStudentHomeEndpoints.refused("您的账户中没有可用的“1元求才券”");
                        }
                    } else if (!wallet.charge(INTERVIEW_FEE, "通知面试：" + jobName)) {
                        throw OldStudentHomeEndpoints.refused("账户余额不足，请充值");
                    }
                    delivery.invited = true;
                    change(delivery, Delivery.STATUS_IN_OFFER);
                } else if ("lyzf".equals(type)) {
                    if (!Delivery.STATUS_IN_OFFER.equals(delivery.status)) {
                        throw OldStudentHomeEndpoints.refused("请先通知面试");
                    }
                    double bounty = job == null ? 0 : job.xsMoney;
                    if (bounty > 0 && !wallet.charge(bounty, "录用赏金：" + jobName)) {
                        throw OldStudentHomeEndpoints.refused("账户余额不足，请充值");
                    }
                    if (bounty > 0) {
                        request.state.wallet(delivery.userId).credit(bounty, "录用赏金：" + jobName);
                    }
                    change(delivery, Delivery.STATUS_HIRED);
                } else {
                    double money = Double.parseDouble(request.field("money"));
                    if (!Delivery.STATUS_HIRED.equals(delivery.status)) {
                        throw OldStudentHomeEndpoints.refused("只能向已录用的人员支付佣金");
                    }
                    if (money <= 0) {
                        throw OldStudentHomeEndpoints.refused("请输入支付金额");
                    }
                    if (!wallet.charge(money, "兼职佣金：" + jobName)) {
                        throw OldStudentHomeEndpoints.refused("账户余额不足，请充值");
                    }
                    request.state.wallet(delivery.userId).credit(money, "兼职佣金：" + jobName);
                }
                return null;
            }
        });
        // WorkerMainManageActivity's tabs: the company's hired students, 10M not yet evaluated,
        // 10END evaluated (of the job taskid when sent), newest first.
        server.postOld("selectEmployUser", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                String taskId = request.field("taskid");
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = request.state.deliveries.size() - 1; i >= 0; i--) {
                    Delivery delivery = request.state.deliveries.get(i);
                    if (delivery.compId == company.compId && state(delivery).equals(request.field("state"))
                            && (taskId == null || taskId.isEmpty() || OldCompEndpoints.longOf(taskId) == delivery.jobId)) {
                        rows.add(row(request.state, delivery));
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // WorkerWaitAppraiseDetail: once per hired student, score 1..5 and the chosen words.
        server.postOld("commitevaluate", new Handler() {
            @Override
            public Object handle(Request request) {
                Delivery delivery = delivery(request);
                int score = OldCompEndpoints.intOf(request.field("score"));
                if (!Delivery.STATUS_HIRED.equals(delivery.status)) {
                    throw OldStudentHomeEndpoints.refused("只能评价已录用的人员");
                }
                if (delivery.score > 0) {
                    throw OldStudentHomeEndpoints.refused("您已评价过该人员");
                }
                if (score < 1 || score > 5) {
                    throw OldStudentHomeEndpoints.refused("请选择评分");
                }
                delivery.score = score;
                delivery.appraiseContent = request.field("appraisecontent");
                delivery.appraiseTime = System.currentTimeMillis();
                delivery.updateTime = delivery.appraiseTime;
                return null;
            }
        });
    }

    /** The application's older state (see the class comment). */
    static String state(Delivery delivery) {
        switch (delivery.status) {
            case Delivery.STATUS_APPLIED:
                return "10A";
            case Delivery.STATUS_IN_OFFER:
                return "10Z";
            case Delivery.STATUS_NOT_HIRED:
                return "10X";
            case Delivery.STATUS_HIRED:
                return delivery.score > 0 ? "10END" : "10M";
            default:
                return "10N";
        }
    }

    /**
     * An application as the older worker lists read it: the student (OldCompEndpoints.worker), the
     * application (usertaskid, state), the job (taskid, taskname, price the pay) and what is left
     * to pay: realmoney the interview's fee, amount the 悬赏金 due at hire.
     */
    static Map<String, String> row(State state, Delivery delivery) {
        Job job = state.job(delivery.jobId);
        Map<String, String> row = OldCompEndpoints.worker(state, delivery.userId);
        row.put("usertaskid", String.valueOf(delivery.id));
        row.put("state", state(delivery));
        row.put("taskid", String.valueOf(delivery.jobId));
        row.put("taskname", job == null ? "" : job.jobName);
        row.put("taskTypeName", job == null ? "" : job.jobType);
        row.put("price", job == null ? "0" : String.valueOf(job.money));
        row.put("xsmoney", job == null ? "0" : Wallet.plain(job.xsMoney));
        row.put("realmoney", Wallet.plain(INTERVIEW_FEE));
        row.put("amount", job == null ? "0" : Wallet.plain(job.xsMoney));
        return row;
    }

    /** The application of the request's usertaskid; 404 when there is none. */
    private static Delivery delivery(Request request) {
        Delivery delivery = request.state.delivery(OldCompEndpoints.longOf(request.field("usertaskid")));
        if (delivery == null) {
            throw OldStudentHomeEndpoints.refused("报名信息不存在");
        }
        return delivery;
    }

    /** The text of the USER_TASK_RESULT code, or the code itself when the dictionary lacks it. */
    private static String reason(State state, String code) {
        for (OldNoteDict entry : state.oldNoteDict) {
            if ("USER_TASK_RESULT".equals(entry.colName) && entry.val1.equals(code)) {
                return entry.val1Desc;
            }
        }
        return code;
    }

    private static boolean useTicket(Wallet wallet) {
        long now = System.currentTimeMillis();
        for (Wallet.Ticket ticket : wallet.tickets) {
            if (Wallet.TICKET_UNUSED.equals(ticket.stateAt(now))) {
                ticket.state = Wallet.TICKET_USED;
                return true;
            }
        }
        return false;
    }

    private static void change(Delivery delivery, String status) {
        delivery.status = status;
        delivery.updateTime = System.currentTimeMillis();
    }
}
