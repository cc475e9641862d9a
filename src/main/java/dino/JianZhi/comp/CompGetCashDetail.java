/*
 * Shows one withdrawal's details from a CashInfo parsed out of the intent's default extra string.
 * Each time the screen resumes, it asks the server for that order's current state and writes the
 * returned "statename" into the state view. If the extra cannot be parsed, the screen shows a
 * toast and closes without binding any views.
 */
package dino.JianZhi.comp;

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

public class CompGetCashDetail extends BaseActivity {

	/**
	 * Filled only by getFromJson in onCreate. Its ordercode is the key the state query sends.
	 */
	private CashInfo mcashInfo = new CashInfo();
	private String money, phone, bankName, accountNbr, accountName;
	private TextView iiOrderCode, iiAmount, iiBankName, iiAccountNbr,
			iiAccountName, iiPhone;
	private CashInfo mSelectCashInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compgetcashdetail);
		getIntent();
		String jobString = getDefaultExtraString();
		int result = mcashInfo.getFromJson(jobString);
		// A non-zero result from getFromJson counts as unparseable data.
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

		// 绑定值
		iiAmount.setText(mcashInfo.amount+"元");
		iiOrderCode.setText(mcashInfo.ordercode);
		iiBankName.setText(mcashInfo.bankName);
		iiAccountNbr.setText(mcashInfo.accountNbr);
		iiAccountName.setText(mcashInfo.accountName);
		iiPhone.setText(mcashInfo.phone);
	}

	/**
	 * Runs on first display and on every return to the screen, so the state is queried again each
	 * time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new SyncTaskqrypay(context, R.string.job_querybalance, progressDialog)
				.excute();
	}

	private class SyncTaskqrypay extends DinoSyncTask {

		public SyncTaskqrypay(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			String userinfoId = accountModule.getUserInfoId();
			// Uses the order code parsed in onCreate. The query depends on that record having been
			// filled.
			String ordercode = mcashInfo.ordercode;
			return request.qrypay(userinfoId, ordercode, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Any failure, such as a missing "statename" key, is swallowed and leaves the state
			// view showing its previous text.
			try {
				getTextView(R.id.iiState).setText(
						receivedData.getString("statename"));
			} catch (Exception e) {
			}

		}
	}
}
