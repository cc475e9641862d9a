/*
 * Tab host that switches between four tabs tagged A_TAB to D_TAB, each backed by an Intent. The
 * visible control is a row of four radio buttons: a button becoming checked calls
 * setCurrentTabByTag with the matching tag. setupIntent builds the tabs and starts on the first
 * one. The Back key is intercepted in dispatchKeyEvent: the first press shows a hint, and a second
 * press within 2 s finishes every activity and exits the process.
 */
package dino.JianZhi.comp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.UI.CustomWidget.PopToast;
import dino.JianZhi.R;
import dino.JianZhi.comp.fragment.CompT1Fragment2;
import dino.JianZhi.comp.fragment.CompT2Fragment;
import dino.JianZhi.comp.fragment.CompT4Fragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 * 
 * @ClassName: MainTabActivity
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;

	private TabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabs);
		/**
		 * Intent
		 */
		mAIntent = new Intent(this, CompT1Fragment2.class);
		mBIntent = new Intent(this, MessageActivity.class);
		mCIntent = new Intent(this, CompT2Fragment.class);
		mDIntent = new Intent(this, CompT4Fragment.class);

		/**
		 * RadioButton
		 */
		((RadioButton) findViewById(R.id.radio_button0))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button3))
				.setOnCheckedChangeListener(this);

		// mTabHost is assigned inside setupIntent, so onCheckedChanged must not fire before this
		// call. That holds because the only setChecked call is at the end of setupIntent.
		setupIntent();
	}
	// 记录是否曾经提醒退出

	private boolean hinted = false;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A radio group also reports the button being unchecked with isChecked false, so acting
		// only on true switches tabs once per change.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				this.mTabHost.setCurrentTabByTag("A_TAB");
				break;

			case R.id.radio_button1:
				this.mTabHost.setCurrentTabByTag("B_TAB");
				break;
			case R.id.radio_button2:
				this.mTabHost.setCurrentTabByTag("C_TAB");
				break;
			case R.id.radio_button3:
				this.mTabHost.setCurrentTabByTag("D_TAB");
				break;

			}
		}
	}

	private void setupIntent() {
		this.mTabHost = getTabHost();
		TabHost tabHost = this.mTabHost;
		// The tags added here must match the strings used in onCheckedChanged, or
		// setCurrentTabByTag will not find the tab.
		tabHost.addTab(buildTabSpec("A_TAB", R.string.main_home,
				R.drawable.icon_1_n, this.mAIntent));
		tabHost.addTab(buildTabSpec("B_TAB", R.string.main_news,
				R.drawable.icon_2_n, this.mBIntent));
		tabHost.addTab(buildTabSpec("C_TAB", R.string.main_manage_date,
				R.drawable.icon_3_n, this.mCIntent));
		tabHost.addTab(buildTabSpec("D_TAB", R.string.main_friends,
				R.drawable.icon_4_n, this.mDIntent));
		tabHost.setCurrentTab(0);
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Each spec takes its label from a string resource and its icon from a drawable resource,
		// with the given Intent as the tab's content.
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	public void showToast(int resId) {
		new PopToast(this, getString(resId)).show();
	}
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		// Only ACTION_DOWN of Back is intercepted. It returns false and never reaches super, so
		// child views do not see that Back press. ACTION_UP and all other keys go through normal
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// hinted stays true for 2000 ms after the first press; a second press in that window
			// finishes all tracked activities and exits the process.
			if (hinted) {
				ActivityFun.finishAll();
				System.exit(0);
			} else {
				hinted = true;
				showToast(R.string.quit_hint);
				// The Timer resets hinted on its own thread and cancels itself so that thread
				// ends.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					public void run() {
						hinted = false;
						timer.cancel();
					}
				}, 2000);
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

}
