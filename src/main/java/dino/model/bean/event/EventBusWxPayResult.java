/*
 * Event payload holding one int result code from the pay callback.
 */
package dino.model.bean.event;

/**
 * 微信支付的回调eventbus
 */

public class EventBusWxPayResult {

    public int code;

    public EventBusWxPayResult(int code) {
        this.code = code;
    }
}
