package dino.EasyPay.UI.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.model.constant.ConstantUrl;

/**
 * The student user agreement, opened from the registration screen (UserRegist). The agreement is
 * a page of the backend, shown in a WebView; EmployerProtocol shows the employer's one the same
 * way.
 */
public class UserProtocol extends BaseActivity {

	private WebView wvProtocol;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_protocol);
		initTitle(getProtocolTitle());

		wvProtocol = (WebView) findViewById(R.id.wvProtocol);
		wvProtocol.getSettings().setJavaScriptEnabled(true);
		wvProtocol.getSettings().setUseWideViewPort(true);
		wvProtocol.getSettings().setLoadWithOverviewMode(true);
		wvProtocol.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wvProtocol.loadUrl(getProtocolUrl());
	}

	protected String getProtocolTitle() {
		return "用户协议";
	}

	protected String getProtocolUrl() {
		return ConstantUrl.getInstance().protocol_student_url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && wvProtocol.canGoBack()) {
			wvProtocol.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
