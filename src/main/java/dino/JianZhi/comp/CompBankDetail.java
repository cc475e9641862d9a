/*
 * Confirms bank details before withdrawing the amount passed in the "money" extra. On each resume
 * it shows a notice dialog and fetches the user's card info into the bank name, card number,
 * account name and phone fields and views. The first button requires all those values and then
 * requests a payment order. Its response and the collected values are packed into a CashInfo and
 * passed to CompGetCashOrder. The second button opens CompBankUpdate with the same amount and
 * closes this screen.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;

import org.json.JSONObject;

import java.math.BigDecimal;

public class CompBankDetail extends BaseActivity {
	
	private TextView tvNext0,tvNext1,iiAmount,iiBankName,iiAccountNbr,iiAccountName,
	iiPhone;
	private String money,bankName,accountNbr,accountName,phone;
	private CashInfo mcashInfo = new CashInfo();
	private CashInfo mSelectCashInfo = new CashInfo();  
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_compbankdetail);
		
		// Amount as a decimal string in yuan; shown with the 元 suffix and converted to hundredths
		// for initpay.
		money = getIntent().getStringExtra("money");
		
		initView();
	}

	private void initView() { 
		
		initTitle("请确认信息");
		
		iiAmount = getTextView(R.id.iiAmount);
		iiBankName = getTextView(R.id.iiBankName);
		iiAccountNbr = getTextView(R.id.iiAccountNbr);
		iiAccountName = getTextView(R.id.iiAccountName); 
		iiPhone = getTextView(R.id.iiPhone);
		
		getTextView(R.id.tvNext0,clickNext0);
		getTextView(R.id.tvNext1,clickNext1);  
		
		iiAmount.setText(money+"元");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen shows the notice again and reloads the
		// card info.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setCancelable(true);
		builder.setMessage(R.string.withdraw_cash_6);
		//点击按钮  
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		new SyncTaskgetCardInfo(context, R.string.job_querybalance,
				progressDialog).excute(); 
	}
	
	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		public void onClick(View v) {
			// -1 whenever any value is empty, including before the card info response has arrived.
			int result = checkoutEmpty(); 
			if(result == -1){
				ToastUtil.show(context, "请先更改信息，完善所有信息再操作");
			}else{ 
				new SyncTaskinitpay(context, R.string.job_querybalance,
						progressDialog).excute();
			} 
		}
	}; 
	/**
	 * Passes the amount on and closes this screen, so the card details are edited in
	 * CompBankUpdate.
	 */
	private View.OnClickListener clickNext1= new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(CompBankDetail.this, CompBankUpdate.class);
			intent.putExtra("money", String.valueOf(money));
			startActivity(intent);
			finish();
		}
	};
	
	// 所有信息都不为空时返回0，否则返回-1
	private int checkoutEmpty(){
		int i = -1;
		
		if (!TextUtils.isEmpty(money)
				&& !TextUtils.isEmpty(bankName)) {
			// An empty card number is only logged; the result stays -1.
			if (TextUtils.isEmpty(accountNbr)) {
				Log.d("dddd", "accountNbr :"+accountNbr);
			} else if (!TextUtils.isEmpty(accountName)
					&& !TextUtils.isEmpty(phone)) {
				i = 0;
			}
		}
		return i;
	}

	private class SyncTaskgetCardInfo extends DinoSyncTask {
		public SyncTaskgetCardInfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			HttpRequest hr = new HttpRequest();
			return hr.getCardInfo(CompBankDetail.this.accountModule.getUserInfoId(),
					receive);
		}
		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				// Each key is optional; a missing key keeps the previous value, which is null
				// until a response supplies it.
				if (receivedData.has("accountbank"))
					bankName = receivedData.getString("accountbank");
				if (receivedData.has("cardnumber"))
					accountNbr = receivedData.getString("cardnumber");
				if (receivedData.has("accountname"))
					accountName = receivedData.getString("accountname");
				if (receivedData.has("loginname"))
					phone = receivedData.getString("loginname");
				iiBankName.setText(bankName);
				iiAccountNbr.setText(accountNbr);
				iiAccountName.setText(accountName);
				iiPhone.setText(phone);
			} catch (Exception e) {
			} 
		}
	}
	private class SyncTaskinitpay extends DinoSyncTask {
		public SyncTaskinitpay(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			HttpRequest hr = new HttpRequest(); 
			// Converts yuan to hundredths: "12.5" becomes 1250 and is sent as "1250.0"; money must
			// parse as a plain decimal number.
			String amount = String.valueOf(new BigDecimal(money.trim()).movePointRight(2).doubleValue());
			return hr.initpay(CompBankDetail.this.accountModule.getUserInfoId(), amount,null,
					receive);
		}
		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				
				// ordercode and acctdesc are required; getString throws if either is missing,
				// which reaches the catch and shows the failure toast.
				mSelectCashInfo.ordercode = receivedData.getString("ordercode");
				mSelectCashInfo.acctdesc = receivedData.getString("acctdesc");
				mSelectCashInfo.amount = money;
				mSelectCashInfo.bankName = bankName;
				mSelectCashInfo.accountNbr = accountNbr;
				mSelectCashInfo.accountName = accountName;
				mSelectCashInfo.phone = phone;
				// The order screen receives the server's order fields together with the locally
				// held amount and card details; this screen then closes.
				switchToTargetWithData(CompGetCashOrder.class,
						mSelectCashInfo);
				CompBankDetail.this.finish();
				
			} catch (Exception e) {
				Log.e("CompBankDetail", "initpay response", e);
				ToastUtil.show(context, "订单信息获取失败，请稍后重试");
			} 
		}
	}
}
