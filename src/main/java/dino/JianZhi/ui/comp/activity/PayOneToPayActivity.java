/*
 * Pays for the item identified by tempId, either from the account balance or through Alipay, with
 * an optional red-packet deduction. Loading the screen starts a balance query, and its reply picks
 * the default payment method and the amount shown on the pay button. Pressing pay creates an
 * order; for Alipay or WeChat, a second request fetches the parameters that are handed to the
 * payment SDK. All three requests go through netPresenter with numbers 01, 02 and 03, and each
 * reply lands in its matching callback, which dismisses the shared progress dialog. PAY_TYPE,
 * isShowDeducation and realPayMoney carry the user's choices from the click handlers into these
 * request steps.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dino.JianZhi.R;
import dino.JianZhi.ui.agoactivity.alipaypay.ZfbPay;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.BalanceTicketBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.PayInfoBean;
import dino.model.bean.PayInfoWeiXinBean;
import dino.model.bean.event.EventBusPayOneSuccess;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * zhifubaoPay and the aliPaySucceed/aliPayError hooks overridden below come from ZfbPay;
 * customProgressDialog and netPresenter are inherited too.
 */
public class PayOneToPayActivity extends ZfbPay implements View.OnClickListener{

    private LinearLayout ll_balance;
    private LinearLayout ll_zfb;
    private TextView tv_balance_num;
    private TextView tv_balance_insufficient;
    private TextView tv_next;
    private ImageView iv_balance_check;
    private ImageView iv_zfb_check;
    private LinearLayout ll_red;
    private TextView tv_red_title;
    private ImageView iv_red_check;

    private String intentTempId;
    private double intentPayMoney;
    /**
     * Payment method codes; PAY_TYPE holds the current choice and is sent as the payType string
     * ("0", "1" or "2") in both the order and the pay-info requests.
     */
    private final int PAY_TYPE_BALANCE = 0;
    private final int PAY_TYPE_ZFB = 1;
    private final int PAY_TYPE_WX = 2;
    private int PAY_TYPE;
    /**
     * Deduction amount from the balance reply. realPayMoney is intentPayMoney minus this while
     * isShowDeducation is true, otherwise intentPayMoney itself.
     */
    private double deducation;
    private boolean isShowDeducation;
    private double realPayMoney;
    //微信支付
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_one_to_pay);
        //微信支付
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // initViews ends by starting the balance request, so the screen's choices are filled in
        // only when that reply arrives.
        initViews();
    }

    /**
     * The extra keys "tempId" and "payMoney" must match the ones read in initIntentData.
     */
    public static void startPayOneToPayActivity(Context context, String tempId, double payMoney) {
        Intent intent = new Intent(context, PayOneToPayActivity.class);
        intent.putExtra("tempId", tempId);
        intent.putExtra("payMoney", payMoney);
        context.startActivity(intent);
    }

    @Override
    protected String offerActivityTitle() {
        return "购买求才券";
    }

    /**
     * payMoney falls back to -1 and tempId to null when the extras are missing. tempId must be set
     * before initViews runs, because the balance request sends it.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentTempId = intent.getStringExtra("tempId");
        intentPayMoney = intent.getDoubleExtra("payMoney", -1);
    }

    /**
     * Only the pay button and the red-packet row get listeners here. The balance and Alipay rows
     * get theirs in toMainActivity, so the method can't be changed before the balance is known.
     */
    private void initViews() {
        ll_balance = (LinearLayout) findViewById(R.id.pay_one_to_pay_ll_balance);
        ll_zfb = (LinearLayout) findViewById(R.id.pay_one_to_pay_ll_zfb);
        tv_balance_num = (TextView) findViewById(R.id.pay_one_to_pay_tv_balance_num);
        tv_balance_insufficient = (TextView) findViewById(R.id.pay_one_to_pay_tv_balance_insufficient);
        tv_next = (TextView) findViewById(R.id.pay_one_to_pay_tv_next);
        iv_balance_check = (ImageView) findViewById(R.id.pay_one_to_pay_iv_balance_check);
        iv_zfb_check = (ImageView) findViewById(R.id.pay_one_to_pay_iv_zfb_check);
        ll_red = (LinearLayout) findViewById(R.id.pay_one_to_pay_ll_red);
        tv_red_title = (TextView) findViewById(R.id.pay_one_to_pay_tv_red_title);
        iv_red_check = (ImageView) findViewById(R.id.pay_one_to_pay_iv_red_check);

        tv_next.setOnClickListener(this);
        ll_red.setOnClickListener(this);

        netCompBalance();
    }

    /**
     * The balance and Alipay rows swap the check icon only when the choice actually changes. The
     * red-packet row flips the deduction on or off and recomputes realPayMoney each time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_one_to_pay_ll_balance:
                if (PAY_TYPE != PAY_TYPE_BALANCE) {
                    PAY_TYPE = PAY_TYPE_BALANCE;
                    iv_balance_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                    iv_zfb_check.setImageDrawable(null);
                }
                break;
            case R.id.pay_one_to_pay_ll_zfb:
                if (PAY_TYPE != PAY_TYPE_ZFB) {
                    PAY_TYPE = PAY_TYPE_ZFB;
                    iv_zfb_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                    iv_balance_check.setImageDrawable(null);
                }
                break;
            case R.id.pay_one_to_pay_ll_red:
                if (isShowDeducation) {
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
                    isShowDeducation = false;
                    realPayMoney = intentPayMoney;
                } else {
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
                    isShowDeducation = true;
                    // Example: payMoney 10.0 and deduction 3.5 give 6.5. Going through
                    // BigDecimal.valueOf keeps decimal results exact, so 0.3 minus 0.1 gives 0.2
                    // rather than 0.19999999999999998.
                    realPayMoney = BigDecimal.valueOf(intentPayMoney).subtract(BigDecimal.valueOf(deducation)).doubleValue();
                }
                // The label is refreshed on every toggle, so the shown amount equals the
                // realPayMoney later sent as the Alipay total.
                tv_next.setText("立即支付 ¥"+realPayMoney);
                break;
            case R.id.pay_one_to_pay_tv_next:
                netCreateOrder();
                break;
        }
    }

    /**
     * Sends operType 1, the chosen payType, the tempId, and isDeducation as "1" or "0" from the
     * toggle. The reply arrives in connectNet03toMainActivity.
     */
    private void netCreateOrder() {
        // One progress dialog is created lazily and reused by all three requests; each reply
        // callback dismisses it.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("operType", "1");
        requestMap.put("payType", String.valueOf(PAY_TYPE));
        requestMap.put("tempId", intentTempId);
        String deducation = "0";
        if (isShowDeducation) {
            deducation = "1";
        }
        requestMap.put("isDeducation", deducation);
        String requestUrl = "payment/createOrder.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * A balance payment is finished once the order exists, so it shows the success dialog at once.
     * Alipay and WeChat read the order number from the reply's data field and go on to fetch
     * payment info.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        switch (PAY_TYPE) {
            case PAY_TYPE_BALANCE:
                //余额支付
                showPayOneMoneySuccessDialog();
                break;
            case PAY_TYPE_ZFB:
            case PAY_TYPE_WX:
                DataStringBean dataStringBean = new Gson().fromJson(success, DataStringBean.class);
                String data = dataStringBean.data;
                netPayInfo(data);
                break;
        }
    }

    /**
     * Requests payment parameters for the order number. For Alipay, content carries a JSON of
     * business parameters; for WeChat, content is sent empty. The reply arrives in
     * connectNet02toMainActivity.
     */
    private void netPayInfo(String orderNo) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("version", "2.8");
        requestMap.put("orderNo", orderNo);
        requestMap.put("payType", String.valueOf(PAY_TYPE));
        switch (PAY_TYPE) {
            case PAY_TYPE_ZFB:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("timeout_express", "30m");
                    jsonObject.put("seller_id", "");
                    jsonObject.put("product_code", "QUICK_MSECURITY_PAY");
                    // The amount comes from realPayMoney as String.valueOf, for example 6.5
                    // becomes "6.5", so the deduction toggle as it stands at pay time decides the
                    // charged total.
                    jsonObject.put("total_amount", String.valueOf(realPayMoney));
                    jsonObject.put("subject", "小蜂找事求才券");
                    jsonObject.put("body", "小蜂找事支付宝支付");
                    // The order number from createOrder is reused as the trade number, linking the
                    // Alipay payment to that order.
                    jsonObject.put("out_trade_no", orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    requestMap.put("content", jsonObject.toString());
                }
                break;
            case PAY_TYPE_WX:
                requestMap.put("content", "");
                break;
        }
        String requestUrl = "payment/getPayInfo.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }
    /**
     * For Alipay, the info string from the reply is passed to zhifubaoPay, and the outcome returns
     * through aliPaySucceed or aliPayError. For WeChat, the reply fields are copied into a PayReq
     * and sent through wxapi; the numeric timestamp becomes a string by concatenation with "".
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        switch (PAY_TYPE) {
            case PAY_TYPE_ZFB:
                PayInfoBean payInfoBean = new Gson().fromJson(success, PayInfoBean.class);
                PayInfoBean.DataBean data = payInfoBean.data;
                String appId = data.appId;
                String notify_url = data.notify_url;
                String sign = data.sign;
                String info = data.info;
                zhifubaoPay(info);
                break;
            case PAY_TYPE_WX:
                PayInfoWeiXinBean payInfoWeiXinBean = new Gson().fromJson(success, PayInfoWeiXinBean.class);
                PayInfoWeiXinBean.DataBean dataWx = payInfoWeiXinBean.data;
                PayReq req = new PayReq();
                req.appId = dataWx.getAppid();
                req.partnerId = dataWx.getPartnerid();
                req.prepayId = dataWx.getPrepayid();
                req.nonceStr = dataWx.getNoncestr();
                req.timeStamp = dataWx.getTimestamp() + "";
                req.packageValue = dataWx.getPackageName();
                req.sign = dataWx.getSign();
                wxapi.sendReq(req);
                break;
        }
    }

    /**
     * Asks for the balance and deduction that apply to this tempId with type "0"; the reply is
     * handled by toMainActivity.
     */
    private void netCompBalance() {
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("id", intentTempId);
        requestMap.put("type", "0");
        String requestUrl = "ticket/getBalance.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);
    }

    /**
     * The default method depends on the balance. Example: price 10 and balance 8 show the
     * insufficient notice, select Alipay and leave the balance row unclickable. A balance equal to
     * the price counts as enough.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        BalanceTicketBean balanceTicketBean = new Gson().fromJson(success, BalanceTicketBean.class);
        BalanceTicketBean.DataBean data = balanceTicketBean.data;
        double balance = data.balance;
        if (balance >= intentPayMoney) {
            ll_balance.setOnClickListener(this);
            PAY_TYPE = PAY_TYPE_BALANCE;
            iv_balance_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
        } else {
            tv_balance_insufficient.setVisibility(View.VISIBLE);
            iv_zfb_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
            PAY_TYPE = PAY_TYPE_ZFB;
        }
        // A positive deduction shows the red-packet row and turns the deduction on by default. The
        // row's listener was attached in initViews, but the row only becomes visible here.
        deducation = data.deducation;
        if (deducation > 0) {
            ll_red.setVisibility(View.VISIBLE);
            tv_red_title.setText("红包抵扣 ¥"+deducation);
            isShowDeducation = true;
            realPayMoney = BigDecimal.valueOf(intentPayMoney).subtract(BigDecimal.valueOf(deducation)).doubleValue();
        } else {
            realPayMoney = intentPayMoney;
        }
        // The Alipay row is made clickable in both cases, so it can always be chosen.
        ll_zfb.setOnClickListener(this);
        tv_balance_num.setText("剩余 ¥"+balance);
        tv_next.setText("立即支付 ¥"+realPayMoney);
    }

    // 显示支付成功
    private void showPayOneMoneySuccessDialog() {
        // Dismissing the dialog in any way posts EventBusPayOneSuccess and closes the activity.
        // The listener is attached after show() because it only acts on the later dismissal.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_pay_one_money_success, null));
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new EventBusPayOneSuccess());
                finish();
            }
        });
    }

    /**
     * There is no dismiss listener here, so the activity stays open and the pay button can be
     * pressed again, which creates a new order.
     */
    private void showPayOneMoneyErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_pay_one_money_error, null));
        alertDialog.show();
    }

    /**
     * Alipay success reuses the balance success dialog, so both paths post the same event and then
     * finish.
     */
    @Override
    protected void aliPaySucceed() {
        showPayOneMoneySuccessDialog();
    }

    @Override
    protected boolean aliPayError() {
        showPayOneMoneyErrorDialog();
        return true;
    }

}
