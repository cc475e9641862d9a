/*
 * Lets the company pick one of four VIP plans and submit an application for it. Each radio button
 * maps to a pair of values sent as type and amount, and the checked-change listener keeps those
 * two fields and the price shown in etKey in step. When a response arrives, the task marks the
 * current login as VIP by filling sVipCode, then switches back to WorkerVipActivity and closes
 * this screen.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class WorkerVipApplyActivity extends BaseActivity {

	private EditText etKey;

	// defaults match radio1, which is checked before the listener is attached
	private String type = "3", amount = "500";
	private int RadioId;
	private RadioGroup radiogroup;
	private RadioButton radio1, radio2, radio3, radio4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workerapplyvip);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(R.string.worker_Managevip);

		etKey = (EditText) findViewById(R.id.etKey);
		etKey.setFocusable(false);
		// The price box is display-only; its text changes only through the radio listener.
		etKey.setEnabled(false);

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup1);

		radio1 = (RadioButton) findViewById(R.id.radiobutton1);
		// No change event fires for this call because the listener is not attached yet, so etKey
		// keeps its layout text until the user picks another plan.
		radio1.setChecked(true);
		radio2 = (RadioButton) findViewById(R.id.radiobutton2);
		radio3 = (RadioButton) findViewById(R.id.radiobutton3);
		radio4 = (RadioButton) findViewById(R.id.radiobutton4);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Plans: radio1 sends type 3 and amount 500, radio2 sends 6 and 800,
						// radio3 sends 9 and 1000, and radio4 sends 12 and 1200; the amount is
						// also shown in etKey with the 元 suffix.
						if (checkedId == radio1.getId()) {
							RadioId = 1;
							type = "3";
							amount = "500";
							etKey.setText("500元");
						} else if (checkedId == radio2.getId()) {
							RadioId = 2;
							type = "6";
							amount = "800";
							etKey.setText("800元");
						} else if (checkedId == radio3.getId()) {
							RadioId = 3;
							type = "9";
							amount = "1000";
							etKey.setText("1000元");
						} else if (checkedId == radio4.getId()) {
							RadioId = 4;
							type = "12";
							amount = "1200";
							etKey.setText("1200元");
						}

					}
				});
		
		getTextView(R.id.tvNext, clickNext);
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new SyncTaskVipApply(
					context, R.string.job_querybalance,
					progressDialog).excute();
		}
	};


	private class SyncTaskVipApply extends DinoSyncTask{

		public SyncTaskVipApply(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends whichever type and amount the radio listener last set, or the defaults if no
			// other plan was picked.
			return new HttpRequest().VipApply(accountModule.getCompInfoId(),type,amount,receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			showToast("恭喜您已成为VIP会员");
			// Pauses two seconds after the toast is queued, before leaving the screen.
			Thread.sleep(2000);

			// A non-empty sVipCode is what lets WorkerVipActivity show the code and allow its
			// continue button; here the company phone number is stored as that code.
			accountModule.getCurrentLogin().sVipCode = accountModule.getCurrentLogin().sCompPhone; 
			ActivityFun.SwitchTo(WorkerVipApplyActivity.this, WorkerVipActivity.class);
			finish();

		}
	}

}
