/*
 * Displays a banner page in a WebView whose page title becomes the toolbar title, with a toolbar
 * share button that opens a WeChat/QQ share dialog. Either startSimpleWebViewActivity overload
 * passes the title and URL as extras. The four-argument overload can also set "isAddPoint", which
 * makes initViews report a banner click through the inherited netPresenter. The reply to that
 * report returns on toMainActivity. The page title is kept in titleString and gates sharing: the
 * share button does nothing until the WebView has reported a title.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ShareDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播HTML，专用HTML Activity展示
 */

public class SimpleWebViewActivity extends NetWorkTwoBaseActivity implements View.OnClickListener {
    private String bannerTitle;
    private String bannerUrl;
    private IWXAPI wxapi;
    private Tencent tencent;
    /**
     * Passed to ShareDialog so that the outcome of a QQ share comes back here and is shown as a
     * toast.
     */
    private QQShareIUiListener iUiListener;
    private String titleString;
    /**
     * Stays false for the three-argument launcher, because getBooleanExtra falls back to false
     * when the extra is absent.
     */
    private boolean intentIsAddPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        //微信分享
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        //QQ 分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        iUiListener = new QQShareIUiListener();
        initViews();
    }

    /**
     * This overload never sets "isAddPoint", so pages opened through it send no click report.
     */
    public static void startSimpleWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, SimpleWebViewActivity.class);
        intent.putExtra("bannerTitle", title);
        intent.putExtra("bannerUrl", url);
        context.startActivity(intent);
    }

    public static void startSimpleWebViewActivity(Context context, String title, String url, boolean isAddPoint) {
        Intent intent = new Intent();
        intent.setClass(context, SimpleWebViewActivity.class);
        intent.putExtra("bannerTitle", title);
        intent.putExtra("bannerUrl", url);
        intent.putExtra("isAddPoint", isAddPoint);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        bannerTitle = intent.getStringExtra("bannerTitle");
        bannerUrl = intent.getStringExtra("bannerUrl");
        intentIsAddPoint = intent.getBooleanExtra("isAddPoint", false);
    }

    @Override
    protected String offerActivityTitle() {
        // Initial toolbar text; onReceivedTitle later overwrites the title TextView with the
        // page's own title.
        return "加载中...";
    }

    private void initViews() {
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        // The text is cleared so that the button shows only the share icon drawable on its right
        // side.
        activity_function.setText("");
        activity_function.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_share_red, 0);
        activity_function.setOnClickListener(this);
        // The click report is sent before the page starts loading and does not depend on it; its
        // progress dialog is non-cancelable until the reply arrives.
        if (intentIsAddPoint) {
            addPointNet();
        }

        final ProgressBar progress_bar = (ProgressBar) findViewById(R.id.simple_web_view_progress_bar);
        WebView view_webview = (WebView) findViewById(R.id.simple_web_view_webview);
        view_webview.setClickable(true);

        view_webview.getSettings().setUseWideViewPort(true);
        //设置webview支持缩放，页面大于webview时，有左右滑动条
        view_webview.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        view_webview.getSettings().setBuiltInZoomControls(true);
        view_webview.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        view_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view_webview.getSettings().setDefaultTextEncodingName("gb2312");

        view_webview.getSettings().setSaveFormData(true); // 保存表单数据...
        // 开启 DOM storage API 功能
        view_webview.getSettings().setDomStorageEnabled(true);


        //设置布局算法
        view_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view_webview.getSettings().setAppCacheEnabled(true);
        view_webview.getSettings().setLoadWithOverviewMode(true);
        view_webview.getSettings().setDatabaseEnabled(true);


        // Returning true after loadUrl marks every clicked link as handled, so navigation always
        // continues inside this WebView.
        view_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // At 100 the bar is hidden. Any smaller value re-shows a hidden bar and sets its level, so
        // each new navigation displays the bar again.
        view_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Kept for the share dialog. Until this callback has fired, titleString is null
                // and onClick skips sharing.
                titleString = title;
                TextView titleTextView = getTitleTextView();
                titleTextView.setText(title);
            }
        });
        Log.d("mylog", "initViews: bannerUrl " + bannerUrl);

        view_webview.loadUrl(bannerUrl);
    }

    private void addPointNet() {
        // The dialog is created lazily once and reused on later calls.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", instanceLonginAccount.userType);
        String requestUrl = "banner/banner_click.jhtml";
        // Requests sent on CONNECTNETNUMBER01 have their replies delivered to toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON; parse errors are only logged.
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("message")) {
                String message = jsonObject.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", "toMainActivity: JSONException" + e.toString());
        }
    }


    /**
     * This activity sends requests only on channel 01, so this callback and the channel 03
     * callback receive nothing to handle.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // A tap before the page title arrives does nothing; no dialog is opened.
                if (!TextUtils.isEmpty(titleString)) {
                    String title = titleString;
                    String content = "找工作上小蜂找事,兼职,实习,全职,猎头更多高薪职位等您来抢!";
                    // The shared link is the URL the activity was launched with, even if the user
                    // has since navigated to other pages inside the WebView.
                    String targetUrl = bannerUrl;
                    new ShareDialog(this, title, content, targetUrl, wxapi, iUiListener, tencent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports the QQ share result as a toast on success or error; a cancelled share shows nothing.
     */
    class QQShareIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            showToastShort(SimpleWebViewActivity.this, "QQ分享操作成功");
        }

        @Override
        public void onError(UiError uiError) {
            // The error code, detail and message are joined with spaces into a single toast line.
            showToastShort(SimpleWebViewActivity.this, "QQShare--分享异常" + uiError.errorCode + " " + uiError.errorDetail + " " + uiError.errorMessage);
        }

        @Override
        public void onCancel() {

        }
    }
}
