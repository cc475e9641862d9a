package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A company finds talent: the home's job-type tabs, the resume lists
 * 优选 (newCompResume/zzResumeList) and 推荐 (compResume/resumeList) with their filters and the
 * search's hot words, a resume's detail, the red-packet campaign, the jobs to invite to, the
 * reserve talent and what the pay screen shows (balance, tickets, ways of paying). Resumes come
 * from the shared Resume store; only resumes the student shows (isHide "0") are listed. The
 * student's phone shows only to a company that got the resume (CompTalent.Reserve) or invited the
 * student (Delivery.invited).
 */
class CompTalentEndpoints {

    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** 优选's education codes (ConstantRequestKey.offerZzResumeEducationMap), each with the resume degree it means. */
    private static final Map<String, String> ZZ_EDUCATION = new LinkedHashMap<>();

    static {
        ZZ_EDUCATION.put("100", "初中及以下");
        ZZ_EDUCATION.put("200", "高中/职高");
        ZZ_EDUCATION.put("300", "中专");
        ZZ_EDUCATION.put("400", "大专");
        ZZ_EDUCATION.put("500", "本科");
        ZZ_EDUCATION.put("600", "硕士");
        ZZ_EDUCATION.put("700", "博士");
    }

    static void register(StandInServer server) {
        // DataStringBean.data: the job types of the company's published jobs, comma separated (the home's tabs).
        server.post("compJob/jobTypeList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Set<String> types = new LinkedHashSet<>();
                for (Job job : request.state.jobsOf(company(request).compId)) {
                    if (Job.STATE_PUBLISHED.equals(job.state) && job.jobType != null) {
                        types.add(job.jobType);
                    }
                }
                return String.join(",", types);
            }
        });
        // 优选: resumes in the city (by name), with key, education code, days since update, sex, work years, job type.
        server.post("newCompResume/zzResumeList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                company(request);
                String city = request.field("city");
                String education = zzDegree(request.field("education"));
                int days = intOf(request.field("lastUpdateDays"), 0);
                List<JsonObject> rows = new ArrayList<>();
                for (Resume resume : listed(request, education)) {
                    if ((empty(city) || city.equals(resume.city) || city.equals(resume.province))
                            && (days <= 0 || resume.updateTime >= System.currentTimeMillis() - days * DAY)) {
                        JsonObject row = roughRow(request.state, resume);
                        row.remove("resumeId");
                        row.addProperty("zzResumeId", String.valueOf(resume.id));
                        rows.add(row);
                    }
                }
                return page(request, rows);
            }
        });
        // 推荐 and the search: resumes in the region of admCode, with key, education text, sex, work years, job type.
        server.post("compResume/resumeList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                company(request);
                String region = regionPrefix(request.field("admCode"));
                List<JsonObject> rows = new ArrayList<>();
                for (Resume resume : listed(request, request.field("resumeEducation"))) {
                    if (resume.addrCode != null && resume.addrCode.startsWith(region)) {
                        rows.add(roughRow(request.state, resume));
                    }
                }
                return page(request, rows);
            }
        });
        // StudentMyZzResumeBean.data: a resume of 优选 by its zz id; the contact once the company got it (isBuy "1").
        server.post("newCompResume/zzResumeDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                Resume resume = request.state.resume(longOf(request.field("resumeId")));
                if (resume == null || resume.isHidden() && !reserved(request.state, company.compId, resume.id)) {
                    throw ApiError.failed("该简历不存在或已隐藏");
                }
                return zzDetail(request.state, company, resume);
            }
        });
        // StudentMyResumeBean.data: a resume, with the bounty of the application's job when deliveryId is sent.
        server.post("compResume/resumeDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                Delivery delivery = request.field("deliveryId") == null ? null
                        : request.state.delivery(longOf(request.field("deliveryId")));
                return detail(request.state, company, request.state.resume(longOf(request.field("resumeId"))), delivery);
            }
        });
        server.post("compResume/userIdToResumeDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                return detail(request.state, company, request.state.resumeOf(longOf(request.field("userId"))), null);
            }
        });
        // HotLabelBean: CompSearch's hot words.
        server.post("hotLabel/list.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<JsonObject> rows = new ArrayList<>();
                for (CompTalent.HotLabel label : request.state.hotLabels) {
                    JsonObject row = GSON.toJsonTree(label).getAsJsonObject();
                    row.addProperty("isDelete", "0");
                    rows.add(row);
                }
                return page(request, rows);
            }
        });
        // RedStateBean.data: the campaigns, lqStatus "0" not claimed yet, "1" claimed (with what was claimed).
        server.post("compWallet/deductionActivityList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Wallet wallet = request.state.wallet(company(request).id);
                List<JsonObject> rows = new ArrayList<>();
                for (CompTalent.DeductionActivity activity : request.state.deductionActivities) {
                    JsonObject row = GSON.toJsonTree(activity).getAsJsonObject();
                    row.addProperty("isShow", "1");
                    row.addProperty("isDelete", "0");
                    row.addProperty("status", "1");
                    Wallet.Deduction claimed = claimed(wallet, activity.id);
                    row.addProperty("lqStatus", claimed == null ? "0" : "1");
                    if (claimed != null) {
                        row.addProperty("lqCreateTime", claimed.createTime);
                        row.addProperty("lqExpireTime", claimed.expireTime);
                        row.addProperty("lqMoney", claimed.deduction);
                    }
                    rows.add(row);
                }
                return rows;
            }
        });
        // Claims a campaign's red packet into the company's 红包, once.
        server.post("compWallet/receiveDeduction.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Wallet wallet = request.state.wallet(company(request).id);
                CompTalent.DeductionActivity activity = null;
                for (CompTalent.DeductionActivity one : request.state.deductionActivities) {
                    if (one.id == intOf(request.field("activityId"), -1)) {
                        activity = one;
                    }
                }
                if (activity == null) {
                    throw ApiError.failed("活动不存在");
                }
                if (claimed(wallet, activity.id) != null) {
                    throw ApiError.failed("您已领取过该红包");
                }
                long now = System.currentTimeMillis();
                Wallet.Deduction deduction = new Wallet.Deduction();
                deduction.id = wallet.deductions.isEmpty() ? 1 : wallet.deductions.get(wallet.deductions.size() - 1).id + 1;
                deduction.activityId = activity.id;
                deduction.title = activity.title;
                deduction.deduction = activity.money;
                deduction.unuseDeduction = activity.money;
                deduction.createTime = now;
                deduction.expireTime = now + activity.expireNum * DAY;
                wallet.deductions.add(deduction);
                Wallet.DeductionLog line = new Wallet.DeductionLog();
                line.id = wallet.deductionLogs.isEmpty() ? 1 : wallet.deductionLogs.get(wallet.deductionLogs.size() - 1).id + 1;
                line.content = "领取红包：" + activity.title;
                line.money = "+" + activity.money;
                line.status = Wallet.DONE;
                line.createTime = now;
                wallet.deductionLogs.add(line);
                return null;
            }
        });
        // InviteJobListBean.data: the company's published jobs to invite to.
        server.post("compJob/isAuthJobList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> jobs = new ArrayList<>();
                for (Job job : request.state.jobsOf(company(request).compId)) {
                    if (Job.STATE_PUBLISHED.equals(job.state)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", job.jobId);
                        row.put("jobName", job.jobName);
                        jobs.add(row);
                    }
                }
                return jobs;
            }
        });
        // 储备人才: the resumes the company got, newest first, hidden ones too (isHide "1"), with the filters.
        server.post("reserve/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account company = company(request);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = request.state.reserves.size() - 1; i >= 0; i--) {
                    CompTalent.Reserve reserve = request.state.reserves.get(i);
                    Resume resume = request.state.resume(reserve.resumeId);
                    if (reserve.compId == company.compId && resume != null
                            && matches(request, resume, request.field("education"))) {
                        rows.add(roughRow(request.state, resume));
                    }
                }
                return page(request, rows);
            }
        });
        // BalanceTicketBean.data: what the pay screen may spend.
        server.post("ticket/getBalance.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Wallet wallet = request.state.wallet(company(request).id);
                int claimed = 0;
                for (Wallet.Deduction deduction : wallet.deductions) {
                    claimed += deduction.deduction;
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("balance", wallet.balance);
                data.put("ticketNum", wallet.ticketNum());
                data.put("deducation", wallet.deducation());
                data.put("allDeduction", claimed);
                return data;
            }
        });
        // ResumePayTempBean.data: the ways of paying for the template type.
        server.post("compResume/resumePayTempList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                company(request);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", payTemps(request.state, request.field("type")));
                return data;
            }
        });
    }

    /** The pay templates of the type, in their order. */
    static List<CompTalent.PayTemp> payTemps(State state, String type) {
        List<CompTalent.PayTemp> found = new ArrayList<>();
        for (CompTalent.PayTemp temp : state.resumePayTemps) {
            if (temp.type.equals(type)) {
                found.add(temp);
            }
        }
        return found;
    }

    /** Whether the company got the resume. */
    static boolean reserved(State state, long compId, long resumeId) {
        for (CompTalent.Reserve reserve : state.reserves) {
            if (reserve.compId == compId && reserve.resumeId == resumeId) {
                return true;
            }
        }
        return false;
    }

    /** Whether the company may see the student's phone: it got the resume or invited the student. */
    private static boolean mayContact(State state, long compId, Resume resume) {
        if (reserved(state, compId, resume.id)) {
            return true;
        }
        for (Delivery delivery : state.deliveriesOfUser(resume.userId)) {
            if (delivery.compId == compId && delivery.invited) {
                return true;
            }
        }
        return false;
    }

    /** The resumes companies may see that pass the common filters (key, education, sex, work years, job type). */
    private static List<Resume> listed(Request request, String education) {
        List<Resume> found = new ArrayList<>();
        for (int i = request.state.resumes.size() - 1; i >= 0; i--) {
            Resume resume = request.state.resumes.get(i);
            if (!resume.isHidden() && resume.hasBase() && matches(request, resume, education)) {
                found.add(resume);
            }
        }
        return found;
    }

    private static boolean matches(Request request, Resume resume, String education) {
        String key = request.field("key");
        String sex = request.field("resumeSex");
        String jobType = request.field("jobType");
        int years = intOf(resume.workTime(), -1);
        int from = intOf(request.field("workYearsFrom"), -1);
        int to = intOf(request.field("workYearsTo"), -1);
        String wishes = resume.seeker == null ? "" : resume.seeker.jobTypeJson;
        return (empty(key) || contains(resume.resumeName, key) || contains(resume.personalProfile, key) || contains(wishes, key)
                || experienceMentions(resume, key))
                && (empty(education) || education.equals(resume.degree()))
                && (empty(sex) || sex.equals(resume.resumeSex))
                && (from < 0 || years >= from) && (to < 0 || (years >= 0 && years <= to))
                && (empty(jobType) || wishesAny(wishes, jobType.split(",")));
    }

    /** Whether the wishes hold one of the job type names (PopAllJobType's picks come comma separated). */
    private static boolean wishesAny(String wishes, String[] names) {
        for (String name : names) {
            if (!name.trim().isEmpty() && contains(wishes, "\"" + name.trim() + "\"")) {
                return true;
            }
        }
        return false;
    }

    /** The resume degree that 优选's education filter means: a code, or a name of offerZzResumeEducation ("高中" is 高中/职高). */
    private static String zzDegree(String education) {
        if ("高中".equals(education)) {
            return ZZ_EDUCATION.get("200");
        }
        return ZZ_EDUCATION.containsKey(education) ? ZZ_EDUCATION.get(education) : education;
    }

    /** 优选's education code of the degree, 0 for none. */
    private static int zzEducationCode(String degree) {
        for (Map.Entry<String, String> entry : ZZ_EDUCATION.entrySet()) {
            if (entry.getValue().equals(degree)) {
                return Integer.parseInt(entry.getKey());
            }
        }
        return 0;
    }

    private static boolean experienceMentions(Resume resume, String key) {
        for (Resume.Experience experience : resume.experiences) {
            if (contains(experience.jobName, key) || contains(experience.companyName, key)) {
                return true;
            }
        }
        return false;
    }

    /** A list row (CompStudentRoughInfoListBean). */
    private static JsonObject roughRow(State state, Resume resume) {
        JsonObject row = new JsonObject();
        row.addProperty("resumeId", resume.id);
        row.addProperty("resumeName", resume.resumeName);
        row.addProperty("resumeSex", resume.resumeSex);
        row.addProperty("age", resume.age() < 0 ? "" : String.valueOf(resume.age()));
        row.addProperty("school", latestSchool(resume));
        row.addProperty("resumeEducation", resume.degree());
        row.addProperty("headImg", resume.headImg);
        row.addProperty("xyPoint", state.credit(resume.userId).xyPoint);
        row.addProperty("expectPosition", wishNames(resume));
        row.addProperty("expectSalary", resume.seeker == null ? "" : resume.seeker.exceptSalary);
        row.addProperty("area", resume.city);
        row.addProperty("isHide", resume.isHide);
        return row;
    }

    /** StudentMyResumeBean.DataBean: the resume as the company sees it. */
    private static Map<String, Object> detail(State state, Account company, Resume resume, Delivery delivery) {
        if (resume == null || resume.isHidden() && !reserved(state, company.compId, resume.id)
                && !(delivery != null && delivery.compId == company.compId)) {
            throw ApiError.failed("该简历不存在或已隐藏");
        }
        Map<String, Object> data = ResumeEndpoints.preview(state, resume);
        data.remove("phone");
        data.put("id", resume.id);
        data.put("userId", resume.userId);
        data.put("jobstate", resume.jobstate);
        data.put("school", latestSchool(resume));
        data.put("credit", state.credit(resume.userId).xyPoint);
        data.put("updateTime", resume.updateTime);
        data.put("updateTimeName", new SimpleDateFormat("yyyy-MM-dd").format(new Date(resume.updateTime)));
        data.put("resumeAddr", join(resume.province, resume.city, resume.area));
        data.put("exceptSalary", resume.seeker == null ? null : resume.seeker.exceptSalary);
        data.put("areaJson", resume.seeker == null ? null : resume.seeker.areaJson);
        data.put("jobTypeJson", resume.seeker == null ? null : resume.seeker.jobTypeJson);
        data.put("isDqBuy", reserved(state, company.compId, resume.id) ? "1" : "0");
        data.put("zzResumeId", "");
        Account student = state.account(resume.userId);
        data.put("resumeTel", mayContact(state, company.compId, resume) && student != null ? student.phone : "");
        if (delivery != null && delivery.compId == company.compId) {
            Job job = state.job(delivery.jobId);
            data.put("jobId", delivery.jobId);
            data.put("xsMoney", job == null ? 0 : job.xsMoney);
        }
        return data;
    }

    /** StudentMyZzResumeBean.DataBean: a resume of 优选. */
    private static Map<String, Object> zzDetail(State state, Account company, Resume resume) {
        boolean bought = reserved(state, company.compId, resume.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", resume.id);
        data.put("resumeId", bought ? resume.id : 0);
        data.put("name", resume.resumeName);
        data.put("sex", "1".equals(resume.resumeSex) ? 1 : 0);
        data.put("birth", resume.resumeBirth);
        data.put("currentArea", join(resume.province, resume.city, resume.area));
        data.put("education", zzEducationCode(resume.degree()));
        data.put("workStatus", intOf(resume.jobstate, -1));
        data.put("expectPositions", wishNames(resume));
        data.put("expectAreas", resume.seeker == null ? "" : names(resume.seeker.areaJson));
        data.put("expectSalary", resume.seeker == null ? "" : resume.seeker.exceptSalary);
        data.put("personal", resume.personalProfile);
        data.put("lastSchool", latestSchool(resume));
        data.put("workedYearsMeanly", intOf(resume.workTime(), 0));
        data.put("updateTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(resume.updateTime)));
        data.put("resumeLastUpdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(resume.updateTime)));
        data.put("isBuy", bought ? "1" : "0");
        data.put("isDqBuy", bought ? "1" : "0");
        List<Map<String, Object>> works = new ArrayList<>();
        for (Resume.Experience experience : resume.experiences) {
            Map<String, Object> work = new LinkedHashMap<>();
            work.put("companyName", experience.companyName);
            work.put("position", experience.jobName);
            work.put("summary", experience.content);
            work.put("startDate", new SimpleDateFormat("yyyy-MM").format(new Date(experience.startTime)));
            works.add(work);
        }
        data.put("workExpList", works);
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Resume.Education education : resume.educations) {
            Map<String, Object> school = new LinkedHashMap<>();
            school.put("schoolName", education.schoolName);
            school.put("majorName", education.major);
            school.put("education", zzEducationCode(education.degree));
            school.put("startDate", new SimpleDateFormat("yyyy-MM").format(new Date(education.startTime)));
            school.put("endDate", new SimpleDateFormat("yyyy-MM").format(new Date(education.endTime)));
            schools.add(school);
        }
        data.put("educationExpList", schools);
        Account student = state.account(resume.userId);
        if (bought && student != null) {
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("name", resume.resumeName);
            contact.put("mobile", student.phone);
            contact.put("email", resume.resumeEmail);
            data.put("contact", contact);
        }
        return data;
    }

    private static Wallet.Deduction claimed(Wallet wallet, int activityId) {
        for (Wallet.Deduction deduction : wallet.deductions) {
            if (deduction.activityId == activityId) {
                return deduction;
            }
        }
        return null;
    }

    private static String latestSchool(Resume resume) {
        Resume.Education latest = null;
        for (Resume.Education education : resume.educations) {
            if (latest == null || education.endTime >= latest.endTime) {
                latest = education;
            }
        }
        return latest != null ? latest.schoolName : resume.school == null ? "" : resume.school;
    }

    /** The names of the job types the student wants, e.g. "服务员,家教". */
    private static String wishNames(Resume resume) {
        return resume.seeker == null ? "" : names(resume.seeker.jobTypeJson);
    }

    /** The names of a wishes list ([{name, ...}]), comma separated; "" for none. */
    private static String names(String json) {
        if (empty(json)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (Map<String, String> entry : GSON.fromJson(json, Map[].class)) {
            names.add(entry.get("name"));
        }
        return String.join(",", names);
    }

    /** The code's prefix that all places under it share: "330000" -> "33", "330100" -> "3301". */
    private static String regionPrefix(String admCode) {
        if (empty(admCode)) {
            return "";
        }
        String prefix = admCode.trim();
        while (prefix.endsWith("00")) {
            prefix = prefix.substring(0, prefix.length() - 2);
        }
        return prefix;
    }

    /** The signed-in company's account; a student gets an error. */
    static Account company(Request request) {
        Account account = request.account();
        if (!account.isCompany()) {
            throw ApiError.failed("请使用企业账号操作");
        }
        return account;
    }

    /** A page of rows as the app's lists read it; pageNo from 1, pageSize 10 unless sent. */
    static Map<String, Object> page(Request request, List<?> all) {
        int pageNo = Math.max(1, intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, intOf(request.field("pageSize"), 10));
        int totalPages = (all.size() + pageSize - 1) / pageSize;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalCount", all.size());
        page.put("totalPages", totalPages);
        page.put("first", 1);
        page.put("last", Math.max(1, totalPages));
        page.put("hasNext", pageNo < totalPages);
        page.put("hasPre", pageNo > 1);
        page.put("nextPage", pageNo < totalPages ? pageNo + 1 : pageNo);
        page.put("prePage", pageNo > 1 ? pageNo - 1 : pageNo);
        page.put("result", new ArrayList<>(all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize))));
        return page;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!empty(part) && text.indexOf(part) < 0) {
                text.append(part);
            }
        }
        return text.toString();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word.trim());
    }

    static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static long longOf(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
