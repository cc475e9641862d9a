/*
 * Flat record of one account change in which every value, including the amount and times, is a
 * String; unset fields are null.
 */
package dino.model.bean;

public class WalletDetailListBean {

    public String accountchangesid;
    public String accountid;
    public String amount;//金额
    public String acctdesc;//操作内容
    public String changstime;
    public String connectedtransaction;
    public String statename;
    public String state;
    public String statedate;
    public String changestype;
    public String accttype;
}
