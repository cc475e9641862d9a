/*
 * Shows the student's wallet: it requests the account figures from the server, displays balance,
 * deposit and points, and wires every action button on the screen. Control runs onCreate →
 * initViews → obtainWalletData, whose reply on the first network channel arrives in
 * toMainActivity. toMainActivity parses it with Gson, caches balance, frozenMoney and
 * needFrozenMoney in fields, and only then attaches the click listeners, so the action buttons get
 * their handlers after the first successful load. Those handlers read the cached fields when they
 * start follow-up screens. Pull-to-refresh and onRestart repeat the same request, and
 * connectNetFailed stops the spinner on failure.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftOutActivity;
import dino.JianZhi.ui.agoactivity.FrozenAccountShiftToActivity;
import dino.JianZhi.ui.agoactivity.GetCashActivity;
import dino.JianZhi.ui.agoactivity.ShoppingWebViewActivity;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.model.bean.WalletBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PrimitiveTypesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 兼职生模块-->中---钱包
 */
public class StudentWallet extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener {
    private SwipeRefreshLayout swipe_refresh;
    private TextView tv_accountbalance;//余额
    private TextView tv_frozenmoney;//保证金
    private TextView tv_point;//蜂币
    /**
     * These fields are cached from the last successful reply and read later by the click
     * listeners, so they hold whatever the server last sent until the next load completes.
     */
    private double balance,//初始化余额
            frozenMoney,//初始化保证金
            needFrozenMoney;//保证金转入所需金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_wallet);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "我的钱包";
    }

    /**
     * onRestart runs only when the activity comes back from being stopped, not on first creation,
     * so this load and the one at the end of initViews do not both run at start-up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //返回钱包时重新请求钱包数据
        obtainWalletData();
    }

    //网络请求钱包数据
    private void obtainWalletData() {
        // The spinner is shown for both pull-to-refresh and the automatic loads. toMainActivity
        // or connectNetFailed hides it again.
        swipe_refresh.setRefreshing(true);
        // The request carries an empty parameter map and a relative path. Its reply is handled in
        // toMainActivity, the callback for CONNECTNETNUMBER01; the other channel callbacks here
        // are empty.
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "userWallet/myAccount.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    //连接网络成功，解析钱包数据
    @Override
    public void toMainActivity(String success) {
        swipe_refresh.setRefreshing(false);
        WalletBean walletBean = new Gson().fromJson(success, WalletBean.class);
        WalletBean.DataBean walletListBean = walletBean.data;
        balance = walletListBean.balance;
        frozenMoney = walletListBean.frozenMoney;//保证金
        double point = walletListBean.point;//蜂币
        tv_accountbalance.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(balance));
        tv_frozenmoney.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(frozenMoney));
        tv_point.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(point));
        // The required deposit level is 10. For example, frozenMoney 4 gives needFrozenMoney 6,
        // and clickFrozenIn opens the transfer-in screen with 6. frozenMoney 10 or more gives zero
        // or less, and the button only shows a toast.
        needFrozenMoney = 10 - frozenMoney;
        // This runs after every successful load. setOnClickListener replaces the previous
        // listener, so repeated refreshes do not stack handlers.
        initByClickViews();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        //刷新
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.student_wallet_swipe_refresh);
        swipe_refresh.setColorSchemeResources(R.color.xiaofeng_orange);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainWalletData();
            }
        });
        //余额
        tv_accountbalance = (TextView) findViewById(R.id.student_wallet_tv_accountbalance);
        //保证金
        tv_frozenmoney = (TextView) findViewById(R.id.student_wallet_tv_frozenmoney);
        //蜂币
        tv_point = (TextView) findViewById(R.id.student_wallet_tv_point);
        // The first load is started last, after all three text views are found, because
        // toMainActivity writes into them.
        obtainWalletData();
    }

    /**
     * 初始化点击事件
     */
    private void initByClickViews() {
        //余额--充值,提现,明细
        TextView tv_accountbalance_pay = (TextView) findViewById(R.id.student_wallet_tv_accountbalance_pay);
        TextView tv_accountbalance_get_cash = (TextView) findViewById(R.id.student_wallet_tv_accountbalance_get_cash);
        TextView tv_accountbalance_detail = (TextView) findViewById(R.id.student_wallet_tv_accountbalance_detail);
        //保证金--转入,转出,明细
        TextView tv_frozenmoney_shift_to = (TextView) findViewById(R.id.student_wallet_tv_frozenmoney_shift_to);
        TextView tv_frozenmoney_shift_out = (TextView) findViewById(R.id.student_wallet_tv_frozenmoney_shift_out);
        TextView tv_frozenmoney_detail = (TextView) findViewById(R.id.student_wallet_tv_frozenmoney_detail);
        //蜂币--兑换,明细
        TextView tv_point_conversion = (TextView) findViewById(R.id.student_wallet_tv_point_conversion);
        TextView tv_point_detail = (TextView) findViewById(R.id.student_wallet_tv_point_detail);
        //贷款--借款,还款,明细
        TextView tv_credit_advance = (TextView) findViewById(R.id.student_wallet_tv_credit_advance);
        TextView tv_credit_repayment = (TextView) findViewById(R.id.student_wallet_tv_credit_repayment);
        TextView tv_credit_detail = (TextView) findViewById(R.id.student_wallet_tv_credit_detail);

        // Passing this routes top-up and the three detail buttons through the switch in onClick.
        // The other buttons use their own listener fields.
        tv_accountbalance_pay.setOnClickListener(this);
        tv_accountbalance_get_cash.setOnClickListener(clickWithdraw);
        tv_accountbalance_detail.setOnClickListener(this);
        tv_frozenmoney_shift_to.setOnClickListener(clickFrozenIn);
        tv_frozenmoney_shift_out.setOnClickListener(clickFrozenOut);
        tv_frozenmoney_detail.setOnClickListener(this);
        tv_point_conversion.setOnClickListener(click_point_conversion);
        tv_point_detail.setOnClickListener(this);
        // All three loan buttons share clickCredit, which only shows a toast.
        tv_credit_advance.setOnClickListener(clickCredit);
        tv_credit_repayment.setOnClickListener(clickCredit);
        tv_credit_detail.setOnClickListener(clickCredit);

        //查询
        TextView tv_accountbalance_query = (TextView) findViewById(R.id.student_wallet_tv_accountbalance_query);
        // The title and URL are read from ConstantUrl when the listener is bound, not when it is
        // clicked.
        tv_accountbalance_query.setOnClickListener(clickQueryToWebView("注意事项", ConstantUrl.getInstance().query_account_balance_url));
        TextView tv_point_query = (TextView) findViewById(R.id.student_wallet_tv_point_query);
        tv_point_query.setOnClickListener(clickQueryToWebView("蜂币说明", ConstantUrl.getInstance().query_point_url));
    }

    /**
     * Returns a new listener that captures title and url, so each query button opens the web view
     * with its own pair.
     */
    private View.OnClickListener clickQueryToWebView(final String title, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleWebViewActivity.startSimpleWebViewActivity(StudentWallet.this, title, url);
            }
        };
    }

    //提现,弹框界面
    View.OnClickListener clickWithdraw = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the balance cached at the last load, plus the same "userWallet" key that the
            // detail screens use as their URL prefix.
            GetCashActivity.startGetCashActivity(StudentWallet.this, balance, "userWallet");
        }
    };

    //保证金转入
    View.OnClickListener clickFrozenIn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a positive shortfall opens the transfer-in screen, which receives both the
            // amount still needed and the current balance.
            if (needFrozenMoney > 0.0) {
                //保证金转入
                FrozenAccountShiftToActivity.startFrozenAccountShiftToActivity(StudentWallet.this, needFrozenMoney, balance, "userWallet");
            } else {
                showToastShort(StudentWallet.this, "保证金已充足，无需转入");
            }
        }
    };

    //保证金转出
    View.OnClickListener clickFrozenOut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Transfer-out is offered only when some deposit is held, and the whole cached deposit
            // is passed as the amount.
            if (frozenMoney > 0.0) {
                //保证金转出
                FrozenAccountShiftOutActivity.startFrozenAccountShiftOutActivity(StudentWallet.this, frozenMoney, "userWallet");
            } else {
                showToastShort(StudentWallet.this, "没有可以转出的保证金");
            }
        }
    };

    //蜂币兑换
    View.OnClickListener click_point_conversion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The logged-in account's token is appended directly to the shop base URL. The log
            // line below prints only the base URL, without the token.
            String tokenTwo = instanceLonginAccount.tokenTwo;
            //转入商城的网址
            String url = ConstantUrl.getInstance().studentShopUrl.concat(tokenTwo);
            Log.d("mylog", "stu--url :" + ConstantUrl.getInstance().studentShopUrl);
            ShoppingWebViewActivity.startShoppingWebViewActivity(StudentWallet.this, url);
        }
    };

    //贷款--借款,还款,明细(功能未上线)
    View.OnClickListener clickCredit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showToastShort(StudentWallet.this, "功能未上线，敬请期待");
        }
    };

    /**
     * Each case sets the target class and its extras. The three detail cases open
     * StudentWalletDetailActivity with a type code, a title and the "userWallet" key, which that
     * screen turns into "userWallet/pointLogList.jhtml".
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        //余额--充值,提现,明细
        //保证金--转入,转出,明细
        //蜂币--兑换,明细
        //贷款--借款,还款,明细(功能未上线)
        switch (v.getId()) {
            //余额--充值
            case R.id.student_wallet_tv_accountbalance_pay:
                intent.setClass(this, AccountPayActivity.class);
                intent.putExtra("userType", "1");
                break;

            //余额--明细
            case R.id.student_wallet_tv_accountbalance_detail:
                intent.putExtra("accttype", "YE");
                intent.putExtra("requestUrlKey", "userWallet");
                intent.putExtra("activityTitle", "余额明细");
                intent.setClass(this, StudentWalletDetailActivity.class);
                break;

            //保证金--明细
            case R.id.student_wallet_tv_frozenmoney_detail:
                intent.putExtra("accttype", "BZJ");
                intent.putExtra("requestUrlKey", "userWallet");
                intent.putExtra("activityTitle", "保证金明细");
                intent.setClass(this, StudentWalletDetailActivity.class);
                break;

            //蜂币--明细
            case R.id.student_wallet_tv_point_detail:
                intent.putExtra("accttype", "FB");
                intent.putExtra("requestUrlKey", "userWallet");
                intent.putExtra("activityTitle", "蜂币明细");
                intent.setClass(this, StudentWalletDetailActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Left empty, because this screen sends requests only on the first channel.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Stopping the spinner here covers both the initial load and pull-to-refresh, since both
        // show it.
        swipe_refresh.setRefreshing(false);
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            showToastShort(StudentWallet.this, "网络连接失败，请下拉刷新重试");
        }
    }
}
