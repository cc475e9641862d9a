package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A company posts and manages its jobs: compJob/validLimit, saveJob,
 * updateJob, checkIngList, jobList, jobDetail, soldOutOrJudge, refreshJobOrJudge and setTop. Jobs
 * live in the shared store (State.jobs) under the signed-in company's compId.
 *
 * The review: a posted or edited job waits as "1" (待审核) until State.jobReviewDelay ms have
 * passed since it was sent (its createTime); a timer looks every REVIEW_POLL ms. Then refusal()
 * decides it by one rule: it passes ("0", students see it) unless its name or content holds a word
 * of REFUSED_WORDS, which ask students for money up front; then it is refused ("2", 审核拒绝) with
 * the reason in noCheckMemo.
 */
class CompJobEndpoints {

    /** Words of job ads that ask students to pay: a job that holds one is refused. */
    static final String[] REFUSED_WORDS = {"押金", "刷单", "垫付", "培训费"};

    /** A pin's price per day (CompJobStickDialog): 600 蜂币 (payType "3") or 3 元 of the balance ("1"). */
    static final int TOP_POINTS_PER_DAY = 600;
    static final double TOP_MONEY_PER_DAY = 3.0;

    /** How often the review looks for jobs whose wait is over, in ms. */
    static final long REVIEW_POLL = 200;

    private static final Gson GSON = new Gson();

    static void register(final StandInServer server) {
        new Timer("standin-job-review", true).schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    reviewDue(server.state());
                }
            }
        }, REVIEW_POLL, REVIEW_POLL);
        // data.code "0" may post (isFirst "1" for a company's first job); else data.msg says why,
        // and the code picks the screen the app offers (see gate()).
        server.post("compJob/validLimit.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return gate(request.state, company(request));
            }
        });
        // data: the new job's id.
        server.post("compJob/saveJob.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = company(request);
                Map<String, String> gate = gate(request.state, account);
                if (!"0".equals(gate.get("code"))) {
                    throw ApiError.failed(gate.get("msg"));
                }
                Job job = new Job();
                job.compId = account.compId;
                job.isTop = "0";
                fill(job, request);
                submit(job);
                request.state.addJob(job);
                return job.jobId;
            }
        });
        // Edit, revise and relist (重新上架) all send the whole form with the job's id; the job is
        // published anew (createTime now) after its review.
        server.post("compJob/updateJob.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = ownJob(request, "id");
                fill(job, request);
                submit(job);
                return job.jobId;
            }
        });
        // 待审核: the jobs waiting for review and the refused ones.
        server.post("compJob/checkIngList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Job> jobs = new ArrayList<>();
                for (Job job : request.state.jobsOf(company(request).compId)) {
                    if (Job.STATE_PENDING.equals(job.state) || Job.STATE_REJECTED.equals(job.state)) {
                        jobs.add(job);
                    }
                }
                return page(request, jobs);
            }
        });
        // state "0" 已审核, "3" 已下架.
        server.post("compJob/jobList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Job> jobs = new ArrayList<>();
                for (Job job : request.state.jobsOf(company(request).compId)) {
                    if (job.state.equals(request.field("state"))) {
                        jobs.add(job);
                    }
                }
                return page(request, jobs);
            }
        });
        server.post("compJob/jobDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return row(request.state, ownJob(request, "id"));
            }
        });
        // As the app's confirmation says: new applications to the job become 未录用.
        server.post("compJob/soldOutOrJudge.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = ownJob(request, "jobId");
                if (Job.STATE_SOLD_OUT.equals(job.state)) {
                    throw ApiError.failed("该岗位已下架");
                }
                job.state = Job.STATE_SOLD_OUT;
                for (Delivery delivery : request.state.deliveriesOfJob(job.jobId)) {
                    if (Delivery.STATUS_APPLIED.equals(delivery.status)) {
                        delivery.status = Delivery.STATUS_NOT_HIRED;
                        delivery.updateTime = System.currentTimeMillis();
                    }
                }
                return result("0", "岗位下架成功");
            }
        });
        // type "0" asks (the app shows the message and offers 刷新); without type it refreshes: the
        // job's publish time (createTime) becomes now. Once a day per published job.
        server.post("compJob/refreshJobOrJudge.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = ownJob(request, "jobId");
                if (!Job.STATE_PUBLISHED.equals(job.state)) {
                    throw ApiError.failed("只有审核通过的岗位才能刷新");
                }
                if (sameDay(job.createTime, System.currentTimeMillis())) {
                    throw ApiError.failed("该岗位今天已发布或刷新过，请明天再刷新");
                }
                if ("0".equals(request.field("type"))) {
                    String message = "刷新后岗位的发布时间将更新为现在，每个岗位每天可刷新一次。确定刷新吗？";
                    return new Reply(message, result("0", message));
                }
                job.createTime = System.currentTimeMillis();
                return new Reply("岗位刷新成功", result("0", "岗位刷新成功"));
            }
        });
        // Pays for setTopDays days from the company's wallet; data.code "1" when it is short.
        // The stand-in does not end a pin when its days are over.
        server.post("compJob/setTop.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Job job = ownJob(request, "jobId");
                if (!Job.STATE_PUBLISHED.equals(job.state)) {
                    throw ApiError.failed("只有审核通过的岗位才能置顶");
                }
                int days = intOf(request.field("setTopDays"), 0);
                if (days < 1) {
                    throw ApiError.failed("置顶天数至少为1天");
                }
                Wallet wallet = request.state.wallet(request.account().id);
                if ("3".equals(request.field("payType"))) {
                    int points = TOP_POINTS_PER_DAY * days;
                    if (!wallet.spendPoints(points, "岗位置顶" + days + "天")) {
                        return result("1", "蜂币不足，置顶" + days + "天需要" + points + "蜂币");
                    }
                } else if ("1".equals(request.field("payType"))) {
                    double money = TOP_MONEY_PER_DAY * days;
                    if (!wallet.charge(money, "岗位置顶" + days + "天")) {
                        return result("1", "余额不足，置顶" + days + "天需要" + Wallet.plain(money) + "元");
                    }
                } else {
                    throw ApiError.failed("不支持的支付方式");
                }
                job.isTop = "1";
                return result("0", "置顶成功，岗位将置顶" + days + "天");
            }
        });
    }

    /**
     * Whether the company may post, in CheckCanPullJobBean's data: first its profile ("6" 去完善),
     * then its business licence ("1" none, "2" under review, "4" refused: 去认证 for 1 and 4), then
     * its deposit ("5" 去缴纳); "0" when all hold.
     */
    static Map<String, String> gate(State state, Account account) {
        Company company = state.companyProfile(account.compId);
        Map<String, String> data;
        if (company == null || !company.isComplete()) {
            data = result("6", "请先完善企业资料（联系人、联系电话、企业地址）再发布岗位");
        } else if ("0".equals(company.licenseIdentState)) {
            data = result("2", "营业执照正在审核中，审核通过后即可发布岗位");
        } else if ("2".equals(company.licenseIdentState)) {
            data = result("4", "营业执照审核未通过，请重新上传营业执照");
        } else if (!"1".equals(company.licenseIdentState)) {
            data = result("1", "请先上传营业执照完成企业认证");
        } else if (state.wallet(account.id).frozenMoney <= 0) {
            data = result("5", "发布岗位需先缴纳保证金");
        } else {
            data = result("0", "");
        }
        data.put("isFirst", state.jobsOf(account.compId).isEmpty() ? "1" : "0");
        return data;
    }

    /** The review rule: why the job is refused, or null when it passes. */
    static String refusal(Job job) {
        for (String word : REFUSED_WORDS) {
            if (contains(job.jobName, word) || contains(job.jobContent, word)) {
                return "岗位信息不得要求求职者缴纳费用（含“" + word + "”），请修改后重新提交";
            }
        }
        return null;
    }

    /** Puts the job to review: pending from now (its createTime). */
    private static void submit(Job job) {
        job.state = Job.STATE_PENDING;
        job.noCheckMemo = null;
        job.createTime = System.currentTimeMillis();
    }

    /** Decides the pending jobs that have waited State.jobReviewDelay. */
    private static void reviewDue(State state) {
        long now = System.currentTimeMillis();
        for (Job job : state.jobs) {
            if (Job.STATE_PENDING.equals(job.state) && now - job.createTime >= state.jobReviewDelay) {
                String refusal = refusal(job);
                job.state = refusal == null ? Job.STATE_PUBLISHED : Job.STATE_REJECTED;
                job.noCheckMemo = refusal;
                System.out.println("[standin] review of job " + job.jobId + ": "
                        + (refusal == null ? "approved" : "refused: " + refusal));
            }
        }
    }

    /** The signed-in company's account; a student gets an error. */
    private static Account company(Request request) {
        Account account = request.account();
        if (!account.isCompany()) {
            throw ApiError.failed("请使用企业账号操作");
        }
        return account;
    }

    /** The signed-in company's job whose id is in the field. */
    private static Job ownJob(Request request, String field) {
        Account account = company(request);
        Job job = request.state.job(longOf(request.field(field)));
        if (job == null || job.compId != account.compId) {
            throw ApiError.failed("岗位不存在");
        }
        return job;
    }

    /** Takes the form of PullPostActivity (dates "yyyy-MM-dd HH:mm:ss"; no work dates but for 兼职). */
    private static void fill(Job job, Request request) {
        job.taskProperty = request.field("taskProperty");
        job.jobType = request.field("jobType");
        job.jobTypeId = intOf(request.field("jobTypeId"), -1);
        job.jobName = request.field("jobName");
        job.recruitment = request.field("recruitment");
        job.money = intOf(request.field("money"), 0);
        job.unit = request.field("unit");
        job.settlementPeriod = request.field("settlementPeriod");
        job.xsMoney = request.field("xsMoney") == null ? 0 : Double.parseDouble(request.field("xsMoney"));
        job.province = request.field("province");
        job.city = request.field("city");
        job.area = request.field("area");
        job.areaId = request.field("areaId");
        job.workPlace = request.field("workPlace");
        job.lat = request.field("lat");
        job.lnt = request.field("lnt");
        job.startDate = time(request.field("startDate"));
        job.endDate = time(request.field("endDate"));
        job.startTime = time(request.field("startTime"));
        job.endTime = time(request.field("endTime"));
        job.closeDate = time(request.field("closeDate"));
        job.jobContent = request.field("jobContent");
    }

    /** A page of job rows (PostManageBean.DataBean); pageNo from 1, pageSize 10 unless sent. */
    private static Map<String, Object> page(Request request, List<Job> jobs) {
        int pageNo = Math.max(1, intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, intOf(request.field("pageSize"), 10));
        int totalPages = (jobs.size() + pageSize - 1) / pageSize;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(jobs.size(), pageNo * pageSize); i++) {
            rows.add(row(request.state, jobs.get(i)));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalCount", jobs.size());
        page.put("totalPages", totalPages);
        page.put("hasNext", pageNo < totalPages);
        page.put("hasPre", pageNo > 1);
        page.put("nextPage", pageNo < totalPages ? pageNo + 1 : pageNo);
        page.put("prePage", pageNo > 1 ? pageNo - 1 : pageNo);
        page.put("result", rows);
        return page;
    }

    /** The job as JobDetailDataBean, with its company and its applications counted. */
    private static JsonObject row(State state, Job job) {
        JsonObject row = GSON.toJsonTree(job).getAsJsonObject();
        int applied = 0;
        List<Delivery> deliveries = state.deliveriesOfJob(job.jobId);
        for (Delivery delivery : deliveries) {
            if (Delivery.STATUS_APPLIED.equals(delivery.status)) {
                applied++;
            }
        }
        row.addProperty("areaName", job.area);
        row.addProperty("applyNum", deliveries.size());
        row.addProperty("newDeliveryNum", applied);
        Account company = state.company(job.compId);
        if (company != null) {
            row.addProperty("compName", company.name);
            row.addProperty("compIcon", company.photo);
        }
        return row;
    }

    private static long time(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw ApiError.failed("日期格式错误：" + text);
        }
    }

    private static boolean sameDay(long a, long b) {
        Calendar one = Calendar.getInstance();
        one.setTimeInMillis(a);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(b);
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long longOf(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
    }

    static Map<String, String> result(String code, String msg) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }
}
