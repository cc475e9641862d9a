package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.OldStudentHomeEndpoints.account;
import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * The older student's wallet on the older protocol: the wallet (mywallet,
 * UserCash), its 明细 (historycash), the deposit in and out (chargeFrozenAccount: UserInFrozen,
 * UserOutFrozen), the withdrawal to the bank card (getCardInfo, commitcardinfo, initpay, qrypay:
 * UserGetCash, UserBankDetail, UserBankUpdate, UserGetCashDetail) and the loan's repayment
 * (repayinfo, repaycash: UserRePay). The money is the account's Wallet, the same as the current
 * app's (balance, deposit, 蜂币 and their 明细); userinfoid is an Account.id.
 */
class OldWalletEndpoints {

    /** chargeFrozenAccount's accttype: into the deposit, out of it. */
    static final String FREEZE = "64";
    static final String UNFREEZE = "65";

    /** historycash's accttype (UserCash's 明细) -> the Wallet.Log type it lists. */
    private static final Map<String, String> LOG_TYPES = new LinkedHashMap<>();

    static {
        LOG_TYPES.put("xjjl", Wallet.BALANCE);
        LOG_TYPES.put("bzjjl", Wallet.DEPOSIT);
        LOG_TYPES.put("jfjl", Wallet.POINTS);
    }

    static void register(StandInServer server) {
        // UserCash, UserGetCash, UserInFrozen, UserOutFrozen read data[0]; every key must be there
        // (the screens call JSONObject.get, which throws on a missing key).
        server.postOld("mywallet", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Wallet wallet = request.state.wallet(account.id);
                OldWallet.Loan loan = openLoan(request.state, account.id);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("accountbalance", yuan(wallet.balance));
                row.put("creditline", yuan(0));
                row.put("frozenmoney", yuan(wallet.frozenMoney));
                row.put("point", String.valueOf(wallet.point));
                row.put("amountowed", yuan(loan == null ? 0 : loan.principal + loan.fee));
                row.put("duedate", loan == null ? "无需还款" : loan.dueDate);
                List<Object> rows = new ArrayList<>();
                rows.add(row);
                return data("data", rows);
            }
        });
        // The 明细 of the balance (xjjl), the deposit (bzjjl) or the 蜂币 (jfjl), newest first.
        server.postOld("historycash", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                String type = LOG_TYPES.get(request.field("accttype"));
                List<Wallet.Log> logs = request.state.wallet(account.id).logs;
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = logs.size() - 1; i >= 0; i--) {
                    Wallet.Log log = logs.get(i);
                    if (log.type.equals(type)) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("amount", log.amount);
                        row.put("changstime", time(log.createTime));
                        row.put("statename", Wallet.PENDING.equals(log.state) ? "处理中" : "成功");
                        row.put("acctdesc", log.acctDesc);
                        rows.add(row);
                    }
                }
                return data("data", rows);
            }
        });
        // 64: the amount from the balance into the deposit. 65: the amount back out, only while no
        // 履约报名 that the deposit stands for waits for the company (val1, their count; UserCash
        // asks with amount 0 before it opens UserOutFrozen). val2: whose they are.
        server.postOld("chargeFrozenAccount", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Wallet wallet = request.state.wallet(account.id);
                double money = amount(request.field("amount"));
                if (FREEZE.equals(request.field("accttype"))) {
                    if (money <= 0) {
                        throw refused("转入金额有误");
                    }
                    if (!wallet.freeze(money)) {
                        throw refused("余额不足，请先充值");
                    }
                    return null;
                }
                Map<String, Object> open = WalletEndpoints.openRecords(request.state, account);
                String count = String.valueOf(open.containsKey("count") ? open.get("count")
                        : (Integer) open.get("notChange") + (Integer) open.get("notSoldOut") + (Integer) open.get("notAppraise"));
                if ("0".equals(count) && money > 0 && !wallet.unfreeze(money)) {
                    throw refused("转出金额不能大于保证金余额");
                }
                Map<String, Object> reply = data("val1", count);
                reply.put("val2", account.isCompany() ? "COMP" : "STD");
                return reply;
            }
        });
        // The card withdrawals go to (UserBankDetail); without one, none of its keys.
        server.postOld("getCardInfo", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                OldWallet.BankCard card = bankCard(request.state, account.id);
                Map<String, Object> reply = new LinkedHashMap<>();
                if (card != null) {
                    reply.put("accountbank", card.bank);
                    reply.put("cardnumber", card.number);
                    reply.put("accountname", card.holder);
                    reply.put("loginname", account.phone);
                }
                return reply;
            }
        });
        // A new card for the withdrawals (UserBankUpdate, UserBankCert): it replaces the old one
        // and counts as the bank card proven (Identity.bankCardIdentState), which the withdrawal
        // screen asks for before it offers the card.
        server.postOld("commitcardinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                OldWallet.BankCard card = bankCard(request.state, account.id);
                if (card == null) {
                    card = new OldWallet.BankCard();
                    card.accountId = account.id;
                    request.state.oldBankCards.add(card);
                }
                card.bank = request.field("accountbank");
                card.number = request.field("cardnumber");
                card.holder = request.field("accountname");
                request.state.identity(account.id).bankCardIdentState = Identity.PASSED;
                return null;
            }
        });
        // A withdrawal of amount (in 分) to the card: taken from the balance at once and 处理中
        // (nobody pays it out here), with the same Wallet.Withdrawal record as the current app's.
        server.postOld("initpay", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Wallet wallet = request.state.wallet(account.id);
                OldWallet.BankCard card = bankCard(request.state, account.id);
                if (card == null) {
                    throw refused("请先填写银行卡信息");
                }
                double money = Wallet.cents(amount(request.field("amount")) / 100);
                if (money <= 0) {
                    throw refused("提现金额有误");
                }
                String ordercode = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%04d", wallet.withdrawals.size() + 1);
                if (wallet.withdraw(money, card.number, card.holder, ordercode) == null) {
                    throw refused("提现金额不能多于余额");
                }
                String desc = "提现到" + card.bank + " " + card.number;
                // Wallet.withdraw words its line for Alipay, the current app's target.
                wallet.logs.get(wallet.logs.size() - 1).acctDesc = desc;
                Map<String, Object> reply = data("ordercode", ordercode);
                reply.put("acctdesc", desc);
                return reply;
            }
        });
        server.postOld("qrypay", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                Wallet.Withdrawal withdrawal = request.state.wallet(account.id).withdrawal(String.valueOf(request.field("ordercode")));
                if (withdrawal == null) {
                    throw refused("提现订单不存在");
                }
                Map<String, Object> reply = data("ordercode", withdrawal.ordercode);
                reply.put("statename", "处理中"); // nobody pays a withdrawal out here
                reply.put("statedate", time(withdrawal.createTime));
                return reply;
            }
        });
        // The loan to repay (UserRePay reads data[0]); without one, an owed amount of "0".
        server.postOld("repayinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                OldWallet.Loan loan = openLoan(request.state, account(request).id);
                Map<String, String> row = new LinkedHashMap<>();
                if (loan == null) {
                    row.put("curamountowed", "0");
                } else {
                    row.put("repayinfoid", String.valueOf(loan.id));
                    row.put("curamountowed", plain(loan.principal + loan.fee));
                    row.put("curprincipal", plain(loan.principal));
                    row.put("curfee", plain(loan.fee));
                    row.put("duedate", loan.dueDate);
                }
                List<Object> rows = new ArrayList<>();
                rows.add(row);
                return data("data", rows);
            }
        });
        // Repays the loan repayinfoid in full from the balance.
        server.postOld("repaycash", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                OldWallet.Loan loan = openLoan(request.state, account.id);
                if (loan == null || !String.valueOf(loan.id).equals(request.field("repayinfoid"))) {
                    throw refused("您当前无欠款，无需还款!");
                }
                if (Wallet.cents(amount(request.field("amount"))) != Wallet.cents(loan.principal + loan.fee)) {
                    throw refused("还款金额有误");
                }
                if (!request.state.wallet(account.id).charge(loan.principal + loan.fee, "还款")) {
                    throw refused("余额不足，请先充值");
                }
                loan.repaid = true;
                return null;
            }
        });
    }

    static OldWallet.Loan openLoan(State state, long userId) {
        for (OldWallet.Loan loan : state.oldLoans) {
            if (loan.userId == userId && !loan.repaid) {
                return loan;
            }
        }
        return null;
    }

    static OldWallet.BankCard bankCard(State state, long accountId) {
        for (OldWallet.BankCard card : state.oldBankCards) {
            if (card.accountId == accountId) {
                return card;
            }
        }
        return null;
    }

    /** An amount as the app sends it ("12.5", "1250.0"); refused when it is not a number. */
    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            throw refused("请输入有效金额");
        }
    }

    /** 元 with two decimals, as the older screens show money: "150.00". */
    static String yuan(double money) {
        return String.format("%.2f", Wallet.cents(money));
    }

    static String plain(double money) {
        return Wallet.plain(money);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
