/*
 * Pairs a whole-number money amount with a selection flag that starts false.
 */
package dino.model.bean;

/**
 *  提现
 */

public class GetCashListBean {
    public int money;
    public boolean isCheck = false;
}
