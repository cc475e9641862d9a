/*
 * Shows the 蜂巢 H5 page for the logged-in company in a WebView, with a URL built from the account's
 * tokenTwo and userType. Load progress drives a bar, and the page title replaces the header text.
 * Both the header back icon and the activity's back key step through the page history first; when
 * there is none, the icon falls back to the activity's double-press exit.
 */
package dino.JianZhi.ui.comp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.factory.CompFragmentFactory;
import dino.JianZhi.ui.common.HomeBaseActivity;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.model.constant.ConstantUrl;

/**
 * 企业端 蜂巢 tab: the same H5 page as the student's 蜂巢 tab (StudentT3Fragment, whose layout it
 * shares), opened with the company's token and userType. Links stay in the page.
 */
public class CompT3Fragment extends BaseCompFragment {
    /**
     * The root view is kept here so initViews, which runs after inflation, can find its widgets.
     */
    private View inflate;
    private WebView webView;

    @Override
    protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_student_t3, container, false);
        return inflate;
    }

    @Override
    protected void initViews() {
        final TextView tv_name = (TextView) inflate.findViewById(R.id.fragment_title_tv_name);
        tv_name.setText("蜂巢");
        final ProgressBar bar = (ProgressBar) inflate.findViewById(R.id.student_t3_pb_progress);
        webView = (WebView) inflate.findViewById(R.id.student_t3_web_view);

        // If either value is empty the account is reloaded, and the URL below reads the fields
        // again instead of these locals so it picks up the reloaded values.
        String tokenTwo = mCompMainActivity.instanceLonginAccount.tokenTwo;
        String userType = mCompMainActivity.instanceLonginAccount.userType;
        if (TextUtils.isEmpty(tokenTwo) || TextUtils.isEmpty(userType)) {
            mCompMainActivity.anewInstanceLonginAccountData();
        }
        // String.concat throws NullPointerException on a null argument, so both fields must be
        // non-null here; for example, tokenTwo "abc" and userType "2" give honeycombUrl +
        // "abc&userType=2".
        String url = ConstantUrl.getInstance().honeycombUrl
                .concat(mCompMainActivity.instanceLonginAccount.tokenTwo)
                .concat("&userType=")
                .concat(mCompMainActivity.instanceLonginAccount.userType);

        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the screen width, and LOAD_NO_CACHE
        // fetches it fresh on every load.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again and sets its progress, so
                // 40 shows the bar at 40.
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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_name.setText(title);
            }
        });
        webView.loadUrl(url);

        ImageView iv_back = (ImageView) inflate.findViewById(R.id.fragment_title_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back within the page; once there is no history left, the tap goes to the
                // activity's double-press exit.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mCompMainActivity.doubleClickExit();
                }
            }
        });

        // The back key steps through the page history, but only while this tab is shown.
        mCompMainActivity.setShoppingCanGoBackListent(new HomeBaseActivity.ShoppingCanGoBackListent() {
            @Override
            public boolean shoppingCanGoBack() {
                // Returning true tells the activity the key was used; false leaves the key for the
                // activity to handle.
                if (mCompMainActivity.vp_fragment_container.getCurrentItem() == CompFragmentFactory.COMP_FRAGMENT_NEST_2
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }
}
