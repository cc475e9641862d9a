/*
 * Shows a newcomer guide page in an embedded WebView with JavaScript on, zooming enabled, and a
 * bridge object exposed to page scripts as myobj. Links to the guide's own host, and non-http
 * links, load inside the view, while http links to other hosts open in an external viewer. The
 * back key walks the WebView history before it reaches the base activity. Any message posted to
 * mHandler opens the share panel of a social-share controller, and onActivityResult forwards
 * results to that controller's SSO handler.
 */
package dino.JianZhi.student;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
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

public class UserXinShou extends BaseActivity  {

	/**
	 * Keyed by the descriptor com.umeng.share; mHandler and onActivityResult both use this same
	 * instance.
	 */
	private  final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private MyWebView webview;
	private String shopaddr;
	private HttpRequest mHttpRequest;
    public View.OnClickListener clickBack = new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
  			finish();
  		}
  	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mHttpRequest = new HttpRequest();

		setContentView(R.layout.activity_shop);
		accountModule = AccountManager.getInstance(this);

		initView();	
    }

	private void initView() {
		webview = (MyWebView) this.findViewById(R.id.webview);
		// Scripts must be enabled for the page to call the myobj bridge added at the end of
		// initView. GB2312 is used to decode pages that declare no charset.
		webview.mWebView.getSettings().setJavaScriptEnabled(true);
		webview.mWebView.getSettings().setDefaultTextEncodingName("GB2312");
		WebSettings settings = webview.mWebView.getSettings(); 
		settings.setUseWideViewPort(true); 
		settings.setLoadWithOverviewMode(true);
        initTitle("新手导航");
       shopaddr = "http://guide.example/s/newcomer";
		webview.mWebView.loadUrl(shopaddr);
		// The custom client is attached after the first loadUrl call and governs the navigations
		// that start from the page.
		webview.mWebView.setWebViewClient(new HelloWebViewClient());
        webview.mWebView.getSettings().setSupportZoom(true);
        webview.mWebView.getSettings().setUseWideViewPort(true);
        webview.mWebView.getSettings().setSupportZoom(true); 
        webview.mWebView.getSettings().setBuiltInZoomControls(true); 
        webview.mWebView.getSettings().setJavaScriptEnabled(true); 
        webview.mWebView.addJavascriptInterface(new MyObject(UserXinShou.this), "myobj");
	}

	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Uri.getHost returns null for many non-hierarchical URLs, and those fall to the else
			// branch. The host comparison ignores case, so a link whose host differs from the
			// guide's only in letter case stays in the view. https links also pass the http prefix
			// check.
			String host = Uri.parse(url).getHost();
			if (url.startsWith("http") && host != null && !host.equalsIgnoreCase(Uri.parse(shopaddr).getHost())) {
				// A page of another site opens in the browser, away from the myobj bridge.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				view.loadUrl(url);
			}
			// Returns true in both branches, since each branch has already handled the URL itself.
			return true;
		}
	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {     
    	// Returns true when the back press went to the WebView history; otherwise the base class
    	// handles the key.
    	boolean onKey=false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.mWebView.canGoBack()) {     
        	webview.mWebView.goBack();       //goBack()表示返回WebView的上一页面   
        	onKey=true;
        } 
        return onKey || super.onKeyDown(keyCode, event);    
        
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
		try {
			tv.setText(tipId);
		} catch (Exception e) {
			// Unlike the UserWeiXinPay version, a failing resource lookup shows err_get_text_fail
			// instead of keeping the old text.
			tv.setText(R.string.err_get_text_fail);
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
	 * Ignores the message contents: any message opens the share panel for this activity.
	 */
	public Handler mHandler = new Handler() {
		@Override
	    public void handleMessage(Message msg) {
			mController.openShare(UserXinShou.this, false);
		}
			};
	 //使用SSO授权必须添加如下代码 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Only results whose request code matches a registered SSO handler are passed on; the rest
	    // are left to the base call above.
	    UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}

}
