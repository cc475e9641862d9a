/*
 * Shows a company's wallet: balance, frozen deposit, points, ticket count and red-packet amount,
 * all loaded from compWallet/myAccount.jhtml through netPresenter with request number 01 and
 * parsed in toMainActivity. That callback fills the text views and derives the deposit shortfall
 * against 299. It then wires the action buttons, so they get their listeners only after a
 * successful load. Buttons that need the cached amounts or a network call use the listener fields,
 * and the others go through the shared onClick switch, which builds one Intent per view id. The
 * invite button sends request number 03, whose reply opens a ShareDialog with the WeChat and QQ
 * handles made in onCreate. Data reloads at start-up, on pull-to-refresh and in onRestart.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftOutActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftToActivity;
import dino.JianZhi.ui.agoactivity.GetCashActivity;
import dino.JianZhi.ui.agoactivity.ShoppingWebViewActivity;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.student.activity.StudentDeductionDetailActivity;
import dino.JianZhi.ui.student.activity.StudentOfferRedDetailActivity;
import dino.JianZhi.ui.student.activity.StudentWalletDetailActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.ShareDesBean;
import dino.model.bean.WalletBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PrimitiveTypesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CompWallet extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener {

    /**
     * QQ handle, kept only to be passed to ShareDialog when sharing.
     */
    private Tencent tencent;
    /**
     * WeChat handle, registered in onCreate and later passed to ShareDialog.
     */
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_wallet);
        // The WeChat API is created and registered with the same app id before any share can use
        // it.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The QQ instance is built on the application context rather than the activity.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Must run after setContentView, because it looks up views from that layout, and it also
        // starts the first wallet load.
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "我的钱包";
    }

    @Override
    protected void onRestart() {
        // onRestart runs when this screen comes back from a stopped state, for example after the
        // pay, withdraw or deposit screens it opens, so the amounts are fetched again.
        super.onRestart();
        /*刷新数据*/
        swipe_refresh.setRefreshing(true);
        obtainWalletData();
    }

    /**
     * The spinner is turned on by each load and turned off by either the success callback or
     * connectNetFailed.
     */
    private SwipeRefreshLayout swipe_refresh;
    private TextView tv_accountbalance, tv_frozenmoney, tv_point, tv_one_money_ticket;
    /**
     * Cached values from the latest load, which the listener fields read when clicked;
     * needFrozenMoney is 299 minus frozenMoney and can be zero or negative.
     */
    private double frozenMoney, balance, needFrozenMoney, deducation;

    private void initViews() {
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.comp_wallet_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        // Pull-to-refresh reuses the same request as the first load.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainWalletData();
            }
        });
        tv_accountbalance = (TextView) findViewById(R.id.comp_wallet_tv_accountbalance);
        tv_frozenmoney = (TextView) findViewById(R.id.comp_wallet_tv_frozenmoney);
        tv_point = (TextView) findViewById(R.id.comp_wallet_tv_point);
        tv_one_money_ticket = (TextView) findViewById(R.id.comp_wallet_tv_one_money);

        // The first load. Its success path attaches the click listeners.
        obtainWalletData();
    }

    /**
     * Sends an empty parameter map. Which account is read depends on what netPresenter adds, not
     * on this map.
     */
    private void obtainWalletData() {
        // Set here as well as in onRestart, so the pull, start-up and restart paths all show the
        // spinner.
        swipe_refresh.setRefreshing(true);
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "compWallet/myAccount.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        // The spinner stops before parsing, so it is cleared even though the rest of the method
        // only fills views.
        swipe_refresh.setRefreshing(false);
        WalletBean walletBean = new Gson().fromJson(success, WalletBean.class);
        WalletBean.DataBean walletListBean = walletBean.data;

        // balance and frozenMoney are kept in fields because the withdraw and deposit listeners
        // pass them on later.
        balance = walletListBean.balance;
        frozenMoney = walletListBean.frozenMoney;
        double point = walletListBean.point;
        int ticketNum = walletListBean.ticketNum;
        tv_accountbalance.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(balance));
        tv_frozenmoney.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(frozenMoney));
        tv_point.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(point));
        // The ticket count is an int and is shown as-is, without the double formatter.
        tv_one_money_ticket.setText(String.valueOf(ticketNum));

        // Example: frozenMoney 120 gives needFrozenMoney 179, which is passed to the deposit
        // screen. frozenMoney 299 or more gives 0 or less, so clickFrozenIn shows a toast instead.
        needFrozenMoney = 299 - frozenMoney;

        deducation = walletListBean.deducation;

        // Runs after every successful load. setOnClickListener replaces earlier listeners, so
        // repeated refreshes do not stack them.
        initByClickViews();

    }

    /**
     * Looks up the action views and attaches listeners. It is called from toMainActivity, so it
     * depends on the fields just filled there.
     */
    private void initByClickViews() {
        TextView tv_red_num = (TextView) findViewById(R.id.comp_wallet_tv_red_num);

        TextView tv_red_rule = (TextView) findViewById(R.id.comp_wallet_tv_red_rule);
        TextView tv_red_detail = (TextView) findViewById(R.id.comp_wallet_tv_red_detail);

        /*公司红包*/
        tv_red_num.setText(String.valueOf(deducation));
        // The red-packet rule and detail views go to the shared onClick switch, which starts fixed
        // screens.
        tv_red_rule.setOnClickListener(this);
        tv_red_detail.setOnClickListener(this);

        TextView tv_accountbalance_pay = (TextView) findViewById(R.id.comp_wallet_tv_accountbalance_pay);
        TextView tv_accountbalance_get_cash = (TextView) findViewById(R.id.comp_wallet_tv_accountbalance_get_cash);
        TextView tv_accountbalance_detail = (TextView) findViewById(R.id.comp_wallet_tv_accountbalance_detail);

        TextView tv_frozenmoney_shift_to = (TextView) findViewById(R.id.comp_wallet_tv_frozenmoney_shift_to);
        TextView tv_frozenmoney_shift_out = (TextView) findViewById(R.id.comp_wallet_tv_frozenmoney_shift_out);
        TextView tv_frozenmoney_detail = (TextView) findViewById(R.id.comp_wallet_tv_frozenmoney_detail);

        TextView tv_point_conversion = (TextView) findViewById(R.id.comp_wallet_tv_point_conversion);
        TextView tv_point_detail = (TextView) findViewById(R.id.comp_wallet_tv_point_detail);

        TextView tv_one_money_to_pay = (TextView) findViewById(R.id.comp_wallet_tv_one_money_to_pay);
        TextView tv_one_money_invite_comp = (TextView) findViewById(R.id.comp_wallet_tv_one_money_invite_comp);
        TextView tv_one_money_detail = (TextView) findViewById(R.id.comp_wallet_tv_one_money_detail);

        // Pay and detail views use the shared switch. Withdraw needs the cached balance, so it
        // uses its own listener field.
        tv_accountbalance_pay.setOnClickListener(this);
        tv_accountbalance_get_cash.setOnClickListener(clickWithdraw);
        tv_accountbalance_detail.setOnClickListener(this);

        // Both deposit actions check the cached amounts before opening a screen, so they use
        // separate listeners.
        tv_frozenmoney_shift_to.setOnClickListener(clickFrozenIn);
        tv_frozenmoney_shift_out.setOnClickListener(clickFrozenOut);
        tv_frozenmoney_detail.setOnClickListener(this);

        // Point conversion builds a URL from the login token at click time, so the token is read
        // when clicked, not when wired.
        tv_point_conversion.setOnClickListener(click_point_conversion);
        tv_point_detail.setOnClickListener(this);

        tv_one_money_to_pay.setOnClickListener(this);
        // Inviting needs a network round trip before a dialog appears, so it has its own listener.
        tv_one_money_invite_comp.setOnClickListener(clickInviteComp);
        tv_one_money_detail.setOnClickListener(this);

        TextView tv_accountbalance_query = (TextView) findViewById(R.id.comp_wallet_tv_accountbalance_query);
        TextView tv_red_query = (TextView) findViewById(R.id.comp_wallet_tv_red_query);
        // Each call builds a new listener that captures its title and URL. The URL is read from
        // ConstantUrl at wiring time.
        tv_red_query.setOnClickListener(clickQueryToWebView("使用规则", ConstantUrl.getInstance().comp_red_rule));
        tv_accountbalance_query.setOnClickListener(clickQueryToWebView("注意事项", ConstantUrl.getInstance().query_account_balance_url));

        TextView tv_point_query = (TextView) findViewById(R.id.comp_wallet_tv_point_query);
        tv_point_query.setOnClickListener(clickQueryToWebView("蜂币说明", ConstantUrl.getInstance().query_point_url));
    }

    /*红包规则*/
    View.OnClickListener clickRedRule = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clickQueryToWebView("使用规则", ConstantUrl.getInstance().comp_red_rule);
        }
    };
    /*提现*/
    View.OnClickListener clickWithdraw = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the balance from the latest load and the "compWallet" key that the detail and
            // deposit screens also receive.
            GetCashActivity.startGetCashActivity(CompWallet.this, balance, "compWallet");
        }
    };
    /*转入保证金*/
    View.OnClickListener clickFrozenIn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a positive shortfall opens the transfer-in screen, which gets both the
            // shortfall and the current balance.
            if (needFrozenMoney > 0) {
                FrozenAccountShiftToActivity.startFrozenAccountShiftToActivity(CompWallet.this, needFrozenMoney, balance, "compWallet");
            } else {
                showToastShort(CompWallet.this, "保证金已充足，无需转入");
            }
        }
    };
    /*转出保证金*/
    View.OnClickListener clickFrozenOut = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Transfer-out opens only when some deposit is held; the whole frozen amount is passed
            // on.
            if (frozenMoney > 0) {
                FrozenAccountShiftOutActivity.startFrozenAccountShiftOutActivity(CompWallet.this, frozenMoney, "compWallet");
            } else {
                showToastShort(CompWallet.this, "没有可以转出的保证金");
            }
        }
    };
    /*蜂币兑换*/
    View.OnClickListener click_point_conversion = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The login token from the base class is appended directly to the company shop URL.
            // The log line prints only the base URL, without the token.
            String tokenTwo = instanceLonginAccount.tokenTwo;
            String url = ConstantUrl.getInstance().compShopUrl.concat(tokenTwo);
            Log.d("mylog", "stu--url :" + ConstantUrl.getInstance().compShopUrl);
            ShoppingWebViewActivity.startShoppingWebViewActivity(CompWallet.this, url);
        }
    };
    /*邀请商户，分享*/
    View.OnClickListener clickInviteComp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            netToShareUser();
        }
    };
    /*点击查看说明*/
    private View.OnClickListener clickQueryToWebView(final String title, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleWebViewActivity.startSimpleWebViewActivity(CompWallet.this, title, url);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // One Intent is filled by the matching case and started once after the switch.
        Intent intent = new Intent();
        switch (view.getId()) {
            /*支付账户*/
            case R.id.comp_wallet_tv_accountbalance_pay:
                intent.setClass(this, AccountPayActivity.class);
                // Sends the same userType value that netToShareUser puts in its share request.
                intent.putExtra("userType", "0");
                break;
            /*账户明细 -- 保证金明细 -- 蜂币明细*/
            case R.id.comp_wallet_tv_accountbalance_detail:
            case R.id.comp_wallet_tv_frozenmoney_detail:
            case R.id.comp_wallet_tv_point_detail:
                // Defaults cover the balance detail. Example: the point-detail id switches them to
                // "FB" and "蜂币明细", and the deposit-detail id to "BZJ" and "保证金明细". All three open
                // the same detail screen.
                String acctType = "YE";
                String title = "余额明细";
                if (view.getId() == R.id.comp_wallet_tv_point_detail) {
                    acctType = "FB";
                    title = "蜂币明细";
                } else if (view.getId() == R.id.comp_wallet_tv_frozenmoney_detail) {
                    acctType = "BZJ";
                    title = "保证金明细";
                }
                intent.putExtra("accttype", acctType);
                intent.putExtra("activityTitle", title);
                // The same "compWallet" key passed to the withdraw and deposit screens.
                intent.putExtra("requestUrlKey", "compWallet");
                intent.setClass(this, StudentWalletDetailActivity.class);
                break;
            /*红包规则*/
            case R.id.comp_wallet_tv_red_rule:
                intent.putExtra("activityTitle", "红包详情");
                intent.setClass(this, StudentOfferRedDetailActivity.class);
                break;
            /*红包明细*/
            case R.id.comp_wallet_tv_red_detail:
                intent.putExtra("activityTitle", "红包明细");
                intent.setClass(this, StudentDeductionDetailActivity.class);
                break;
            /*求才券付款*/
            case R.id.comp_wallet_tv_one_money_to_pay:
                intent.setClass(this, PayOneMoneyActivity.class);
                break;
            /*求才券明细*/
            case R.id.comp_wallet_tv_one_money_detail:
                intent.putExtra("activityTitle", "求才券明细");
                intent.setClass(this, CompOneMoneyDetailAvtivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Closes the progress dialog that netToShareUser showed before sending request 03.
        customProgressDialog.dismissDialog();
        /*解析数据*/
        ShareDesBean shareDesBean = new Gson().fromJson(success, ShareDesBean.class);
        ShareDesBean.DataBean data = shareDesBean.data;
        // A reply without a data object closes the spinner and opens nothing.
        if (data != null) {
            // The share dialog gets the title, description and link from the server, plus the
            // WeChat and QQ handles created in onCreate.
            new ShareDialog(this, data.title, data.desc, data.url, wxapi, null, tencent);
        }

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // One failure handler serves both the wallet load and the share request. It stops the
        // spinner and closes the dialog for whichever one was running.
        swipe_refresh.setRefreshing(false);
        // The progress dialog is created only on the first share, so it can still be null when a
        // wallet load fails.
        if (customProgressDialog != null) {
            customProgressDialog.dismissDialog();
        }
    }

    private void netToShareUser() {
        // The dialog is created once, lazily, and reused for later shares.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", "0");
        requestMap.put("type", "3");
        String requestUrl = "share/shareUrl.jhtml";
        // Request number 03 is separate from the wallet load, so the reply is parsed as share data
        // in connectNet03toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }
}
