package dino.model.bean;

/**
 * Every code-like field is a string. ticketCode "532067" keeps its digits as text, and ticketOutId
 * can be an empty string.
 */
public class OneMoneyDetailListBean {

    /**
     * compId : 24
     * createTime : 1528041888000
     * expireTime : 1530633920000
     * id : 18
     * isDelete : 0
     * state : 1
     * ticketCode : 532067
     * ticketOutId :
     * ticketSource : 2
     * ticketType : 2
     * ticketUnit : 2
     * ticketValue : 0
     * title : 一毛钱接活
     */

    public long compId;
    public long createTime;
    public long expireTime;
    public long id;
    public String isDelete;
    public String state;
    public String ticketCode;
    public String ticketOutId;
    public String ticketSource;
    public String ticketType;
    public String ticketUnit;
    public String ticketValue;
    public String title;

}
