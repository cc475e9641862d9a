/*
 * Reply whose data is one account, with ids as longs and money values (point, balance, deducation,
 * frozenMoney) as doubles, so those amounts are subject to binary floating-point rounding.
 */
package dino.model.bean;

public class WalletBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public double point;
        public int id;
        public int ticketNum;
        public String isDelete;
        public double balance;//账户余额
        public double deducation;//账户抵扣
        public long compId;
        public long userId;
        public String state;
        public String accountType;//账户类型
        public long createTime;
        public double frozenMoney;//冻结金额
        public int credit;

    }
}
