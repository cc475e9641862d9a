package dino.model.bean;

public class BalanceTicketBean {


    /**
     * code : 20000
     * message : 成功
     * data : {"balance":0,"ticketNum":0,"allDeduction":21,"deducation":0}
     */

    public String code;
    public String message;
    public DataBean data;

    /**
     * Amounts are doubles, so the sample's allDeduction 21 reads as 21.0. deducation matches the
     * JSON key as spelled in the sample.
     */
    public static class DataBean {
        /**
         * balance : 0
         * ticketNum : 0
         * allDeduction : 21
         * deducation : 0
         */

        public double deducation; //累计扣除
        public double balance;   //可用余额
        public int ticketNum;   //兼职券
        public double allDeduction;//尚未扣除
    }
}
