package standin.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A company's 求才券 and 红包 and paying: ticket/query lists the
 * packages (TicketTemplate) with what the company's 红包 can pay of each; compWallet/ticketNum,
 * ticketLog, deductionList and deductionLogList read its Wallet. payment/create (a recharge) and
 * payment/createOrder (operType "1", 求才券) make an Order: paid from the balance (payType "0") it
 * is done at once; for Alipay ("1") or WeChat Pay ("2") payment/getPayInfo hands out the pay data,
 * and the order stays unpaid, since neither can be had here.
 */
class PaymentEndpoints {

    static void register(StandInServer server) {
        // data: PayOneMoneyListBean.DataBean; each package's deductionMoney is what the
        // company's 红包 can pay of it.
        server.post("ticket/query.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Wallet wallet = request.state.wallet(request.account().id);
                List<JsonObject> list = new ArrayList<>();
                for (TicketTemplate template : request.state.ticketTemplates) {
                    JsonObject row = WalletEndpoints.GSON.toJsonTree(template).getAsJsonObject();
                    row.addProperty("deductionMoney", usable(wallet, template));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("count", list.size());
                data.addProperty("deduction", wallet.deducation());
                data.addProperty("fbTitle", "求才券活动");
                data.addProperty("fbUrl", request.state.sharePageUrl + "ticket_activity.html");
                data.add("list", WalletEndpoints.GSON.toJsonTree(list));
                return data;
            }
        });
        // data: the usable 求才券 (DataIntBean).
        server.post("compWallet/ticketNum.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.wallet(request.account().id).ticketNum();
            }
        });
        // A page of OneMoneyDetailListBean, newest first.
        server.post("compWallet/ticketLog.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                List<Wallet.Ticket> tickets = request.state.wallet(account.id).tickets;
                long now = System.currentTimeMillis();
                List<JsonObject> rows = new ArrayList<>();
                for (int i = tickets.size() - 1; i >= 0; i--) {
                    JsonObject row = WalletEndpoints.GSON.toJsonTree(tickets.get(i)).getAsJsonObject();
                    row.addProperty("state", tickets.get(i).stateAt(now));
                    row.addProperty("compId", account.compId);
                    rows.add(row);
                }
                return WalletEndpoints.page(request, rows);
            }
        });
        // A page of the 红包 (OfferRedDetailBean's rows), newest first.
        server.post("compWallet/deductionList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                List<Wallet.Deduction> deductions = request.state.wallet(account.id).deductions;
                List<JsonObject> rows = new ArrayList<>();
                for (int i = deductions.size() - 1; i >= 0; i--) {
                    JsonObject row = WalletEndpoints.GSON.toJsonTree(deductions.get(i)).getAsJsonObject();
                    row.addProperty("compId", account.compId);
                    rows.add(row);
                }
                return WalletEndpoints.page(request, rows);
            }
        });
        // A page of the 红包明细 (DeductionDetailBean's rows), newest first.
        server.post("compWallet/deductionLogList.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                List<Wallet.DeductionLog> lines = request.state.wallet(account.id).deductionLogs;
                List<JsonObject> rows = new ArrayList<>();
                for (int i = lines.size() - 1; i >= 0; i--) {
                    JsonObject row = WalletEndpoints.GSON.toJsonTree(lines.get(i)).getAsJsonObject();
                    row.addProperty("compId", account.compId);
                    rows.add(row);
                }
                return WalletEndpoints.page(request, rows);
            }
        });
        // A recharge of count 元 (operType "1"): data is the order number, paid by Alipay or WeChat.
        server.post("payment/create.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                double count = WalletEndpoints.money(request.field("count"));
                if (count < 1) {
                    throw ApiError.failed("最低充值金额为1元");
                }
                return request.state.addOrder(account.id, "钱包充值", count).orderNo;
            }
        });
        // 求才券 (operType "1") of the package tempId, with the 红包 when isDeducation is "1":
        // data is the order number; from the balance (payType "0") it is paid at once.
        server.post("payment/createOrder.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                Wallet wallet = request.state.wallet(account.id);
                TicketTemplate template = null;
                for (TicketTemplate one : request.state.ticketTemplates) {
                    if (String.valueOf(one.id).equals(request.field("tempId"))) {
                        template = one;
                    }
                }
                if (template == null) {
                    throw ApiError.failed("请选择求才券套餐");
                }
                String payType = request.field("payType");
                if (!"0".equals(payType) && !"1".equals(payType) && !"2".equals(payType)) {
                    throw ApiError.failed("不支持的支付方式");
                }
                int deduction = "1".equals(request.field("isDeducation")) ? usable(wallet, template) : 0;
                String subject = "求才券（" + template.name + "）";
                if ("0".equals(payType) && Wallet.cents(template.amount - deduction) > Wallet.cents(wallet.balance)) {
                    throw ApiError.failed("余额不足，请选择其他支付方式");
                }
                Order order = request.state.addOrder(account.id, subject, template.amount - deduction);
                order.payType = payType;
                order.tempId = template.id;
                order.deduction = deduction;
                if ("0".equals(payType)) {
                    wallet.charge(order.amount, "购买" + subject);
                    if (deduction > 0) {
                        wallet.useDeductions(deduction, "购买" + subject + "抵扣", order.orderNo);
                    }
                    wallet.addTickets(template.giveTicket, template.expireDay, "求才券", "购买" + template.name);
                    order.status = Order.PAID;
                }
                return order.orderNo;
            }
        });
        // The pay data of an unpaid order: for Alipay (payType "1") PayInfoBean.DataBean, whose
        // info goes to the Alipay client; for WeChat Pay ("2") PayInfoWeiXinBean.DataBean, the
        // fields of a PayReq. Neither client is here, so nothing comes back to pay the order.
        server.post("payment/getPayInfo.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = request.account();
                Order order = request.state.order(account.id, String.valueOf(request.field("orderNo")));
                if (order == null) {
                    throw ApiError.failed("订单不存在");
                }
                if (Order.PAID.equals(order.status)) {
                    throw ApiError.failed("订单已支付");
                }
                String payType = request.field("payType");
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                JsonObject data = new JsonObject();
                if ("1".equals(payType)) {
                    String content = request.field("content");
                    data.addProperty("appId", "standin-alipay");
                    data.addProperty("notify_url", request.state.sharePageUrl + "alipay_notify");
                    data.addProperty("timestamp", timestamp);
                    data.addProperty("sign", "unsigned");
                    data.addProperty("info", "app_id=standin-alipay&method=alipay.trade.app.pay&charset=utf-8"
                            + "&out_trade_no=" + order.orderNo + "&total_amount=" + Wallet.plain(order.amount)
                            + "&biz_content=" + encode(content == null ? "" : content) + "&sign=unsigned");
                } else if ("2".equals(payType)) {
                    data.addProperty("appid", "YOUR_WX_APP_ID");
                    data.addProperty("partnerid", "standin-mch");
                    data.addProperty("prepayid", "wx" + order.orderNo);
                    data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    data.addProperty("timestamp", timestamp);
                    data.addProperty("package", "Sign=WXPay");
                    data.addProperty("sign", "unsigned");
                } else {
                    throw ApiError.failed("不支持的支付方式");
                }
                order.payType = payType;
                return data;
            }
        });
    }

    /** What the company's 红包 can pay of the package. */
    static int usable(Wallet wallet, TicketTemplate template) {
        return Math.min(template.deductionMoney, wallet.deducation());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
