/*
 * Withdrawal screen that submits the request itself instead of forwarding to a bank screen.
 * onCreate queries the balance, and the wallet reply chains a certification query that turns the
 * real-name, student and bank-card states into labels. Next proceeds only if the real-name and
 * bank-card labels read "已认证" and the amount is positive and not above the balance. It then runs
 * the withdrawal task, which shows a toast and closes the screen a second later. The class also
 * has an order-creating task and helpers that turn the Wi-Fi address into dotted text.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现
 */
public class CompGetCash2 extends BaseActivity {
	private Item_input iiMoney;// 金额文本框
	private TextView cashValue1, cashValue2;// 金额
	/**
	 * Balance text from the last wallet reply. Until that reply arrives it is "0.00", so early
	 * positive amounts are refused.
	 */
	private String iimoney="0.00";
	/**
	 * Labels from the certification reply: tv1 is real-name, tv2 is student and tv3 is bank card.
	 * They are null before that reply, so a tap on Next before then shows the certification toast.
	 */
	private String tv1,tv2,tv3,tv4;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comp_getcash2);
		new SyncTaskMyWallet(context,R.string.job_querybalance,progressDialog).excute();
		initView();
	
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		initTitle(R.string.getcash);
		getTextView(R.id.tvNext0, clickNext0);
		cashValue1 = (TextView) findViewById(R.id.cash_value1);
		cashValue2 = (TextView) findViewById(R.id.cash_value2);

		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
		iiMoney = addItemInputToParent(R.string.getcash_cashmoney,
				R.string.hint_getcash_cashmoney, null, llInput1); // 提现金额
		iiMoney.invokeFunctionText(R.string.money_util, clickJobMoney);
		// Sets the field to numeric input. The Next handler still parses and checks the value.
		iiMoney.setInputType(Item_input.NUMBER);

	}

	/*
	 * 提现 + 生成订单
	 */
	private class SyncTaskGetOrderNo extends DinoSyncTask {
		public SyncTaskGetOrderNo(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		/**
		 * Fills the shared pDealInfo with the user id, a fixed merchant number, the typed amount,
		 * remark, body, device IP and order type. It also sets a goods id on CallEntry, then asks
		 * the server for an order code.
		 */
		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();
			String request_code = null;
			pDealInfo.userid = accountModule.getUserInfoId();
			
			pDealInfo.shopid = "YOUR_MERCHANT_ID";//固定商户号 
			// The amount goes out exactly as typed, without the checks the Next handler applies.
			String amount  =iiMoney.getValue().toString();
			pDealInfo.orderInfo.amount = amount;
			pDealInfo.orderInfo.remark = "企业账户提现";
			pDealInfo.body = "企业账户提现申请";
			pDealInfo.spbillcreateip = getLocalIpAddress(context);
			CallEntry.getInstance().setGoodsId(121);
			pDealInfo.ordertype = "WITHDRAWAL";// WITHDRAWAL(提现)
			return request.getOrderCode(pDealInfo, request_code, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast(R.string.getcash_finish);
			// finish is posted about 1000 ms later, so the success toast is visible before the
			// screen closes.
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					finish();
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	public static String getLocalIpAddress(Context context) {
		// Any exception replaces the result with an error message plus the exception text, so
		// callers always get a string, though not always an address.
		String ipaddress = " ";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			// The packed int goes straight to int2ip, which treats its lowest byte as the first
			// octet.
			int i = wifiinfo.getIpAddress();
			ipaddress = int2ip(i);
		} catch (Exception ex) {
			ipaddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n"
					+ ex.getMessage();
		}
		return ipaddress;
	}

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both the real-name label (tv1) and the bank-card label (tv3) must equal "已认证". The
			// student label is not checked.
			if(("已认证").equals(tv1)&&("已认证").equals(tv3)){
				//判断金额是否合法
				Double money;
				try {
					money=Double.parseDouble(iiMoney.getValue().toString());
					// !(money>0) rejects zero, negatives and NaN, since every comparison with NaN
					// is false. For example, "NaN" parses but fails here.
					if(!(money>0)){
						showToast("请输入有效金额");
						return;
					}
				} catch (NumberFormatException e) {
					showToast("请输入有效金额");
					return;
				}
				// An amount equal to the balance passes. Only a larger one shows the error.
				Double balance=Double.parseDouble(iimoney);
					if(money>balance){
						showToast(R.string.errcash_finish);
					}else{
						// The task re-reads the field text, so it sends the typed string rather
						// than the parsed money.
						new SyncTaskchargeAccount(context, R.string.job_querybalance, progressDialog)
							.excute();
					}
			}else{
				showToast("您还未进行实名认证和银行卡认证，请前往实名.");
			}
			
		}
	};
	
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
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
			
			// A null balance shows zero in both views and keeps the previous iimoney.
			if(!ord.isNull("accountbalance")){
				cashValue2.setText(ord.get("accountbalance").toString() + "元");
				cashValue1.setText(ord.get("accountbalance").toString() + "元");
				iimoney=ord.get("accountbalance").toString();
				}else{
				cashValue1.setText("0.00元");
				cashValue2.setText("0.00元");
				}
			
			// Chained here, so the certification labels are set only after a wallet reply.
			new SyncTaskgetcertstate(context, R.string.job_querybalance, progressDialog).excute();
		}
	}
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
			// Each state maps "10N", "10A" and "10F" to 未认证, 审核中 and 已认证. Any other value leaves
			// that label unchanged.
			if(receivedData.get("realnameidentstate")!=null){
				String state = receivedData.get("realnameidentstate").toString();
				if("10N".equals(state)){
					tv1="未认证";
				}else if("10A".equals(state)){
					tv1="审核中";
				}else if("10F".equals(state)){
					tv1="已认证";
				}
			}else{
				tv1="未认证";
			}
			if(receivedData.get("bankcardidentstate")!=null){
				String state = receivedData.get("bankcardidentstate").toString();
				if("10N".equals(state)){
					tv3="未认证";
				}else if("10A".equals(state)){
					tv3="审核中";
				}else if("10F".equals(state)){
					tv3="已认证";
				}
			}else{
				tv1="未认证";
			}
			
			
			if(receivedData.get("studentidentstate")!=null){
				String state = receivedData.get("studentidentstate").toString();
				if("10N".equals(state)){
					tv2="未认证";
				}else if("10A".equals(state)){
					tv2="审核中";
				}else if("10F".equals(state)){
					tv2="已认证";
				}
			}else{
				tv1="未认证";
			}
		}
	}
	/**
	 * 提现
	 */
	private class SyncTaskchargeAccount extends DinoSyncTask {
		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		/**
		 * Sends the user id and the typed amount text as the withdrawal request.
		 */
		@Override
		protected Integer doInBackground() {
			HttpRequest request = new HttpRequest();

			String amount  =iiMoney.getValue().toString();
			return request.getcash(accountModule.getUserInfoId(), amount, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Same delayed close as the order task: a toast now, then finish after about 1000 ms.
			showToast(R.string.getcash_finish);
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					finish();
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}
}
