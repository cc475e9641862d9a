/*
 * Shows an order confirmation built from the deal info passed in the extras, then drives payment
 * through a TempusPayHelper payment plugin. Tapping next runs a check request whose JSON reply
 * supplies the merchant id and params for applyPay. The plugin reports back through callInfo,
 * which hands the status to mHandler on the main thread. Status 0 submits the order with
 * SyncPayOrder, and any other status shows its message in a dialog.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import cn.tempus.tftpay.pluginlib.ITempusCallInfo;
import cn.tempus.tftpay.pluginlib.TempusPayHelper;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopDialog;

import org.json.JSONObject;

public class Pay_Mobile5 extends BaseActivity implements OnClickListener, ITempusCallInfo {
	/**
	 * Static, so the values shown are whatever was last assigned anywhere in the process;
	 * goodsname fills tvItemName.
	 */
	public static String phonenumber, goodsname;//需要的信息，下单需要
	/**
	 * Created anew for each successful check reply, in SyncTaskNext.processReceivedData.
	 */
	private TempusPayHelper th;
	private OnClickListener clickNext = new OnClickListener() {
		public void onClick(View v) {
			// The check request starts only when setNetWorkOnDisconnect returns true.
			if (setNetWorkOnDisconnect()){	
				new SyncTaskNext(context, R.string.proc_orderpay_check, progressDialog).excute();
			}
		}
	};
	
	/**
	 * Built on the main thread with the activity, so plugin callbacks routed here can safely show
	 * dialogs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int status = msg.what;
			// msg.obj is the plugin's message string, as posted by callInfo.
			System.out.println("status:"+status+(String)msg.obj);
			String mess = "";
			switch (status) {
			case 0:
				mess = (String)msg.obj;
				// Status 0 submits the order and shows no dialog; the message is not displayed.
				new SyncPayOrder(context, 0, progressDialog).excute();
				break;
			case -1:
				mess = (String)msg.obj;
				break;
			case 1:
				mess = (String)msg.obj;
				break;
			case 2:
				mess = (String)msg.obj;
				break;
			case 3:
				mess = (String)msg.obj;
				break;
			case 4:
				mess = (String)msg.obj;
				break;
			// Any status outside -1..4 replaces the plugin's message with a generic failure text.
			default:
				mess = "支付失败，请重试！";
				break;
			}
			if(status!=0){
				PopDialog dialog = new PopDialog(context);
				dialog.setMessage(mess);
				dialog.show();
			}			
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_mobile5);
		
		String sPostDate = getDefaultExtraString();
		// A non-zero return means the extras could not be parsed, so the activity closes without
		// building its views.
		int Ret = pDealInfo.getFromJson(sPostDate);
		if (Ret !=0 ) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		}else{
			initView();
		}
	}

	private void initView() {		
		initTitle(R.string.pay_mobile_order_confirm);
		getTextView(R.id.tvNext, clickNext);
		
		getTextView(R.id.tvItemName, goodsname);
		getTextView(R.id.tvOrderNo, pDealInfo.orderno);
		
		getTextView(R.id.tvDetail, pDealInfo.orderInfo.detail);
		getTextView(R.id.tvAmount, pDealInfo.orderInfo.amount);
		getTextView(R.id.tvBank, pDealInfo.cardInfo.bankname);
		getTextView(R.id.tvCardNo, pDealInfo.cardInfo.cardNo);
		getTextView(R.id.tvType, pDealInfo.cardInfo.typename);
		getTextView(R.id.tvFee, pDealInfo.orderInfo.fee);
		getTextView(R.id.tvTotal, pDealInfo.orderInfo.total);
	}



	private class SyncTaskNext extends DinoSyncTask {
		public SyncTaskNext(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		protected Integer doInBackground() {
			return new HttpRequest().payOrderCheck(pDealInfo, "1", 1, receive);
		}
		
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				// getString throws if merchantid or params is missing, which sends control to the
				// catch and on to Pay_MobileFinish.
				String merId = receivedData.getString("merchantid");
				th = new TempusPayHelper(Pay_Mobile5.this);
				// The plugin gets orderInfo.orderno, not the top-level orderno shown in tvOrderNo.
				String orderId = pDealInfo.orderInfo.orderno;
				String param =  receivedData.getString("params");
				System.out.println("merId："+merId);
				System.out.println("orderId："+orderId);
				if (param != null) {
					System.out.println("param："+param.toString());
				}				
				// Passing this activity as the callback makes the plugin's result arrive at
				// callInfo.
				th.applyPay(merId, orderId, param, null, Pay_Mobile5.this);//启动支付界面
			} catch (Exception e) {
				// Forwards the same deal info so the next screen can parse it from its extras.
				switchToTargetWithData(Pay_MobileFinish.class, pDealInfo);
				finish();
			}				
		}
	}

	@Override
	public void callInfo(int status, String message, String callbackparameters) {
		// status becomes msg.what and message becomes msg.obj; callbackparameters is not passed
		// on.
		mHandler.obtainMessage(status, message).sendToTarget();	
	}


	private class SyncPayOrder extends DinoSyncTask {

		public SyncPayOrder(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().payOrder("111111", pDealInfo.payid, pDealInfo.shopid, receive);
		}
		
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

					// The flags are set before finish(); postString is still assigned afterwards
					// because finish() only requests the close.
					GlobalVar.ShowResult = true;
					CallEntry.getInstance().setBackTome(true);
					finish();
					CallEntry.getInstance().postString = pDealInfo.orderInfo.toJsonString();
		}

	}

	/**
	 * The next button is wired to clickNext, not to this method.
	 */
	@Override
	public void onClick(View v) {
	}

	

}
