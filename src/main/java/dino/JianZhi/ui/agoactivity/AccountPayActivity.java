/*
 * Runs a top-up: the user enters an amount, picks zfb or wx as the payment route and taps next.
 * checkInput parses the amount into valueTextInput, netToOrderCode sends it to
 * payment/create.jhtml, and the returned order number goes to netPayInfo, which asks
 * payment/getPayInfo.jhtml for payment parameters for the chosen payType.
 * connectNet03toMainActivity then passes the info string to zhifubaoPay or sends a PayReq through
 * the WeChat SDK. Outcomes arrive in aliPaySucceed, aliPayError or the EventBus handler Event,
 * which show a success dialog that closes the page or an error dialog that allows another try.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.agoactivity.alipaypay.ZfbPay;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.PayInfoBean;
import dino.model.bean.PayInfoWeiXinBean;
import dino.model.bean.PayMentCreateBean;
import dino.model.bean.event.EventBusWxPayResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPayActivity extends ZfbPay implements IToUiChangView, View.OnClickListener {
    private KeyValueEditText key_value_edittext;
    private LinearLayout wx_ll_con;
    private ImageView wx_iv_check;
    private LinearLayout zfb_ll_con;
    private ImageView zfb_iv_check;
    /**
     * Optional preset amount from the intent; null when the page is started through the
     * one-argument starter.
     */
    private String intentNeedFrozenMoney;
    /**
     * Set by checkInput and read by netToOrderCode and netPayInfo as the amount for both requests.
     */
    private double valueTextInput;
    private int PAY_TYPE_ZFB=1;
    private int PAY_TYPE_WX=2;
    /**
     * payType starts as PAY_TYPE_ZFB (1) and is sent to the server as its string, "1" or "2".
     */
    private int payType=PAY_TYPE_ZFB;
    private TextView tv_next, tv_next_not_click;
    private IWXAPI wxapi;
    private String ordercode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pay);
        // Registered here and unregistered in onDestroy, so Event receives EventBusWxPayResult
        // posts while this activity is alive.
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Passes the amount as a string extra under "needFrozenMoney", which initIntentData reads back
     * and initViews puts into the amount field.
     */
    public static void startAccountPayActivity(Context context, String needFrozenMoney) {
        Intent intent = new Intent();
        intent.setClass(context, AccountPayActivity.class);
        intent.putExtra("needFrozenMoney", needFrozenMoney);
        context.startActivity(intent);
    }

    public static void startAccountPayActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        // initViews reads this field, so it has to be set before onCreate reaches initViews.
        intentNeedFrozenMoney = getIntent().getStringExtra("needFrozenMoney");
    }

    @Override
    protected String offerActivityTitle() {
        return "充值中心";
    }

    private void initViews() {
        key_value_edittext = findViewById(R.id.account_pay_key_value_edittext);
        key_value_edittext.setKeyText("充值金额(元) :");
        key_value_edittext.setValueHint("请输入充值金额");
        key_value_edittext.setValueInputTypeMoneyAndMaxLength(10);
        if (!TextUtils.isEmpty(intentNeedFrozenMoney)) {
            key_value_edittext.setValueText(intentNeedFrozenMoney);
        }
        wx_ll_con = findViewById(R.id.account_pay_wx_ll_con);
        wx_iv_check = findViewById(R.id.account_pay_wx_iv_check);
        zfb_ll_con = findViewById(R.id.account_pay_zfb_ll_con);
        zfb_iv_check = findViewById(R.id.account_pay_zfb_iv_check);

        wx_ll_con.setOnClickListener(this);
        zfb_ll_con.setOnClickListener(this);

        tv_next = findViewById(R.id.account_pay_tv_next);
        tv_next_not_click = findViewById(R.id.account_pay_tv_next_not_click);
        tv_next.setOnClickListener(this);

        String userType = instanceLonginAccount.userType;
        // The condition holds only when userType is "0"; in that case the extra hint t3 is made
        // visible.
        if (!"1".equals(userType) && "0".equals(userType)) {//雇主端显示提示

            TextView hint_t3= findViewById(R.id.account_pay_tv_hint_des_t3);
            hint_t3.setVisibility(View.VISIBLE);
        }
    }

    private void hindNext() {
        tv_next.setVisibility(View.GONE);
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    private void showNext() {
        if (tv_next.getVisibility() == View.GONE) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_pay_zfb_ll_con:
                checkZfb();
                break;
            case R.id.account_pay_wx_ll_con:
                checkWx();
                break;
            case R.id.account_pay_tv_next://下一步
                // Hidden before checking, so repeated taps can't start a second order. Invalid
                // input restores it here; after a request, a failed request or the error dialog
                // restores it.
                hindNext();
                boolean isInptu = checkInput();
                if (isInptu) {
                    netToOrderCode();
                } else {
                    showNext();
                }
                break;
        }
    }

    /**
     * If the zfb row is shown, marks it checked, unmarks wx and selects PAY_TYPE_ZFB; if the row
     * is hidden, only the check images change to mark wx, and payType keeps its value.
     */
    private void checkZfb() {
        int visibility = zfb_ll_con.getVisibility();
        if (visibility == View.VISIBLE) {
            zfb_iv_check.setImageResource(R.drawable.checked_xiaofeng);
            wx_iv_check.setImageResource(R.drawable.check_xiaofeng);
            payType=PAY_TYPE_ZFB;
        } else {
            wx_iv_check.setImageResource(R.drawable.checked_xiaofeng);
            zfb_iv_check.setImageResource(R.drawable.check_xiaofeng);
        }
    }

    /**
     * Mirror of checkZfb for the wx row, selecting PAY_TYPE_WX when that row is visible.
     */
    private void checkWx() {
        int visibility = wx_ll_con.getVisibility();
        if (visibility == View.VISIBLE) {
            wx_iv_check.setImageResource(R.drawable.checked_xiaofeng);
            zfb_iv_check.setImageResource(R.drawable.check_xiaofeng);
            payType=PAY_TYPE_WX;
        } else {
            zfb_iv_check.setImageResource(R.drawable.checked_xiaofeng);
            wx_iv_check.setImageResource(R.drawable.check_xiaofeng);
        }
    }

    @Override
    public void toMainActivity(String message) {

    }

    /**
     * Returns false with a toast for an empty field or an amount below 1; for example "0.5" parses
     * to 0.5 and is refused, while "12" parses to 12.0 and passes.
     */
    private boolean checkInput() {
        String valueText = key_value_edittext.getValueText();
        if (TextUtils.isEmpty(valueText)) {
            showToastShort(this, "请输入充值金额");
            return false;
        }
        valueTextInput = Double.parseDouble(valueText);
        Log.d("mylog", "checkInput: valueTextInput " + valueTextInput);
        if (valueTextInput < 1) {
            showToastShort(this, "最低充值金额为1元");
            return false;
        }
        return true;
    }

    /**
     * The progress dialog is created once and then reused; netPayInfo and both reply handlers
     * share it.
     */
    private void netToOrderCode() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> map = new HashMap<>();
        String userType = instanceLonginAccount.userType;
        map.put("userType", userType);
        // String.valueOf on the double sends an input of 12, for example, as "12.0"; total_amount
        // in netPayInfo uses the same string.
        map.put("count", String.valueOf(valueTextInput));
        map.put("operType", "1");
        String url = "payment/create.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, map, url, this);
    }

    @Override
    public void connectNet02toMainActivity(String json) {
        customProgressDialog.dismissDialog();
        // Parses the order-create reply; a non-empty data field is the order number, later sent as
        // orderNo and out_trade_no. When it is empty, nothing further is requested.
        PayMentCreateBean payMentCreateBean = new Gson().fromJson(json, PayMentCreateBean.class);
        String data = payMentCreateBean.data;
        if(!TextUtils.isEmpty(data)){
            netPayInfo(data);
        }
    }

    private void netPayInfo(String data) {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", data);
        // For zfb the order details go into a JSON content string; for wx the content field is
        // sent empty.
        if(PAY_TYPE_ZFB ==payType){
            JSONObject jsonObject = new JSONObject();
            try {
                // The JSON carries a 30-minute timeout, the product code, the amount, a subject
                // chosen by userType, a fixed body and the order number as out_trade_no.
                jsonObject.put("timeout_express", "30m");
                jsonObject.put("seller_id", "");
                jsonObject.put("product_code", "QUICK_MSECURITY_PAY");
                jsonObject.put("total_amount", String.valueOf(valueTextInput));

                String userType = instanceLonginAccount.userType;
                String p="";
                // userType "0" picks the employer-side subject; any other value, null included,
                // picks the other one.
                if("0".equals(userType)){//雇主端钱包充值
                    p="小蜂找事雇主端钱包充值";
                }else{//人才端钱包充值
                    p="小蜂找事人才端钱包充值";
                }
                jsonObject.put("subject",p );
                jsonObject.put("body", "小蜂找事支付宝支付");
                jsonObject.put("out_trade_no", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                map.put("content", jsonObject.toString());
            }
        }else if(PAY_TYPE_WX ==payType){
            map.put("content", "");
        }
        map.put("payType", String.valueOf(payType));

        String url = "payment/getPayInfo.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, map, url, this);
    }

    @Override
    public void connectNet03toMainActivity(String json) {
        // The reply is parsed as PayInfoBean or PayInfoWeiXinBean according to the payType
        // selected at this moment.
        customProgressDialog.dismissDialog();
        if(PAY_TYPE_ZFB==payType){
            PayInfoBean payInfoBean = new Gson().fromJson(json, PayInfoBean.class);
            PayInfoBean.DataBean data = payInfoBean.data;
            String appId = data.appId;
            String notify_url = data.notify_url;
            String sign = data.sign;
            String info = data.info;
            // Of the parsed fields, only the info string is passed on to zhifubaoPay.
            zhifubaoPay(info);
        }else if(PAY_TYPE_WX ==payType){
            PayInfoWeiXinBean payInfoWeiXinBean = new Gson().fromJson(json, PayInfoWeiXinBean.class);
            PayInfoWeiXinBean.DataBean data = payInfoWeiXinBean.data;
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            // The timestamp is turned into a string by concatenation, because the PayReq fields
            // are strings.
            req.timeStamp = "" + data.getTimestamp();
            req.packageValue = data.getPackageName();
            req.sign = data.getSign();
            // No result is read here; Event below reacts to an EventBusWxPayResult.
            wxapi.sendReq(req);
        }
    }


    @Override
    protected void aliPaySucceed() {
        showPayOneMoneySuccessDialog();
    }

    /**
     * Brings the next button back first, so the user can pay again after closing this dialog,
     * which does not finish the activity.
     */
    private void showPayOneMoneyErrorDialog() {
        showNext();
        final AlertDialog alertDialog = new AlertDialog.Builder(AccountPayActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.dialog_pay_one_money_error, null);
        alertDialog.setView(inflate);
        alertDialog.show();
    }


    //阿里支付失败
    @Override
    protected boolean aliPayError() {
        // Reuses the same error dialog that a failed wx result shows.
        showPayOneMoneyErrorDialog();
        return true;
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The base class handles the failure before the button is restored.
        super.connectNetFailed(call, e);
        showNext();
    }

    /**
     * Runs on the main thread, so the dialogs can be shown directly; code 0 counts as success and
     * every other code as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusWxPayResult eventBusWxPayResult) {
        int code = eventBusWxPayResult.code;
        switch (code) {
            case 0://充值成功

                showPayOneMoneySuccessDialog();
                break;
            default://充值失败

                showPayOneMoneyErrorDialog();

                break;
        }
    }

    /**
     * Closing the dialog in any way finishes the activity; the listener is set after show but
     * still fires on the later dismiss.
     */
    private void showPayOneMoneySuccessDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("充值成功");
        alertDialog.setMessage("充值成功，点击’明细‘按钮可查看详情");
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AccountPayActivity.this.finish();
            }
        });
    }

}
