package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older company screens' endpoints for finding talent and editing a job (dino.JianZhi.comp):
 * the talent library (getCompUserLib, addToCompUserLib, payForUserTel, updateCompUserLib:
 * WorkerLibManage, WorkerLibDetail, WorkerPayActivity, WorkerNoticeActivity, WorkerSearchDetail),
 * the resume search (getresumelist: WorkerSearchManage), the VIP membership (vipApply:
 * WorkerVipApplyActivity) and saving an edited or relisted job (updateJob: UpdateJobActivity,
 * RenewJobActivity).
 *
 * Same store as the current app's: a library entry's student is an Account.id with a Resume; an
 * entry whose contact the company has (OldTalent.CONTACT, NOTIFIED) goes with a CompTalent.Reserve
 * of the resume (the current app's 储备人才), and the company's reserves show in its 一元求才 library
 * as such entries. Money moves through the company's Wallet. An edited job waits for the same
 * review as the current app's (CompJobEndpoints: "1" until State.jobReviewDelay).
 */
class OldCompTalentEndpoints {

    /** What a student's contact costs in the 一元求才 library (WorkerPayActivity's "1"). */
    static final double CONTACT_FEE = 1.0;

    static void register(StandInServer server) {
        // WorkerLibManage: the company's library of a libtype (all when not sent) and state (all
        // when not sent; 10M 人才录用管理), newest first, as the older worker lists read it.
        server.postOld("getCompUserLib", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                State state = request.state;
                addReserves(state, company.compId);
                String libType = request.field("libtype");
                String entryState = request.field("state");
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = state.oldTalentLib.size() - 1; i >= 0; i--) {
                    OldTalent.LibEntry entry = state.oldTalentLib.get(i);
                    if (entry.compId == company.compId && (libType == null || libType.equals(entry.libType))
                            && (entryState == null || entryState.equals(entry.state))) {
                        Map<String, String> row = OldCompEndpoints.worker(state, entry.userId);
                        row.put("compuserid", String.valueOf(entry.id));
                        row.put("state", entry.state);
                        rows.add(row);
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // WorkerSearchDetail's 加入人才库: once per student; a 一元求才 entry waits for its contact
        // to be paid, a VIP's has it at once.
        server.postOld("addToCompUserLib", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                State state = request.state;
                Account student = state.account(OldCompEndpoints.longOf(request.field("userinfoid")));
                Resume resume = student == null ? null : state.resumeOf(student.id);
                if (resume == null || resume.isHidden()) {
                    throw OldStudentHomeEndpoints.refused("简历不存在");
                }
                if (entry(state, company.compId, student.id) != null) {
                    throw OldStudentHomeEndpoints.refused("该人才已在人才库中");
                }
                // The search is reached only through the VIP screens (WorkerVipGoActivity), so an
                // entry without a type is the VIP's.
                String libType = request.field("libtype") == null || request.field("libtype").isEmpty()
                        ? OldTalent.VIP : request.field("libtype");
                if (OldTalent.VIP.equals(libType) && !isVip(state, company.compId)) {
                    throw OldStudentHomeEndpoints.refused("请先申请成为VIP会员");
                }
                OldTalent.LibEntry entry = new OldTalent.LibEntry();
                for (OldTalent.LibEntry other : state.oldTalentLib) {
                    entry.id = Math.max(entry.id, other.id);
                }
                entry.id++;
                entry.compId = company.compId;
                entry.userId = student.id;
                entry.libType = libType;
                entry.state = OldTalent.ADDED;
                entry.createTime = System.currentTimeMillis();
                state.oldTalentLib.add(entry);
                if (OldTalent.VIP.equals(libType)) {
                    contact(state, entry);
                }
                return null;
            }
        });
        // WorkerPayActivity: the contact of a 一元求才 entry for CONTACT_FEE from the balance.
        server.postOld("payForUserTel", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                State state = request.state;
                OldTalent.LibEntry entry = entry(state, company.compId, OldCompEndpoints.longOf(request.field("userinfoid")));
                if (entry == null) {
                    throw OldStudentHomeEndpoints.refused("该人才不在人才库中");
                }
                if (!OldTalent.ADDED.equals(entry.state)) {
                    throw OldStudentHomeEndpoints.refused("您已支付过该人才的联系方式");
                }
                if (!state.wallet(company.id).charge(CONTACT_FEE, "一元求才：" + name(state, entry.userId))) {
                    throw OldStudentHomeEndpoints.refused("账户余额不足，请充值");
                }
                contact(state, entry);
                return null;
            }
        });
        // WorkerNoticeActivity's 通知面试 (state 10M): the entry moves to 人才录用管理; a 一元求才
        // entry only once its contact was paid.
        server.postOld("updateCompUserLib", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                OldTalent.LibEntry entry = null;
                for (OldTalent.LibEntry other : state.oldTalentLib) {
                    if (other.id == OldCompEndpoints.longOf(request.field("compuserid"))) {
                        entry = other;
                    }
                }
                if (entry == null) {
                    throw OldStudentHomeEndpoints.refused("该人才不在人才库中");
                }
                if (!OldTalent.NOTIFIED.equals(request.field("state"))) {
                    throw OldStudentHomeEndpoints.refused("当前状态不能进行此操作");
                }
                if (OldTalent.ADDED.equals(entry.state)) {
                    throw OldStudentHomeEndpoints.refused("请先支付查看该人才的联系方式");
                }
                entry.state = OldTalent.NOTIFIED;
                return null;
            }
        });
        // WorkerSearchManage: the resumes companies may see (as selectTaskMatchUser's), by the
        // filters sent: resumesex and jobstate as "0000" + the 1-based position in the app's
        // lists (男/女, JOBSTATE), school a part of the name, the salary wish (its lower number)
        // and the ability (abilityvalue, 0..10) within their bounds, the graduation (the last
        // education's end, yyyy-MM-dd) within its dates. type "1" (查看全部) sends no filter.
        server.postOld("getresumelist", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                List<Map<String, String>> rows = new ArrayList<>();
                for (Resume resume : state.resumes) {
                    if (resume.isHidden() || !resume.hasBase() || !matches(request, resume)) {
                        continue;
                    }
                    Map<String, String> row = OldCompEndpoints.worker(state, resume.userId);
                    row.put("abilityvalue", String.valueOf(ability(state, resume)));
                    row.put("graduatetime", graduation(resume));
                    rows.add(row);
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // WorkerVipApplyActivity: type the months (VIP_PRICES), paid from the balance; a member's
        // time is extended.
        server.postOld("vipApply", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                State state = request.state;
                int months = OldCompEndpoints.intOf(request.field("type"));
                Double price = null;
                for (int i = 0; i < VIP_PRICES.length; i += 2) {
                    if (VIP_PRICES[i] == months) {
                        price = (double) VIP_PRICES[i + 1];
                    }
                }
                if (price == null) {
                    throw OldStudentHomeEndpoints.refused("请选择会员期限");
                }
                if (!state.wallet(company.id).charge(price, "VIP会员" + months + "个月")) {
                    throw OldStudentHomeEndpoints.refused("账户余额不足，请充值");
                }
                OldTalent.Vip vip = vip(state, company.compId);
                if (vip == null) {
                    vip = new OldTalent.Vip();
                    vip.compId = company.compId;
                    state.oldVips.add(vip);
                }
                long from = Math.max(vip.expireTime, System.currentTimeMillis());
                vip.expireTime = from + months * 30L * 24 * 60 * 60 * 1000;
                return null;
            }
        });
        // UpdateJobActivity and RenewJobActivity: the company's job with the form's fields (as
        // postJob's), back to review; val1 "0". A form whose pay method or type was not touched
        // leaves it out (JSONObject drops a null): the job keeps its own. Relisting a job taken
        // down (RenewJobActivity) is posting anew: when CompJobEndpoints.gate refuses, val1 and
        // val2 are its code and message (the app offers 充值) and the job stays down.
        server.postOld("updateJob", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = OldCompEndpoints.company(request);
                Job job = request.state.job(OldCompEndpoints.longOf(request.field("taskid")));
                if (job == null || job.compId != company.compId) {
                    throw OldStudentHomeEndpoints.refused("岗位不存在");
                }
                if (request.field("settlementperiod") == null) {
                    request.fields.put("settlementperiod", job.settlementPeriod);
                }
                if (request.field("tasktype") == null) {
                    request.fields.put("tasktype", String.valueOf(job.jobTypeId));
                }
                if (Job.STATE_SOLD_OUT.equals(job.state)) {
                    Map<String, String> gate = CompJobEndpoints.gate(request.state, company);
                    if (!"0".equals(gate.get("code"))) {
                        Map<String, Object> reply = OldStudentHomeEndpoints.data("val1", gate.get("code"));
                        reply.put("val2", gate.get("msg"));
                        return reply;
                    }
                }
                OldCompEndpoints.fill(request, job);
                job.state = Job.STATE_PENDING;
                job.noCheckMemo = null;
                job.createTime = System.currentTimeMillis();
                return OldStudentHomeEndpoints.data("val1", "0");
            }
        });
    }

    /** vipApply's terms: months, then the price in 元 (WorkerVipApplyActivity's choices). */
    private static final int[] VIP_PRICES = {3, 500, 6, 800, 9, 1000, 12, 1200};

    /** Whether the company's VIP membership runs now. */
    static boolean isVip(State state, long compId) {
        OldTalent.Vip vip = vip(state, compId);
        return vip != null && vip.expireTime > System.currentTimeMillis();
    }

    private static OldTalent.Vip vip(State state, long compId) {
        for (OldTalent.Vip vip : state.oldVips) {
            if (vip.compId == compId) {
                return vip;
            }
        }
        return null;
    }

    private static OldTalent.LibEntry entry(State state, long compId, long userId) {
        for (OldTalent.LibEntry entry : state.oldTalentLib) {
            if (entry.compId == compId && entry.userId == userId) {
                return entry;
            }
        }
        return null;
    }

    /** The company has the entry's contact: the entry says so, and the current app has the resume as got. */
    private static void contact(State state, OldTalent.LibEntry entry) {
        entry.state = OldTalent.CONTACT;
        Resume resume = state.resumeOf(entry.userId);
        if (resume != null && !CompTalentEndpoints.reserved(state, entry.compId, resume.id)) {
            CompTalent.Reserve reserve = new CompTalent.Reserve();
            reserve.compId = entry.compId;
            reserve.resumeId = resume.id;
            reserve.createTime = System.currentTimeMillis();
            state.reserves.add(reserve);
        }
    }

    /** The resumes the company got in the current app, as 一元求才 entries with their contact. */
    private static void addReserves(State state, long compId) {
        for (CompTalent.Reserve reserve : state.reserves) {
            Resume resume = state.resume(reserve.resumeId);
            if (reserve.compId == compId && resume != null && entry(state, compId, resume.userId) == null) {
                OldTalent.LibEntry entry = new OldTalent.LibEntry();
                for (OldTalent.LibEntry other : state.oldTalentLib) {
                    entry.id = Math.max(entry.id, other.id);
                }
                entry.id++;
                entry.compId = compId;
                entry.userId = resume.userId;
                entry.libType = OldTalent.ONE_YUAN;
                entry.state = OldTalent.CONTACT;
                entry.createTime = reserve.createTime;
                state.oldTalentLib.add(entry);
            }
        }
    }

    private static String name(State state, long userId) {
        Resume resume = state.resumeOf(userId);
        Account student = state.account(userId);
        return resume != null && resume.resumeName != null ? resume.resumeName : student == null ? "" : student.name;
    }

    /** The ability on the search's 0..10 scale: the credit's 工作能力 (0..100) over ten. */
    private static double ability(State state, Resume resume) {
        return Math.round(state.credit(resume.userId).gznl) / 10.0;
    }

    /** The end of the resume's last education, yyyy-MM-dd; "" without one. */
    private static String graduation(Resume resume) {
        long last = 0;
        for (Resume.Education education : resume.educations) {
            last = Math.max(last, education.endTime);
        }
        return last == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(last));
    }

    private static boolean matches(Request request, Resume resume) {
        String sex = request.field("resumesex");
        if (sex != null && !sex.equals("1".equals(resume.resumeSex) ? "00001" : "00002")) {
            return false;
        }
        String jobState = request.field("jobstate");
        if (jobState != null && (resume.jobstate == null || !resume.jobstate.matches("\\d")
                || OldCompEndpoints.intOf(jobState) != Integer.parseInt(resume.jobstate) + 1)) {
            return false;
        }
        String school = request.field("school");
        if (school != null && !school.isEmpty() && (resume.school == null || !resume.school.contains(school))) {
            return false;
        }
        double ability = ability(request.state, resume);
        if (below(ability, request.field("abilityvaluebegin")) || above(ability, request.field("abilityvalueend"))) {
            return false;
        }
        String salaryBegin = request.field("exceptsalarybegin");
        String salaryEnd = request.field("exceptsalaryend");
        if (salaryBegin != null || salaryEnd != null) {
            Matcher number = Pattern.compile("\\d+").matcher(resume.seeker == null || resume.seeker.exceptSalary == null
                    ? "" : resume.seeker.exceptSalary);
            if (!number.find()) {
                return false;
            }
            double salary = Double.parseDouble(number.group());
            if (below(salary, salaryBegin) || above(salary, salaryEnd)) {
                return false;
            }
        }
        String graduation = graduation(resume);
        String from = date(request.field("graduatetimebegin"));
        String to = date(request.field("graduatetimeend"));
        if ((from != null || to != null) && graduation.isEmpty()) {
            return false;
        }
        return (from == null || graduation.compareTo(from) >= 0) && (to == null || graduation.compareTo(to) <= 0);
    }

    /** A graduation bound as the date picker writes it (yyyy-MM-dd); null for the fields' own words (开始, 结束) when none was picked. */
    private static String date(String bound) {
        return bound != null && bound.matches("\\d{4}-\\d{2}-\\d{2}") ? bound : null;
    }

    private static boolean below(double value, String bound) {
        return bound != null && bound.matches("\\d+(\\.\\d+)?") && value < Double.parseDouble(bound);
    }

    private static boolean above(double value, String bound) {
        return bound != null && bound.matches("\\d+(\\.\\d+)?") && value > Double.parseDouble(bound);
    }
}
