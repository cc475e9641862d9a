package standin.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older company screens' endpoints (dino.JianZhi.comp): the sign-in
 * with its dictionaries (loginCompNew, WorkerMain), the registration (registCompSms, registComp,
 * Regist), whether the company may post (getUserCompInfo),
 * posting a job (postJob), the company's jobs (selectCompJob) and taking one down (updateJobState),
 * the balance (selectAccountBalance) and the home's list of students (selectTaskMatchUser). The
 * applicants and the pay are in OldCompWorkerEndpoints; the students' getresume and the forgotten
 * password of either role are OldStudentEndpoints'.
 *
 * Same store as the current app's: the company signs in with its company Account (userinfoid
 * Account.id, compinfoid Account.compId), a posted job is a Job of State.jobs that waits for the
 * same review (CompJobEndpoints: "1" 待审核 until State.jobReviewDelay, then "0" or "2") and may be
 * posted only when CompJobEndpoints.gate() lets the current app post. Older job states: 10A the
 * jobs waiting for review or refused ("1", "2"), 10F the published ones ("0"), 10D those taken
 * down ("3").
 */
class OldCompEndpoints {

    /** The share of the pay that the job form proposes as the least 悬赏金 (jzrate, qzrate, ltrate). */
    static final String REWARD_RATE = "0.1";
    /** The login reply's state: the profile is incomplete (the home asks to complete it), or not. */
    static final String PROFILE_INCOMPLETE = "10B";
    static final String PROFILE_COMPLETE = "10F";

    private static final String[] TASK_PROPERTIES = {"JZ", "SX", "QZ", "RWZB"};

    static void register(StandInServer server) {
        // WorkerMain: 404 "登录失败" (the app says 用户名或密码错误) unless phone and password are a
        // company's; else the company, the reward rates, the banners and the dictionaries.
        server.postOld("loginCompNew", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.state.account(String.valueOf(request.field("loginname")), Account.COMPANY);
                if (account == null || !account.password.equals(request.field("loginpassword"))) {
                    throw OldStudentHomeEndpoints.refused("登录失败");
                }
                Company profile = request.state.companyProfile(account.compId);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("userinfoid", String.valueOf(account.id));
                reply.put("compinfoid", String.valueOf(account.compId));
                reply.put("state", profileState(profile));
                reply.put("compname", account.name);
                reply.put("compdes", profile == null || profile.compDes == null ? "" : profile.compDes);
                reply.put("compaddr", profile == null || profile.compAddr == null ? "" : profile.compAddr);
                reply.put("province", profile == null || profile.province == null ? "" : profile.province);
                reply.put("city", profile == null || profile.city == null ? "" : profile.city);
                reply.put("area", profile == null || profile.area == null ? "" : profile.area);
                reply.put("truename", profile == null || profile.contact == null ? "" : profile.contact);
                reply.put("usertel", profile == null || profile.compTel == null ? account.phone : profile.compTel);
                reply.put("comptype", Account.COMPANY);
                reply.put("jzrate", REWARD_RATE);
                reply.put("qzrate", REWARD_RATE);
                reply.put("ltrate", REWARD_RATE);
                if (OldCompTalentEndpoints.isVip(request.state, account.compId)) {
                    reply.put("vipcode", account.phone); // WorkerVipActivity shows it; as WorkerVipApplyActivity keeps it
                }
                reply.put("adManagerData", new ArrayList<>());
                reply.put("noteDictData", noteDict(request.state));
                return reply;
            }
        });
        // Regist's code: 404 when a company has the phone. No SMS gateway: the code is logged.
        server.postOld("registCompSms", new Handler() {
            @Override
            public Object handle(Request request) {
                String phone = String.valueOf(request.field("loginname"));
                if (request.state.account(phone, Account.COMPANY) != null) {
                    throw OldStudentHomeEndpoints.refused("该手机号已注册");
                }
                request.state.sendSmsCode(phone);
                return null;
            }
        });
        // Regist's first step: a new company account (compname its name, a new compId) with the
        // last code sent to the phone; it has no profile yet, so its sign-in says 10B. A referee's
        // phone records the inviter's referral.
        server.postOld("registComp", new Handler() {
            @Override
            public Object handle(Request request) {
                State state = request.state;
                String phone = String.valueOf(request.field("loginname"));
                if (state.account(phone, Account.COMPANY) != null) {
                    throw OldStudentHomeEndpoints.refused("该手机号已注册");
                }
                OldStudentEndpoints.checkCode(request, phone);
                Account account = new Account();
                for (Account other : state.accounts) {
                    account.id = Math.max(account.id, other.id);
                    account.compId = Math.max(account.compId, other.compId);
                }
                account.id++;
                account.compId++;
                account.type = Account.COMPANY;
                account.phone = phone;
                account.password = request.field("loginpassword");
                account.name = request.field("compname") == null ? "" : request.field("compname");
                account.photo = "";
                state.accounts.add(account);
                String referee = request.field("referee");
                Account inviter = referee == null ? null
                        : state.account(referee, Account.COMPANY) != null ? state.account(referee, Account.COMPANY)
                        : state.account(referee, Account.STUDENT);
                state.refer(inviter, phone);
                return null;
            }
        });
        // The home's 发布职位: state 10B sends the company to its profile; val1 "0" opens the job
        // form, any other val1 shows val2 (CompJobEndpoints.gate's code and message).
        server.postOld("getUserCompInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                if (request.field("compinfoid") == null) { // the chat screens' form (userinfoid alone)
                    return OldChatEndpoints.userCompInfo(request);
                }
                Account company = company(request);
                Map<String, String> gate = CompJobEndpoints.gate(request.state, company);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("val1", gate.get("code"));
                reply.put("val2", gate.get("msg"));
                reply.put("state", profileState(request.state.companyProfile(company.compId)));
                return reply;
            }
        });
        // PostJobActivity: val1 "0" posted (the job waits for the review), else val2 says why not.
        server.postOld("postJob", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                Map<String, String> gate = CompJobEndpoints.gate(request.state, company);
                Map<String, Object> reply = new LinkedHashMap<>();
                if (!"0".equals(gate.get("code"))) {
                    reply.put("val1", gate.get("code"));
                    reply.put("val2", gate.get("msg"));
                    return reply;
                }
                Job job = new Job();
                job.compId = company.compId;
                job.isTop = "0";
                fill(request, job);
                job.state = Job.STATE_PENDING;
                request.state.addJob(job);
                reply.put("val1", "0");
                reply.put("taskid", String.valueOf(job.jobId));
                return reply;
            }
        });
        // JobManageActivity's tabs: the company's jobs of an older state, newest first.
        server.postOld("selectCompJob", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                String state = request.field("state");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Job job : request.state.jobsOf(company.compId)) {
                    if (state == null || state.equals(jobState(job))) {
                        rows.add(jobItem(request.state, job));
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
        // 下架 (state 10D): as the current app's soldOutOrJudge, new applications become 未录用.
        server.postOld("updateJobState", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = request.state.job(longOf(request.field("taskid")));
                if (job == null) {
                    throw OldStudentHomeEndpoints.refused("岗位不存在");
                }
                if (Job.STATE_SOLD_OUT.equals(job.state)) {
                    throw OldStudentHomeEndpoints.refused("该岗位已下架");
                }
                job.state = Job.STATE_SOLD_OUT;
                for (Delivery delivery : request.state.deliveriesOfJob(job.jobId)) {
                    if (Delivery.STATUS_APPLIED.equals(delivery.status)) {
                        delivery.status = Delivery.STATUS_NOT_HIRED;
                        delivery.updateTime = System.currentTimeMillis();
                    }
                }
                return null;
            }
        });
        // The wallet of the company account (as compWallet/myAccount): balance, deposit, 蜂币 and 求才券.
        server.postOld("selectAccountBalance", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                Wallet wallet = request.state.wallet(company.id);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("accountbalance", Wallet.plain(wallet.balance));
                reply.put("frozenmoney", Wallet.plain(wallet.frozenMoney));
                reply.put("point", String.valueOf(wallet.point));
                reply.put("ticketnum", String.valueOf(wallet.ticketNum()));
                reply.put("userinfoid", String.valueOf(company.id));
                return reply;
            }
        });
        // The home's students: the resumes that companies may see, ten a page after the student
        // userinfoid (the last one of the page before).
        server.postOld("selectTaskMatchUser", new Handler() {
            @Override
            public Object handle(Request request) {
                company(request);
                String after = request.field("userinfoid");
                List<Resume> resumes = new ArrayList<>(request.state.resumes);
                Collections.sort(resumes, new Comparator<Resume>() {
                    @Override
                    public int compare(Resume a, Resume b) {
                        return Long.compare(a.userId, b.userId);
                    }
                });
                List<Map<String, String>> rows = new ArrayList<>();
                for (Resume resume : resumes) {
                    if (rows.size() < 10 && !resume.isHidden() && resume.hasBase()
                            && (after == null || after.isEmpty() || resume.userId > longOf(after))) {
                        rows.add(worker(request.state, resume.userId));
                    }
                }
                return OldStudentHomeEndpoints.data("data", rows);
            }
        });
    }

    /** The company of the request's compinfoid; 404 when there is none. */
    static Account company(Request request) {
        String id = request.field("compinfoid");
        Account company = id == null || !id.matches("\\d+") ? null : request.state.company(Long.parseLong(id));
        if (company == null) {
            throw OldStudentHomeEndpoints.refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
        }
        return company;
    }

    private static String profileState(Company profile) {
        return profile == null || !profile.isComplete() ? PROFILE_INCOMPLETE : PROFILE_COMPLETE;
    }

    /** The seeded dictionaries, and TASK_TYPE: each job type (val1 its id) under its task property (val2). */
    private static List<OldNoteDict> noteDict(State state) {
        List<OldNoteDict> entries = new ArrayList<>(state.oldNoteDict);
        for (JobType category : state.jobTypes) {
            for (JobType.Child child : category.list) {
                OldNoteDict entry = new OldNoteDict();
                entry.colName = "TASK_TYPE";
                entry.val1 = String.valueOf(child.id);
                entry.val1Desc = child.name;
                entry.val2 = TASK_PROPERTIES[Integer.parseInt(child.type) - 1];
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Fills the job from PostJobActivity's form: settlementperiod "0000" + the 1-based position in
     * SETTLEMENT_PERIOD, the dates yyyy-MM-dd, the times "2015-01-01 H:mm:00", the area's district
     * code as areainfoid, the unit as its text.
     */
    static void fill(Request request, Job job) {
        JobType.Child type = request.state.jobType(intOf(request.field("tasktype")));
        job.jobName = request.field("taskname");
        job.jobTypeId = type == null ? 0 : type.id;
        job.jobType = type == null ? "" : type.name;
        job.taskProperty = request.field("taskProperty");
        job.money = intOf(request.field("money"));
        job.unit = request.field("unit");
        job.xsMoney = Double.parseDouble(request.field("xsmoney"));
        job.settlementPeriod = String.valueOf(intOf(request.field("settlementperiod")));
        job.recruitment = request.field("recruitment");
        job.startDate = time("yyyy-MM-dd", request.field("startdate"));
        job.endDate = time("yyyy-MM-dd", request.field("enddate"));
        job.closeDate = time("yyyy-MM-dd", request.field("closeDate"));
        job.startTime = time("yyyy-MM-dd H:mm:ss", request.field("starttime"));
        job.endTime = time("yyyy-MM-dd H:mm:ss", request.field("endtime"));
        job.workPlace = request.field("workplace");
        job.province = request.field("province");
        job.city = request.field("city");
        job.area = request.field("area");
        job.areaId = request.field("areainfoid");
        job.jobContent = request.field("taskdesc");
    }

    /** The job's older state: 10A waiting for review or refused, 10F published, 10D taken down. */
    static String jobState(Job job) {
        if (Job.STATE_PUBLISHED.equals(job.state)) {
            return "10F";
        }
        return Job.STATE_SOLD_OUT.equals(job.state) ? "10D" : "10A";
    }

    /**
     * A company's job as JobManageActivity (Item_jobManage) and the job details read it: the older
     * list's item with its older state, the counts of applications, the pay (price) and the hours
     * (workhours "HH:mm:ss ~ HH:mm:ss", of which the detail shows characters 0-4 and 10-15).
     */
    static Map<String, String> jobItem(State state, Job job) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        Map<String, String> item = OldStudentHomeEndpoints.item(state, job);
        item.put("state", jobState(job));
        item.put("statename", "10F".equals(jobState(job)) ? "已发布" : "10D".equals(jobState(job)) ? "已下架"
                : Job.STATE_REJECTED.equals(job.state) ? "审核未通过" : "待审核");
        item.put("applinum", String.valueOf(state.deliveriesOfJob(job.jobId).size()));
        // The list's counts: usenum 已报名 (new), val2 待面试 (invited), val1 已录用 (hired).
        int[] counts = new int[3];
        for (Delivery delivery : state.deliveriesOfJob(job.jobId)) {
            int at = Delivery.STATUS_APPLIED.equals(delivery.status) ? 0 : Delivery.STATUS_IN_OFFER.equals(delivery.status) ? 1
                    : Delivery.STATUS_HIRED.equals(delivery.status) ? 2 : -1;
            if (at >= 0) {
                counts[at]++;
            }
        }
        item.put("usenum", String.valueOf(counts[0]));
        item.put("val2", String.valueOf(counts[1]));
        item.put("val1", String.valueOf(counts[2]));
        item.put("price", String.valueOf(job.money));
        item.put("workhours", time.format(job.startTime) + " ~ " + time.format(job.endTime));
        item.put("xsmoney", Wallet.plain(job.xsMoney));
        // The edit and copy forms (UpdateJobActivity, CopyJobActivity) cut the times from
        // "yyyy-MM-dd HH:mm:ss" (characters 11-16) and the deadline from closeDate's first ten.
        item.put("starttime", "2015-01-01 " + time.format(job.startTime));
        item.put("endtime", "2015-01-01 " + time.format(job.endTime));
        item.put("closeDate", new SimpleDateFormat("yyyy-MM-dd").format(job.closeDate == 0 ? job.endDate : job.closeDate));
        if (job.noCheckMemo != null) {
            item.put("checkDesc", job.noCheckMemo);
        }
        return item;
    }

    /**
     * A student as the older worker lists read it (MainPro.getWorkersFromJson): the resume's
     * fields, flat strings; jobstate as the 5-character code whose last two digits are the
     * 1-based position in JOBSTATE.
     */
    static Map<String, String> worker(State state, long userId) {
        Account student = state.account(userId);
        Resume resume = state.resumeOf(userId);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userinfoid", String.valueOf(userId));
        row.put("usertel", student == null ? "" : student.phone);
        row.put("resumename", resume == null ? (student == null ? "" : student.name) : resume.resumeName);
        if (resume != null) {
            row.put("resumesex", "1".equals(resume.resumeSex) ? "男" : "女");
            row.put("resumebirth", resume.resumeBirth);
            row.put("height", resume.height == null ? "" : resume.height);
            row.put("school", resume.school == null ? "" : resume.school);
            row.put("resumeeducation", resume.resumeEducation == null ? "" : resume.resumeEducation);
            row.put("personalprofile", resume.personalProfile == null ? "" : resume.personalProfile);
            row.put("exceptsalary", resume.seeker == null ? "" : resume.seeker.exceptSalary);
            row.put("province", resume.province == null ? "" : resume.province);
            row.put("city", resume.city == null ? "" : resume.city);
            row.put("area", resume.area == null ? "" : resume.area);
            if (resume.jobstate != null && resume.jobstate.matches("\\d")) {
                row.put("jobstate", String.format("100%02d", Integer.parseInt(resume.jobstate) + 1));
            }
        }
        row.put("creditPoint", String.valueOf(state.credit(userId).xyPoint));
        return row;
    }

    static long longOf(String text) {
        return text == null || !text.matches("\\d+") ? -1 : Long.parseLong(text);
    }

    static int intOf(String text) {
        return text == null || !text.matches("\\d+") ? 0 : Integer.parseInt(text);
    }

    private static long time(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw OldStudentHomeEndpoints.refused("时间格式不正确");
        }
    }
}
