package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * The older EasyPay shop's cash on the older protocol: the balance of its
 * takings (xykhz: Cash_Menu, Cash_T0, Cash_T1), a withdrawal of it to the shop's bank card (xyktx),
 * its records (qxordersearch) and their cancelling (delxyktx: Withdraw_detail), the 代收付 setting
 * (getdsfstate, setdsfstate: Withdraw_setting); a company's licence photo (registCompPhoto:
 * Regist_Card) and the logout (logout: Account). shopid is an Account.id (OldEasyPayEndpoints.shop);
 * the takings are its Wallet's balance, where the paid EasyPay orders go, and a withdrawal is a
 * Wallet.withdraw of it, as the current app's. The bank card is the one commitcardinfo keeps
 * (UserBankCert, UserBankTenant).
 */
class OldCashEndpoints {

    /** getdsfstate's setting when the shop made none (Withdraw_setting: 1 paid out by itself, 4 when the shop asks, else locked). */
    static final String AUTO = "1";

    static void register(StandInServer server) {
        // amount: what may be withdrawn (the balance); otheramount (T+1's screen): what waits in
        // withdrawals not paid out yet.
        server.postOld("xykhz", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                double waiting = 0;
                for (OldWallet.CashOrder order : request.state.oldCashOrders) {
                    if (order.shopId == shop.id && OldWallet.CashOrder.WAITING.equals(order.state)) {
                        waiting += Double.parseDouble(order.amount);
                    }
                }
                Map<String, Object> reply = data("amount", OldWalletEndpoints.yuan(request.state.wallet(shop.id).balance));
                reply.put("otheramount", OldWalletEndpoints.yuan(waiting));
                return reply;
            }
        });
        // A withdrawal of amount 元 (goodsid 10 T+0, 100 T+1) to the shop's card, taken from the
        // balance at once; the reply's data is the new record, which the screen opens.
        server.postOld("xyktx", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                double money = OldWalletEndpoints.amount(request.field("amount"));
                if (money <= 0) {
                    throw refused("请输入正确的金额");
                }
                OldWallet.BankCard card = OldWalletEndpoints.bankCard(request.state, shop.id);
                if (card == null) {
                    throw refused("请先完成银行卡认证");
                }
                List<OldWallet.CashOrder> orders = request.state.oldCashOrders;
                OldWallet.CashOrder order = new OldWallet.CashOrder();
                order.orderId = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).orderId + 1;
                order.orderCode = "QX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%04d", order.orderId);
                Wallet wallet = request.state.wallet(shop.id);
                if (wallet.withdraw(money, card.number, card.holder, order.orderCode) == null) {
                    throw refused("提现金额不能大于账户余额");
                }
                // Wallet.withdraw words its line for Alipay, the current app's target.
                wallet.logs.get(wallet.logs.size() - 1).acctDesc = name(request.field("goodsid")) + "到" + card.bank + " " + card.number;
                order.shopId = shop.id;
                order.goodsId = request.field("goodsid");
                order.amount = OldWalletEndpoints.yuan(money);
                order.createTime = System.currentTimeMillis();
                orders.add(order);
                List<Object> rows = new ArrayList<>();
                rows.add(row(order, card));
                return data("data", rows);
            }
        });
        // The shop's withdrawals of goodsid made from begindt to enddt (yyyy-MM-dd), newest first.
        server.postOld("qxordersearch", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                String from = request.field("begindt");
                String to = request.field("enddt");
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                OldWallet.BankCard card = OldWalletEndpoints.bankCard(request.state, shop.id);
                List<Map<String, String>> rows = new ArrayList<>();
                List<OldWallet.CashOrder> orders = request.state.oldCashOrders;
                for (int i = orders.size() - 1; i >= 0; i--) {
                    OldWallet.CashOrder order = orders.get(i);
                    String made = day.format(new Date(order.createTime));
                    if (order.shopId == shop.id && order.goodsId.equals(request.field("goodsid"))
                            && (from == null || made.compareTo(from) >= 0)
                            && (to == null || made.compareTo(to) <= 0)) {
                        rows.add(row(order, card));
                    }
                }
                return data("data", rows);
            }
        });
        // Cancels a withdrawal that waits (10H): its money goes back to the balance.
        server.postOld("delxyktx", new Handler() {
            @Override
            public Object handle(Request request) {
                for (OldWallet.CashOrder order : request.state.oldCashOrders) {
                    if (String.valueOf(order.orderId).equals(request.field("orderid"))) {
                        if (!OldWallet.CashOrder.WAITING.equals(order.state)) {
                            throw refused("该提现已处理，不能取消");
                        }
                        order.state = OldWallet.CashOrder.CANCELLED;
                        Wallet wallet = request.state.wallet(order.shopId);
                        wallet.withdrawals.remove(wallet.withdrawal(order.orderCode));
                        wallet.credit(Double.parseDouble(order.amount), "取消提现 " + order.orderCode);
                        return new Reply("提现已取消", null);
                    }
                }
                throw refused("提现订单不存在");
            }
        });
        server.postOld("getdsfstate", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                String state = request.state.oldDsfStates.get(shop.id);
                return data("state", state == null ? AUTO : state);
            }
        });
        server.postOld("setdsfstate", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                request.state.oldDsfStates.put(shop.id, request.field("state"));
                return new Reply("设置成功", null);
            }
        });
        // Regist_Card's photo of the licence (phototype YYZZ) for the company compinfoid: it goes
        // to review, as the current app's licence (comp/comp_ident_state).
        server.postOld("registCompPhoto", new Handler() {
            @Override
            public Object handle(Request request) {
                String compId = request.field("compinfoid");
                final Company company = compId == null || !compId.matches("\\d+") ? null
                        : request.state.companyProfile(Long.parseLong(compId));
                if (company == null) {
                    throw refused(OldStudentHomeEndpoints.NOT_SIGNED_IN);
                }
                String photo = request.field("photo");
                if (photo == null || photo.isEmpty()) {
                    throw refused("请点击证件拍照");
                }
                final State state = request.state;
                company.licenseImg = "/oss/old_comp_" + compId + "_" + request.field("phototype") + ".jpg";
                state.photos.put(company.licenseImg, Base64.getMimeDecoder().decode(photo));
                company.licenseIdentState = Identity.PENDING;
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
        // The older protocol keeps no session: the shop only has to be known.
        server.postOld("logout", new Handler() {
            @Override
            public Object handle(Request request) {
                Account shop = OldEasyPayEndpoints.shop(request);
                System.out.println("[standin] logout of " + shop.phone);
                return null;
            }
        });
    }

    /** A withdrawal as WithdrawInfo reads it (Cash_T0's list, Withdraw_detail). */
    private static Map<String, String> row(OldWallet.CashOrder order, OldWallet.BankCard card) {
        boolean waiting = OldWallet.CashOrder.WAITING.equals(order.state);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("shopid", String.valueOf(order.shopId));
        row.put("orderid", String.valueOf(order.orderId));
        row.put("ordercode", order.orderCode);
        row.put("goodsname", name(order.goodsId));
        row.put("amount", order.amount);
        row.put("otheramount", "0.00");
        row.put("orderdesc", card == null ? "" : card.bank + " " + card.number);
        row.put("state", order.state);
        row.put("statename", waiting ? "待处理" : "已取消");
        row.put("statedate", OldWalletEndpoints.time(order.createTime));
        return row;
    }

    private static String name(String goodsId) {
        return "100".equals(goodsId) ? "普通提现" : "即时提现";
    }
}
