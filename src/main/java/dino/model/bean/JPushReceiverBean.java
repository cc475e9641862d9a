/*
 * Carries one string, extraType, whose codes are listed in the field comment.
 */
package dino.model.bean;

public class JPushReceiverBean {

    //（1：订单新消息；2：聊欲新消息；3:待支付，即时工作开始支付，4：支付成功，进入劳工协议签订）
    public String extraType;
}
