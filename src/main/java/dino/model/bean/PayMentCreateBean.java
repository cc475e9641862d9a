package dino.model.bean;

/**
 *
 *     支付宝
 */
public class PayMentCreateBean {

    /**
     * data is a single string rather than an object. The sample code here is "1000", unlike the
     * "200" seen in the other responses.
     */
    public String data;
    /**
     * code : 1000
     * message : æˆåŠŸ
     */
    public String code;
    public String message;


}
