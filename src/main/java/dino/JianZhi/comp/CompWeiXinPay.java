/*
 * Runs a top-up through WeChat Pay for an amount passed in the intent. A pay click starts an order
 * request to the server when setNetWorkOnDisconnect returns true. The response supplies the prepay
 * id, nonce, timestamp and order code. The order code is stored on the current login and genPayReq
 * fills and signs the shared req; only then does SyncTaskchargeAccount call chargeAccount with
 * that order code. After that call responds, sendPayReq hands req to the WeChat app. The title and
 * TextView overrides wire tvBack to finish and return a detached TextView when an id is not in the
 * layout.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.net.simcpux.MD5;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompWeiXinPay extends BaseActivity {
	private static final String TAG = "MicroMsg.SDKSample.PayActivity";
	/**
	 * Registered with msgApi and placed in every PayReq as appId, so it is also the appid value
	 * that gets signed.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
	/**
	 * Used only as the trailing key= part of the signature string; it is never put into req.
	 */
	private static final String WX_API_KEY = "YOUR_WX_API_KEY";
	private TextView iiAcctDesc, iiAmount;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	String acctdesc;
	String amount; 
	String nonceStr;
	Map<String, String> resultunifiedorder;
	PayReq req;
	/**
	 * Collects each signature string and resulting sign as text; genAppSign's local sb shadows it,
	 * hence this.sb there.
	 */
	StringBuffer sb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_weixin_pay);
		initTitle("充值中心");
		iiAcctDesc = (TextView) findViewById(R.id.iiAcctDesc);
		iiAmount = (TextView) findViewById(R.id.iiAmount);
		Intent intent = getIntent();
		acctdesc = intent.getStringExtra("acctdesc");
		amount = intent.getStringExtra("amount");
		// amount is in hundredths: "1250" shows as 12.5 and "100" as 1.0; a missing or non-numeric
		// extra throws here and onCreate fails.
		String  totalmoney = String.valueOf(Double.parseDouble(
			amount) / 100);
		iiAmount.setText(totalmoney);
		accountModule = AccountManager.getInstance(this);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp(WX_APP_ID);
		TextView payBtn = (TextView) findViewById(R.id.tvNext0);
		payBtn.setOnClickListener(clickPayBtn);
	}

	public View.OnClickListener clickPayBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (setNetWorkOnDisconnect()) {
				new SyncTaskGetOrderNo(context, R.string.proc_get_orderno,
						progressDialog).excute();
			} 
		}
	};

	private class SyncTaskGetOrderNo extends DinoSyncTask {
		public SyncTaskGetOrderNo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			String usercode=null;
			pDealInfo.userid = accountModule.getUserInfoId();
			pDealInfo.shopid ="YOUR_SHOP_ID";
			pDealInfo.orderInfo.amount = amount;
			pDealInfo.orderInfo.remark = acctdesc;
			// Wi-Fi address as dotted text; if the lookup throws, the error message text is sent
			// in its place.
			pDealInfo.spbillcreateip = getLocalIpAddress(context);
			CallEntry.getInstance().setGoodsId(120);
			return new HttpRequest().getOrderCode(pDealInfo,usercode,receive);
		}

		@Override
		protected void processReceivedData(JSONObject respJsonObj)
				throws Exception {
			// getString throws on any missing key, so none of the steps below run and the charge
			// task is not started.
			String sPrepayid=respJsonObj.getString("prepay_id");
			nonceStr=respJsonObj.getString("nonce_str");
			String sBegindt=respJsonObj.getString("begindt");
			String sOrderCode=respJsonObj.getString("ordercode");
			// Stored here because SyncTaskchargeAccount reads the order code back from the current
			// login.
			accountModule.getCurrentLogin().sOrderCode=sOrderCode;
			// req must be complete and signed before the charge task starts, because sendPayReq
			// sends it as soon as that task's response arrives.
			genPayReq(sPrepayid,nonceStr,sBegindt);
			new SyncTaskchargeAccount(context,
					R.string.job_querybalance, progressDialog).excute(); 
		}
	}
	private class SyncTaskchargeAccount extends DinoSyncTask {
		@SuppressWarnings("static-access")
		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().chargeAccount(
					accountModule.getUserInfoId(),
					accountModule.getCompInfoId(),
					accountModule.getCurrentLogin().sOrderCode,
					amount, receive);
		}

		@Override
		protected void processReceivedData(JSONObject respJsonObj)
				throws Exception {
			showToast(R.string.charge_finish);
			sendPayReq(); 
		}
	}

	/*
	 * 生成签名 param 订单参数
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Joins the pairs as name=value& in list order, then appends key= and the API key, e.g.
		// appid=A&noncestr=N&...&key=K; the uppercased MD5 hex of those bytes is the sign. Nothing
		// is sorted here, so genPayReq adds the pairs already in name order.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WX_API_KEY);
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	private void genPayReq(String sPrepayid, String sNonce_str, String sBegindt) {
		req.appId = WX_APP_ID;
		req.partnerId = WX_MCH_ID;
		req.prepayId = sPrepayid;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = sNonce_str;
		// The server's begindt becomes the timestamp, and that same value is signed below.
		req.timeStamp = sBegindt;

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		// Computed after every req field is set and from those same values, so changing a field
		// afterwards would leave the sign stale.
		req.sign = genAppSign(signParams);
		System.out.println("nonceStr:" + req.nonceStr);
		System.out.println("timeStamp" + req.timeStamp);
		sb.append("sign\n" + req.sign + "\n\n");

		Log.e("orion", signParams.toString());
	}

	private void sendPayReq() {
		msgApi.registerApp(WX_APP_ID);
		msgApi.sendReq(req);
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in the same WebView and returns true so the system does not open it
			// elsewhere.
			view.loadUrl(url);
			return true;
		}
	}

	public View.OnClickListener clickBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void initTitle(int textId) {
		// Both title overrides wire the back text to clickBack, which finishes the activity.
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, textId);
	}

	@Override
	public void initTitle(String textTitle) {
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, textTitle);
	}

	@Override
	public TextView getTextView(int id) {
		TextView textView = (TextView) findViewById(id);
		// A fresh unattached TextView lets callers set text and listeners without null checks;
		// those settings are simply never shown.
		if (textView == null) {
			return new TextView(this);
		}
		return textView;
	}

	@Override
	public TextView getTextView(int id, View.OnClickListener listener) {
		TextView textView = getTextView(id);
		textView.setOnClickListener(listener);
		return textView;
	}

	@Override
	public TextView getTextView(int id, int textId) {
		TextView textView = getTextView(id);
		try {
			// Exceptions from setText, such as an unknown resource id, are swallowed and the view
			// keeps its prior text.
			textView.setText(textId);
		} catch (Exception ex) {
		}
		return textView;
	}

	@Override
	public TextView getTextView(int id, String text) {
		TextView textView = getTextView(id);
		textView.setText(text);
		return textView;
	}

	@Override
	public TextView getTextView(int id, int textId,
			View.OnClickListener listener) {
		TextView textView = getTextView(id, textId);
		textView.setOnClickListener(listener);
		return textView;
	}

	@Override
	public TextView getTextView(int id, String text,
			View.OnClickListener listener) {
		TextView textView = getTextView(id, text);
		textView.setOnClickListener(listener);
		return textView;
	}

	public static boolean checkEnable(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which yields false.
		return networkInfo != null && networkInfo.isAvailable();
	}

	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		// Reads the low byte first, as WifiInfo packs the address: 0x0100A8C0 gives 192.168.0.1.
		// Masking with 0xFF keeps negative ints correct.
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * 获取本地IP函数
	 */
	public static String getLocalIpAddress(Context context) {
		String ip = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// getIpAddress is 0 when there is no Wi-Fi address, giving 0.0.0.0.
			int ipInt = wifiInfo.getIpAddress();
			ip = int2ip(ipInt);
			return ip;
		} catch (Exception ex) {
			ip = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}
		return ip;
	}
}
