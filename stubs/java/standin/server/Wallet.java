package standin.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An account's wallet (State.wallets, seeded from "wallets" in stubs/server-data.json), by
 * Account.id, as compWallet/myAccount and userWallet/myAccount name its parts: balance in 元,
 * frozenMoney the deposit (保证金) in 元, point the 蜂币, and a company's 求才券 (tickets) and 红包
 * (deductions). An account without a record has none of them.
 *
 * Money moves only through the methods here, which also write the lines of the 明细 that
 * {w}/pointLogList and compWallet/deductionLogList show: whatever charges the balance (tickets, a
 * pinned job, a resume, a level) calls charge(), so that the balance and its log agree.
 */
public class Wallet {

    /** Log types, as pointLogList's type: 余额, 保证金, 蜂币. */
    public static final String BALANCE = "YE";
    public static final String DEPOSIT = "BZJ";
    public static final String POINTS = "FB";
    /** Log states (ConstantRequestKey.offerWalletDetailStateMap): 处理中, 成功. */
    public static final String PENDING = "0";
    public static final String DONE = "1";
    /** Ticket states (ConstantRequestKey.offerOneMoneyDetailStateMap): 未使用, 已使用, 已过期. */
    public static final String TICKET_UNUSED = "0";
    public static final String TICKET_USED = "1";
    public static final String TICKET_EXPIRED = "2";

    public long accountId;
    public double balance;
    public double frozenMoney;
    public int point;
    /** The 明细 of balance, deposit and 蜂币, oldest first. */
    public List<Log> logs = new ArrayList<>();
    /** A company's 求才券, oldest first. */
    public List<Ticket> tickets = new ArrayList<>();
    /** A company's 红包, oldest first. */
    public List<Deduction> deductions = new ArrayList<>();
    /** What came into and went out of the 红包, oldest first. */
    public List<DeductionLog> deductionLogs = new ArrayList<>();
    /** Withdrawals to Alipay, oldest first; nobody pays them out here, so they stay 处理中. */
    public List<Withdrawal> withdrawals = new ArrayList<>();

    /** One line of a 明细 (WalletDetailBean's row). */
    public static class Log {
        public String type;
        /** Signed, as the list shows it: "+100", "-10.5". */
        public String amount;
        public String state;
        public long createTime;
        public String acctDesc;
    }

    /** One 求才券 (OneMoneyDetailListBean). expireTime 0: it never expires. */
    public static class Ticket {
        public long id;
        public String ticketCode;
        public String state;
        public String title;
        /** Where it came from, shown as 来源：… */
        public String ticketSource;
        public long createTime;
        public long expireTime;

        /** The state as the list shows it: an unused ticket past its day is 已过期. */
        public String stateAt(long now) {
            return TICKET_UNUSED.equals(state) && expireTime != 0 && expireTime < now ? TICKET_EXPIRED : state;
        }
    }

    /** One 红包 (OfferRedDetailBean's row), in whole 元. */
    public static class Deduction {
        public long id;
        public int activityId;
        public String title;
        public int deduction;
        public int useDeduction;
        public int unuseDeduction;
        public long createTime;
        public long expireTime;
    }

    /** One line of the 红包明细 (DeductionDetailBean's row). */
    public static class DeductionLog {
        public long id;
        public String content;
        /** Signed: "+10", "-5". */
        public String money;
        public String status;
        public String orderNo;
        public long createTime;
    }

    /** A withdrawal to Alipay (the legacy initpay and qrypay read it). */
    public static class Withdrawal {
        public String ordercode;
        public double money;
        public String payAccount;
        public String trueName;
        public long createTime;
    }

    /** Pays money from the balance, with a 余额 line; false, taking nothing, when the balance is short. */
    public boolean charge(double money, String desc) {
        return take(money, DONE, desc);
    }

    /** Adds money to the balance, with a 余额 line. */
    public void credit(double money, String desc) {
        balance = cents(balance + money);
        log(BALANCE, money, DONE, desc);
    }

    /** Spends 蜂币, with a 蜂币 line; false, taking nothing, when there are too few. */
    public boolean spendPoints(int points, String desc) {
        if (points > point) {
            return false;
        }
        point -= points;
        log(POINTS, -points, DONE, desc);
        return true;
    }

    /** Adds 蜂币, with a 蜂币 line. */
    public void earnPoints(int points, String desc) {
        point += points;
        log(POINTS, points, DONE, desc);
    }

    /** Moves money from the balance into the deposit; false, moving nothing, when the balance is short. */
    public boolean freeze(double money) {
        if (!take(money, DONE, "保证金转入")) {
            return false;
        }
        frozenMoney = cents(frozenMoney + money);
        log(DEPOSIT, money, DONE, "保证金转入");
        return true;
    }

    /** Moves money from the deposit back to the balance; false, moving nothing, when the deposit is short. */
    public boolean unfreeze(double money) {
        if (cents(money) > cents(frozenMoney)) {
            return false;
        }
        frozenMoney = cents(frozenMoney - money);
        log(DEPOSIT, -money, DONE, "保证金转出");
        credit(money, "保证金转出");
        return true;
    }

    /** Takes money from the balance for a withdrawal to the Alipay account (处理中); null when the balance is short. */
    public Withdrawal withdraw(double money, String payAccount, String trueName, String ordercode) {
        if (!take(money, PENDING, "提现到支付宝 " + payAccount)) {
            return null;
        }
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.ordercode = ordercode;
        withdrawal.money = cents(money);
        withdrawal.payAccount = payAccount;
        withdrawal.trueName = trueName;
        withdrawal.createTime = System.currentTimeMillis();
        withdrawals.add(withdrawal);
        return withdrawal;
    }

    /** The withdrawal with this order code, or null. */
    public Withdrawal withdrawal(String ordercode) {
        for (Withdrawal withdrawal : withdrawals) {
            if (withdrawal.ordercode.equals(ordercode)) {
                return withdrawal;
            }
        }
        return null;
    }

    /** The usable 求才券: unused and not expired. */
    public int ticketNum() {
        int count = 0;
        long now = System.currentTimeMillis();
        for (Ticket ticket : tickets) {
            if (TICKET_UNUSED.equals(ticket.stateAt(now))) {
                count++;
            }
        }
        return count;
    }

    /** Adds count unused 求才券 that last days days (0: for ever). */
    public void addTickets(int count, int days, String title, String source) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            Ticket ticket = new Ticket();
            ticket.id = tickets.isEmpty() ? 1 : tickets.get(tickets.size() - 1).id + 1;
            ticket.ticketCode = String.format("%d%05d", accountId % 10, ticket.id);
            ticket.state = TICKET_UNUSED;
            ticket.title = title;
            ticket.ticketSource = source;
            ticket.createTime = now;
            ticket.expireTime = days == 0 ? 0 : now + days * 24L * 60 * 60 * 1000;
            tickets.add(ticket);
        }
    }

    /** What is left in the 红包 that have not expired (myAccount's deducation), in 元. */
    public int deducation() {
        int left = 0;
        long now = System.currentTimeMillis();
        for (Deduction deduction : deductions) {
            if (deduction.expireTime >= now) {
                left += deduction.unuseDeduction;
            }
        }
        return left;
    }

    /** Spends money (at most deducation()) from the 红包 that expire first, with a 红包明细 line. */
    public void useDeductions(int money, String content, String orderNo) {
        int rest = money;
        long now = System.currentTimeMillis();
        while (rest > 0) {
            Deduction first = null;
            for (Deduction deduction : deductions) {
                if (deduction.unuseDeduction > 0 && deduction.expireTime >= now
                        && (first == null || deduction.expireTime < first.expireTime)) {
                    first = deduction;
                }
            }
            int used = Math.min(rest, first.unuseDeduction);
            first.unuseDeduction -= used;
            first.useDeduction += used;
            rest -= used;
        }
        DeductionLog line = new DeductionLog();
        line.id = deductionLogs.isEmpty() ? 1 : deductionLogs.get(deductionLogs.size() - 1).id + 1;
        line.content = content;
        line.money = signed(-money);
        line.status = DONE;
        line.orderNo = orderNo;
        line.createTime = now;
        deductionLogs.add(line);
    }

    private boolean take(double money, String state, String desc) {
        if (cents(money) > cents(balance)) {
            return false;
        }
        balance = cents(balance - money);
        log(BALANCE, -money, state, desc);
        return true;
    }

    private void log(String type, double money, String state, String desc) {
        Log line = new Log();
        line.type = type;
        line.amount = signed(money);
        line.state = state;
        line.createTime = System.currentTimeMillis();
        line.acctDesc = desc;
        logs.add(line);
    }

    /** The amount with its sign and without trailing zeros: "+100", "-10.5". */
    static String signed(double money) {
        return (money < 0 ? "-" : "+") + plain(Math.abs(money));
    }

    /** The amount without trailing zeros: "100", "10.5". */
    static String plain(double money) {
        return BigDecimal.valueOf(cents(money)).stripTrailingZeros().toPlainString();
    }

    /** Rounded to the fen, so that sums of 元 amounts stay exact. */
    static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
