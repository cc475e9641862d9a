/*
 * Opens a web page in a WebView under a title, both passed as intent extras by
 * startProtocolActivity. initViews sets the view to load without cache, keep link clicks inside
 * itself, and drive a progress bar from load progress. onKeyDown lets Back walk the page history
 * before the screen closes.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseNormalToolBarActivity;

/**
 * 协议页: shows an agreement page (url) under the given title.
 */
public class ProtocolActivity extends BaseNormalToolBarActivity {

    /**
     * This is kept as a field because onKeyDown needs it to check and step back through the page
     * history.
     */
    private WebView view_webview;

    public static void startProtocolActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        // Read straight from the intent, so it works whenever the base asks for it.
        return getIntent().getStringExtra("title");
    }

    private void initViews() {
        final ProgressBar progress_bar = (ProgressBar) findViewById(R.id.protocol_progress_bar);
        view_webview = (WebView) findViewById(R.id.protocol_webview);

        // A wide viewport together with overview mode fits the page's width to the screen.
        view_webview.getSettings().setUseWideViewPort(true);
        view_webview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each opening fetch the page again rather than reuse a stored copy.
        view_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view_webview.getSettings().setDomStorageEnabled(true);
        view_webview.getSettings().setLoadWithOverviewMode(true);
        view_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                // Each such step adds to the history that Back walks in onKeyDown.
                view.loadUrl(url);
                return true;
            }
        });
        view_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again if it was hidden, so a
                // later link load brings the bar back from zero.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progress_bar.getVisibility()) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        view_webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && view_webview.canGoBack()) {
            view_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
