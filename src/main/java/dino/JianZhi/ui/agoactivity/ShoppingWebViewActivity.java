/*
 * Shows one web page, passed in by the launching Intent, in a WebView with a loading progress bar
 * and a back arrow in the title bar. startShoppingWebViewActivity stores the URL under the
 * "webViewUrl" extra. onCreate sets up the WeChat and QQ SDK handles, reads that extra, and then
 * initViews configures the WebView and loads the URL. The on-screen back arrow and the hardware
 * back key both step back through the WebView history first, and leave the activity only when no
 * earlier page remains.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;

/**
 * 商城网页展示
 */

public class ShoppingWebViewActivity extends BaseCustomStatusBarActivity {

    //TODO IMPLEMENT THE SHARE FUNCTION
    private WebView webView;
    /**
     * Set only by initIntentData and passed unchanged to loadUrl; it is null if the launching
     * Intent carried no "webViewUrl" extra.
     */
    private String intentWebViewUrl;
    private IWXAPI wxapi;
    private Tencent tencent;

    /**
     * The extra key must stay identical to the one read in initIntentData, or the page URL arrives
     * as null.
     */
    public static void startShoppingWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, ShoppingWebViewActivity.class);
        intent.putExtra("webViewUrl", url);
        context.startActivity(intent);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        intentWebViewUrl = intent.getStringExtra("webViewUrl");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_student_t3);
        //微信分享
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        //QQ 分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // This must run before initViews, because initViews loads intentWebViewUrl at once; in the
        // reverse order the WebView would be given null.
        initIntentData();
        initViews();
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }


    private void initViews() {
        TextView fragment_title_tv_name = (TextView) findViewById(R.id.fragment_title_tv_name);
        fragment_title_tv_name.setText("蜂币商城");

        final ProgressBar bar = (ProgressBar) findViewById(R.id.student_t3_pb_progress);
        webView = (WebView) findViewById(R.id.student_t3_web_view);
        // Any WebViewClient makes link clicks load inside this WebView instead of being handed to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setClickable(true);

        webView.getSettings().setUseWideViewPort(true);
        //设置webview支持缩放，页面大于webview时，有左右滑动条
        webView.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Used only for pages that do not declare their own charset.
        webView.getSettings().setDefaultTextEncodingName("gb2312");

        webView.getSettings().setSaveFormData(true); // 保存表单数据...
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);


        //设置布局算法
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);

        //分享接口
        webView.addJavascriptInterface(new JavaScriptObject(this), "wxobj");
        // The bar follows load progress. A value of 40 makes the bar visible if it was hidden and
        // sets it to 40, and 100 hides it. A later navigation restarts below 100 and brings the
        // bar back.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.d("mylog", "initViews: url :" + intentWebViewUrl);
        webView.loadUrl(intentWebViewUrl);
        // The arrow is hidden by default in the shared title layout, so it is shown here
        // explicitly.
        final ImageView iv_back = (ImageView) findViewById(R.id.fragment_title_iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == iv_back) {
                    // This has the same behaviour as the hardware back key in onKeyDown, so both
                    // ways back stay consistent.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }

                }
            }
        });

    }


    /**
     * An instance is registered with addJavascriptInterface under the name "wxobj", so page script
     * reaches it as window.wxobj.
     */
    class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context c) {
            mContxt = c;
        }

        /**
         * Only methods annotated like this are visible to page script. The WebView invokes them on
         * its own background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void androidShare(final String title, final String desc, final String link, final String imgUrl) {
        }

    }

    /**
     * While the WebView has history, the back key is consumed: the method returns true and the
     * activity stays open. Otherwise the key goes to the default handling, and every other key
     * goes there too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back_flag;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return back_flag = true;
            } else {
                return back_flag = super.onKeyDown(keyCode, event);
            }
        } else {
            return back_flag = super.onKeyDown(keyCode, event);
        }

    }
}
