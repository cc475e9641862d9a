package standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * The older EasyPay screens on the older protocol: a shop (the signed-in
 * account; shopid = Account.id) makes an order (getordercode: Pay_Mobile), the card is checked
 * (checkcardinfo: Pay_Mobile3_type3_v15) with its holder (checkuserinfo: Pay_Mobile4), the holder
 * gets an SMS check code (orderpaycheck: Pay_Mobile5, Pay_MobileFinish's resend) and answers it
 * (payorder, then payorderSecond after a 2002: Pay_MobileFinish); the shop's orders are listed
 * (ordersearch: Order; querypay: Pay_Mobile's records) and read (querypaybyid: Order_detail). A
 * paid order's amount goes to the shop's Wallet. No SMS gateway: a code is printed to the log and
 * kept in State.smsCodes under the holder's phone.
 */
class OldEasyPayEndpoints {

    /** Order states as Order and Order_detail compare them. */
    static final String UNPAID = "10A";
    static final String PAID = "10F";
    /** How long a check code holds; an answer after it is 2002 (answer a new code again). */
    static final long SMS_LIFE_MS = 5 * 60 * 1000;
    static final String EXPIRED = "验证码已过期，新的验证码已发送，请重新输入";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        // A top-up (UserWeiXinPay, CompWeiXinPay) sends a merchant placeholder as shopid: its order
        // is the signed-in account's (userid). The reply also gives the WeChat prepay fields they read.
        server.postOld("getordercode", new Handler() {
            @Override
            public Object handle(Request request) {
                String shopId = request.field("shopid");
                Account shop = shop(request, shopId != null && shopId.matches("\\d+") ? "shopid" : "userid");
                double amount = OldWalletEndpoints.amount(request.field("amount"));
                if (amount <= 0) {
                    throw refused("请输入有效金额");
                }
                List<OldWallet.PayOrder> orders = request.state.oldPayOrders;
                OldWallet.PayOrder order = new OldWallet.PayOrder();
                order.orderId = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).orderId + 1;
                order.orderCode = "EP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%04d", order.orderId);
                order.shopId = shop.id;
                order.goodsName = request.field("userordercode");
                order.amount = OldWalletEndpoints.yuan(amount);
                order.remark = request.field("orderdesc");
                order.state = UNPAID;
                order.createTime = System.currentTimeMillis();
                orders.add(order);
                Map<String, Object> reply = data("ordercode", order.orderCode);
                reply.put("orderid", String.valueOf(order.orderId));
                reply.put("prepay_id", "wx" + order.orderCode);
                reply.put("nonce_str", Long.toHexString(RANDOM.nextLong()));
                reply.put("begindt", String.valueOf(order.createTime / 1000));
                return reply;
            }
        });
        // The card's holder id (userid); a card whose holder is known also gives its bank, number
        // and type, and the payment goes straight to the confirmation (Pay_Mobile5).
        server.postOld("checkcardinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                shop(request);
                String cardNo = digits(request.field("cardnbr"));
                if (cardNo.length() < 12) {
                    throw refused("请输入正确的银行卡号");
                }
                OldWallet.PayCard card = cardByNumber(request.state, cardNo);
                if (card == null) {
                    card = new OldWallet.PayCard();
                    List<OldWallet.PayCard> cards = request.state.oldPayCards;
                    card.userId = cards.isEmpty() ? 1 : cards.get(cards.size() - 1).userId + 1;
                    card.cardNo = cardNo;
                    cards.add(card);
                }
                Map<String, Object> reply = data("userid", String.valueOf(card.userId));
                if (card.owner != null) {
                    reply.put("cardbank", card.bank);
                    reply.put("cardnbr", card.cardNo);
                    reply.put("cardtype", card.type);
                }
                return reply;
            }
        });
        // The holder of a new card (Pay_Mobile4), kept for the card's next payments.
        server.postOld("checkuserinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                shop(request);
                OldWallet.PayCard card = card(request.state, request.field("userid"));
                if (card == null) {
                    throw refused("请先刷卡");
                }
                card.bank = request.field("cardbank");
                card.type = request.field("cardtype");
                card.owner = request.field("username");
                card.phone = request.field("userphone");
                card.idNo = request.field("usernbr");
                return data("userid", String.valueOf(card.userId));
            }
        });
        // Sends the holder of card userid a check code for the order (resultcode 1 the first
        // time, 2 after a 2002): no merchantid in the reply, so the app asks for the code.
        server.postOld("orderpaycheck", new Handler() {
            @Override
            public Object handle(Request request) {
                OldWallet.PayOrder order = unpaidOrder(request, request.field("orderid"));
                OldWallet.PayCard card = card(request.state, request.field("userid"));
                if (card == null && order.payerId != 0) {
                    card = card(request.state, String.valueOf(order.payerId));
                }
                if (card == null || card.phone == null) {
                    throw refused("请先刷卡");
                }
                order.payerId = card.userId;
                sendCode(request.state, order, card);
                return null;
            }
        });
        Handler pay = new Handler() {
            @Override
            public Object handle(Request request) {
                OldWallet.PayOrder order = unpaidOrder(request, request.field("orderid"));
                OldWallet.PayCard card = card(request.state, String.valueOf(order.payerId));
                if (order.smsCode == null || card == null) {
                    throw refused("请先获取验证码");
                }
                if (System.currentTimeMillis() - order.smsTime > SMS_LIFE_MS) {
                    sendCode(request.state, order, card);
                    throw new ApiError("2002", EXPIRED);
                }
                if (!order.smsCode.equals(request.field("sms"))) {
                    throw refused("验证码错误");
                }
                order.state = PAID;
                order.payTime = System.currentTimeMillis();
                order.smsCode = null;
                request.state.smsCodes.remove(card.phone);
                request.state.wallet(order.shopId).credit(Double.parseDouble(order.amount), "移动收款 " + order.orderCode);
                return new Reply("支付成功", null);
            }
        };
        server.postOld("payorder", pay);
        server.postOld("payorderSecond", pay);
        // Order: the shop's orders, of state (10A, 10F) when sent, newest first.
        server.postOld("ordersearch", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = shop(request);
                String state = request.field("state");
                List<Map<String, String>> rows = new ArrayList<>();
                List<OldWallet.PayOrder> orders = request.state.oldPayOrders;
                for (int i = orders.size() - 1; i >= 0; i--) {
                    OldWallet.PayOrder order = orders.get(i);
                    if (order.shopId == shop.id && (state == null || state.equals(order.state))) {
                        rows.add(row(order));
                    }
                }
                return data("data", rows);
            }
        });
        // Pay_Mobile's records: the shop's orders made from begindt to enddt (yyyy-MM-dd), whose
        // remark holds orderdesc when sent; or the one order of ordercode.
        server.postOld("querypay", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = shop(request);
                String code = request.field("ordercode");
                String from = request.field("begindt");
                String to = request.field("enddt");
                String key = request.field("orderdesc");
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                List<Map<String, String>> rows = new ArrayList<>();
                List<OldWallet.PayOrder> orders = request.state.oldPayOrders;
                for (int i = orders.size() - 1; i >= 0; i--) {
                    OldWallet.PayOrder order = orders.get(i);
                    String made = day.format(new Date(order.createTime));
                    if (order.shopId == shop.id
                            && (code == null || code.equals(order.orderCode))
                            && (from == null || made.compareTo(from) >= 0)
                            && (to == null || made.compareTo(to) <= 0)
                            && (key == null || order.remark != null && order.remark.contains(key))) {
                        rows.add(row(order));
                    }
                }
                return data("data", rows);
            }
        });
        // Order_detail: the order of ordercode, its fields at the top level.
        server.postOld("querypaybyid", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = shop(request);
                for (OldWallet.PayOrder order : request.state.oldPayOrders) {
                    if (order.shopId == shop.id && order.orderCode.equals(request.field("ordercode"))) {
                        return row(order);
                    }
                }
                throw refused("订单不存在");
            }
        });
    }

    /** An order as Order, Order_detail and Pay_Mobile's records read it (MainPro.getOrdersFromJson). */
    static Map<String, String> row(OldWallet.PayOrder order) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("ordercode", order.orderCode);
        row.put("orderid", String.valueOf(order.orderId));
        row.put("goodsname", order.goodsName);
        row.put("amount", order.amount);
        row.put("otheramount", "0.00");
        row.put("orderdesc", order.remark == null ? "" : order.remark);
        row.put("state", order.state);
        row.put("statename", PAID.equals(order.state) ? "已支付" : "未支付");
        row.put("statedate", OldWalletEndpoints.time(PAID.equals(order.state) ? order.payTime : order.createTime));
        return row;
    }

    /** The shop of the request's shopid (an account); a 404 "请先登录" when there is none. */
    static Account shop(Request request) {
        return shop(request, "shopid");
    }

    /** The account of the request's field; a 404 "请先登录" when there is none. */
    private static Account shop(Request request, String field) {
        String id = request.field(field);
        Account shop = id == null || !id.matches("\\d+") ? null : request.state.account(Long.parseLong(id));
        if (shop == null) {
            throw refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
        }
        return shop;
    }

    /** The shop's unpaid order of this orderid; refused when it is paid or not the shop's. */
    private static OldWallet.PayOrder unpaidOrder(Request request, String orderId) {
        Account shop = shop(request);
        for (OldWallet.PayOrder order : request.state.oldPayOrders) {
            if (order.shopId == shop.id && String.valueOf(order.orderId).equals(orderId)) {
                if (PAID.equals(order.state)) {
                    throw refused("订单已支付");
                }
                return order;
            }
        }
        throw refused("订单不存在");
    }

    private static void sendCode(State state, OldWallet.PayOrder order, OldWallet.PayCard card) {
        order.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        order.smsTime = System.currentTimeMillis();
        state.smsCodes.put(card.phone, order.smsCode);
        System.out.println("[standin] SMS to " + card.phone + ": 支付验证码 " + order.smsCode + "（订单 " + order.orderCode + "）");
    }

    private static OldWallet.PayCard card(State state, String userId) {
        for (OldWallet.PayCard card : state.oldPayCards) {
            if (String.valueOf(card.userId).equals(userId)) {
                return card;
            }
        }
        return null;
    }

    private static OldWallet.PayCard cardByNumber(State state, String cardNo) {
        for (OldWallet.PayCard card : state.oldPayCards) {
            if (card.cardNo.equals(cardNo)) {
                return card;
            }
        }
        return null;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
