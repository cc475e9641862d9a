/*
 * Shows the company's VIP code in a read-only field and offers two actions: continue to
 * WorkerVipGoActivity, which is allowed only when the current login has a non-empty sVipCode, or
 * open the apply screen and close this one.
 */
package dino.JianZhi.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class WorkerVipActivity extends BaseActivity {

	private EditText etKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workervip);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	private void initViewRecord() {
		initTitle(R.string.worker_Managevip);

		etKey = (EditText) findViewById(R.id.etKey);
		etKey.setEnabled(false);

		// A null or empty code leaves the field blank, which is the same condition the continue
		// button checks.
		if (accountModule.getCurrentLogin().sVipCode != null
				&& !accountModule.getCurrentLogin().sVipCode.isEmpty()) {
			etKey.setText(accountModule.getCurrentLogin().sVipCode);
		}

		getTextView(R.id.tvNext, clickNext);
		getTextView(R.id.tvNext1, clickNext1);
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (accountModule.getCurrentLogin().sVipCode != null
					&& !accountModule.getCurrentLogin().sVipCode.isEmpty()) {
				ActivityFun.SwitchTo(WorkerVipActivity.this,
						WorkerVipGoActivity.class);
			} else {
				showToast("请点击申请成为VIP会员");
			}

		}
	};
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			ActivityFun.SwitchTo(WorkerVipActivity.this,
					WorkerVipApplyActivity.class);
			// Because this screen finishes here, a successful application starts a new instance of
			// it, so the code field is read again.
			finish();
		}
	};

}
