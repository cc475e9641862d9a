package dino.JianZhi.ui.agoactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseNormalToolBarActivity;
import dino.model.constant.ConstantUrl;

public class OpenQQActivity extends BaseNormalToolBarActivity {

    private WebView view_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_qq);

        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "意见反馈";
    }

    private void initViews() {
        final ProgressBar progress_bar = (ProgressBar) findViewById(R.id.open_qq_progress_bar);
        view_webview = (WebView) findViewById(R.id.open_qq_webview);

        view_webview.setClickable(true);
        view_webview.getSettings().setUseWideViewPort(true);
        view_webview.getSettings().setSupportZoom(true);
        view_webview.getSettings().setBuiltInZoomControls(true);
        view_webview.getSettings().setJavaScriptEnabled(true);
        view_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view_webview.getSettings().setDefaultTextEncodingName("gb2312");
        view_webview.getSettings().setSaveFormData(true);
        view_webview.getSettings().setDomStorageEnabled(true);
        view_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view_webview.getSettings().setAppCacheEnabled(true);
        view_webview.getSettings().setLoadWithOverviewMode(true);
        view_webview.getSettings().setDatabaseEnabled(true);

        view_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The WebView can't open this scheme, so the page steps back and the link is
                // handed to an external app through ACTION_VIEW. If no app handles it, the link is
                // dropped silently.
                if (!TextUtils.isEmpty(url) && url.startsWith("mqqwpa://")) {
                    view_webview.goBack();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can handle the chat link.
                    }
                    return true;
                } else {
                    // Loads every other link in this same WebView instead of an outside browser.
                    // Returning true marks the load as handled here.
                    view.loadUrl(url);
                    return true;
                }
            }
        });

        view_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.INVISIBLE);
                } else {
                    // Shows the bar again when a new load starts after an earlier one had finished
                    // and hidden it.
                    if (View.INVISIBLE == progress_bar.getVisibility()) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        view_webview.loadUrl(ConstantUrl.getInstance().feedback_url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键优先回退网页
            if (view_webview.canGoBack()) {
                view_webview.goBack();
                return true;
            } else {
                // With no page history, the back key closes the screen instead of only leaving the
                // web page.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean baseClickHomeFinish() {
        // Returning true tells the base toolbar class that the home tap was handled here. It steps
        // back through page history the same way as the back key.
        if (view_webview.canGoBack()) {
            view_webview.goBack();
        } else {
            finish();
        }
        return true;
    }
}
