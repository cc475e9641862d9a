/*
 * Callback contract for the start and end of a wheel's scrolling.
 */
package dino.JianZhi.ui.wheel;

import dino.EasyPay.Wheel.WheelView;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
