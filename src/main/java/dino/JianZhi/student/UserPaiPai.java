/*
 * Shows a web page in MyWebView, with its URL taken from the "shopaddr" extra and its title from
 * "shopcode". Pages can reach MyObject through the JavaScript bridge "myobj". HelloWebViewClient
 * sends http links on a different host to an external viewer and loads every other link in place.
 * The back key walks the WebView's history before leaving the screen. The title helpers are
 * overridden to bind the back button, and so that a missing view never yields null. A Umeng share
 * controller receives SSO activity results, and mHandler opens its share panel.
 */
package dino.JianZhi.student;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.WebView.MyWebView;
import dino.JianZhi.Js.MyObject;
import dino.JianZhi.R;

public class UserPaiPai extends BaseActivity {

	private MyWebView webview;
	private HttpRequest mHttpRequest;
	/**
	 * Kept as a field because HelloWebViewClient compares every link's host against this address.
	 */
	private String shopaddr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHttpRequest = new HttpRequest();
		setContentView(R.layout.activity_shop);
			
		accountModule = AccountManager.getInstance(this);	
		initView();

	}

	private void initView() {
		webview = (MyWebView) findViewById(R.id.webview);
		//传过来的 商家的描述 和 地址

		final String shopcode = getIntent().getStringExtra("shopcode");
		shopaddr = getIntent().getStringExtra("shopaddr");
		
		// The String override below also wires tvBack to finish.
		initTitle(shopcode);
		
		webview.setWebViewClient(new HelloWebViewClient());
		webview.mWebView.getSettings().setSupportZoom(true);
		webview.mWebView.getSettings().setUseWideViewPort(true);
		webview.mWebView.getSettings().setSupportZoom(true);
		webview.mWebView.getSettings().setBuiltInZoomControls(true);
		
		//允许 WebView 使用JavaScript
		webview.mWebView.getSettings().setJavaScriptEnabled(true);
		webview.mWebView.addJavascriptInterface(new MyObject(this), "myobj");
		webview.loadUrl(shopaddr);

	}


	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			if (url.startsWith("http") && host != null && !host.equalsIgnoreCase(Uri.parse(shopaddr).getHost())) {
				// A page of another site opens in the browser, away from the myobj bridge.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				view.loadUrl(url);
			}
			// Returns true because both branches handle the load themselves.
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the WebView has no history does the key fall through, so the default handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.mWebView.canGoBack()) {
			webview.mWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	public View.OnClickListener clickBack = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void initTitle(int resid) {
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, resid);
	}
	@Override
	public void initTitle(String str) {
		getTextView(R.id.tvBack, clickBack);
		getTextView(R.id.tvTitle, str);
	}
	@Override
	public TextView getTextView(int resid) {
		// If the id is not in this layout, a detached TextView is returned, so chained calls don't
		// fail but have no visible effect.
		TextView tv = (TextView) findViewById(resid);
		if (null == tv) {
			tv = new TextView(UserPaiPai.this);
		}
		return tv;
	}
	@Override
	public TextView getTextView(int resid, View.OnClickListener click) {
		TextView tv = getTextView(resid);
		tv.setOnClickListener(click);
		return tv;
	}
	@Override
	public TextView getTextView(int resid, int textId) {
		TextView tv = getTextView(resid);
		try {
			// An unknown resource id throws, and the fallback error text is shown instead.
			tv.setText(textId);
		} catch (Exception e) {
			tv.setText(R.string.err_get_text_fail);
		}
		return tv;
	}
	@Override
	public TextView getTextView(int resid, String text) {
		TextView tv = getTextView(resid);
		tv.setText(text);
		return tv;
	}
	@Override
	public TextView getTextView(int resid, int textId, View.OnClickListener click) {
		TextView tv = getTextView(resid, textId);
		tv.setOnClickListener(click);
		return tv;
	}
	
	@Override
	public TextView getTextView(int resid, String text, View.OnClickListener click) {
		TextView tv = getTextView(resid, text);
		tv.setOnClickListener(click);
		return tv;
	}
	
	/**
	 * The same controller instance serves both the SSO callback and openShare.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// getSsoHandler returns a handler only for request codes that belong to Umeng SSO; other
		// results are ignored here.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Any message opens the share panel; its what and arg fields are not read.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			UserPaiPai.this.mController.openShare(UserPaiPai.this, false);
		}
	};


}
