package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet of both roles: userWallet/ and compWallet/ answer alike for the
 * signed-in account's Wallet: myAccount, getBalance, getPayInfo and withdraw (to Alipay, at least
 * MIN_WITHDRAW 元), frozenIn and frozenOut (the deposit), pointLogList (the 明细 of type YE, BZJ or
 * FB). The withdrawal's order is then read by the legacy initpay and qrypay (flat replies).
 */
class WalletEndpoints {

    /** The least withdrawal, in 元 (GetCashActivity's rule). */
    static final double MIN_WITHDRAW = 10;

    static final Gson GSON = new Gson();

    static void register(StandInServer server) {
        for (final String prefix : new String[]{"userWallet/", "compWallet/"}) {
            // data: WalletBean.DataBean.
            server.post(prefix + "myAccount.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    Account account = request.account();
                    Wallet wallet = request.state.wallet(account.id);
                    JsonObject data = new JsonObject();
                    data.addProperty("id", account.id);
                    data.addProperty("userId", account.isCompany() ? 0 : account.id);
                    data.addProperty("compId", account.compId);
                    data.addProperty("accountType", account.type);
                    data.addProperty("balance", wallet.balance);
                    data.addProperty("frozenMoney", wallet.frozenMoney);
                    data.addProperty("point", wallet.point);
                    data.addProperty("ticketNum", wallet.ticketNum());
                    data.addProperty("deducation", wallet.deducation());
                    return data;
                }
            });
            // data: the balance (DataDoubleBean).
            server.post(prefix + "getBalance.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    return request.state.wallet(request.account().id).balance;
                }
            });
            // data: GetCashInfoBean.DataBean, filled from the last withdrawal.
            server.post(prefix + "getPayInfo.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    Account account = request.account();
                    List<Wallet.Withdrawal> withdrawals = request.state.wallet(account.id).withdrawals;
                    Wallet.Withdrawal last = withdrawals.isEmpty() ? null : withdrawals.get(withdrawals.size() - 1);
                    Map<String, String> data = new LinkedHashMap<>();
                    data.put("money", request.field("count"));
                    data.put("payType", "1");
                    data.put("payAccount", last == null ? "" : last.payAccount);
                    data.put("trueName", last == null ? "" : last.trueName);
                    data.put("phone", account.phone);
                    return data;
                }
            });
            // The reply carries both shapes that ConfirmGetCashActivity reads: code "0" with the
            // order's state as message, and result "200", on which it asks initpay for the order.
            server.post(prefix + "withdraw.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    Account account = request.account();
                    Wallet wallet = request.state.wallet(account.id);
                    double money = money(request.field("money"));
                    String payAccount = request.field("payAccount");
                    String trueName = request.field("trueName");
                    if (money < MIN_WITHDRAW) {
                        throw ApiError.failed("提现金额不能少于10元");
                    }
                    if (isEmpty(payAccount) || isEmpty(trueName)) {
                        throw ApiError.failed("请填写支付宝账号和真实姓名");
                    }
                    String ordercode = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                            + String.format("%04d", wallet.withdrawals.size() + 1);
                    if (wallet.withdraw(money, payAccount.trim(), trueName.trim(), ordercode) == null) {
                        throw ApiError.failed("提现金额不能多于余额");
                    }
                    return new FlatReply().put("code", "0").put("message", "处理中").put("data", null)
                            .put("result", "200").put("resultmsg", "提现申请已提交");
                }
            });
            // data: null; a short balance is refused.
            server.post(prefix + "frozenIn.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    Wallet wallet = request.state.wallet(request.account().id);
                    double money = money(request.field("money"));
                    if (money <= 0) {
                        throw ApiError.failed("转入金额有误");
                    }
                    if (!wallet.freeze(money)) {
                        throw ApiError.failed("余额不足，请先充值");
                    }
                    return null;
                }
            });
            // data: FrozenAccountShiftOutBean.DataBean; data.code "1" while records that the
            // deposit stands for are open (see openRecords).
            server.post(prefix + "frozenOut.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    Account account = request.account();
                    Wallet wallet = request.state.wallet(account.id);
                    double money = money(request.field("money"));
                    if (money <= 0) {
                        throw ApiError.failed("转出金额有误");
                    }
                    if (Wallet.cents(money) > Wallet.cents(wallet.frozenMoney)) {
                        throw ApiError.failed("转出金额不能多于当前保证金");
                    }
                    Map<String, Object> data = openRecords(request.state, account);
                    if ("0".equals(data.get("code"))) {
                        wallet.unfreeze(money);
                    }
                    return data;
                }
            });
            // A page of WalletDetailBean rows of the type, newest first.
            server.post(prefix + "pointLogList.jhtml", new Handler() {
                @Override
                public Object handle(Request request) {
                    String type = request.field("type");
                    List<Wallet.Log> logs = request.state.wallet(request.account().id).logs;
                    List<Object> rows = new ArrayList<>();
                    for (int i = logs.size() - 1; i >= 0; i--) {
                        if (type == null || type.equals(logs.get(i).type)) {
                            rows.add(logs.get(i));
                        }
                    }
                    return page(request, rows);
                }
            });
        }
        // Legacy: the account's last withdrawal, whose order code opens GetCashDetailsActivity.
        server.post("initpay", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Wallet.Withdrawal> withdrawals = request.state.wallet(request.account().id).withdrawals;
                if (withdrawals.isEmpty()) {
                    return new FlatReply().put("result", "404").put("resultmsg", "没有提现申请");
                }
                return new FlatReply().put("result", "200").put("resultmsg", "提现申请已提交")
                        .put("ordercode", withdrawals.get(withdrawals.size() - 1).ordercode);
            }
        });
        // Legacy: the withdrawal of this order code, as GetCashDetailsActivity shows it.
        server.post("qrypay", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                Wallet.Withdrawal withdrawal = request.state.wallet(account.id).withdrawal(String.valueOf(request.field("ordercode")));
                if (withdrawal == null) {
                    return new FlatReply().put("result", "404").put("resultmsg", "提现订单不存在");
                }
                return new FlatReply().put("result", "200").put("resultmsg", "查询成功")
                        .put("ordercode", withdrawal.ordercode)
                        .put("accountbank", "支付宝")
                        .put("cardnumber", withdrawal.payAccount)
                        .put("accountname", withdrawal.trueName)
                        .put("loginname", account.phone)
                        .put("statename", "处理中") // nobody pays a withdrawal out here
                        .put("statedate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(withdrawal.createTime)));
            }
        });
    }

    /**
     * What keeps the deposit in (FrozenAccountShiftOutBean.DataBean): for a company its new
     * applications (notChange), its jobs on the shelf or in review (notSoldOut) and its hires not
     * evaluated (notAppraise); for a student its 履约报名 (type "1") that the company has not
     * answered (count). data.code "0" when there are none.
     */
    static Map<String, Object> openRecords(State state, Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        int open;
        if (account.isCompany()) {
            int notChange = 0;
            int notSoldOut = 0;
            int notAppraise = 0;
            for (Job job : state.jobsOf(account.compId)) {
                if (Job.STATE_PUBLISHED.equals(job.state) || Job.STATE_PENDING.equals(job.state)) {
                    notSoldOut++;
                }
                for (Delivery delivery : state.deliveriesOfJob(job.jobId)) {
                    if (Delivery.STATUS_APPLIED.equals(delivery.status)) {
                        notChange++;
                    } else if (Delivery.STATUS_HIRED.equals(delivery.status) && delivery.score == 0) {
                        notAppraise++;
                    }
                }
            }
            data.put("notChange", notChange);
            data.put("notSoldOut", notSoldOut);
            data.put("notAppraise", notAppraise);
            open = notChange + notSoldOut + notAppraise;
        } else {
            int count = 0;
            for (Delivery delivery : state.deliveriesOfUser(account.id)) {
                if ("1".equals(delivery.type) && Delivery.STATUS_APPLIED.equals(delivery.status)) {
                    count++;
                }
            }
            data.put("count", count);
            open = count;
        }
        data.put("code", open == 0 ? "0" : "1");
        data.put("msg", open == 0 ? "转出成功" : "您有未处理的记录");
        data.put("userType", account.type);
        return data;
    }

    /** A page of rows as the app's lists read it; pageNo from 1, pageSize 10 unless sent. */
    static Map<String, Object> page(Request request, List<?> all) {
        int pageNo = Math.max(1, intOf(request.field("pageNo"), 1));
        int pageSize = Math.max(1, intOf(request.field("pageSize"), 10));
        int totalPages = (all.size() + pageSize - 1) / pageSize;
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(GSON.toJsonTree(all.get(i)));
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

    /** An amount in 元 as the app sends it ("100.0"); refused when it is not a number. */
    static double money(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            throw ApiError.failed("金额有误");
        }
    }

    static int intOf(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
