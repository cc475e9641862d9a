/*
 * Lets a company user start a withdrawal. The screen loads the wallet balance and the
 * certification states from the server, checks the typed amount against that balance, and passes
 * the amount on to one of two bank-card screens. onCreate starts only the wallet query, and a
 * successful wallet reply starts the certification query. The Next handler reads whatever balance
 * and bank-card state have arrived when it is tapped.
 */
package dino.JianZhi.comp;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class CompGetCash  extends BaseActivity {
	private Item_input iiMoney;
	private TextView account_balance;
	/**
	 * Balance text from the last wallet reply. It stays "0.00" until that reply arrives, so before
	 * then every positive amount fails the balance check.
	 */
	private String iimoney="0.00";
	/**
	 * Amount rewritten with exactly two decimals by the Next handler, e.g. "5" becomes "5.00" and
	 * "12.3" becomes "12.30".
	 */
	private String amount;
	/**
	 * Filled from the certification reply, and null until it arrives. Of these, the Next handler
	 * reads only bankcardidentstate.
	 */
	private String realnameidentstate,bankcardidentstate,studentidentstate,realnameidentstateName,bankcardidentstateName,studentidentstateName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_compcash);
		// Only the wallet query starts here. The certification query is chained from the wallet
		// reply, so the two replies always come in that order.
		new SyncTaskMyWallet(context,R.string.job_querybalance,progressDialog).excute();
	
		initView();
	}

	private void initView() {
		initTitle(R.string.getcash);
		getTextView(R.id.tvNext0, clickNext0);
		account_balance=(TextView) findViewById(R.id.account_balance);
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(R.string.getcash_cashmoney2,R.string.hint_getcash_cashmoney, null, llInput1); // 提现金额
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
	}


	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
			// Empty input gets a toast here, and unparseable text gets the same toast through the
			// catch below, because parseDouble throws on it.
			if (iiMoney.getValue().toString() == null || iiMoney.getValue().toString() == "") {
				showToast("请输入有效金额");
				return;
			}else{
				DecimalFormat df = new DecimalFormat("0.00");
				String money = iiMoney.getValue().toString();
				// Parsing and then formatting rounds to two decimals, so the zero check below sees
				// the rounded value.
				amount = df.format(Double.parseDouble(money));
				}
			}catch(Exception e){
				showToast("请输入有效金额");
				return;
			}
			// The check runs on the formatted text, so an input such as "0.001" becomes "0.00" and
			// is rejected as zero.
			if(Double.parseDouble(amount)==0){
				showToast("金额不能为0");
			}else{
			Double money=Double.parseDouble(amount);
			Double balance=Double.parseDouble(iimoney);
				// Both sides are doubles. An amount equal to the balance passes, and only a larger
				// one is refused.
				if(money>balance){
					showToast(R.string.errcash_finish);
				}else{
					//判断是不是有银行卡项目
					
					if(!("10N".equals(bankcardidentstate))){
						// Any bank-card state other than "10N", including null before the
						// certification reply comes, leads to CompBankDetail, while "10N" leads to
						// CompBankUpdate. Both branches pass the amount as the "money" extra and
						// close this screen.
						Intent intent = new Intent();
						intent.setClass(CompGetCash.this, CompBankDetail.class);
						// String.valueOf of the Double drops the formatting, so "5.00" is sent as
						// "5.0".
						intent.putExtra("money", String.valueOf(money));
						startActivity(intent);
						finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(CompGetCash.this, CompBankUpdate.class);
						intent.putExtra("money", String.valueOf(money));
						startActivity(intent);
						finish();
						
					}
				}
			}

		}
	};
	
	/**
	 * Attached to the unit text of the money field. Clicking it does nothing.
	 */
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Queries the wallet for the logged-in user id. The reply is read from the first element of
	 * its "data" array.
	 */
	private class SyncTaskMyWallet extends DinoSyncTask {

		public SyncTaskMyWallet(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			String userinfoId = accountModule.getUserInfoId();
			return request.MyWallet(userinfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			JSONArray jr = receivedData.getJSONArray("data");
			JSONObject ord = jr.getJSONObject(0);
			
			// A null balance shows "0.00元" but leaves iimoney at its previous value.
			if(!ord.isNull("accountbalance")){
				account_balance.setText(ord.get("accountbalance").toString() + "元");
				iimoney=ord.get("accountbalance").toString();
				}else{
					account_balance.setText("0.00"+"元");
				}
			
			// Chained here, so the certification query runs only after a wallet reply has been
			// processed.
			new SyncTaskgetcertstate(context, R.string.job_querybalance, progressDialog).excute();
		}
	}
	
	/**
	 * Copies six certification fields into the outer fields as strings. Each is read with get,
	 * which throws when a key is absent, and that exception leaves processReceivedData.
	 */
	private class SyncTaskgetcertstate extends DinoSyncTask {

		public SyncTaskgetcertstate(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			String userinfoId = accountModule.getUserInfoId();
			return request.getcertstate(userinfoId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			realnameidentstate = receivedData.get("realnameidentstate").toString();
			bankcardidentstate = receivedData.get("bankcardidentstate").toString();
			studentidentstate = receivedData.get("studentidentstate").toString();
			realnameidentstateName = receivedData.get("realnameidentstateName").toString();
			bankcardidentstateName =receivedData.get("bankcardidentstateName").toString();
			studentidentstateName = receivedData.get("studentidentstateName").toString();
		}
	}
	
}
