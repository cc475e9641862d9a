/*
 * Moves money from the wallet into a frozen account. onCreate starts SyncTaskMyWallet to fetch and
 * show the balance. clickNext0 checks the typed amount against that balance before
 * SyncTaskchargeAccount submits it. On success a toast appears and the screen closes a second
 * later, and an amount passed in as "rechargeBzjMoney" is filled in ahead of time.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 行为目标 转入暂收款账户，需要用户输入转入金额
 */
public class UserInFrozen extends BaseActivity
{
	private Item_input iiMoney;
	/**
	 * Balance text from the last wallet reply; it stays "0" until the reply arrives, so any
	 * positive amount is refused before then.
	 */
	private String accountbalance = "0";
	private TextView account_balance;
	private double rechargeBzjMoney;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_infrozen);
		// A value of 0 means no amount was passed in, and the input stays empty.
		rechargeBzjMoney = getIntent().getDoubleExtra("rechargeBzjMoney", 0);
		
		new SyncTaskMyWallet(context, R.string.job_querybalance, progressDialog).excute();
		
		initView();
	}

	private void initView()
	{
		// 标题
		initTitle("转入");

		// 控件
		getTextView(R.id.tvNext0, clickNext0);
		account_balance = (TextView) findViewById(R.id.account_balance);
		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(R.string.getcash_cashmoney, R.string.hint_infrozen_cashmoney,
				null, llInput1);
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
		iiMoney.setInputType(Item_input.NUMBER);
		// 判断是否由保证个金支付过来，是就代入金额
		if (rechargeBzjMoney != 0) {
			iiMoney.setValue(rechargeBzjMoney);
		}
		
	}
	
	private class SyncTaskMyWallet extends DinoSyncTask{
		public SyncTaskMyWallet(Context context, int msgid, MyProgressDialog progressDialog)
		{
			super(context, msgid, progressDialog);
		}
		
		
		@Override
		protected Integer doInBackground()
		{
			return new HttpRequest().MyWallet(accountModule.getUserInfoId(), receive);
		}
		
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception
		{
			// The balance comes from the first element of the "data" array. It is shown with the 元
			// suffix and kept as text for the check in clickNext0.
			JSONObject js = receivedData.getJSONArray("data").getJSONObject(0);
			if (js.get("accountbalance")!=null) {
				account_balance.setText(js.get("accountbalance").toString()+"元");
				accountbalance = js.get("accountbalance").toString();
			}else {
				account_balance.setText("0.00元");
			}
			
		}
	}
	
	
	private OnClickListener clickNext0 = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try { //成功代码段
				// Example: with a balance of "50.00", an input of 80 gives the
				// insufficient-balance toast, while 30 starts the charge. Blank or non-numeric
				// input throws and lands in the catch, which shows the same prompt as zero.
				Double money = Double.parseDouble(iiMoney.getValue().toString());
				Double balance = Double.parseDouble(accountbalance);
				
				if (money <= 0) {
					showToast("请输入金额");
				} else if (money > balance) {
					showToast(R.string.erraccount_finish);    //余额不够
				}else {
					new SyncTaskchargeAccount(context, R.string.job_querybalance, progressDialog).excute();
				}
			} catch (Exception e) { //异常代码段
				showToast("请输入金额");
			}
		}
	};
	
	private OnClickListener clickJobMoney = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
		}
	};
	
	private class SyncTaskchargeAccount extends DinoSyncTask
	{
		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog progressDialog)
		{
			super(context, msgid, progressDialog);
		}

		
		@Override
		protected Integer doInBackground()
		{
			// The amount is sent as the raw input text, not the parsed Double.
			String amount = iiMoney.getValue().toString();
			
			return new HttpRequest().chargeFrozenAccount(
					accountModule.getUserInfoId(), amount, "64", receive);
		}
		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception
		{
			showToast(R.string.deal_finish);
			// Closes the screen 1000 ms after the success toast.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run()
				{
					finish();
				}
			}, 1000);
			
		}
	}
}
