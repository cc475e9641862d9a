/*
 * Callback contract for reporting a click on the wheel item at itemIndex.
 */
package dino.JianZhi.ui.wheel;

import dino.EasyPay.Wheel.WheelView;

public interface OnWheelClickedListener {
	
	void onItemClicked(WheelView wheel, int itemIndex);
}
