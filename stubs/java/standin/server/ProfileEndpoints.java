package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Profiles, certification, referrals and levels. A company edits its
 * profile (comp/update_compinfo; comp/get_compinfo is StudentJobEndpoints') and proves its
 * business licence (comp/comp_get_identstate, comp/comp_ident_state); both roles see the friends
 * they invited (compRecommend/userList, userRecommend/userList, State.referrals) and a student the
 * friends it referred to jobs (userRecommend/jobList, State.recommends); a student buys a
 * service-provider level (level/query, payment/buyLevelOrder).
 *
 * The licence review is the identity review (IdentityEndpoints.review): a submitted licence waits
 * as "0" (审核中) for State.identReviewDelay ms, then passes ("1") when the photo store holds its
 * photo, else fails ("2", 审核未通过). A level bought from the balance (payType "0") is charged
 * to the Wallet and given at once; for Alipay ("1") or WeChat Pay ("2") the order stays unpaid.
 */
class ProfileEndpoints {

    /** A mobile number, or a landline with its area code (0571-88886666). */
    private static final Pattern TEL = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");

    static void register(final StandInServer server) {
        // The profile form of CompResumeInput; the name and the icon are the company account's.
        server.post("comp/update_compinfo.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = company(request);
                String compName = request.field("compName");
                if (WalletEndpoints.isEmpty(compName) || WalletEndpoints.isEmpty(request.field("contact"))
                        || WalletEndpoints.isEmpty(request.field("compAddr"))) {
                    throw ApiError.failed("请填写企业名称、联系人和企业地址");
                }
                if (request.field("compTel") == null || !TEL.matcher(request.field("compTel").trim()).matches()) {
                    throw ApiError.failed("联系电话格式不正确");
                }
                Company company = request.state.companyProfile(account.compId);
                if (company == null) {
                    company = new Company();
                    company.compId = account.compId;
                    company.licenseIdentState = Identity.NONE;
                    request.state.companies.add(company);
                }
                company.contact = request.field("contact");
                company.compTel = request.field("compTel").trim();
                company.email = request.field("email");
                company.compAddr = request.field("compAddr");
                company.compDes = request.field("compDes");
                company.province = request.field("province");
                company.city = request.field("city");
                company.area = request.field("area");
                account.name = compName;
                if (request.field("compIcon") != null) {
                    account.photo = request.field("compIcon");
                }
                return null;
            }
        });
        // StudentCertStateBean.data: the licence's state, and isFlagComp "1" once the profile is
        // complete (else the screen asks for the profile first).
        server.post("comp/comp_get_identstate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Company company = request.state.companyProfile(company(request).compId);
                Map<String, String> data = new LinkedHashMap<>();
                data.put("licenseIdentState", company == null || company.licenseIdentState == null ? Identity.NONE : company.licenseIdentState);
                data.put("isFlagComp", company != null && company.isComplete() ? "1" : "0");
                return data;
            }
        });
        // The licence photo (licenseImg) goes to review.
        server.post("comp/comp_ident_state.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = company(request);
                final Company company = request.state.companyProfile(account.compId);
                if (company == null || !company.isComplete()) {
                    throw ApiError.failed("请先完善企业资料");
                }
                if (WalletEndpoints.isEmpty(request.field("licenseImg"))) {
                    throw ApiError.failed("请上传营业执照照片");
                }
                company.licenseImg = request.field("licenseImg");
                company.licenseIdentState = Identity.PENDING;
                final State state = request.state;
                IdentityEndpoints.submit(server, state, new Runnable() {
                    @Override
                    public void run() {
                        if (Identity.PENDING.equals(company.licenseIdentState)) {
                            company.licenseIdentState = IdentityEndpoints.review(state, "licence of company " + company.compId, company.licenseImg);
                        }
                    }
                });
                return null;
            }
        });
        // RecommendBeanUser.data of both roles: the invited friends, newest first.
        for (String path : new String[]{"compRecommend/userList.jhtml", "userRecommend/userList.jhtml"}) {
            server.post(path, new Handler() {
                @Override
                public Object handle(Request request) {
                    return invited(request, request.account());
                }
            });
        }
        // RecommendBean.data: a page of the student's referrals to jobs, newest first; each row
        // carries the totals (共推荐, 面试中, 录用) that the screen reads from the first.
        server.post("userRecommend/jobList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                State state = request.state;
                List<Recommend> mine = new ArrayList<>();
                int interviewing = 0;
                int hired = 0;
                for (int i = state.recommends.size() - 1; i >= 0; i--) {
                    Recommend recommend = state.recommends.get(i);
                    if (recommend.fromUserId == account.id) {
                        mine.add(recommend);
                        String status = status(state, recommend);
                        interviewing += "1".equals(status) ? 1 : 0;
                        hired += "2".equals(status) ? 1 : 0;
                    }
                }
                List<JsonObject> rows = new ArrayList<>();
                for (Recommend recommend : mine) {
                    Job job = state.job(recommend.jobId);
                    Account company = job == null ? null : state.company(job.compId);
                    JsonObject row = new JsonObject();
                    row.addProperty("trueName", recommend.toUserName);
                    row.addProperty("phone", recommend.toPhoneNumber);
                    row.addProperty("jobName", job == null ? null : job.jobName);
                    row.addProperty("compName", company == null ? null : company.name);
                    row.addProperty("status", status(state, recommend));
                    row.addProperty("createTime", recommend.createTime);
                    row.addProperty("totalNum", mine.size());
                    row.addProperty("interViewNum", interviewing);
                    row.addProperty("hireNum", hired);
                    rows.add(row);
                }
                return WalletEndpoints.page(request, rows);
            }
        });
        // XiaoFengClassBean.data: the student's level and the levels for sale.
        server.post("level/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject data = new JsonObject();
                data.addProperty("level", student(request).userLevel);
                data.add("list", WalletEndpoints.GSON.toJsonTree(request.state.levels));
                return data;
            }
        });
        // A level (levelId): data is the order number; from the balance (payType "0") it is paid
        // and given at once. Only a level above the student's own is sold.
        server.post("payment/buyLevelOrder.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = student(request);
                Level level = null;
                for (Level one : request.state.levels) {
                    if (String.valueOf(one.id).equals(request.field("levelId"))) {
                        level = one;
                    }
                }
                if (level == null) {
                    throw ApiError.failed("请选择服务商类型");
                }
                if (level.levelNum <= WalletEndpoints.intOf(account.userLevel, 1)) {
                    throw ApiError.failed("您已是" + levelName(request.state, account.userLevel) + "，无需购买" + level.levelName);
                }
                String payType = request.field("payType");
                if (!"0".equals(payType) && !"1".equals(payType) && !"2".equals(payType)) {
                    throw ApiError.failed("不支持的支付方式");
                }
                Wallet wallet = request.state.wallet(account.id);
                if ("0".equals(payType) && Wallet.cents(level.amount) > Wallet.cents(wallet.balance)) {
                    throw ApiError.failed("余额不足，请选择其他支付方式");
                }
                Order order = request.state.addOrder(account.id, "服务商（" + level.levelName + "）", level.amount);
                order.payType = payType;
                if ("0".equals(payType)) {
                    wallet.charge(order.amount, "购买" + order.subject);
                    account.userLevel = String.valueOf(level.levelNum);
                    order.status = Order.PAID;
                }
                return order.orderNo;
            }
        });
    }

    /** The friends the account invited, with how many have signed up (已登录). */
    private static JsonObject invited(Request request, Account account) {
        State state = request.state;
        List<JsonObject> rows = new ArrayList<>();
        int signedUp = 0;
        for (int i = state.referrals.size() - 1; i >= 0; i--) {
            Referral referral = state.referrals.get(i);
            if (referral.fromAccountId != account.id) {
                continue;
            }
            Account friend = state.account(referral.phone, Account.STUDENT);
            signedUp += friend == null ? 0 : 1;
            JsonObject row = new JsonObject();
            row.addProperty("trueName", friend == null ? null : friend.name);
            row.addProperty("phone", referral.phone);
            row.addProperty("level", friend == null ? null : friend.userLevel);
            row.addProperty("point", referral.point);
            row.addProperty("createTime", referral.createTime);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", rows.size());
        data.addProperty("loginNum", signedUp);
        int pageNo = Math.max(1, WalletEndpoints.intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, WalletEndpoints.intOf(request.field("pageSize"), 10));
        List<JsonObject> page = rows.subList(Math.min(rows.size(), (pageNo - 1) * pageSize), Math.min(rows.size(), pageNo * pageSize));
        data.add("list", WalletEndpoints.GSON.toJsonTree(page));
        return data;
    }

    /**
     * The referral's state as ConstantRequestKey.offerRecommendStatusMap() names it, from the
     * friend's application: "0" 已报名, "1" 已面试 (录用中), "2" 已录用, "3" 未录用 (or 放鸽子);
     * null while the friend has not applied.
     */
    private static String status(State state, Recommend recommend) {
        Delivery delivery = recommend.deliveryId == 0 ? null : state.delivery(recommend.deliveryId);
        if (delivery == null) {
            return null;
        }
        switch (delivery.status) {
            case Delivery.STATUS_APPLIED:
                return "0";
            case Delivery.STATUS_IN_OFFER:
                return "1";
            case Delivery.STATUS_HIRED:
                return "2";
            default:
                return "3";
        }
    }

    /** The name of the student's level: a Level's, or 普通用户 for level "1". */
    static String levelName(State state, String userLevel) {
        for (Level level : state.levels) {
            if (String.valueOf(level.levelNum).equals(userLevel)) {
                return level.levelName;
            }
        }
        return "普通用户";
    }

    /** The signed-in company's account; a student gets an error. */
    private static Account company(Request request) {
        Account account = request.account();
        if (!account.isCompany()) {
            throw ApiError.failed("请使用企业账号操作");
        }
        return account;
    }

    /** The signed-in student's account; a company gets an error. */
    private static Account student(Request request) {
        Account account = request.account();
        if (!account.isStudent()) {
            throw ApiError.failed("请使用学生账号操作");
        }
        return account;
    }
}
