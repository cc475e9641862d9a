/*
 * Shows one withdrawal order and its current state. onCreate parses a CashInfo from the activity's
 * default extra string. A nonzero parse result shows an error toast and closes the screen;
 * otherwise the order code, amount, bank, account and phone views are filled from it. Each time
 * the screen comes to the front, onResume queries the order's state by its order code and writes
 * the returned state name into its own view.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserGetCashDetail extends BaseActivity {
	private String money, accountNbr, accountName, bankName, phone;
	private TextView iiOrderCode, iiAmount, iiBankName, iiAccountNbr,
			iiAccountName, iiPhone;
	private CashInfo mSelectCashInfo, mcashInfo = new CashInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usergetcashdetail);
		getIntent();
		String jobString = getDefaultExtraString();
		// getFromJson signals success with 0; any other value is treated as bad input.
		int result = mcashInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle("提现详情");
		iiOrderCode = getTextView(R.id.iiOrderCode);
		iiAmount = getTextView(R.id.iiAmount);
		iiBankName = getTextView(R.id.iiBankName);
		iiAccountNbr = getTextView(R.id.iiAccountNbr);
		iiAccountName = getTextView(R.id.iiAccountName);
		iiPhone = getTextView(R.id.iiPhone);
		// The amount gets the currency suffix; the other fields are copied as they are.
		iiAmount.setText(mcashInfo.amount + "元");
		iiOrderCode.setText(mcashInfo.ordercode);
		iiBankName.setText(mcashInfo.bankName);
		iiAccountNbr.setText(mcashInfo.accountNbr);
		iiAccountName.setText(mcashInfo.accountName);
		iiPhone.setText(mcashInfo.phone);
	}

	@Override
	protected void onResume() { // 每次显示时查询提现状态
		super.onResume();
		// Runs on every resume, not only the first, so the state is refreshed whenever the user
		// returns to this screen.
		new SyncTaskqrypay(context, R.string.job_querybalance, progressDialog)
				.excute();
	}

	private class SyncTaskqrypay extends DinoSyncTask {
		public SyncTaskqrypay(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Queries by the order code parsed in onCreate, so mcashInfo must already be filled.
			return new HttpRequest().qrypay(accountModule.getUserInfoId(),
					mcashInfo.ordercode, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Any exception here is swallowed, leaving the state view as it was.
			try {
				getTextView(R.id.iiState).setText(
						receivedData.getString("statename"));
			} catch (Exception e) {
			}
		}
	}

}
