/*
 * Shows a grid of ticket packages loaded from the server, works out the price after an optional
 * red-packet deduction, and takes payment from the wallet or from one of two external payment
 * SDKs. Control runs from initViews to initRecyclerViewData, whose response reaches
 * toMainActivity; that method fills the grid and preselects the first package. Item clicks and the
 * deduction switch overwrite the shared selection fields and redraw the price labels through
 * changOrderData. Paying chains netCompBalance, a payment-type dialog, netCreateOrder and
 * netPayInfo through the presenter callbacks. The outcome comes back through aliPaySucceed or
 * aliPayError, or as an EventBus event.
 */
package dino.JianZhi.ui.comp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PayOneMoneyGridViewHolder;
import dino.JianZhi.ui.agoactivity.ProtocolActivity;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.agoactivity.alipaypay.ZfbPay;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.PayOneMoneyDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.JianZhi.ui.view.ShareDialog;
import dino.model.bean.DataDoubleBean;
import dino.model.bean.DataStringBean;
import dino.model.bean.PayInfoBean;
import dino.model.bean.PayInfoWeiXinBean;
import dino.model.bean.PayOneMoneyListBean;
import dino.model.bean.ShareDesBean;
import dino.model.bean.event.EventBusWxPayResult;
import dino.model.constant.ConstantUrl;
import dino.model.utils.PrimitiveTypesUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买求才券
 */
public class PayOneMoneyActivity extends ZfbPay implements View.OnClickListener {

    /**
     * tv_next and tv_next_no_click share one slot in the layout; the protocol check click shows
     * exactly one of them at a time.
     */
    private TextView tv_protocol_check;
    private TextView tv_next;
    private TextView tv_next_no_click;

    private TextView tv_red_all;//n红包剩余钱
    private TextView tv_red_usable;//n红包可用多少钱
    private ImageView iv_red_check;//n红包是否选中
    private TextView tv_order_ought;//n总价
    private TextView tv_order_rad;//n抵扣价格
    private TextView tv_order_reality;//n实付价格

    /**
     * Used only when building the ShareDialog in the shareUrl branch of
     * connectNet02toMainActivity.
     */
    private Tencent tencent;
    private IWXAPI wxapi;
    private boolean isCheckProtocol = false;//是否选中协议
    private RelativeLayout rv_loading;
    private LinearLayout ll_empty;
    private RecyclerView recycler_view;
    private BaseLoadMoreClickItemAdapter adapter;
    /**
     * Makes the tapped package the only checked item, then copies its price, id, gift ticket count
     * and deduction into the selection fields that every later price label and order request
     * reads.
     */
    RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            for (int i=0;i<listData.size();i++) {
                PayOneMoneyListBean.DataBean.ListBean listBean = listData.get(i);
                listBean.isCheck=false;
                if(i==position){
                    listBean.isCheck=true;
                }
            }
            // A full refresh is needed because the previously checked item, wherever it is, must
            // also redraw as unchecked.
            adapter.notifyDataSetChanged();
            PayOneMoneyListBean.DataBean.ListBean listBean = listData.get(position);
            amountPayMoney=listBean.amount;
            amountPayMoneyId=listBean.id;
            amountGiveTicket=listBean.giveTicket;
            deductionMoney=listBean.deductionMoney;
            // Reuses the current switch state, so picking a new package while the deduction is off
            // still shows the full price.
            changOrderData(deductionMoney,amountPayMoney,isShowDeducation);
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };


    /**
     * The selected package's values, first set from the first list item in toMainActivity; they
     * stay 0 until a non-empty list arrives.
     */
    private double amountPayMoney;
    private int amountPayMoneyId;
    private int amountGiveTicket;
    private List<PayOneMoneyListBean.DataBean.ListBean> listData;
    private double deductionMoney;
    /**
     * Starts true, so a deduction applies until the red-packet row is clicked; both netCreateOrder
     * and the payable amount read it.
     */
    private boolean isShowDeducation=true;//是否显示抵扣

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_one_money);
        //注册eventBus
        EventBus.getDefault().register(this);

        //注册微信领域
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registering the app id with the WeChat API must happen before wxapi.sendReq in the
        // payment branch can reach the client.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        //注册腾讯领域
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // initViews ends by starting the package request, so the views have to be looked up before
        // any response handler touches them.
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that unregistering on an instance that never registered cannot throw.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected String offerActivityTitle() {
        return "购买求才券";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isH5OpenPage is set on the shared account object, Back opens CompMainActivity
        // instead of the previous screen and clears the flag so this happens only once.
        if(instanceLonginAccount.isH5OpenPage && keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent().setClass(PayOneMoneyActivity.this, CompMainActivity.class));
            instanceLonginAccount.isH5OpenPage=false;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected boolean baseClickHomeFinish() {
        // Gives the toolbar home button the same redirect as onKeyDown; returning true tells the
        // base class the click is already handled.
        if(instanceLonginAccount.isH5OpenPage){
            startActivity(new Intent().setClass(PayOneMoneyActivity.this, CompMainActivity.class));
            instanceLonginAccount.isH5OpenPage=false;
            finish();
            return true;
        }
        return super.baseClickHomeFinish();
    }


    private void initViews(){
        //n加载view
        rv_loading = findViewById(R.id.av_indicator_view_rv_loading);
        ll_empty = findViewById(R.id.recycler_view_ll_empty_container);
        //n实例化recyclerView
        recycler_view = findViewById(R.id.pay_one_money_recycler_view);
        recycler_view.setHasFixedSize(true);//固定大小
        // Two columns, so packages appear side by side.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        recycler_view.setLayoutManager(gridLayoutManager);
        recycler_view.addItemDecoration(new RecyclerViewItemDecoration());


        //n协议
        tv_protocol_check = findViewById(R.id.pay_one_money_tv_protocol_check);
        TextView tv_protocol_con = findViewById(R.id.pay_one_money_tv_protocol_con);
        tv_protocol_check.setOnClickListener(this);
        tv_protocol_con.setOnClickListener(this);
        // ORs in the underline flag so the flags the TextView already has are kept.
        tv_protocol_con.setPaintFlags(tv_protocol_con.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //n立即支付按钮 tv_next_no_click不可以点击的，
        tv_next = findViewById(R.id.pay_one_money_tv_next);
        tv_next_no_click = findViewById(R.id.pay_one_money_tv_next_no_click);
        // This is the button shown while tv_next is hidden, and its text asks the user to read and
        // agree to the service protocol.
        tv_next_no_click.setText("请阅读并同意求才券服务协议");
        tv_next.setOnClickListener(this);

        //n抵扣红包
        LinearLayout ll_red = findViewById(R.id.pay_one_money_ll_red);
        tv_red_all = findViewById(R.id.pay_one_money_tv_red_all);
        tv_red_usable = findViewById(R.id.pay_one_money_tv_red_usable);
        iv_red_check = findViewById(R.id.pay_one_money_iv_red_check);
        tv_order_ought = findViewById(R.id.pay_one_money_tv_order_ought);
        tv_order_rad = findViewById(R.id.pay_one_money_tv_order_rad);
        tv_order_reality = findViewById(R.id.pay_one_money_tv_order_reality);
        ll_red.setOnClickListener(this);

        //n初始化recyclerView中的Adapter数据
        initRecyclerViewData();
    }




    /**
     * The progress dialog is created once and shared by every request in this screen, and each
     * response handler dismisses it first. The empty map is sent on CONNECTNETNUMBER01, so the
     * reply arrives in toMainActivity.
     */
    private void initRecyclerViewData(){
        //n dialog
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this,false, null);
        }
        customProgressDialog.showDialog();

        Map<String,String> requestMap = new HashMap<>();
        String requestUrl = "ticket/query.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);

    }

    /**
     * Parses the package list and selects its first entry. For a non-empty list it also wires the
     * banner, shows the remaining red-packet balance and draws the prices. For a null or empty
     * list the grid is swapped for the empty view and the selection fields keep their zero
     * defaults. The adapter is built in both cases.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();

        //n请求网络调取的数据
         PayOneMoneyListBean payOneMoneyListBean = new Gson().fromJson(success,PayOneMoneyListBean.class);
        PayOneMoneyListBean.DataBean data = payOneMoneyListBean.data;
        //卷首页图片
        String fbTitle = data.fbTitle;
        String fbUrl = data.fbUrl;
        int count = data.count;
        //n list
        //n  如果没有数据，那么显示空视图
        listData = data.list;
        if(listData != null && listData.size() != 0){
            //有数据
            if(recycler_view.getVisibility()==View.GONE) {
                recycler_view.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
            PayOneMoneyListBean.DataBean.ListBean listBean = listData.get(0);
            amountPayMoney=listBean.amount;
            amountPayMoneyId=listBean.id;
            amountGiveTicket=listBean.giveTicket;
            // Marks the first package as checked before the adapter is built, so the grid opens
            // with it selected, matching the fields copied just above.
            listBean.isCheck=true;
            //n初始化banner
            initBanner(fbUrl);

            //n抵扣
            double deduction = data.deduction;
            deductionMoney=listBean.deductionMoney;

            // Formatting trims needless trailing zeros, so the label reads a whole yuan amount
            // without a fractional part.
            String stringDeduction = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(deduction);
            tv_red_all.setText("红包剩余".concat(stringDeduction).concat("元，本次可用于抵扣"));
            changOrderData(deductionMoney,amountPayMoney,isShowDeducation);
        }else{
            //无数据
            recycler_view.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }


        // Every cell holder receives recyclerViewItemListener, so taps anywhere in the grid go
        // through the single selection logic above.
        adapter = new BaseLoadMoreClickItemAdapter<PayOneMoneyListBean.DataBean.ListBean>(listData,recycler_view) {

            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                PayOneMoneyGridViewHolder payOneMoneyGridViewHolder = new PayOneMoneyGridViewHolder(PayOneMoneyActivity.this,recyclerViewItemListener,parent);
                return payOneMoneyGridViewHolder;
            }

        };
        recycler_view.setAdapter(adapter);
        // Hides the loading spinner once the adapter is attached; it is checked first so a second
        // load does not touch a view that is already hidden.
        if(rv_loading.getVisibility()==View.VISIBLE) {
            rv_loading.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the total, deduction, payable and pay-button labels from the given values. The
     * payable amount is computed with BigDecimal.valueOf, which goes through the decimal string
     * form: 0.3 minus 0.1 gives 0.2 rather than 0.19999999999999998. Example: price 30, deduction
     * 5 with the switch on shows "- ¥ 5", "¥ 25" and "立即支付 ¥25". With the switch off it shows "- ¥
     * 0" and ¥30 on both the payable label and the button.
     */
    private void changOrderData(Double deductionMoney, Double amountPayMoney,boolean isShowDeducation){
        //n格式化
        String orderRadUsable = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(deductionMoney);
        String orderOught = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(amountPayMoney);
        String orderReality = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(BigDecimal.valueOf(amountPayMoney).subtract(BigDecimal.valueOf(deductionMoney)).doubleValue());

        tv_order_ought.setText("¥ ".concat(orderOught));
        // The usable amount is shown whatever the switch state, so the user can see what turning
        // the switch on would save.
        tv_red_usable.setText(orderRadUsable.concat("元"));
        if(isShowDeducation) {
            tv_order_rad.setText("- ¥ ".concat(orderRadUsable));
            tv_order_reality.setText("¥ ".concat(orderReality));
            tv_next.setText("立即支付 ".concat("¥").concat(orderReality));
        }else{
            tv_order_rad.setText("- ¥ ".concat("0"));
            tv_order_reality.setText("¥ ".concat(orderOught));
            tv_next.setText("立即支付 ".concat("¥").concat(orderOught));
        }
    }

    /**
     * Banner
     */
    private void initBanner(final String redUrl){
        ImageView iv_one_good = findViewById(R.id.pay_one_money_iv_one_good);
        iv_one_good.setOnClickListener(clickToGood(redUrl));
    }
    private View.OnClickListener clickToGood(final String redUrl){
       return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the banner URL in the in-app web view with an empty title.
                SimpleWebViewActivity.startSimpleWebViewActivity(PayOneMoneyActivity.this,"",redUrl,true);
            }
        };
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Flips the deduction switch, swaps its icon, and redraws the prices so the labels
            // always match the flag later sent with the order.
            case R.id.pay_one_money_ll_red:
                //抵扣点击选中
                if(isShowDeducation) {
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
                    isShowDeducation=false;
                }else{
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
                    isShowDeducation=true;
                }
                changOrderData(deductionMoney,amountPayMoney,isShowDeducation);
                break;
            case R.id.pay_one_money_tv_protocol_check:
                //n点击对协议状态的操作
                if(isCheckProtocol) {
                    tv_next.setVisibility(View.VISIBLE);
                    tv_next_no_click.setVisibility(View.GONE);
                    tv_protocol_check.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked_side_xiaofeng, 0, 0, 0);
                    isCheckProtocol = false;
                }else{
                    tv_next.setVisibility(View.GONE);
                    tv_next_no_click.setVisibility(View.VISIBLE);
                    tv_protocol_check.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_check_side_xiaofeng, 0, 0, 0);
                    isCheckProtocol = true;
                }
                break;
            case R.id.pay_one_money_tv_protocol_con:
                //n点击查看协议内容
                ProtocolActivity.startProtocolActivity(this,"求才券服务协议", ConstantUrl.getInstance().oneMoneyProtocolUrl);
                break;
            case R.id.pay_one_money_tv_next:
                //n点击支付界面的下一步
                Log.d("mylog","onClick: amountPayMoneyId " + amountPayMoneyId  + " amountPayMoney "+ amountPayMoney);
                // Checking the wallet balance comes first because the payment-type dialog needs it
                // to decide whether wallet payment is possible.
                netCompBalance();

                break;
        }
    }


    /**
     * Tags which CONNECTNETNUMBER02 request is in flight, because three requests share that
     * channel; connectNet02toMainActivity routes each reply by the value most recently written
     * here.
     */
    private String requestTwo;
    /**
     * Requests share content for the values userType 0 and type 3, and the reply opens a
     * ShareDialog.
     */
    private void netToShareUser() {
        //n dialog
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this,false, null);
        }
        customProgressDialog.showDialog();

        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("userType","0");
        requestMap.put("type","3");
        String requestUrl = "share/shareUrl.jhtml";
        requestTwo="shareUrl";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);

    }

    /**
     * 查看余额
     */
    private void netCompBalance() {
        //n dialog
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this,false, null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap = new HashMap<>();
        String requestUrl = "compWallet/getBalance.jhtml";
        requestTwo="getBalance";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);
    }

    /**
     * Dispatches on requestTwo. For getBalance it compares the balance with the payable amount:
     * for example, a balance of 20 against 30 minus 5 gives 25, so isEnough is false. The
     * payment-type dialog then stores the choice and creates the order. For shareUrl it opens the
     * share dialog only when data is present. For getPayInfo it hands the signed info string to
     * zhifubaoPay, or fills a PayReq field by field and sends it through wxapi.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if("getBalance".equals(requestTwo)){
            DataDoubleBean dataDoubleBean = new Gson().fromJson(success,DataDoubleBean.class);
            double dataNetBalance = dataDoubleBean.data;
            // Repeats the changOrderData arithmetic, so the dialog shows the same amount that was
            // on the pay button.
            double payMoney=isShowDeducation?BigDecimal.valueOf(amountPayMoney).subtract(BigDecimal.valueOf(deductionMoney)).doubleValue():amountPayMoney;
            boolean isEnough = dataNetBalance>=payMoney?true:false;
            PayOneMoneyDialog payOneMoneyDialog = new PayOneMoneyDialog(PayOneMoneyActivity.this,dataNetBalance,isEnough,payMoney);
            payOneMoneyDialog.setOnClickPayOneMoneyNextListent(new PayOneMoneyDialog.OnClickPayOneMoneyNextListent() {
                @Override
                public void onClickPayOneMoneyNext(String payType) {
                    payTypeString=payType;
                    netCreateOrder();
                }
            });
        }else if ("shareUrl".equals(requestTwo)) {
            //n分享内容
            ShareDesBean shareDesBean = new Gson().fromJson(success,ShareDesBean.class);
            ShareDesBean.DataBean data = shareDesBean.data;
            if(data!=null){
                new ShareDialog(this,data.title,data.desc,data.url,wxapi,null,tencent);
            }
        }else if("getPayInfo".equals(requestTwo)){
            if(PAY_TYPE_ZFB.equals(payTypeString)) {
                PayInfoBean payInfoBean = new Gson().fromJson(success,PayInfoBean.class);
                PayInfoBean.DataBean data = payInfoBean.data;
                String appId = data.appId;
                String notify_url = data.notify_url;
                String sign = data.sign;
                String info = data.info;
                zhifubaoPay(info);
            }else if(PAY_TYPE_WX.equals(payTypeString)){
                PayInfoWeiXinBean payInfoWeiXinBean = new Gson().fromJson(success,PayInfoWeiXinBean.class);
                PayInfoWeiXinBean.DataBean data = payInfoWeiXinBean.data;

                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.nonceStr = data.getNoncestr();
                // Appending an empty string turns the timestamp into a String, the type PayReq
                // expects.
                req.timeStamp = data.getTimestamp()+"";
                req.packageValue = data.getPackageName();
                req.sign = data.getSign();
                wxapi.sendReq(req);
            }

        }
    }

    /**
     * 验证订单创建
     */
    private String payTypeString;
    /**
     * Creates the server order with operType 1, the payment type the dialog stored in
     * payTypeString, the package id and the deduction flag. It uses CONNECTNETNUMBER03, so the
     * reply goes to connectNet03toMainActivity and not into the requestTwo dispatch.
     */
    private void netCreateOrder() {
        //n dialog
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this,false, null);
        }
        customProgressDialog.showDialog();

        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("operType","1");//n购买求才券
        requestMap.put("payType",payTypeString);//n支付类型 0：钱包 1：支付宝 2：微信
        requestMap.put("tempId",String.valueOf(amountPayMoneyId));
        requestMap.put("isDeducation",isShowDeducation?"1":"0");
        String requestUrl = "payment/createOrder.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03,requestMap,requestUrl,this);
    }


    /**
     * A wallet payment ("0") is complete once the order exists, so the success dialog shows at
     * once. For types "1" and "2" the reply's data is the order number, passed on to fetch payment
     * parameters. Any other type only dismisses the progress dialog.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if("0".equals(payTypeString)) {
            //n余额支付
            showPayOneMoneySuccessDialog();
        }else if("1".equals(payTypeString)||"2".equals(payTypeString)) {
            //n微信或者支付宝支付
            DataStringBean dataStringBean = new Gson().fromJson(success,DataStringBean.class);
            String data = dataStringBean.data;
            netPayInfo( data);
        }
    }

    /**
     * Compared against payTypeString in netPayInfo and in the getPayInfo branch; wallet payment is
     * matched by the literal "0" in connectNet03toMainActivity.
     */
    private static final String PAY_TYPE_ZFB= "1";
    private static final String PAY_TYPE_WX= "2";
    /**
     * Fetches signed payment parameters for an order, tagged getPayInfo so
     * connectNet02toMainActivity launches the matching SDK. For type 1 a JSON business payload is
     * built. For type 2 the content is sent empty.
     */
    private void netPayInfo(String orderNo){
        //n dialog
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this,false, null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("orderNo",orderNo);//n订单号
        requestMap.put("payType",payTypeString);//n支付方式(1支付宝 2微信)
        if(PAY_TYPE_ZFB.equals(payTypeString)) {
            JSONObject jsonObject =new JSONObject();
            try {
                jsonObject.put("timeout_express", "30m");
                jsonObject.put("seller_id", "");
                jsonObject.put("product_code", "QUICK_MSECURITY_PAY");
                double payAmount=isShowDeducation?BigDecimal.valueOf(amountPayMoney).subtract(BigDecimal.valueOf(deductionMoney)).doubleValue():amountPayMoney;
                // With a payable amount of 0 or less, for example a price of 5 fully covered by a
                // deduction of 5, the spinner is dismissed and no request is sent.
                if(payAmount<=0d){
                    customProgressDialog.dismissDialog();
                    return;
                }
                // String.valueOf keeps the decimal form, so 25 is sent as "25.0".
                jsonObject.put("total_amount",String.valueOf(payAmount));
                jsonObject.put("subject", "小蜂找事求才券");
                jsonObject.put("body", "小蜂找事支付宝支付");
                jsonObject.put("out_trade_no", orderNo);
            } catch (JSONException e) {
                // If a put throws, the stack trace is printed and whatever keys were already added
                // are still sent below.
                e.printStackTrace();
            }
            if(jsonObject!=null) {
                requestMap.put("content", jsonObject.toString());
            }
        }else if(PAY_TYPE_WX.equals(payTypeString)){
            requestMap.put("content","");//n支付细节
        }
        String requestUrl = "payment/getPayInfo.jhtml";
        requestTwo="getPayInfo";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);

    }

    /**
     * Shown after a wallet order, a successful callback from ZfbPay, or a code 0 WeChat event; the
     * dialog uses only the inflated layout, with no buttons wired here.
     */
    private void showPayOneMoneySuccessDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(PayOneMoneyActivity.this).create();
        View view1 = LayoutInflater.from(PayOneMoneyActivity.this).inflate(R.layout.dialog_pay_one_money_success,null);
        alertDialog.setView(view1);
        alertDialog.show();
    }

    @Override
    protected void aliPaySucceed() {
        showPayOneMoneySuccessDialog();
    }



    private void showPayOneMoneyErrorDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(PayOneMoneyActivity.this).create();
        View view1 = LayoutInflater.from(PayOneMoneyActivity.this).inflate(R.layout.dialog_pay_one_money_error,null);
        alertDialog.setView(view1);
        alertDialog.show();
    }

    @Override
    protected boolean aliPayError() {
        showPayOneMoneyErrorDialog();
        return true;
    }

    //eventbus返回 如果是0就是成功 否则异常
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusWxPayResult eventBusWxPayResult){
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


    /**
     * The positive button "去分享" starts the share-content request, whose reply opens the share
     * dialog.
     */
    private void showGetTicketDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.get_ticket_des));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                netToShareUser();

            }
        });

        alertDialog.show();
        // The button exists only after show(), which is why the colour is set after that call.
        Button btn_postive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_postive.setTextColor(getResources().getColor(R.color.xiaofeng_orange));
    }

}
