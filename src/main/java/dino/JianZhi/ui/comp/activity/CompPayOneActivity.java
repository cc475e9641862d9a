/*
 * Shows the payment choices for inviting a candidate (tickets, account balance, Alipay, WeChat)
 * and carries the chosen payment through the server. A static start method records the caller's
 * source and opens the screen. onCreate maps that source to a template type and loads the balance
 * and ticket count, then the payment template list, whose entries fill and pre-select the rows.
 * The confirm tap reads row state kept in view tags and places an interview or résumé order.
 * Replies are routed by the string fields requestUrl3 and requestTwo; third-party payments then
 * fetch signed pay info and hand off to the inherited Alipay call or the WeChat SDK, whose result
 * returns as an EventBus event.
 */
package dino.JianZhi.ui.comp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.agoactivity.AccountPayActivity;
import dino.JianZhi.ui.agoactivity.alipaypay.ZfbPay;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;
import dino.model.bean.BalanceTicketBean;
import dino.model.bean.NewPaySuccessBean;
import dino.model.bean.PayInfoBean;
import dino.model.bean.PayInfoWeiXinBean;
import dino.model.bean.ResumePayTempBean;
import dino.model.bean.event.EbRecommendSuccessRefresh;
import dino.model.bean.event.EventBusWxPayResult;
import dino.model.utils.PrimitiveTypesUtils;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取人才简历-支付页面
 */

public class CompPayOneActivity extends ZfbPay implements View.OnClickListener {

    /**
     * Each payment choice has a container row, title and description texts and a check icon; the
     * check icon also stores the row's state in view tags: tag_first the checked flag (Boolean),
     * tag_second the amount (Double), tag_thirdly the server pay type (String), and for balance
     * and ticket tag_fourthly a password flag.
     */
    private LinearLayout ll_balance_con;
    private TextView tv_balance_title;
    private TextView tv_balance_des;
    private TextView tv_balance_num;
    private ImageView iv_balance_check;
    private LinearLayout ll_zfb_con;
    private TextView tv_zfb_title;
    private TextView tv_zfb_des;
    private ImageView iv_zfb_check;
    private LinearLayout ll_wx_con;
    private TextView tv_wx_title;
    private TextView tv_wx_des;
    private ImageView iv_wx_check;
    private LinearLayout ll_ticket_con;
    private TextView tv_ticket_title;
    private TextView tv_ticket_num;
    private ImageView iv_ticket_check;
    private TextView tv_next;

    /**
     * Interview delivery being paid for, sent as deliveryId by the interview order request; -1
     * when the launching overload did not supply it.
     */
    private long deliveryId;
    /**
     * Account balance from the balance reply; the balance branch of the confirm tap compares it
     * with the row amount before ordering.
     */
    private double accountBalanceDouble;
    /**
     * Ticket count from the balance reply; both the template pre-selection and the confirm tap
     * compare it with the ticket entry's amount.
     */
    private int ticketNum;
    private String activityTitle;
    private double amountDouble;
    private double payTicketDouble;
    /**
     * Template type sent with the payment template request: 9 for interview, 6 for recommend, 7
     * and 8 for the two crawl variants; stays 0 when source matches none of them.
     */
    private int type;
    /**
     * Static, so it is shared by every instance and keeps its last value; each start method writes
     * it just before startActivity because it is not carried in the Intent, and onCreate and the
     * later steps read it.
     */
    private static int source;
    public static final int SOURCE_INTERVIEW = 1;
    public static final int SOURCE_RECOMMEND = 2;
    public static final int SOURCE_RECOMMEND_ZZ = 3;
    public static final int SOURCE_RECOMMEND_ZZ_NEW = 4;//新版，抓取服务
    private String selectPayType;
    private String intentUserName;
    /**
     * Names the pending CONNECTNETNUMBER02 request (buyResumeOrder, newInvate or getPayInfo);
     * connectNet02toMainActivity picks its parser from it, so it must be set before each such
     * request is sent.
     */
    private String requestTwo;
    /**
     * Same routing tag for CONNECTNETNUMBER03 replies: compAccount for the balance,
     * resumePayTempList for the template.
     */
    private String requestUrl3;
    /**
     * Becomes true once the template shows a ticket entry that the ticket count covers; it then
     * keeps the template reply from showing or pre-selecting the money rows.
     */
    private boolean ticketSufficient;
    /**
     * Amount of the selected money entry; it feeds the order summary, the red-packet subtraction
     * and the Alipay total_amount.
     */
    private double amountMoney;
    private String paytype;
    /**
     * Both flags are cleared and then set by the confirm tap; after a successful order they decide
     * whether to fetch third-party pay info and which reply format to parse.
     */
    private boolean isZfbPay = false;
    private boolean isWxPay = false;
    private LinearLayout ll_show_red;
    private TextView tv_red_all;
    private TextView tv_red_usable;
    private ImageView iv_red_check;
    private TextView tv_order_ought;
    private TextView tv_order_rad;
    private TextView tv_order_reality;
    private double redDeducation;//红包抵扣金额
    /**
     * Red-packet switch, on by default; the red row toggles it and every order sends it as
     * isDeducation 1 or 0.
     */
    private boolean isShowDeducation = true;
    /**
     * Crawled résumé id as a string, sent only when no numeric resumeId above zero is present.
     */
    private String intentZzResumeId;
    /**
     * Numeric ids from the intent, -1 when missing; the résumé order sends only those above zero.
     */
    private long intentResumeId;
    private long intentJobId;
    public RelativeLayout rv_loading;//加载中

    /**
     * Sets up EventBus for the WeChat result, the WeChat API, the views and the template type,
     * then starts the balance request; the template request is chained from that reply, so the
     * choice rows and confirm button get their listeners only after the balance has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_pay_one);
        //注册EventBus
        EventBus.getDefault().register(this);
        // 微信支付
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
        initViews();
        // Maps the static source to the template type; for example SOURCE_RECOMMEND_ZZ (3) gives
        // type 7.
        switch (source) {
            case SOURCE_INTERVIEW://面试页面
                type = 9;
                break;
            case SOURCE_RECOMMEND://人才推荐页面
                type = 6;
                break;
            case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                type = 7;
                break;
            case SOURCE_RECOMMEND_ZZ_NEW://新版人才推荐页面抓取服务
                type = 8;
                break;
        }
        selectPayType = "";
        // The balance is loaded first because the template reply needs ticketNum to decide whether
        // the ticket entry is pre-selected.
        netToBanlanceTicket();
    }

    /**
     * Unregistering stops the WeChat result event from reaching a finished screen.
     */
    @Override
    public void onDestroy() {
        //注销EventBus
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Binds the views; only the purchase icon and the red-packet row get listeners here, while the
     * choice rows and the confirm button wait for initData.
     */
    private void initViews() {
        ll_balance_con = (LinearLayout) findViewById(R.id.comp_pay_one_ll_balance_con);
        tv_balance_title = (TextView) findViewById(R.id.comp_pay_one_tv_balance_title);
        tv_balance_des = (TextView) findViewById(R.id.comp_pay_one_tv_balance_des);
        tv_balance_num = (TextView) findViewById(R.id.comp_pay_one_tv_balance_num);
        iv_balance_check = (ImageView) findViewById(R.id.comp_pay_one_iv_balance_check);
        ll_zfb_con = (LinearLayout) findViewById(R.id.comp_pay_one_ll_zfb_con);
        tv_zfb_title = (TextView) findViewById(R.id.comp_pay_one_tv_zfb_title);
        tv_zfb_des = (TextView) findViewById(R.id.comp_pay_one_tv_zfb_des);
        iv_zfb_check = (ImageView) findViewById(R.id.comp_pay_one_iv_zfb_check);
        ll_wx_con = (LinearLayout) findViewById(R.id.comp_pay_one_ll_wx_con);
        tv_wx_title = (TextView) findViewById(R.id.comp_pay_one_tv_wx_title);
        tv_wx_des = (TextView) findViewById(R.id.comp_pay_one_tv_wx_des);
        iv_wx_check = (ImageView) findViewById(R.id.comp_pay_one_iv_wx_check);
        ll_ticket_con = (LinearLayout) findViewById(R.id.comp_pay_one_ll_ticket_con);
        tv_ticket_title = (TextView) findViewById(R.id.comp_pay_one_tv_ticket_title);
        tv_ticket_num = (TextView) findViewById(R.id.comp_pay_one_tv_ticket_num);
        iv_ticket_check = (ImageView) findViewById(R.id.comp_pay_one_iv_ticket_check);
        tv_next = (TextView) findViewById(R.id.comp_pay_one_tv_next);
        tv_next.setText("确定约TA");
        ImageView iv_to_pay = (ImageView) findViewById(R.id.comp_pay_one_iv_to_pay);
        iv_to_pay.setOnClickListener(this);
        // Stored flag, false on first use; the purchase prompt then appears once and
        // showGoToPayDialog sets the flag.
        boolean isTheOne = (boolean) SPUtils.get(this,SPUtils.comp_pay_one_the_one , false);
        if (!isTheOne){
            showGoToPayDialog(); //如果没有展示过,提示购买
        }

        ll_show_red = (LinearLayout) findViewById(R.id.comp_pay_one_ll_show_red);
        LinearLayout ll_red = (LinearLayout) findViewById(R.id.comp_pay_one_ll_red);
        tv_red_all = (TextView) findViewById(R.id.comp_pay_one_tv_red_all);
        tv_red_usable = (TextView) findViewById(R.id.comp_pay_one_tv_red_usable);
        iv_red_check = (ImageView) findViewById(R.id.comp_pay_one_iv_red_check);
        tv_order_ought = (TextView) findViewById(R.id.comp_pay_one_tv_order_ought);
        tv_order_rad = (TextView) findViewById(R.id.comp_pay_one_tv_order_rad);
        tv_order_reality = (TextView) findViewById(R.id.comp_pay_one_tv_order_reality);
        ll_red.setOnClickListener(this);
        // Loading overlay, hidden once the template reply has been applied.
        rv_loading = (RelativeLayout) findViewById(R.id.av_indicator_view_rv_loading);
    }

    /**
     * Clears every check icon and sets each tag_first to false; the (boolean) casts on tag_first
     * elsewhere need a Boolean there, since an unset tag is null and unboxing null throws.
     */
    private void clearAllCheck() {
        iv_balance_check.setImageDrawable(null);
        iv_zfb_check.setImageDrawable(null);
        iv_wx_check.setImageDrawable(null);
        iv_ticket_check.setImageDrawable(null);
        iv_balance_check.setTag(R.id.tag_first, false);
        iv_zfb_check.setTag(R.id.tag_first, false);
        iv_wx_check.setTag(R.id.tag_first, false);
        iv_ticket_check.setTag(R.id.tag_first, false);
    }

    /**
     * Runs from the balance reply: shows the balance and ticket count, enables the choice rows and
     * confirm button, then loads the template; for example a balance of 12.5 is shown as "剩余12.5
     * 元".
     */
    private void initData() {
        tv_balance_num.setText("剩余" + accountBalanceDouble + " 元");
        tv_ticket_num.setText("剩余" + ticketNum + " 张");
        //=====选择控件设置点击监听
        ll_balance_con.setOnClickListener(this);
        ll_zfb_con.setOnClickListener(this);
        ll_wx_con.setOnClickListener(this);
        ll_ticket_con.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // The template request uses the type chosen in onCreate.
        netPayTemp(type);
    }

    /**
     * Launch with deliveryId, resumeId, remaining amount, user name and title but no jobId, which
     * then reads as -1.
     */
    public static void startCompPayOneActivity(Context mContext, long deliveryId, long resumeId, double residueXsMoney, String userName, String activityTitle, int toSource) {
        source = toSource;

        Intent mIntent = new Intent(mContext, CompPayOneActivity.class);
        mIntent.putExtra("deliveryId", deliveryId);
        mIntent.putExtra("resumeId", resumeId);
        mIntent.putExtra("residueXsMoney", residueXsMoney);
        mIntent.putExtra("userName", userName);
        mIntent.putExtra("activityTitle", activityTitle);
        mContext.startActivity(mIntent);
    }

    /**
     * Launch with amount, resumeId and jobId but no deliveryId, which then reads as -1.
     */
    public static void startCompPayOneActivity(Context mContext, double residueXsMoney, long resumeId, long jobId, String userName, String activityTitle , int toSource) {
        source = toSource;

        Intent mIntent = new Intent(mContext, CompPayOneActivity.class);
        mIntent.putExtra("residueXsMoney", residueXsMoney);
        mIntent.putExtra("resumeId", resumeId);
        mIntent.putExtra("jobId", jobId);
        mIntent.putExtra("userName", userName);
        mIntent.putExtra("activityTitle", activityTitle);
        mContext.startActivity(mIntent);
    }

    /**
     * @param mContext
     * @param resumeId    简历Id
     * @param jobId
     * @param userName
     * @param activityTitle
     * @param toSource
     */
    public static void startCompPayOneActivity(Context mContext,  long resumeId, long jobId, String userName, String activityTitle , int toSource) {
        // Launch with resumeId and jobId only; the amount and deliveryId then read as -1.
        source = toSource;

        Intent mIntent = new Intent(mContext, CompPayOneActivity.class);
        mIntent.putExtra("resumeId", resumeId);
        mIntent.putExtra("jobId", jobId);
        mIntent.putExtra("userName", userName);
        mIntent.putExtra("activityTitle", activityTitle);
        mContext.startActivity(mIntent);
    }

    public static void startCompPayOneActivity(Context mContext, String zzResumeId, long jobId, String activityTitle , int toSource) {
        // Crawled-résumé launch with the string zzResumeId and jobId and no user name; resumeId
        // reads as -1, so the résumé order falls back to zzResumeId.
        source = toSource;

        Intent mIntent = new Intent(mContext, CompPayOneActivity.class);
        mIntent.putExtra("zzResumeId", zzResumeId);
        mIntent.putExtra("jobId", jobId);
        mIntent.putExtra("activityTitle", activityTitle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected String offerActivityTitle() {
        // Supplies the title passed in the launch intent.
        return activityTitle;
    }

    @Override
    public void initIntentData() {
        // Reads the launch extras; a missing long or amount defaults to -1 and a missing string to
        // null.
        Intent mIntent = getIntent();
        deliveryId = mIntent.getLongExtra("deliveryId", -1);
        amountDouble = mIntent.getDoubleExtra("residueXsMoney", -1);
        intentUserName = mIntent.getStringExtra("userName");
        activityTitle = mIntent.getStringExtra("activityTitle");

        intentZzResumeId = mIntent.getStringExtra("zzResumeId");
        intentResumeId = mIntent.getLongExtra("resumeId" , -1);
        intentJobId = mIntent.getLongExtra("jobId" , -1);

        Log.d("mylog", "initIntentData: intentJobId " + intentJobId);
    }

    /**
     * 前往购买的提示
     */
    private void showGoToPayDialog() {
        // Purchase prompt whose positive button opens PayOneMoneyActivity.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getResources().getString(R.string.go_to_pay));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "前往购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CompPayOneActivity.this, PayOneMoneyActivity.class));
            }
        });
        alertDialog.show();
        // getButton comes after show because AlertDialog creates its buttons only when shown and
        // returns null before then.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
        // Recorded right after showing, so the prompt does not appear again on later visits even
        // if the user ignores it.
        SPUtils.put(this,SPUtils.comp_pay_one_the_one , true);
    }

    private void netToBanlanceTicket() {
        // The progress dialog is created on first use and reused by every request.
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        requestUrl = "ticket/getBalance.jhtml";

        //与connectNet03toMainActivity相关联
        String getBalanceType = "";

        // Balance type "2" for interview and recommend, "1" for both crawl sources; any other
        // source sends an empty type.
        switch (source) {
            case SOURCE_INTERVIEW://面试页面
            case SOURCE_RECOMMEND://人才推荐页面
                getBalanceType = "2";
                break;
            case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
            case SOURCE_RECOMMEND_ZZ_NEW:
                getBalanceType = "1";
                break;
        }

        requestMap.put("type", getBalanceType);

        // Marks the pending CONNECTNETNUMBER03 request so the reply reaches the balance branch.
        requestUrl3 = "compAccount";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    /**
     * Loads the payment template list for the given type; its reply builds the choice rows.
     */
    private void netPayTemp(int type) {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        requestUrl = "compResume/resumePayTempList.jhtml";
        requestMap.put("type", String.valueOf(type));

        requestUrl3 = "resumePayTempList";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        // Each request opens the dialog, so every reply closes it here before parsing.
        customProgressDialog.dismissDialog();
        if ("compAccount".equals(requestUrl3)) {
            BalanceTicketBean banlanceTicketBean;
            // The balance reply gives balance, ticket count and the red-packet deduction used
            // later for display and subtraction.
            banlanceTicketBean = new Gson().fromJson(success, BalanceTicketBean.class);
            BalanceTicketBean.DataBean data = banlanceTicketBean.data;
            accountBalanceDouble = data.balance;
            ticketNum = data.ticketNum;
            //显示红包抵扣价格
            redDeducation = data.deducation;
            double allDeduction = data.allDeduction;
            // Chains the template request.
            initData();
        } else if ("resumePayTempList".equals(requestUrl3)) {
            // Template reply, handled in two passes: first the ticket entry, then the money
            // entries and the rows.
            ResumePayTempBean resumePayTempBean = new Gson().fromJson(success, ResumePayTempBean.class);
            ResumePayTempBean.DataBean data = resumePayTempBean.data;
            List<ResumePayTempBean.DataBean.ListBean> dataList = data.list;
            // With a null list nothing is drawn and the loading overlay stays.
            if (null != dataList) {
                // Resets all check flags before the entries set them again.
                clearAllCheck();
                int i = 0;
                //先处理求才券的情况
                for (i = 0; i < dataList.size(); i++) {
                    ResumePayTempBean.DataBean.ListBean dataBean = dataList.get(i);
                    String payType = dataBean.payType;
                    if ("3".equals(payType)) {
                        double amount = dataBean.amount;
                        // The ticket entry is marked checked only when tickets suffice.
                        // ticketSufficient only becomes true when ticketNum is positive and covers
                        // the amount. For example, 3 tickets against an amount of 1 qualifies, but
                        // 0 against 1 does not.
                        if (ticketNum > 0 && ticketNum >= amount) {
                            ticketSufficient = true;//优先默认选中求才券
                            dataBean.isChecked = true;
                        }
                    }
                }

                tv_next.setVisibility(View.VISIBLE);
                //正常流程
                boolean moneyChecked = false;
                // Second pass: pre-selects a money entry when needed, records the amount and fills
                // the matching row.
                for (i = 0; i < dataList.size(); i++) {
                    ResumePayTempBean.DataBean.ListBean dataBean = dataList.get(i);

                    // When tickets fall short, the first entry in server order that is not the
                    // ticket entry is checked. Each row's check icon follows its own entry.
                    if (!ticketSufficient && !moneyChecked && !"3".equals(dataBean.payType)) {//如果求才券不够，需要优先选中第一个
                        dataBean.isChecked = true;
                        moneyChecked = true;
                    }

                    String payType = dataBean.payType;
                    // Each row stores its own entry's amount, and the amountMoney field takes the
                    // amount of the checked money entry (of a money entry when the ticket is
                    // checked; the ticket entry's amount is a count of tickets). The order summary,
                    // the deduction maths and the Alipay total all use that value.
                    double amountMoney = dataBean.amount;
                    // While ticketSufficient is true every money entry passes this test, so the
                    // last money entry in list order leaves its amount in the field.
                    if (!"3".equals(payType) && (dataBean.isChecked || ticketSufficient)) {
                        this.amountMoney = amountMoney;
                    }
                    String name = dataBean.name;
                    String expireName = dataBean.expireName;

                    try {
                        // payType is numeric text: 0 balance, 1 Alipay, 2 WeChat, 3 ticket, the
                        // same codes the order request sends.
                        int payTypeInt = Integer.parseInt(payType);
                        switch (payTypeInt) {
                            case 0://余额支付
                                // When tickets cover the order, this code neither shows nor tags
                                // the money rows.
                                if (!ticketSufficient) {
                                    ll_balance_con.setVisibility(View.VISIBLE);
                                    if (dataBean.isChecked) {
                                        iv_balance_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                                        iv_balance_check.setTag(R.id.tag_first, true);
                                    }
                                    // The row keeps its entry's amount for the confirm tap, which
                                    // for balance compares it with accountBalanceDouble.
                                    iv_balance_check.setTag(R.id.tag_second, amountMoney);
                                    iv_balance_check.setTag(R.id.tag_thirdly, payType);
                                    iv_balance_check.setTag(R.id.tag_fourthly, "1");//余额需要二次确认支付密码
                                    tv_balance_title.setText(name);
                                    tv_balance_des.setText(expireName);
                                }
                                break;
                            case 1://支付宝支付
                                if (!ticketSufficient) {
                                    ll_zfb_con.setVisibility(View.VISIBLE);
                                    if (dataBean.isChecked) {
                                        iv_zfb_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                                        iv_zfb_check.setTag(R.id.tag_first, true);
                                    }
                                    iv_zfb_check.setTag(R.id.tag_second, amountMoney);
                                    iv_zfb_check.setTag(R.id.tag_thirdly, payType);
                                    tv_zfb_title.setText(name);
                                    tv_zfb_des.setText(expireName);
                                }
                                break;
                            case 2://微信支付
                                if (!ticketSufficient) {
                                    ll_wx_con.setVisibility(View.VISIBLE);
                                    if (dataBean.isChecked) {
                                        iv_wx_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                                        iv_wx_check.setTag(R.id.tag_first, true);
                                    }
                                    iv_wx_check.setTag(R.id.tag_second, amountMoney);
                                    iv_wx_check.setTag(R.id.tag_thirdly, payType);
                                    tv_wx_title.setText(name);
                                    tv_wx_des.setText(expireName);
                                }
                                break;
                            case 3://求才券抵扣
                                // The ticket row is shown whether or not tickets suffice, so the
                                // user can still pick it and reach the purchase prompt.
                                ll_ticket_con.setVisibility(View.VISIBLE);
                                if (dataBean.isChecked) {
                                    iv_ticket_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                                    iv_ticket_check.setTag(R.id.tag_first, true);
                                }
                                // For the ticket this tag holds the number of tickets the order
                                // needs; the confirm tap compares it with ticketNum, so 2 tickets
                                // against 3 opens the purchase dialog.
                                iv_ticket_check.setTag(R.id.tag_second, amountMoney);
                                iv_ticket_check.setTag(R.id.tag_thirdly, payType);
                                iv_ticket_check.setTag(R.id.tag_fourthly, "0");//求才券不需要二次确认输入支付密码
                                tv_ticket_title.setText(name);
                                break;
                        }
                    } catch (Exception e) {
                        // A non-numeric or null payType throws here; that entry's row is skipped,
                        // though its amount may already have been stored above.
                        Log.d("mylog", "connectNet03toMainActivity: resumePayTempList Exception " + e);
                    }
                }

                //有余额、支付宝或微信支付时，判断是否显示红包抵扣
                if (ll_balance_con.getVisibility() == View.VISIBLE || ll_zfb_con.getVisibility() == View.VISIBLE || ll_wx_con.getVisibility() == View.VISIBLE) {
                    // A checked ticket hides the red-packet row; otherwise the row is shown
                    // whenever any money row is visible.
                    if (!(boolean) iv_ticket_check.getTag(R.id.tag_first)) {
                        ll_show_red.setVisibility(View.VISIBLE);
                    } else {
                        ll_show_red.setVisibility(View.GONE);
                    }
                }

                // Shows the deduction as "红包抵扣", the amount formatted by
                // giveUpDoubleUnnecessaryZero, then "元".
                String deducationMoney = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(redDeducation);
                tv_red_usable.setText("红包抵扣".concat(String.valueOf(deducationMoney)).concat("元"));

                // The summary shows the full amount, then the deduction and payable lines through
                // changOrderData.
                String amountMoneyS = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(amountMoney);
                tv_order_ought.setText("¥ ".concat(amountMoneyS));
                changOrderData(amountMoney, redDeducation, isShowDeducation);

                if (rv_loading.getVisibility() == View.VISIBLE) {
                    rv_loading.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Fills the deduction and payable lines; with the switch on, an amount of 30 and a deduction
     * of 5 show 5 deducted and 25 payable, and with it off the deduction reads 0 and the payable
     * equals the amount.
     */
    private void changOrderData(double amountMoney, double redDeducation, boolean isShowDeducation) {
        if (isShowDeducation) {
            String deducationMoney = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(redDeducation);
            tv_order_rad.setText("- ¥ ".concat(deducationMoney));
            // BigDecimal.valueOf keeps the decimal values exact in the subtraction, so 0.3 minus
            // 0.1 gives 0.2 rather than the double result 0.19999999999999998; the result is
            // negative when the deduction exceeds the amount.
            String sumS = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(BigDecimal.valueOf(amountMoney).subtract(BigDecimal.valueOf(redDeducation)).doubleValue());
            tv_order_reality.setText("¥ ".concat(sumS));
        } else {
            tv_order_rad.setText("- ¥ ".concat("0"));
            String amountMoneyS = PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(amountMoney);
            tv_order_reality.setText("¥ ".concat(amountMoneyS));
        }
    }

    /**
     * Row taps keep one choice selected at a time; the confirm tap reads the flags and places the
     * order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comp_pay_one_iv_to_pay:
                startActivity(new Intent(CompPayOneActivity.this, PayOneMoneyActivity.class));
                break;
            case R.id.comp_pay_one_ll_ticket_con:
                //求才券
                if (ll_show_red.getVisibility() == View.VISIBLE) {
                    // Choosing the ticket hides the red-packet row, but isShowDeducation keeps its
                    // value.
                    ll_show_red.setVisibility(View.GONE);
                }
                boolean isChecked = (boolean) iv_ticket_check.getTag(R.id.tag_first);
                // Tapping an already checked row changes nothing; a row cannot be unchecked.
                if (!isChecked) {
                    clearAllCheck();
                    iv_ticket_check.setTag(R.id.tag_first, true);
                    iv_ticket_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                }
                break;
            case R.id.comp_pay_one_ll_balance_con:
                //余额
                if (ll_show_red.getVisibility() != View.VISIBLE) {
                    // Choosing a money row brings the red-packet row back.
                    ll_show_red.setVisibility(View.VISIBLE);
                }
                isChecked = (boolean) iv_balance_check.getTag(R.id.tag_first);
                if (!isChecked) {
                    clearAllCheck();
                    iv_balance_check.setTag(R.id.tag_first, true);
                    iv_balance_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                }
                break;
            case R.id.comp_pay_one_ll_zfb_con:
                //支付宝
                if (ll_show_red.getVisibility() != View.VISIBLE) {
                    ll_show_red.setVisibility(View.VISIBLE);
                }
                isChecked = (boolean) iv_zfb_check.getTag(R.id.tag_first);
                if (!isChecked) {
                    clearAllCheck();
                    iv_zfb_check.setTag(R.id.tag_first, true);
                    iv_zfb_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                }
                break;
            case R.id.comp_pay_one_ll_wx_con:
                //微信
                if (ll_show_red.getVisibility() != View.VISIBLE) {
                    ll_show_red.setVisibility(View.VISIBLE);
                }
                isChecked = (boolean) iv_wx_check.getTag(R.id.tag_first);
                if (!isChecked) {
                    clearAllCheck();
                    iv_wx_check.setTag(R.id.tag_first, true);
                    iv_wx_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_checked));
                }
                break;
            case R.id.comp_pay_one_ll_red:
                // Flips the switch icon and flag, then redraws the summary with the same amount.
                if (isShowDeducation) {
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_gray));
                    isShowDeducation = false;
                } else {
                    iv_red_check.setImageDrawable(getResources().getDrawable(R.drawable.switch_xiaofeng));
                    isShowDeducation = true;
                }
                changOrderData(amountMoney, redDeducation, isShowDeducation);
                break;
            case R.id.comp_pay_one_tv_next:
                //判断优先级
                //如果选中求才券，那一定是求才券支付，否则是余额支付，再是支付宝，再是微信
                if(ll_balance_con.getVisibility() != View.VISIBLE && ll_zfb_con.getVisibility() != View.VISIBLE ){
                    // Deduction is switched off for the submission whenever both the balance row and
                    // the Alipay row are hidden, whatever the switch shows. The request then carries
                    // isDeducation=0 and the Alipay total is not reduced.
                    isShowDeducation = false;
                }


                // Each flag comes from tag_first, set by the template reply or a row tap; after
                // any tap only the tapped row's flag is true.
                boolean isCheckedTicket = (boolean) iv_ticket_check.getTag(R.id.tag_first);
                boolean isCheckedBalance = (boolean) iv_balance_check.getTag(R.id.tag_first);
                boolean isCheckedZfb = (boolean) iv_zfb_check.getTag(R.id.tag_first);
                boolean isCheckedWx = (boolean) iv_wx_check.getTag(R.id.tag_first);

                // Cleared on each confirm so an earlier third-party choice does not carry over
                // into a ticket or balance order.
                isZfbPay = false;
                isWxPay = false;


                if (isCheckedTicket) {
                    double payMoneTicket = (double) iv_ticket_check.getTag(R.id.tag_second);
                    // A negative amount or ticket count stops the tap silently with no request.
                    if (payMoneTicket < 0 || ticketNum < 0) {
                        return;
                    } else if (ticketNum < payMoneTicket) {
                        // Too few tickets, for example 1 against 2, opens the purchase prompt
                        // instead of ordering.
                        showToPayTicketDialog();
                        return;
                    }
                    String payType = (String) iv_ticket_check.getTag(R.id.tag_thirdly);
                    // Only the interview source uses the delivery invite request; every other
                    // source, including an unknown one, uses the résumé order.
                    switch (source) {
                        case SOURCE_INTERVIEW://面试页面
                            netPayNewInvate(payType);
                            break;
                        case SOURCE_RECOMMEND://人才推荐页面
                        case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                        case SOURCE_RECOMMEND_ZZ_NEW:
                        default:
                            netPayResumeOrder(payType);
                            break;
                    }
                } else if (isCheckedBalance) {
                    double payMoneBalance = (double) iv_balance_check.getTag(R.id.tag_second);
                    // Negative values stop silently; a balance of 10 against an amount of 30 opens
                    // the recharge dialog.
                    if (payMoneBalance < 0 || accountBalanceDouble < 0) {
                        return;
                    } else if (accountBalanceDouble < payMoneBalance) {
                        showMoneyLittleDialog();
                        return;
                    }
                    String payType = (String) iv_balance_check.getTag(R.id.tag_thirdly);
                    switch (source) {
                        case SOURCE_INTERVIEW://面试页面
                            netPayNewInvate(payType);
                            break;
                        case SOURCE_RECOMMEND://人才推荐页面
                        case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                        case SOURCE_RECOMMEND_ZZ_NEW:
                        default:
                            netPayResumeOrder(payType);
                            break;
                    }
                } else if (isCheckedZfb) {
                    String payType = (String) iv_zfb_check.getTag(R.id.tag_thirdly);
                    isZfbPay = true;
                    // Refreshes amountMoney from the Alipay row so netPayInfo builds its total
                    // from this row's amount.
                    amountMoney = (double) iv_zfb_check.getTag(R.id.tag_second);
                    switch (source) {
                        case SOURCE_INTERVIEW://面试页面
                            netPayNewInvate(payType);
                            break;
                        case SOURCE_RECOMMEND://人才推荐页面
                        case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                        case SOURCE_RECOMMEND_ZZ_NEW:
                        default:
                            netPayResumeOrder(payType);
                            break;
                    }
                } else if (isCheckedWx) {
                    String payType = (String) iv_wx_check.getTag(R.id.tag_thirdly);
                    // No local amount check; the WeChat request built later carries no amount,
                    // only the server's prepay id and signature.
                    isWxPay = true;
                    switch (source) {
                        case SOURCE_INTERVIEW://面试页面
                            netPayNewInvate(payType);
                            break;
                        case SOURCE_RECOMMEND://人才推荐页面
                        case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                        case SOURCE_RECOMMEND_ZZ_NEW:
                        default:
                            netPayResumeOrder(payType);
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Recharge prompt for a short balance, shown before any request is sent; the positive button
     * opens the account top-up screen.
     */
    private void showMoneyLittleDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("余额不足");
        alertDialog.setMessage("充值余额");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountPayActivity.startAccountPayActivity(CompPayOneActivity.this);
            }
        });
        alertDialog.show();
    }

    /**
     * Purchase prompt for too few tickets; the positive button opens PayOneMoneyActivity.
     */
    private void showToPayTicketDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("求才券不足");
        alertDialog.setMessage("购买求才券");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CompPayOneActivity.this, PayOneMoneyActivity.class));
            }
        });
        alertDialog.show();
    }

    /**
     * Places the résumé order for the recommend and crawl sources; an empty pay type sends
     * nothing, and the reply returns to connectNet02toMainActivity under buyResumeOrder.
     */
    private void netPayResumeOrder(String paytype) {
        if (TextUtils.isEmpty(paytype)) {
            return;
        }
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        requestUrl = "payment/buyResumeOrder.jhtml";
        requestMap.put("payType", paytype);//0 余额   1 支付宝   2 微信  3 求才券
        requestMap.put("operType", "1");//操作类型   0免费预约获取  1付费购买获取

        if (intentJobId > 0){
            requestMap.put("jobId", String.valueOf(intentJobId));
        }

        // A numeric resumeId above zero takes precedence; the crawled id is sent only when no such
        // id is present.
        if(intentResumeId > 0 ){
            requestMap.put("resumeId", String.valueOf(intentResumeId));
        }else if(!TextUtils.isEmpty(intentZzResumeId)){
            requestMap.put("zzResumeId", intentZzResumeId);
        }

        requestMap.put("isDeducation" ,isShowDeducation ? "1" : "0");

//        抓取简历邀约时候，付款接口：
//        1.必须参数为jobId，zzResumeId。
//        2.判断字段为zzResumeId
//                正常简历邀约时候，付款接口：
//        1.必须参数为jobId，resumeId。
//        2.判断字段为resumeId

        requestTwo = "buyResumeOrder";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    //面试的支付接口
    private void netPayNewInvate(String paytype) {
        // Places the interview invite order for the stored deliveryId with the chosen pay type and
        // red-packet choice; an empty pay type sends nothing.
        if (TextUtils.isEmpty(paytype)) {
            return;
        }
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        requestUrl = "compDelivery/newInvate.jhtml";
        requestMap.put("payType", paytype);
        requestMap.put("deliveryId", String.valueOf(deliveryId));
        requestMap.put("isDeducation" ,isShowDeducation ? "1" : "0");
        requestTwo = "newInvate";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        if ("buyResumeOrder".equals(requestTwo) || "newInvate".equals(requestTwo)) {
            NewPaySuccessBean newPaySuccessBean = new Gson().fromJson(success, NewPaySuccessBean.class);
            NewPaySuccessBean.DataBean data = newPaySuccessBean.data;

            String code = data.code;
            String msg = data.msg;
            // Any code other than "0" is a refusal: the server message is shown and nothing else
            // runs.
            if (!"0".equals(code)) {
                showPayXfDialog(code,msg);
                return;
            } else {
                // Ticket and balance orders are complete on success; Alipay and WeChat orders need
                // a second request for pay info using the returned orderNo.
                if (isZfbPay || isWxPay) {
                    String orderNo = data.orderNo;
                    netPayInfo(orderNo);
                } else {
                    // On success the interview and recommend sources open a chat with the returned
                    // user, while the crawl sources show the success dialog.
                    switch (source) {
                        case SOURCE_INTERVIEW://面试页面
                        case SOURCE_RECOMMEND://人才推荐页面
                            long userId = data.userId;
                            goToIm(String.valueOf(userId));
                            break;
                        case SOURCE_RECOMMEND_ZZ://人才推荐页面抓取服务
                        case SOURCE_RECOMMEND_ZZ_NEW:
                            showPayOneMoneySuccessDialog();//支付成功，发送邀约
                            break;
                    }
                }
            }
        } else if ("getPayInfo".equals(requestTwo)) {
            // The pay-info reply format depends on which third-party flag the confirm tap set.
            if (isZfbPay) {
                PayInfoBean payInfoBean = new Gson().fromJson(success, PayInfoBean.class);
                PayInfoBean.DataBean data = payInfoBean.data;
                String appId = data.appId;
                String notify_url = data.notify_url;
                String sign = data.sign;
                String info = data.info;
                // Only the info string goes to the inherited zhifubaoPay; its outcome returns
                // through aliPaySucceed or aliPayError.
                zhifubaoPay(info);
            } else if (isWxPay) {
                PayInfoWeiXinBean payInfoWeiXinBean = new Gson().fromJson(success, PayInfoWeiXinBean.class);
                PayInfoWeiXinBean.DataBean data = payInfoWeiXinBean.data;
                // Copies the server's signed prepay fields into a WeChat PayReq; timeStamp becomes
                // a string because PayReq holds it as one.
                PayReq request = new PayReq();
                request.appId = data.getAppid();
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.nonceStr = data.getNoncestr();
                request.timeStamp = data.getTimestamp() + "";
                request.packageValue = data.getPackageName();
                request.sign = data.getSign();
                // Hands the request to WeChat; the outcome arrives later through the
                // EventBusWxPayResult subscriber.
                wxapi.sendReq(request);
            }
        }
    }


    /**
     * Shows the server's refusal message; the positive button acts only for code -2 (short
     * balance, opens top-up) or -1 (too few tickets, opens purchase), and for other codes it only
     * closes the dialog.
     */
    private void showPayXfDialog(String resultCode ,String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我知道了", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("-2".equals(resultCode)) {//余额不足
                    AccountPayActivity.startAccountPayActivity(CompPayOneActivity.this);
                } else if ("-1".equals(resultCode)) {//求才券不足
                    startActivity(new Intent(CompPayOneActivity.this, PayOneMoneyActivity.class));
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Requests signed pay info for an order; WeChat sends empty content, Alipay a JSON object of
     * order fields.
     */
    private void netPayInfo(String orderNo) {
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        String requestUrl;
        requestUrl = "payment/getPayInfo.jhtml";
        requestMap.put("orderNo", orderNo);
        if (isWxPay) {
            requestMap.put("payType", "2");
            requestMap.put("content", "");
        } else if (isZfbPay) {
            requestMap.put("payType", "1");
            JSONObject jsonObject = new JSONObject();
            try {
                // Fields named after Alipay's app-payment parameters, including a 30-minute
                // timeout and the order number as out_trade_no.
                jsonObject.put("timeout_express", "30m");
                jsonObject.put("seller_id", "");
                jsonObject.put("product_code", "QUICK_MSECURITY_PAY");
                double zfbMoney ;
                // Payable amount: with the switch on, 30 minus 5 gives 25.
                if(isShowDeducation){
                    zfbMoney = BigDecimal.valueOf(amountMoney).subtract(BigDecimal.valueOf(redDeducation)).doubleValue();
                }else{
                    zfbMoney = amountMoney;
                }
                // A zero or negative payable, as when the deduction covers the whole amount,
                // closes the dialog and sends nothing.
                if(zfbMoney <= 0){
                    customProgressDialog.dismissDialog();
                    return;
                }
                // String.valueOf on a double gives text such as "25.0".
                jsonObject.put("total_amount", String.valueOf(zfbMoney));
                jsonObject.put("subject", "小蜂找事兑换求才券");
                jsonObject.put("body", "小蜂找事支付宝支付");
                jsonObject.put("out_trade_no", orderNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != jsonObject) {
                requestMap.put("content", jsonObject.toString());
            }
        }
        requestTwo = "getPayInfo";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {

    }

    /**
     * Closes the listed activities and opens a chat with the candidate.
     */
    private void goToIm(String userId) {
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> activityList = kkApplication.activityList;
        // Finishes every activity held in the application's activityList; this screen finishes
        // after the chat has been started.
        for (Activity activity : activityList) {
            activity.finish();
        }
        String compname = instanceLonginAccount.compNameTwo;
        // The chat id is the user id with a "u_" prefix, so 42 becomes "u_42"; the candidate name
        // from the intent and the company name go with it.
        StudentChatMessageActivity.starChatMessageActivity(this, "u_".concat(userId), intentUserName, compname);
        finish();
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }


    /**
     * Shown after a failed Alipay or WeChat payment; its only button closes it.
     */
    private void showPayOneMoneyErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("邀约失败，请重试。");
        // 设置按钮
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "我知道了", negativeDialogListent);
        //展示
        alertDialog.show();
    }

    /**
     * Posts the refresh event to other screens first, then finishes this screen when the dialog is
     * dismissed, by button or otherwise.
     */
    private void showPayOneMoneySuccessDialog() {
        EventBus.getDefault().post(new EbRecommendSuccessRefresh());
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("祝贺您喜获人才一枚，请前往“岗位-岗位管理/储备人才”查看！");
        // 设置按钮
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "好的", (DialogInterface.OnClickListener) null);
        //展示
        alertDialog.show();
        // Setting the listener after show still works because dismissal happens later.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //成功之后关闭当前页面
                finish();
            }
        });
    }

    @Override
    protected void aliPaySucceed() {
        showPayOneMoneySuccessDialog();//成功后，回调页面

    }

    @Override
    protected boolean aliPayError() {
        showPayOneMoneyErrorDialog();
        return true;
    }

    /**
     * 执行微信支付
     */
    private IWXAPI wxapi;

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusWxPayResult eventBusWxPayResult) {
        // Code 0 means WeChat reported success; any other code, including a cancel, shows the
        // error dialog, and ThreadMode.MAIN delivers the event on the main thread so dialogs can
        // be created here.
        int code = eventBusWxPayResult.code;
        switch (code) {
            case 0:
                showPayOneMoneySuccessDialog();//成功后，回调页面
                break;
            default:
                showPayOneMoneyErrorDialog();
                break;
        }
    }
}
