/*
 * Flat account record whose balances, cash, credit and counts are all Strings, so callers must
 * parse them before doing math and treat null as unset.
 */
package dino.model.bean;

public class WalletListBean {

    public String accountid;

    public String availablecash;//可用现金

    public String amountowed;

    public String compinfoid;

    public String creditline;//信誉值

    public String point;

    public String ticketnum;

    public String frozenmoney;//冻结金额

    public String userlevel;

    public String state;

    public String statedate;

    public String accountbalance;

    public String userinfoid;

    public String val1;
}
