package standin.server;

/**
 * A 求才券 package for sale (State.ticketTemplates, seeded from "ticketTemplates" in
 * stubs/server-data.json), as ticket/query lists it (PayOneMoneyListBean's ListBean): paying amount
 * 元 (price is the struck-out list price) gives giveTicket tickets that last expireDay days, and up
 * to deductionMoney 元 of it may be paid with the company's 红包.
 */
public class TicketTemplate {

    public int id;
    public String name;
    public double amount;
    public double price;
    public int giveTicket;
    public int expireDay;
    public String expireName;
    public int deductionMoney;
    /** "1" shows 推荐, else giveType "1" shows 热销中. */
    public String isRecommend;
    public String giveType;
}
