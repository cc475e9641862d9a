/*
 * Reads and changes a two-option setting, auto (1) or manual (4), for shopId. On the first focus
 * gain, getSettingTask fetches the current value. A value of 1 or 4 selects that option; any other
 * value shows a lock toast and disables confirm. Tapping an option updates mNowSetting and the
 * check icons, and confirm sends mNowSetting as a string through setDsfState.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Withdraw_setting extends BaseActivity {

	/**
	 * These codes serve both as server values and as the local selection.
	 */
	private static int SETTING_AUTO = 1;
	private static int SETTING_MANUAL = 4;

	/**
	 * Ensures the fetch runs once, although focus changes many times.
	 */
	private boolean mIsSettingGet = false;
	/**
	 * The value sent if the user confirms before the server's answer or any tap changes it.
	 */
	private int mNowSetting = SETTING_AUTO;

	private TextView tvAuto;
	private TextView tvManual;
	private TextView tvConfirm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsf_confirm);
		initView();
	}

	private void initView() {
		initTitle(R.string.account_dsfset);
		tvAuto = getTextView(R.id.tvAuto, listener);
		tvManual = getTextView(R.id.tvManual, listener);
		tvConfirm = getTextView(R.id.tvConfirm, listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.tvAuto) {
				setSelect(SETTING_AUTO);
			} else if (v.getId() == R.id.tvManual) {
				setSelect(SETTING_MANUAL);
			} else if (v.getId() == R.id.tvConfirm) {
				new submitSettingTask(Withdraw_setting.this,
						R.string.cash_submitting_setting, progressDialog)
						.excute();
			}
		}
	};

	/**
	 * Any value other than SETTING_AUTO draws manual as checked.
	 */
	private void setSelect(int selection) {
		mNowSetting = selection;
		if (selection == SETTING_AUTO) {
			tvAuto.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,
					0, 0, 0);
			tvManual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check,
					0, 0, 0);
		} else {
			tvAuto.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0,
					0, 0);
			tvManual.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,
					0, 0, 0);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 只获取一次
		if (!mIsSettingGet) {
			mIsSettingGet = true;
			new getSettingTask(Withdraw_setting.this,
					R.string.cash_getting_setting, progressDialog)
					.excute();
		}
	}

	private class getSettingTask extends DinoSyncTask {
		public getSettingTask(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getDsfState(shopId,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// optInt returns 0 when "state" is missing, which falls into the locked branch.
			int state = receivedData.optInt("state");
			if (state == SETTING_AUTO || state == SETTING_MANUAL) {
				setSelect(state);
			} else {
				CommonFun.ShowToast(Withdraw_setting.this,
						R.string.cash_is_lock);
				tvConfirm.setEnabled(false);
			}
		}

	}

	private class submitSettingTask extends DinoSyncTask {
		public submitSettingTask(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// The int is sent as text; for example 4 becomes "4".
			return new HttpRequest().setDsfState(shopId,
					mNowSetting + "", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Leaves handling of the reply to the base class.
			super.processReceivedData(receivedData);
		}

	}

}
