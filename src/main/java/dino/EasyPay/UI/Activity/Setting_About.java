/*
 * Shows the about screen from its layout, titled with the setting_about string.
 */
package dino.EasyPay.UI.Activity;

import android.os.Bundle;

import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;

public class Setting_About extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		initTitle(R.string.setting_about);
	}
}
