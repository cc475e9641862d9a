package dino.JianZhi.ui.wheel;

public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
