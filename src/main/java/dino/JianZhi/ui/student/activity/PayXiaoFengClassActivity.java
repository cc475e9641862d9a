/*
 * Lets a user buy a service level: it loads the available levels, shows each one as a selectable,
 * expandable row, and then runs a payment that either finishes at once or goes through Alipay or
 * WeChat Pay. Control moves through a chain of network callbacks. The level list arrives in
 * toMainActivity, the balance check and the pay-info lookup share channel 02 and are told apart by
 * requestTwo, and order creation answers on channel 03. The selected row's views, price, level id
 * and pay type are kept in fields that each step reads from the step before. Every successful path
 * ends in the same dialog, which saves the level name and closes the activity with a result code.
 */
package dino.JianZhi.ui.student.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import dino.JianZhi.ui.agoactivity.ProtocolActivity;
import dino.JianZhi.ui.agoactivity.alipaypay.ZfbPay;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.ExpandLayout;
import dino.JianZhi.ui.view.PayOneMoneyDialog;
import dino.model.bean.DataDoubleBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.PayInfoBean;
import dino.model.bean.PayInfoWeiXinBean;
import dino.model.bean.XiaoFengClassBean;
import dino.model.bean.event.EventBusWxPayResult;
import dino.model.constant.ConstantRequestKey;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PrimitiveTypesUtils;
import dino.model.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * netPresenter, customProgressDialog, zhifubaoPay and the Alipay result callbacks used below are
 * not declared here, so they come from ZfbPay or its ancestors.
 */
public class PayXiaoFengClassActivity extends ZfbPay implements View.OnClickListener {

    private TextView tv_name, tv_next, tv_next_no_click, tv_protocol_check;
    /**
     * ll_bg, together with item_iv_array, item_iv_check and expand_layout below, holds the views
     * of the currently selected row, so clearClick can reset that row when another one is picked.
     */
    private LinearLayout ll_con, ll_bg;
    /**
     * -1 means no row has been tapped yet; netCreateOrder sends its request only once this holds a
     * row's id (0 or more).
     */
    private int levelId = -1;
    /**
     * requestTwo names which request is in flight on channel 02 ("getBalance" or "getPayInfo").
     * payTypeString is the type chosen in the pay dialog: "0" finishes at order creation, "1" goes
     * to Alipay and "2" to WeChat Pay.
     */
    private String requestTwo, payTypeString;
    /**
     * The price parsed from moneyString when the pay button is tapped; it is compared against the
     * wallet balance and passed to the pay dialog.
     */
    private double moneyInt;

    /**
     * False until the first row is selected. After that, each new selection clears the row stored
     * in the fields before replacing them.
     */
    private boolean isOneClick = false;
    private ImageView item_iv_array, item_iv_check;
    private ExpandLayout expand_layout;
    /**
     * payLevelName is saved by the success dialog. moneyString is the selected row's displayed
     * price; it drives checkNext and is sent as the Alipay total.
     */
    private String payLevelName, moneyString;
    private IWXAPI wxapi;
    private Bitmap largeBitmap = null;
    private static final int NOTIFICATION_ID_1 = 1;
    private NotificationManager myManager = null;
    private Notification myNotification;
    /**
     * When true, the pay button is hidden and a prompt to read and agree to the protocol shows
     * instead; each tap on the protocol text flips it.
     */
    private boolean isCheckProtocol = false;
    /**
     * Passed to setResult when the success dialog is dismissed.
     */
    private final int RESULT_CODE_PAY_XIAO_FENG_CLASS = 5281;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_xiao_feng_class);
        // Registration lets Event receive the WeChat pay result; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The WeChat API is created and registered with the app id before wxapi.sendReq is used
        // for WeChat payments.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to the destroyed activity; the check skips
        // the call when the activity isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initViews() {
        tv_name = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_name);
        ll_con = (LinearLayout) findViewById(R.id.pay_xiao_feng_class_ll_con);
        TextView tv_to_h5_what = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_to_h5_what);
        tv_protocol_check = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_protocol_check);
        tv_protocol_check.setTag(true);
        TextView tv_protocol_con = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_protocol_con);
        tv_next = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_next);
        tv_next_no_click = (TextView) findViewById(R.id.pay_xiao_feng_class_tv_next_no_click);
        tv_to_h5_what.setOnClickListener(this);
        tv_protocol_check.setOnClickListener(this);
        tv_protocol_con.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        largeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        myManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // initData starts the level request only after every view that its response fills has been
        // looked up.
        initData();
    }

    private void initData() {
        // The progress dialog is created lazily once and reused by every request; each response
        // handler dismisses it.
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userType", "1");
        String requestUrl = "level/query.jhtml";
        // Channel 01 answers in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        XiaoFengClassBean xiaoFengClassBean = gson.fromJson(success, XiaoFengClassBean.class);
        XiaoFengClassBean.DataBean data = xiaoFengClassBean.data;
        String level = data.level;
        // A missing level is shown as level "1".
        if (TextUtils.isEmpty(level)) level = "1";
        // offerLevelMap must contain the level key, because String.concat throws on a null
        // argument.
        tv_name.setText("您现在是".concat(ConstantRequestKey.offerLevelMap().get(level)));
        List<XiaoFengClassBean.DataBean.ListBean> listData = data.list;
        // Rows are built only for a non-empty list; otherwise the container stays empty and
        // nothing is preselected.
        if (listData != null && listData.size() > 0) intNetView(listData);
    }

    private void intNetView(List<XiaoFengClassBean.DataBean.ListBean> listData) {
        for (int i = 0; i < listData.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.ll_pay_xf_class_expand_layout, null);
            LinearLayout item_ll_con = (LinearLayout) inflate.findViewById(R.id.pay_xiao_feng_class_item_ll_con);
            LinearLayout ll_bg = (LinearLayout) inflate.findViewById(R.id.pay_xiao_feng_class_item_ll_bg);
            TextView item_tv_name = (TextView) inflate.findViewById(R.id.pay_xiao_feng_class_item_tv_name);
            TextView item_tv_expire_name = (TextView) inflate.findViewById(R.id.pay_xiao_feng_class_item_tv_expire_name);
            ImageView item_iv_array = (ImageView) inflate.findViewById(R.id.pay_xiao_feng_class_item_iv_array);
            TextView item_tv_amount = (TextView) inflate.findViewById(R.id.pay_xiao_feng_class_item_tv_amount_money);
            ImageView item_iv_check = (ImageView) inflate.findViewById(R.id.pay_xiao_feng_class_item_iv_check);
            // A false tag marks the row as unselected; clickItemOperation reads this tag and sets
            // it to true, and clearClick sets it back.
            item_iv_check.setTag(false);
            ExpandLayout expand_layout = (ExpandLayout) inflate.findViewById(R.id.pay_xiao_feng_class_item_expand_layout);
            TextView tv_expand_con = (TextView) inflate.findViewById(R.id.pay_xiao_feng_class_item_tv_expand_con);
            // Each row's listener captures that row's own views, so a tap always acts on the row
            // that was tapped, whatever the fields currently hold.
            item_ll_con.setOnClickListener(clickItemView(ll_bg, expand_layout, item_iv_array, item_iv_check, item_tv_amount, item_tv_name));
            // The first row's views are stored so the delayed task below can preselect it.
            if (i == 0) {
                this.ll_bg = ll_bg;
                this.item_iv_array = item_iv_array;
                this.item_iv_check = item_iv_check;
                this.expand_layout = expand_layout;
            }
            XiaoFengClassBean.DataBean.ListBean listBean = listData.get(i);
            item_tv_name.setText(listBean.levelName);
            item_tv_expire_name.setText(listBean.title);
            String isRecommend = listBean.isRecommend;
            if (!TextUtils.isEmpty(isRecommend) && "1".equals(isRecommend)) {
                item_tv_expire_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_recommend_xiaofeng, 0);
            }
            item_tv_amount.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(listBean.amount));
            // The level id rides on the amount view's tag; the cast in clickItemView requires it
            // to be an Integer.
            item_tv_amount.setTag(listBean.id);
            tv_expand_con.setText(listBean.content);
            ll_con.addView(inflate);
        }
        // After 500 ms the first row is shown as selected and the button state is refreshed;
        // inside the runnable these names resolve to the activity fields set above. The task only
        // marks the row: moneyString and levelId stay unset until a row is tapped, so the button
        // keeps its disabled form.
        ll_con.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickItemOperation(ll_bg, expand_layout, item_iv_array, item_iv_check);
                checkNext();
            }
        }, 500);
    }

    private View.OnClickListener clickItemView(final LinearLayout ll_bg, final ExpandLayout expand_layout,
                                               final ImageView item_iv_array, final ImageView item_iv_check,
                                               final TextView item_tv_amount, final TextView item_tv_name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payLevelName = item_tv_name.getText().toString().trim();
                // A tap on the already-selected row changes nothing visually, but the price and
                // level id below are still read again from that row.
                clickItemOperation(ll_bg, expand_layout, item_iv_array, item_iv_check);
                String moneyString = item_tv_amount.getText().toString().trim();
                // An empty amount leaves the previous price and level id in place.
                if (!TextUtils.isEmpty(moneyString)) {
                    PayXiaoFengClassActivity.this.moneyString = moneyString;
                    PayXiaoFengClassActivity.this.levelId = (Integer) item_tv_amount.getTag();
                }
                checkNext();
            }
        };
    }

    /**
     * Selection is one-way per row: an already-checked row returns at once, and a row is unchecked
     * only through clearClick when another one is picked.
     */
    private void clickItemOperation(LinearLayout ll_bg, ExpandLayout expand_layout,
                                    ImageView item_iv_array, ImageView item_iv_check) {
        boolean checkTag = (boolean) item_iv_check.getTag();
        if (!checkTag) {
            expand_layout.expand();
        } else {
            return;
        }
        // Always true here, because the checked case has already returned.
        if (!checkTag) {
            ll_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select_pay_one_money_item));
            item_iv_array.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_up_black));
            item_iv_check.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
            item_iv_check.setTag(true);
        }
        // Order matters: clearClick works on the fields, which still point at the previously
        // selected row, so it must run before they are replaced. Example: with row 0 preselected
        // and row 2 tapped, row 2 expands and is checked, then row 0 collapses and is unchecked,
        // and finally the fields point at row 2.
        if (isOneClick) {
            clearClick();
        } else {
            isOneClick = true;
        }
        PayXiaoFengClassActivity.this.ll_bg = ll_bg;
        PayXiaoFengClassActivity.this.item_iv_array = item_iv_array;
        PayXiaoFengClassActivity.this.item_iv_check = item_iv_check;
        PayXiaoFengClassActivity.this.expand_layout = expand_layout;
    }

    /**
     * Restores the stored row's normal background, down arrow, unchecked icon and collapsed
     * content, and sets its tag back to false so it can be selected again.
     */
    private void clearClick() {
        ll_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_normal_pay_one_money_item));
        item_iv_array.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_down_black));
        item_iv_check.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
        expand_layout.collapse();
        item_iv_check.setTag(false);
    }

    @Override
    protected String offerActivityTitle() {
        return "选择服务商类型";
    }

    private void checkNext() {
        // Example: with moneyString "30" and the flag false, the button reads "立即支付 ¥30". With the
        // flag true, the disabled text asks the user to agree. With no price, it shows a plain
        // disabled "立即支付".
        if (!isCheckProtocol && !TextUtils.isEmpty(moneyString)) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next_no_click.setVisibility(View.GONE);
            tv_next.setText("立即支付".concat(" ¥").concat(moneyString));
        } else {
            tv_next.setVisibility(View.GONE);
            tv_next_no_click.setVisibility(View.VISIBLE);
            if (isCheckProtocol) {
                tv_next_no_click.setText("请阅读并同意合伙创业服务协议");
            } else if (TextUtils.isEmpty(moneyString)) {
                tv_next_no_click.setText("立即支付");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_xiao_feng_class_tv_name:
                PendingIntent pi = PendingIntent.getActivity(this, 100, new Intent(this, PayXiaoFengClassActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                Notification.Builder myBuilder = new Notification.Builder(this);
                myBuilder.setContentTitle("QQ").setContentText("这是内容").setTicker("您收到新的消息")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//设置通知声音和振动
                        .setAutoCancel(true)//点击取消
                        .setWhen(System.currentTimeMillis())//通知时间
                        .setPriority(Notification.PRIORITY_HIGH)//优先级
                        .setContentIntent(pi);
                myNotification =  myBuilder.build();
                myManager.notify(NOTIFICATION_ID_1, myNotification);
                break;
            case R.id.pay_xiao_feng_class_tv_to_h5_what:
                // Opens the protocol screen with this title and the URL from ConstantUrl.
                ProtocolActivity.startProtocolActivity(this, "服务商权益", ConstantUrl.getInstance().payXiaoFengClassEarnings);
                break;
            case R.id.pay_xiao_feng_class_tv_protocol_check:
                // Each tap swaps the left drawable and flips the flag, and checkNext updates the
                // button right away.
                if (isCheckProtocol) {
                    tv_protocol_check.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked_side_xiaofeng, 0, 0, 0);
                    isCheckProtocol = false;
                } else {
                    tv_protocol_check.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_check_side_xiaofeng, 0, 0, 0);
                    isCheckProtocol = true;
                }
                checkNext();
                break;
            case R.id.pay_xiao_feng_class_tv_protocol_con:
                ProtocolActivity.startProtocolActivity(this, "小蜂找事服务商权益协议", ConstantUrl.getInstance().payXiaoFengClassExplainGreement);
                break;
            case R.id.pay_xiao_feng_class_tv_next:
                // Tapping pay does nothing until a row has supplied a price.
                if (!TextUtils.isEmpty(moneyString)) {
                    // The amount text is the row's price, such as "30" or "29.9".
                    moneyInt = Double.parseDouble(moneyString);
                    netStudentBalance();
                }
                break;
        }
    }

    private void netStudentBalance() {
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl = "userWallet/getBalance.jhtml";
        // Set before the request so that connectNet02toMainActivity parses the reply as a balance.
        requestTwo = "getBalance";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if ("getBalance".equals(requestTwo)) {
            Gson gson = new Gson();
            DataDoubleBean dataDoubleBean = gson.fromJson(success, DataDoubleBean.class);
            double dataNetBalance = dataDoubleBean.data;
            boolean balanceIsAmple;
            // For example, a balance of 29.5 against a price of 30 is not ample, but 30.0 is.
            if (dataNetBalance >= moneyInt) {
                balanceIsAmple = true;
            } else {
                balanceIsAmple = false;
            }
            // The dialog receives the balance, the ample flag and the price. Its next listener
            // hands back the chosen pay type, which starts order creation.
            PayOneMoneyDialog payOneMoneyDialog = new PayOneMoneyDialog(this, dataNetBalance, balanceIsAmple, moneyInt);
            payOneMoneyDialog.setOnClickPayOneMoneyNextListent(new PayOneMoneyDialog.OnClickPayOneMoneyNextListent() {
                @Override
                public void onClickPayOneMoneyNext(String payType) {
                    payTypeString = payType;
                    netCreateOrder();
                }
            });
        } else if ("getPayInfo".equals(requestTwo)) {
            // Alipay's reply carries an info string that the superclass's zhifubaoPay uses to
            // start the payment.
            if ("1".equals(payTypeString)) {
                Gson gson = new Gson();
                PayInfoBean payInfoBean = gson.fromJson(success, PayInfoBean.class);
                PayInfoBean.DataBean data = payInfoBean.data;
                String info = data.info;
                zhifubaoPay(info);
            } else if ("2".equals(payTypeString)) {
                Gson gson = new Gson();
                PayInfoWeiXinBean payInfoWeiXinBean = gson.fromJson(success, PayInfoWeiXinBean.class);
                PayInfoWeiXinBean.DataBean data = payInfoWeiXinBean.data;
                PayReq req = new PayReq();
                // Each WeChat PayReq field is copied from the server reply.
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.nonceStr = data.getNoncestr();
                // The timestamp is turned into text because PayReq holds it as a String.
                req.timeStamp = data.getTimestamp() + "";
                req.packageValue = data.getPackageName();
                req.sign = data.getSign();
                // The WeChat result does not come back here; it arrives through Event.
                wxapi.sendReq(req);
            }
        }
    }

    private void netCreateOrder() {
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // The order request carries operType "1", the chosen payType and, when present, the
        // selected levelId; its reply arrives in connectNet03toMainActivity.
        requestMap.put("operType", "1");
        requestMap.put("payType", payTypeString);
        // No order request is sent while levelId is still -1.
        if (levelId >= 0) {
            requestMap.put("levelId", String.valueOf(levelId));
            String requestUrl = "payment/buyLevelOrder.jhtml";
            netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
        }
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // Pay type "0" needs no third-party step, so success shows right after order creation. For
        // "1" and "2", the reply's data is the order number used to fetch pay info.
        if ("0".equals(payTypeString)) {
            showPayOneMoneySuccessDialog();
        } else if ("1".equals(payTypeString) || "2".equals(payTypeString)) {
            Gson gson = new Gson();
            DataStringBean dataStringBean = gson.fromJson(success, DataStringBean.class);
            String data = dataStringBean.data;
            netPayInfo(data);
        }
    }

    private void netPayInfo(String orderNo) {
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("orderNo", orderNo);
        requestMap.put("payType", payTypeString);
        // For Alipay the order content is built on the client. total_amount is the price as the
        // row shows it, so a price of 30 is sent as "30" and 29.9 as "29.9".
        if ("1".equals(payTypeString)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("timeout_express", "30m");
                jsonObject.put("seller_id", "");
                jsonObject.put("product_code", "QUICK_MSECURITY_PAY");
                jsonObject.put("total_amount", moneyString);
                jsonObject.put("subject", "小蜂找事服务商权益");
                jsonObject.put("body", "小蜂找事支付宝支付");
                jsonObject.put("out_trade_no", orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null)
                requestMap.put("content", jsonObject.toString());
        } else if ("2".equals(payTypeString)) {
            // WeChat sends an empty content, and the reply is parsed into the fields of a PayReq.
            requestMap.put("content", "");
        }
        String requestUrl = "payment/getPayInfo.jhtml";
        // Reuses channel 02, marked so that the response takes the getPayInfo branch.
        requestTwo = "getPayInfo";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    //--------------------------------支付结果------------------------------

    @Override
    protected void aliPaySucceed() {
        // Alipay success goes through the same success dialog as the other pay types.
        showPayOneMoneySuccessDialog();
    }

    @Override
    protected boolean aliPayError() {
        // Shows the error dialog and returns true to the superclass.
        showPayOneMoneyErrorDialog();
        return true;
    }

    private void showPayOneMoneyErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_pay_one_money_error, null));
        alertDialog.show();
    }

    private void showPayOneMoneySuccessDialog() {
        // The level name is saved only when a row was tapped, because tapping is what sets
        // payLevelName.
        if (!TextUtils.isEmpty(payLevelName)) {
            SPUtils.put(this, SPUtils.pay_level_name, payLevelName);
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_pay_success, null));
        alertDialog.show();
        // However the dialog is dismissed, the activity sets result code 5281 and finishes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setResult(RESULT_CODE_PAY_XIAO_FENG_CLASS);
                finish();
            }
        });
    }

    /**
     * MAIN thread mode lets the handler show dialogs. Code 0 shows the success dialog, and any
     * other code shows the error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusWxPayResult eventBusWxPayResult) {
        int code = eventBusWxPayResult.code;
        switch (code) {
            case 0:
                showPayOneMoneySuccessDialog();
                break;
            default:
                showPayOneMoneyErrorDialog();
                break;
        }
    }
}
