package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older protocol's endpoints that the older student home (dino.JianZhi.student.MainActivity and
 * its tabs, opened from MainStartActivity) calls as its screens open:
 * the job lists of the city (selectCfgJob, selectJob), the daily sign-in (postsign), the job types
 * to pick (qryUserTaskTypeCfg, CustomJob), the messages tab (getMessage) and the credit score
 * (qryCreditPoint). Jobs, accounts, job types, the jobs a student wants, the sign-ins and the
 * credit are the same store as the current app's (State). userinfoid is an Account.id,
 * compinfoid an Account.compId.
 */
class OldStudentHomeEndpoints {

    /** What postsign answers, the first time of the day (200) and again (404, which the app takes as success). */
    static final String SIGNED = "已签到";
    /** The 404 message for a userinfoid that is no account (e.g. the home opened without a login). */
    static final String NOT_SIGNED_IN = "请先登录";

    private static final String[] TASK_PROPERTIES = {"JZ", "SX", "QZ", "RWZB"};
    private static final Map<String, String> TASK_PROPERTY_NAMES = new LinkedHashMap<>();

    static {
        TASK_PROPERTY_NAMES.put("JZ", "兼职");
        TASK_PROPERTY_NAMES.put("SX", "实习");
        TASK_PROPERTY_NAMES.put("QZ", "全职");
        TASK_PROPERTY_NAMES.put("RWZB", "猎头");
    }

    static void register(StandInServer server) {
        // The home's and the match tab's list: the jobs of the city that match the job types the
        // student wants (all of them when it chose none, or without a login).
        server.postOld("selectCfgJob", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = accountOrNull(request);
                List<Integer> wanted = account == null ? null : request.state.customizations.get(account.id);
                return jobPage(request, wanted);
            }
        });
        // The jobs tab's list: the jobs of the city, of one task property (taskProperty).
        server.postOld("selectJob", new Handler() {
            @Override
            public Object handle(Request request) {
                return jobPage(request, null);
            }
        });
        server.postOld("postsign", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (today.equals(request.state.signIns.get(account.id))) {
                    throw refused(SIGNED);
                }
                request.state.signIns.put(account.id, today);
                return new Reply(SIGNED, null);
            }
        });
        // CustomJob: every job type, grouped by task property; those the student wants carry its
        // userinfoid.
        server.postOld("qryUserTaskTypeCfg", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = accountOrNull(request);
                List<Integer> wanted = account == null ? null : request.state.customizations.get(account.id);
                List<Map<String, Object>> groups = new ArrayList<>();
                for (int i = 0; i < TASK_PROPERTIES.length; i++) {
                    List<Map<String, String>> types = new ArrayList<>();
                    for (JobType category : request.state.jobTypes) {
                        for (JobType.Child child : category.list) {
                            if (!String.valueOf(i + 1).equals(child.type)) {
                                continue;
                            }
                            Map<String, String> type = new LinkedHashMap<>();
                            type.put("taskProperty", TASK_PROPERTIES[i]);
                            type.put("taskType", String.valueOf(child.id));
                            type.put("taskTypeName", child.name);
                            type.put("taskTypeCfgId", String.valueOf(child.id));
                            type.put("upCfgId", String.valueOf(child.pid));
                            type.put("cfgLevel", "2");
                            if (wanted != null && wanted.contains(child.id)) {
                                type.put("userinfoid", String.valueOf(account.id));
                            }
                            types.add(type);
                        }
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("taskType", TASK_PROPERTIES[i]);
                    group.put("data", types);
                    groups.add(group);
                }
                return data("data", groups);
            }
        });
        // The messages tab's newest 工作消息 (PERSON) and 系统消息 (STUDENT), newest first.
        server.postOld("getMessage", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = accountOrNull(request);
                List<OldMessage> found = new ArrayList<>();
                for (OldMessage message : request.state.oldMessages) {
                    if (message.newsType.equals(request.field("newstype"))
                            && (message.userId == 0 || account != null && message.userId == account.id)) {
                        found.add(message);
                    }
                }
                Collections.sort(found, new Comparator<OldMessage>() {
                    @Override
                    public int compare(OldMessage a, OldMessage b) {
                        return b.publishTime.compareTo(a.publishTime);
                    }
                });
                List<Map<String, String>> rows = new ArrayList<>();
                for (OldMessage message : found) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("newsId", String.valueOf(message.newsId));
                    row.put("newsTitle", message.newsTitle);
                    row.put("newsContent", message.newsContent);
                    row.put("publishTime", message.publishTime);
                    rows.add(row);
                }
                return data("rowsData", rows);
            }
        });
        // The me tab's credit score (the current app's 小蜂信用, State.credits); type "0" (UserCredit)
        // adds its six parts as val1..val6 (资历, 人脉, 收入, 消费力, 履约力, 工作能力), type "1".."6"
        // (UserCredit1..6) the rows of that part as val1..valN (State.oldCreditItems; none without).
        server.postOld("qryCreditPoint", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Credit credit = request.state.credit(account.id);
                Map<String, Object> reply = data("creditPoint", String.valueOf(credit.xyPoint));
                String type = request.field("type");
                if ("0".equals(type)) {
                    double[] parts = {credit.zl, credit.rm, credit.sr, credit.xfl, credit.lyl, credit.gznl};
                    for (int i = 0; i < parts.length; i++) {
                        reply.put("val" + (i + 1), Wallet.plain(parts[i]));
                    }
                } else if (request.state.oldCreditItems.containsKey(account.id)) {
                    List<String> items = request.state.oldCreditItems.get(account.id).get(type);
                    for (int i = 0; items != null && i < items.size(); i++) {
                        reply.put("val" + (i + 1), items.get(i));
                    }
                }
                return reply;
            }
        });
    }

    /**
     * One page of the published jobs of the area areainfoid, newest first: those of task property
     * taskProperty when sent, of the job types wanted when not null, after the job taskid (the
     * last one of the page before), at most pagenum.
     */
    static Map<String, Object> jobPage(Request request, List<Integer> wanted) {
        String areaInfoId = request.field("areainfoid");
        String taskProperty = request.field("taskProperty");
        String after = request.field("taskid");
        int pageSize = Integer.parseInt(request.field("pagenum"));
        List<Job> jobs = new ArrayList<>(request.state.jobs);
        Collections.sort(jobs, new Comparator<Job>() {
            @Override
            public int compare(Job a, Job b) {
                return Long.compare(b.jobId, a.jobId);
            }
        });
        List<Map<String, String>> page = new ArrayList<>();
        for (Job job : jobs) {
            if (page.size() == pageSize) {
                break;
            }
            if (Job.STATE_PUBLISHED.equals(job.state)
                    && inArea(job, areaInfoId)
                    && (taskProperty == null || taskProperty.equals(job.taskProperty))
                    && (wanted == null || wanted.isEmpty() || wanted.contains(job.jobTypeId))
                    && (after == null || job.jobId < Long.parseLong(after))) {
                page.add(item(request.state, job));
            }
        }
        return data("data", page);
    }

    /**
     * Whether the job lies in the area: a province code ("350000", the app's fallback) by its first
     * two digits, else a city by its first four (the app sends its city's first district).
     */
    private static boolean inArea(Job job, String areaInfoId) {
        if (areaInfoId == null) {
            return true;
        }
        String prefix = areaInfoId.endsWith("0000") ? areaInfoId.substring(0, 2) : areaInfoId.substring(0, 4);
        return job.areaId.startsWith(prefix);
    }

    /** A job as the older lists read it (MainPro.getJobsFromJson): flat strings. */
    static Map<String, String> item(State state, Job job) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        Account company = state.company(job.compId);
        Map<String, String> item = new LinkedHashMap<>();
        item.put("taskid", String.valueOf(job.jobId));
        item.put("taskname", job.jobName);
        item.put("tasktype", String.valueOf(job.jobTypeId));
        item.put("taskProperty", job.taskProperty);
        item.put("taskPropertyName", TASK_PROPERTY_NAMES.get(job.taskProperty));
        item.put("compinfoid", String.valueOf(job.compId));
        item.put("compname", company == null ? "" : company.name);
        item.put("recruitment", job.recruitment);
        item.put("settlementperiod", job.settlementPeriod);
        item.put("money", String.valueOf(job.money));
        item.put("unit", job.unit);
        item.put("xsmoney", String.valueOf(job.xsMoney));
        item.put("point", String.valueOf(job.point));
        item.put("province", job.province);
        item.put("city", job.city);
        item.put("area", job.area);
        item.put("areainfoid", job.areaId);
        item.put("workplace", job.workPlace);
        item.put("startdate", day.format(new Date(job.startDate)));
        item.put("enddate", day.format(new Date(job.endDate)));
        item.put("starttime", time.format(new Date(job.startTime)));
        item.put("endtime", time.format(new Date(job.endTime)));
        // The detail screens show characters 0-5 and 10-16: "08:00:00 ~ 17:00:00" -> "08:00~ 17:00".
        item.put("workhours", time.format(new Date(job.startTime)) + ":00 ~ " + time.format(new Date(job.endTime)) + ":00");
        item.put("applinum", String.valueOf(state.deliveriesOfJob(job.jobId).size()));
        item.put("taskdesc", job.jobContent);
        item.put("publishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(job.createTime)));
        item.put("state", "10F");
        return item;
    }

    /** The account of the request's userinfoid, or null when it is empty or no account's. */
    static Account accountOrNull(Request request) {
        String id = request.field("userinfoid");
        return id == null || !id.matches("\\d+") ? null : request.state.account(Long.parseLong(id));
    }

    /** The account of the request's userinfoid; a 404 NOT_SIGNED_IN reply when there is none. */
    static Account account(Request request) {
        Account account = accountOrNull(request);
        if (account == null) {
            throw refused(NOT_SIGNED_IN);
        }
        return account;
    }

    /** An older error reply {"result":404,"resultmsg":message} (StandInServer.postOld). */
    static ApiError refused(String message) {
        return new ApiError("404", message);
    }

    /** A reply payload with one top-level field. */
    static Map<String, Object> data(String name, Object value) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put(name, value);
        return payload;
    }
}
