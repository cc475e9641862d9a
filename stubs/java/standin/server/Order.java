package standin.server;

/**
 * An order to pay (State.orders; not seeded): made by payment/create (a recharge) or
 * payment/createOrder (求才券), its orderNo is what payment/getPayInfo asks the pay data for. Paid
 * from the balance it is paid at once; an order for Alipay or WeChat Pay stays unpaid, since
 * neither can be had here.
 */
public class Order {

    public static final String UNPAID = "0";
    public static final String PAID = "1";

    public String orderNo;
    public long accountId;
    /** What it buys, e.g. 钱包充值 or 求才券（10张装）. */
    public String subject;
    /** To pay, in 元 (after any 红包). */
    public double amount;
    /** "0" balance, "1" Alipay, "2" WeChat Pay; null until chosen. */
    public String payType;
    public String status;
    public long createTime;
    /** For 求才券: the TicketTemplate and the 红包 money it spends once paid. */
    public int tempId;
    public int deduction;
}
