/*
 * Shows the help screen from its layout, titled with the setting_help string.
 */
package dino.EasyPay.UI.Activity;

import android.os.Bundle;

import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;

public class Setting_Help extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_help);
		initTitle(R.string.setting_help);
	}
}
