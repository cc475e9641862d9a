/*
 * Callback contract for reporting that a wheel's selected value changed from oldValue to newValue.
 */
package dino.JianZhi.ui.wheel;

import dino.EasyPay.Wheel.WheelView;

public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
