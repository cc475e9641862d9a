package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A student finds jobs, applies and follows the applications: the
 * home's banners, location, regions and job list with its filters and paging, the jobs wanted
 * (customize*), the job detail, applying and cancelling, referring a friend, the job centre's lists
 * and the company card. Jobs come from the shared store (State.jobs); an application is a Delivery,
 * which the company sees among the job's applications.
 */
class StudentJobEndpoints {

    /** The least deposit (保证金, Wallet.frozenMoney) for a 履约报名 (type "1"), in 元. */
    static final double MUST_EXECUTE_DEPOSIT = 10.0;

    private static final Gson GSON = new Gson();
    private static final Map<String, String> TASK_PROPERTY_NAMES = new LinkedHashMap<>();

    static {
        TASK_PROPERTY_NAMES.put("JZ", "兼职");
        TASK_PROPERTY_NAMES.put("SX", "实习");
        TASK_PROPERTY_NAMES.put("QZ", "全职");
        TASK_PROPERTY_NAMES.put("RWZB", "猎头");
    }

    static void register(StandInServer server) {
        // BannerBean.data: the banners of the type, in order.
        server.post("banner/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Banner> banners = new ArrayList<>();
                for (Banner banner : request.state.banners) {
                    if (banner.type.equals(request.field("type"))) {
                        banners.add(banner);
                    }
                }
                Collections.sort(banners, new Comparator<Banner>() {
                    @Override
                    public int compare(Banner a, Banner b) {
                        return Integer.compare(a.orderIndex, b.orderIndex);
                    }
                });
                return banners;
            }
        });
        // A banner page was opened (SimpleWebViewActivity), counted for the account; the app reads
        // nothing of the reply.
        server.post("banner/banner_click.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                Integer clicks = request.state.bannerClicks.get(account.id);
                request.state.bannerClicks.put(account.id, clicks == null ? 1 : clicks + 1);
                return null;
            }
        });
        // The daily sign-in: "0" signed in now (the app shows SingInDialog), "1" already today.
        server.post("user/sign_in.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (today.equals(request.state.signIns.get(account.id))) {
                    return "1";
                }
                request.state.signIns.put(account.id, today);
                return "0";
            }
        });
        // LocationBean.data: the city of the seeded district nearest to (lat, lng).
        server.post("index/DW.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return location(request.state, doubleOf(request.field("lat")), doubleOf(request.field("lng")));
            }
        });
        // ProvinceBean.data: the regions of the level (1 the provinces).
        server.post("index/showProvince.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                int level = intOf(request.field("levelType"), 1);
                List<Region> found = new ArrayList<>();
                for (Region region : request.state.regions) {
                    if (region.levelType == level) {
                        found.add(region);
                    }
                }
                return found;
            }
        });
        // ProvinceBean.data: the cities of the province with this id.
        server.post("index/showCity.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.regionsUnder(intOf(request.field("id"), -1));
            }
        });
        // ProvinceBean.data: the districts of the student's city, for the place filter (its id
        // comes back as userJobList's city).
        server.post("job/addrList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Region region = request.state.region(String.valueOf(request.field("admCode")));
                if (region == null) {
                    return new ArrayList<Region>();
                }
                List<Region> districts = request.state.regionsUnder(region.id);
                return districts.isEmpty() ? request.state.regionsUnder(region.parentId) : districts;
            }
        });
        // JobTypeBean.data: the dictionary, a category per task property (兼职, 实习, 全职, 猎头).
        server.post("dict/jobTypeAll.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.jobTypes;
            }
        });
        // JobContainerJobTypeBean.data: the job types of a task property (type "1".."4").
        server.post("dict/jobTypeList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<JobType.Child> found = new ArrayList<>();
                for (JobType category : request.state.jobTypes) {
                    for (JobType.Child child : category.list) {
                        if (child.type.equals(request.field("type"))) {
                            found.add(child);
                        }
                    }
                }
                return found;
            }
        });
        // JobHeadlineBean.data: a page of the published jobs that match every filter sent.
        server.post("job/userJobList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return page(request, jobList(request));
            }
        });
        // JobHeadlineBean.data: a page of the published jobs in admCode of the job types the
        // student wants.
        server.post("job/customizeJob.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Integer> wanted = customization(request.state, request.account());
                List<Job> found = new ArrayList<>();
                for (Job job : published(request.state)) {
                    if (wanted.contains(job.jobTypeId) && inRegion(request.state, job, request.state.region(String.valueOf(request.field("admCode"))))
                            && matches(request.field("taskProperty"), job.taskProperty)) {
                        found.add(job);
                    }
                }
                return page(request, found);
            }
        });
        // JobTypeSelectBean.data: the job types the student wants.
        server.post("job/customizeDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Integer jobTypeId : customization(request.state, account)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", rows.size() + 1);
                    row.put("jobTypeId", jobTypeId);
                    row.put("userId", account.id);
                    rows.add(row);
                }
                return rows;
            }
        });
        // jobTypeId "11,13": the job types the student wants from now on.
        server.post("job/customizeUpdate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                List<Integer> wanted = new ArrayList<>();
                for (String id : String.valueOf(request.field("jobTypeId")).split(",")) {
                    JobType.Child type = request.state.jobType(intOf(id, -1));
                    if (type == null) {
                        throw ApiError.failed("岗位类别不存在");
                    }
                    wanted.add(type.id);
                }
                request.state.customizations.put(account.id, wanted);
                account.isCustomize = "1";
                return null;
            }
        });
        // JobDetailDataBean, with the student's application status and similar jobs.
        server.post("job/jobDetail.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                Job job = request.state.job(longOf(request.field("id")));
                if (job == null) {
                    throw ApiError.failed("岗位不存在");
                }
                return detail(request, account, job);
            }
        });
        // ApplyBean.data: code "0" applied; "-1" (with msg) when a 履约报名 lacks the deposit.
        server.post("delivery/delivery.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return apply(request);
            }
        });
        // Takes back a new application (新申请) of the student.
        server.post("delivery/cancelDelivery.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                Delivery delivery = request.state.delivery(longOf(request.field("deliveryId")));
                if (delivery == null || delivery.userId != account.id) {
                    throw ApiError.failed("报名记录不存在");
                }
                if (!Delivery.STATUS_APPLIED.equals(delivery.status)) {
                    throw ApiError.failed("企业已处理该报名，不能取消");
                }
                request.state.deliveries.remove(delivery);
                for (Recommend recommend : request.state.recommends) {
                    if (recommend.deliveryId == delivery.id) {
                        recommend.deliveryId = 0;
                    }
                }
                return null;
            }
        });
        // StudentApplyTwoBean.data: a page of the student's applications of a status.
        server.post("delivery/deliveryList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                List<JsonObject> rows = new ArrayList<>();
                for (Delivery delivery : request.state.deliveriesOfUser(account.id)) {
                    if (delivery.status.equals(request.field("status"))) {
                        rows.add(applicationRow(request.state, delivery));
                    }
                }
                return page(request, rows);
            }
        });
        // RecommendGetNameBean.data: the student with this phone (userId 0 and no name for none).
        server.post("userRecommend/getName.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                request.account();
                Account friend = request.state.account(String.valueOf(request.field("phone")), Account.STUDENT);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("userId", friend == null ? 0 : friend.id);
                data.put("userName", friend == null ? "" : friend.name);
                Resume resume = friend == null ? null : request.state.resumeOf(friend.id);
                data.put("resumeId", resume == null ? "" : String.valueOf(resume.id));
                return data;
            }
        });
        // Refers the friend (toPhoneNumber, toUserName[, toUserId]) to the job.
        server.post("userRecommend/recommend.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return recommend(request);
            }
        });
        // The friend declines a referral (id): it leaves the 预报名 list.
        server.post("userRecommend/cancelRecommend.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                Recommend recommend = recommendOf(request.state, longOf(request.field("id")));
                if (recommend == null || !isTo(recommend, account) || recommend.deliveryId != 0) {
                    throw ApiError.failed("推荐记录不存在");
                }
                request.state.recommends.remove(recommend);
                return null;
            }
        });
        // StudentReadyBean.data: a page of the referrals to the student not yet applied through.
        server.post("userRecommend/recommendList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = request.state.recommends.size() - 1; i >= 0; i--) {
                    Recommend recommend = request.state.recommends.get(i);
                    Job job = request.state.job(recommend.jobId);
                    if (isTo(recommend, account) && recommend.deliveryId == 0 && job != null) {
                        rows.add(readyRow(request.state, recommend, job));
                    }
                }
                return page(request, rows);
            }
        });
        // Hired applications by evaluation: a company's "0" 待评价 / "1" 已评价 (CompEvaluateBean);
        // a student's "0" 历史评价 (evaluated, StudentApplyListBean) / "1" 待评价 (as delivery/deliveryList).
        server.post("compAppraise/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                boolean evaluated = account.isCompany() == "1".equals(request.field("isAppraise"));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = request.state.deliveries.size() - 1; i >= 0; i--) {
                    Delivery delivery = request.state.deliveries.get(i);
                    boolean own = account.isCompany() ? delivery.compId == account.compId : delivery.userId == account.id;
                    if (own && Delivery.STATUS_HIRED.equals(delivery.status) && (delivery.score > 0) == evaluated) {
                        rows.add(account.isCompany() || evaluated ? appraiseRow(request.state, account, delivery)
                                : applicationRow(request.state, delivery));
                    }
                }
                return page(request, rows);
            }
        });
        // CompResumeBean.data: the company's card (compId; a company without compId gets its own).
        server.post("comp/get_compinfo.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                long compId = request.field("compId") == null ? account.compId : longOf(request.field("compId"));
                Account company = request.state.company(compId);
                if (company == null) {
                    throw ApiError.failed("企业不存在");
                }
                return companyCard(request.state, company);
            }
        });
    }

    /** The jobs of job/userJobList's filters, the pinned first, then the newest. */
    private static List<Job> jobList(Request request) {
        State state = request.state;
        Region region = state.region(String.valueOf(request.field("admCode")));
        Region place = request.field("city") == null ? null : state.region(intOf(request.field("city"), -1));
        Set<String> jobTypes = set(request.field("jobType"));
        Set<String> periods = set(request.field("settlementPeriod"));
        int minMoney = intOf(request.field("minMoney"), 0);
        int maxMoney = intOf(request.field("maxMoney"), 0);
        String keyWord = request.field("keyWord");
        List<Job> found = new ArrayList<>();
        for (Job job : published(state)) {
            if (!inRegion(state, job, region)
                    || (request.field("city") != null && !inRegion(state, job, place))
                    || !matches(request.field("taskProperty"), job.taskProperty)
                    || (jobTypes != null && !jobTypes.contains(String.valueOf(job.jobTypeId)))
                    || (periods != null && !periods.contains(job.settlementPeriod))
                    || job.money < minMoney
                    || (maxMoney > 0 && job.money > maxMoney)
                    || (keyWord != null && !keyWord.trim().isEmpty() && !mentions(state, job, keyWord.trim()))) {
                continue;
            }
            found.add(job);
        }
        return found;
    }

    /** The published jobs, the pinned first, then the newest. */
    private static List<Job> published(State state) {
        List<Job> found = new ArrayList<>();
        for (Job job : state.jobs) {
            if (Job.STATE_PUBLISHED.equals(job.state)) {
                found.add(job);
            }
        }
        Collections.sort(found, new Comparator<Job>() {
            @Override
            public int compare(Job a, Job b) {
                int top = Boolean.compare("1".equals(b.isTop), "1".equals(a.isTop));
                return top != 0 ? top : Long.compare(b.createTime, a.createTime);
            }
        });
        return found;
    }

    /** Whether the job's district lies in the region (itself, its city or its province). */
    private static boolean inRegion(State state, Job job, Region region) {
        if (region == null) {
            return false;
        }
        Region at = job.areaId == null ? null : state.region(job.areaId);
        while (at != null) {
            if (at.id == region.id) {
                return true;
            }
            at = at.parentId == 0 ? null : state.region(at.parentId);
        }
        return false;
    }

    /** Whether the key word is in the job's name, type, content or company name. */
    private static boolean mentions(State state, Job job, String keyWord) {
        Account company = state.company(job.compId);
        return contains(job.jobName, keyWord) || contains(job.jobType, keyWord) || contains(job.jobContent, keyWord)
                || (company != null && contains(company.name, keyWord));
    }

    /** The city of the seeded district nearest to the point (LocationBean.DataBean). */
    private static Map<String, String> location(State state, double lat, double lng) {
        Region nearest = null;
        double best = Double.MAX_VALUE;
        for (Region region : state.regions) {
            if (region.levelType != 3) {
                continue;
            }
            double dLat = region.lat - lat;
            double dLng = (region.lng - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = region;
            }
        }
        if (nearest == null) {
            throw ApiError.failed("无法定位到城市");
        }
        Region city = state.region(nearest.parentId);
        Region province = state.region(city.parentId);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("admCode", city.code);
        data.put("area", city.name);
        data.put("province", province == null ? "" : province.name);
        data.put("qu", nearest.name);
        return data;
    }

    /** Applies the signed-in student to the job (delivery/delivery). */
    private static Map<String, String> apply(Request request) {
        State state = request.state;
        Account account = student(request);
        Job job = state.job(longOf(request.field("jobId")));
        if (job == null || !Job.STATE_PUBLISHED.equals(job.state)) {
            throw ApiError.failed("该岗位已下架，不能报名");
        }
        for (Delivery delivery : state.deliveriesOfUser(account.id)) {
            if (delivery.jobId == job.jobId) {
                throw ApiError.failed("您已报名过该岗位，请到求职中心查看");
            }
        }
        if (state.resumeOf(account.id) == null) {
            throw ApiError.failed("请先填写简历再报名");
        }
        if ("1".equals(request.field("type")) && state.wallet(account.id).frozenMoney < MUST_EXECUTE_DEPOSIT) {
            return CompJobEndpoints.result("-1", "您的保证金余额不足10元，请充值后再履约报名");
        }
        Delivery delivery = state.addDelivery(account.id, job);
        delivery.type = request.field("type");
        delivery.deliveryType = request.field("deliveryType");
        if ("1".equals(delivery.deliveryType)) {
            for (Recommend recommend : state.recommends) {
                if (recommend.jobId == job.jobId && isTo(recommend, account) && recommend.deliveryId == 0) {
                    recommend.deliveryId = delivery.id;
                }
            }
        }
        return CompJobEndpoints.result("0", "报名成功");
    }

    /** Refers a friend to the job (userRecommend/recommend). */
    private static Object recommend(Request request) {
        State state = request.state;
        String refused = state.recommend(student(request), state.job(longOf(request.field("jobId"))),
                String.valueOf(request.field("toPhoneNumber")), request.field("toUserName"));
        if (refused != null) {
            throw ApiError.failed(refused);
        }
        return null;
    }

    /** JobDetailDataBean for the student: the job row, its company, counts and similar jobs. */
    private static JsonObject detail(Request request, Account account, Job job) {
        State state = request.state;
        JsonObject detail = jobRow(state, job);
        detail.addProperty("applyNum", state.deliveriesOfJob(job.jobId).size());
        detail.addProperty("maxResumeCount", intOf(job.recruitment, 0));
        detail.addProperty("taskDesc", job.jobContent);
        String deliveryStatus = "";
        for (Delivery delivery : state.deliveriesOfJob(job.jobId)) {
            if (delivery.userId == account.id) {
                deliveryStatus = delivery.status;
            }
        }
        detail.addProperty("deliveryStatus", deliveryStatus);
        Region region = state.region(String.valueOf(request.field("admCode")));
        List<JsonObject> similar = new ArrayList<>();
        for (Job other : published(state)) {
            if (similar.size() < 5 && other.jobId != job.jobId && other.taskProperty.equals(job.taskProperty)
                    && (region == null || inRegion(state, other, region))) {
                similar.add(jobRow(state, other));
            }
        }
        detail.add("jobList", GSON.toJsonTree(similar));
        return detail;
    }

    /** A job row (JobHeadlineBean.DataBean.ResultBean, and JobDetailDataBean's job fields). */
    private static JsonObject jobRow(State state, Job job) {
        JsonObject row = GSON.toJsonTree(job).getAsJsonObject();
        row.addProperty("taskPropertyName", TASK_PROPERTY_NAMES.get(job.taskProperty));
        row.addProperty("topStatus", "1".equals(job.isTop) ? "1" : "0");
        Account company = state.company(job.compId);
        Company profile = state.companyProfile(job.compId);
        row.addProperty("compName", company == null ? "" : company.name);
        row.addProperty("compHeadImg", company == null ? "" : company.photo);
        row.addProperty("compIcon", company == null ? "" : company.photo);
        row.addProperty("isAuthyyzz", profile != null && "1".equals(profile.licenseIdentState) ? "1" : "0");
        row.addProperty("isFrozen", company != null && state.wallet(company.id).frozenMoney > 0 ? "1" : "0");
        return row;
    }

    /** A row of the student's applications (StudentApplyTwoBean.DataBean.ResultBean). */
    private static JsonObject applicationRow(State state, Delivery delivery) {
        Job job = state.job(delivery.jobId);
        Account company = state.company(delivery.compId);
        JsonObject row = new JsonObject();
        row.addProperty("deliveryId", delivery.id);
        row.addProperty("jobId", delivery.jobId);
        row.addProperty("status", delivery.status);
        row.addProperty("createTime", delivery.createTime);
        row.addProperty("companyName", company == null ? "" : company.name);
        row.addProperty("headImg", company == null ? "" : company.photo);
        if (job != null) {
            row.addProperty("jobName", job.jobName);
            row.addProperty("taksProperty", job.taskProperty);
            row.addProperty("workPlace", job.workPlace);
            row.addProperty("area", job.area);
            row.addProperty("jobContent", job.jobContent);
            row.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(job.createTime)));
            row.addProperty("startDate", job.startDate);
        }
        return row;
    }

    /** A row of the 预报名 list (StudentReadyBean.DataBean.ResultBean). */
    private static JsonObject readyRow(State state, Recommend recommend, Job job) {
        Account from = state.account(recommend.fromUserId);
        JsonObject row = new JsonObject();
        row.addProperty("recommendId", recommend.id);
        row.addProperty("jobId", job.jobId);
        row.addProperty("jobName", job.jobName);
        row.addProperty("jobType", job.jobType);
        row.addProperty("taskProperty", job.taskProperty);
        row.addProperty("settlementPeriod", job.settlementPeriod);
        row.addProperty("money", job.money);
        row.addProperty("unit", job.unit);
        row.addProperty("area", job.area);
        row.addProperty("startTime", job.startDate);
        row.addProperty("endTime", job.endDate);
        row.addProperty("isRecommend", "1");
        row.addProperty("fromUserName", from == null ? "" : from.name);
        row.addProperty("fromPhoneNumber", from == null ? "" : from.phone);
        return row;
    }

    /**
     * A hired application with its evaluation: for a company the row of its applications
     * (CompEvaluateListBean), for a student the job and the company's score (StudentApplyListBean).
     */
    private static JsonObject appraiseRow(State state, Account account, Delivery delivery) {
        if (account.isCompany()) {
            return CompDeliveryEndpoints.row(state, delivery);
        }
        Job job = state.job(delivery.jobId);
        Account company = state.company(delivery.compId);
        JsonObject row = new JsonObject();
        row.addProperty("usertaskid", String.valueOf(delivery.id));
        row.addProperty("taskid", String.valueOf(delivery.jobId));
        row.addProperty("compname", company == null ? "" : company.name);
        row.addProperty("compicon", company == null ? "" : company.photo);
        row.addProperty("score", String.valueOf(delivery.score));
        row.addProperty("appraisecontent", delivery.appraiseContent);
        row.addProperty("statedate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(delivery.appraiseTime)));
        if (job != null) {
            row.addProperty("taskname", job.jobName);
            row.addProperty("taskProperty", job.taskProperty);
            row.addProperty("taskPropertyName", TASK_PROPERTY_NAMES.get(job.taskProperty));
        }
        return row;
    }

    /** The company's card (CompResumeBean.DataBean). */
    private static JsonObject companyCard(State state, Account company) {
        Company profile = state.companyProfile(company.compId);
        JsonObject card = profile == null ? new JsonObject() : GSON.toJsonTree(profile).getAsJsonObject();
        card.addProperty("id", company.compId);
        card.addProperty("compId", company.compId);
        card.addProperty("compName", company.name);
        card.addProperty("compIcon", company.photo);
        int jobNum = 0;
        for (Job job : state.jobsOf(company.compId)) {
            if (Job.STATE_PUBLISHED.equals(job.state)) {
                jobNum++;
            }
        }
        card.addProperty("jobNum", jobNum);
        return card;
    }

    /** A page of rows as the app's lists read it; pageNo from 1, pageSize 10 unless sent. */
    private static Map<String, Object> page(Request request, List<?> all) {
        int pageNo = Math.max(1, intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, intOf(request.field("pageSize"), 10));
        int totalPages = (all.size() + pageSize - 1) / pageSize;
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            Object item = all.get(i);
            rows.add(item instanceof Job ? jobRow(request.state, (Job) item) : item);
        }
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
        page.put("result", rows);
        return page;
    }

    /** The job types the student wants; none when it never chose. */
    private static List<Integer> customization(State state, Account account) {
        List<Integer> wanted = state.customizations.get(account.id);
        return wanted == null ? new ArrayList<Integer>() : wanted;
    }

    private static Recommend recommendOf(State state, long id) {
        for (Recommend recommend : state.recommends) {
            if (recommend.id == id) {
                return recommend;
            }
        }
        return null;
    }

    /** Whether the referral is to this student (by account, or by phone before it had one). */
    private static boolean isTo(Recommend recommend, Account account) {
        return recommend.toUserId == account.id || (recommend.toUserId == 0 && account.phone.equals(recommend.toPhoneNumber));
    }

    /** The signed-in student's account; a company gets an error. */
    private static Account student(Request request) {
        Account account = request.account();
        if (!account.isStudent()) {
            throw ApiError.failed("请使用学生账号操作");
        }
        return account;
    }

    /** The values of a comma list, or null when none was sent. */
    private static Set<String> set(String list) {
        if (list == null || list.trim().isEmpty()) {
            return null;
        }
        Set<String> values = new HashSet<>();
        for (String value : list.split(",")) {
            values.add(value.trim());
        }
        return values;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static boolean contains(String text, String word) {
        return text != null && text.contains(word);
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

    private static double doubleOf(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
