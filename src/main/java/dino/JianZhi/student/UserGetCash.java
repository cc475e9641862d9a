/*
 * Lets a user request a cash withdrawal. On creation it fetches the wallet balance, shows it and
 * keeps it as the upper limit for the request. Once that reply is handled, it fetches the user's
 * certification states. The next button formats the typed amount, checks it against the stored
 * balance and, depending on the bank-card state, opens UserBankDetail or UserBankUpdate with the
 * amount and closes this screen. The button depends on both replies having arrived.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class UserGetCash extends BaseActivity {
	// 提现
	private String amount, realnameidentstate, bankcardidentstate,
			studentidentstate;
	private String realnameidentstateName, bankcardidentstateName,
			studentidentstateName;
	private TextView account_balance;
	private Item_input iiMoney;
	/**
	 * Balance text from the wallet reply. It stays "0.00" until that reply is handled, so until
	 * then any positive amount is refused as over the balance.
	 */
	private String iimoney = "0.00";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_getcash);
		// Only the balance query starts here; its processReceivedData chains the certification
		// query once the balance is in place.
		new SyncTaskMyWallet(context, R.string.job_querybalance, progressDialog)
				.excute();
		initView();
	}

	// 判断身份
	private class SyncTaskgetcertstate extends DinoSyncTask {
		public SyncTaskgetcertstate(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getcertstate(
					accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			JSONObject data = receivedData;
			// Copies each state and its display name; clickNext0 branches only on the bank-card
			// state. A missing key makes JSONObject.get throw, so the fields after it are left as
			// they were.
			realnameidentstate = data.get("realnameidentstate").toString();
			bankcardidentstate = data.get("bankcardidentstate").toString();
			studentidentstate = data.get("studentidentstate").toString();
			realnameidentstateName = data.get("realnameidentstateName")
					.toString();
			bankcardidentstateName = data.get("bankcardidentstateName")
					.toString();
			studentidentstateName = data.get("studentidentstateName")
					.toString();
		}
	}

	private void initView() {
		initTitle(R.string.getcash);
		getTextView(R.id.tvNext0, clickNext0);
		account_balance = (TextView) findViewById(R.id.account_balance);
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(R.string.getcash_cashmoney2,
				R.string.hint_getcash_cashmoney, null, llInput1);
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (iiMoney.getValue().toString() == null
						|| iiMoney.getValue().toString() == "") {
					showToast("请输入有效金额");
					return;
				} else {
					// The "0.00" pattern formats to two decimals, e.g. "12.5" becomes "12.50". An
					// empty or non-numeric value makes parseDouble throw, which lands in the catch
					// with the same toast.
					DecimalFormat df = new DecimalFormat("0.00");
					String money = iiMoney.getValue().toString();
					amount = df.format(Double.parseDouble(money));
				}
			} catch (Exception e) {
				showToast("请输入有效金额");
				return;
			}
			// Tests the formatted value, so an input such as "0.001" rounds to "0.00" and is
			// rejected as zero.
			if (Double.parseDouble(amount) == 0) {
				showToast("金额不能为0");
			} else {
				Double money = Double.parseDouble(amount);
				Double balance = Double.parseDouble(iimoney);
				// Compares against the stored balance; e.g. amount "12.50" against balance "10.00"
				// shows the over-balance message.
				if (money > balance) {
					showToast(R.string.errcash_finish);
				} else {
					// A null bank-card state means the certification reply has not been processed
					// yet. This starts the query again and returns, so the user has to tap again
					// once it has arrived.
					if (bankcardidentstate == null) {
						new SyncTaskgetcertstate(UserGetCash.this.context,
								R.string.job_querybalance,
								UserGetCash.this.progressDialog).excute();
						return;
					}
					// 银行卡状态不是"10N"时进入银行卡详情，否则进入银行卡更新
					if (!"10N".equals(bankcardidentstate)) {
						Intent intent = new Intent();
						intent.setClass(UserGetCash.this,
								UserBankDetail.class);
						intent.putExtra("money", String.valueOf(money));
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent();
						intent.setClass(UserGetCash.this,
								UserBankUpdate.class);
						intent.putExtra("money", String.valueOf(money));
						startActivity(intent);
						finish();
					}
				}
			}
		}
	};
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	// 账户余额
	private class SyncTaskMyWallet extends DinoSyncTask {
		public SyncTaskMyWallet(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().MyWallet(accountModule.getUserInfoId(),
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Reads the first element of the "data" array. The balance is shown with the currency
			// suffix and also kept in iimoney for the check in clickNext0.
			JSONObject data = receivedData.getJSONArray("data").getJSONObject(
					0);
			if (data.get("accountbalance") != null) {
				account_balance.setText(data.get("accountbalance").toString()
						+ "元");
				iimoney = data.get("accountbalance").toString();
			} else {
				account_balance.setText("0.00元");
			}
			// Chained here so the certification query runs only after the balance has been stored.
			new SyncTaskgetcertstate(UserGetCash.this.context,
					R.string.job_querybalance,
					UserGetCash.this.progressDialog).excute();
		}
	}

}
