/*
 * Runs a top-up payment. It shows the description and amount passed in the intent, and the pay
 * button runs two server tasks in sequence before a signed request goes to the WeChat app through
 * the SDK's IWXAPI. SyncTaskGetOrderNo places the order. From the reply it stores the order code
 * on the current login, then builds and signs req, and only then starts SyncTaskchargeAccount.
 * That task reuses the order code and the amount in fen, and its success triggers sendPayReq. req,
 * nonceStr and money are therefore shared across the steps, and req must be signed before it is
 * sent. The class also overrides the base title and TextView helpers and offers static network and
 * IP utilities.
 */
package dino.JianZhi.student;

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

public class UserWeiXinPay extends BaseActivity {

	private static final String TAG = "MicroMsg.SDKSample.PayActivity";

	Map<String,String> resultunifiedorder;
	String nonceStr ;
	PayReq req;
	/**
	 * Created during field initialisation with this activity as context. It is registered with the
	 * app id in onCreate and again just before each send.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	StringBuffer sb;
	String acctdesc;
	String amount;
	private TextView iiAcctDesc;
	private TextView iiAmount;
	private String money;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_weixin_pay);
		initTitle("充值中心");
		iiAcctDesc = (TextView) this.findViewById(R.id.iiAcctDesc);
		iiAmount = (TextView) this.findViewById(R.id.iiAmount);
		Intent intent = getIntent();
	    acctdesc = intent.getStringExtra("acctdesc");
		// amount must be a decimal string; a null or unparsable value makes Double.parseDouble
		// throw, and onCreate fails. For example, 1.15 multiplies to 114.99999999999999 and
		// Math.round turns it into 115 fen.
		amount = intent.getStringExtra("amount");
        // 元转换为分，四舍五入避免浮点误差
        money = String.valueOf(Math.round(Double.parseDouble(amount) * 100));
		iiAmount.setText(amount);
		iiAcctDesc.setText(acctdesc);
		accountModule = AccountManager.getInstance(this);
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WX_APP_ID");

	    TextView payBtn = (TextView)this.findViewById(R.id.tvNext0);
	    payBtn.setOnClickListener(clickPayBtn);
	    
	}

	public View.OnClickListener clickPayBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (setNetWorkOnDisconnect()) {
				DinoSyncTask task = new SyncTaskGetOrderNo(context,
						R.string.proc_get_orderno, progressDialog);
				task.excute();
			}
		}
	};

	public View.OnClickListener clickBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private class SyncTaskGetOrderNo extends DinoSyncTask {

		public SyncTaskGetOrderNo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			String usertype = null;
			//初始化，待交易订单数据
			pDealInfo.userid = accountModule.getUserInfoId();
		    pDealInfo.shopid = "YOUR_SHOP_ID";
		    // pDealInfo comes from the base class. It is filled just before the request with the
		    // amount in fen computed in onCreate and the client IP from getLocalIpAddress.
		    pDealInfo.orderInfo.amount = money;
		    pDealInfo.orderInfo.remark = acctdesc;
		    pDealInfo.spbillcreateip = getLocalIpAddress(context);
		    CallEntry.getInstance().setGoodsId(120);
			HttpRequest http = new HttpRequest();
			return http.getOrderCode(pDealInfo, usertype, this.receive);
		}

		@Override
		protected void processReceivedData(JSONObject origin)
				throws Exception {
			// getString throws if any of these keys is missing, so processing stops before signing
			// or charging. The server's begindt doubles as the signed timestamp. The order code is
			// saved on the current login because SyncTaskchargeAccount reads it from there.
			String prepay_id = origin.getString("prepay_id");
			nonceStr = origin.getString("nonce_str");
			String timeStamp = origin.getString("begindt");
			accountModule.getCurrentLogin().sOrderCode = origin.getString("ordercode");
			genPayReq(prepay_id,nonceStr,timeStamp);
			// The charge task starts only after req is signed, because its success sends req
			// straight away.
			DinoSyncTask task = new SyncTaskchargeAccount(context,
					R.string.job_querybalance, progressDialog);
			task.excute();
		}
	}

	/**
	 * Joins name=value& pairs in list order, appends key= and the merchant key, and returns the
	 * uppercase MD5 hex of that string. For a list holding a=1 and b=2, the hashed text is
	 * a=1&b=2&key= followed by the key.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
	
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_API_KEY");// 商户PHP Key
		
		// The string is also appended to the activity's sb buffer, which is separate from the
		// local builder of the same name.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	private void genPayReq(String prepayId,String nonceStr,String timeStamp) {
	
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_PARTNER_ID";
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		

		// genAppSign keeps list order, so this ascending-by-name order is exactly the order of the
		// signed string. Changing any of these req fields after signing makes req.sign no longer
		// match them.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);
	
		System.out.println("nonceStr:" + req.nonceStr);
		System.out.println("timeStamp" + req.timeStamp);
		
		sb.append("sign\n" + req.sign + "\n\n");
	
		Log.e("orion", signParams.toString());
	
	}

	/**
	 * Must run after genPayReq; it is called only from the success handler of
	 * SyncTaskchargeAccount.
	 */
	private void sendPayReq() {

		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	private class SyncTaskchargeAccount extends DinoSyncTask {

		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest http = new HttpRequest();
			// Reads the order code saved by SyncTaskGetOrderNo and the same amount in fen that was
			// placed in the order.
			return http.chargeAccount(accountModule.getUserInfoId(), accountModule.getCompInfoId(), accountModule.getCurrentLogin().sOrderCode, money,this.receive);
		}

		@Override
		protected void processReceivedData(JSONObject origin)
				throws Exception {
			showToast(R.string.charge_finish);
			sendPayReq();
		}
	}
	@Override
	public void initTitle(int resId) {
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, resId);
	}

	@Override
	public void initTitle(String val) {
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, val);
	}

	
	/**
	 * Falls back to a new detached TextView when the id is not found, so the helpers below never
	 * return null. Text or listeners set on such a fallback never appear on screen.
	 */
	@Override
	public TextView getTextView(int resId) {
		TextView tv = (TextView) this.findViewById(resId);
		if (tv == null)
			tv = new TextView(this);
		return tv;
	}

	@Override
	public TextView getTextView(int resId, View.OnClickListener onClick) {
		TextView tv = getTextView(resId);
		tv.setOnClickListener(onClick);
		return tv;
	}

	@Override
	public TextView getTextView(int resId, int tipId) {
		TextView tv = getTextView(resId);
		// A failing setText, for example for a missing string resource, is ignored, and the view
		// keeps its previous text.
		try {
			tv.setText(tipId);
		} catch (Exception e) {
		}
		return tv;
	}

	@Override
	public TextView getTextView(int resId, String text) {
		TextView tv = getTextView(resId);
		tv.setText(text);
		return tv;
	}

	@Override
	public TextView getTextView(int resId, int tipId, View.OnClickListener onClick) {
		TextView tv = getTextView(resId, tipId);
		tv.setOnClickListener(onClick);
		return tv;
	}

	@Override
	public TextView getTextView(int resId, String text, View.OnClickListener onClick) {
		TextView tv = getTextView(resId, text);
		tv.setOnClickListener(onClick);
		return tv;
	}
	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * @param context Context
	 * @return true 表示网络可用
	 */
	public static boolean checkEnable(Context context)
	{
	    // True only when an active network exists and reports itself available; with no active
	    // network the result is false.
	    ConnectivityManager connectivity = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    return info != null && info.isAvailable();
	}
	
	/**
	 * 将得到的int类型的IP转换为String类型
	 */
	public static String int2ip(int ip) {
	    // Takes the lowest byte first, which matches the byte order of WifiInfo.getIpAddress. For
	    // example, 0x0100A8C0 yields 192.168.0.1.
	    StringBuilder sb = new StringBuilder();
	    sb.append(ip & 0xFF).append(".");
	    sb.append((ip >> 8) & 0xFF).append(".");
	    sb.append((ip >> 16) & 0xFF).append(".");
	    sb.append((ip >> 24) & 0xFF);

	    return sb.toString();
	}
	
	/**
	 * 获取当前ip地址
	 */
	public static String getLocalIpAddress(Context context) {
	    // Only the Wi-Fi connection is consulted. Any exception yields a readable error text plus
	    // the exception message in place of an address.
	    try {
	        WifiManager wifiManager = (WifiManager) context
	                .getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	        int i = wifiInfo.getIpAddress();
	        return int2ip(i);
	    } catch (Exception ex) {
	        return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
	    }	

	}
	
}
