package dino.EasyPay.WebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Frame around a WebView that fills it. Callers set up the page through mWebView directly
 * (settings, JavaScript interfaces, back navigation).
 */
public class MyWebView extends FrameLayout {

	public WebView mWebView;

	public MyWebView(Context context) {
		super(context);
		initView(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mWebView = new WebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setWebViewClient(WebViewClient client) {
		mWebView.setWebViewClient(client);
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}
}
