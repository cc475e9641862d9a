/*
 * Wallet screen. On every resume SyncTaskMyWallet reads the first record of the user's wallet data
 * and fills the balance, credit line, deposit, points, debt and due-date views, keeping balance
 * and deposit as strings for later taps. The eleven buttons wired in onCreate open other screens,
 * show a not-yet-available toast, or run SyncTaskchargeAccount. That task sends its request only
 * after a deposit value has arrived, and its reply chooses between opening UserOutFrozen and
 * showing a dialog leading to a job list.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MD5Hash;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.JobManageActivity;

import org.json.JSONObject;

public class UserCash extends BaseActivity
{
    private TextView       yuer;    // 余额
    private TextView       xyed;    // 信用额度
    private TextView       jifen;   // 积分
    /**
     * Key under which ConfigManager holds the login account, read when building the shop link.
     */
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    
    public AccountManager accountModule;
    private TextView      qiankuan;  //欠款
    /**
     * Set from amountowed in the wallet reply and not cleared when a later reply lacks that key.
     */
    private String        qiankuanamount;  //欠款数据
    private TextView      hkrq;  //还款日期
    private TextView      bzj;  //保证金
    /**
     * Balance text from the last wallet reply, "0.00" when the reply lacks it, and null before any
     * reply arrives; passed to UserGetCash.
     */
    private String        yueramount;   //余额数据
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share"); 
    /**
     * Created anew on each tap of the shop button rather than once in onCreate.
     */
    private ConfigManager mConfigManager;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cash);
        // 创建UI
        initTitle("我的钱包");
        yuer = (TextView) findViewById(R.id.yuer);
        xyed = (TextView) findViewById(R.id.xyed);
        jifen = (TextView) findViewById(R.id.jifen);
        qiankuan = (TextView) findViewById(R.id.qiankuan);
        hkrq = (TextView) findViewById(R.id.hkrq);
        bzj = (TextView) findViewById(R.id.bzj);

        accountModule = AccountManager.getInstance(this);
        // Each call binds a button id to its listener. The listeners are field initialisers, so
        // they already exist when onCreate runs.
        getTextView(R.id.btn_next1, clickNext1);
        getTextView(R.id.btn_next2, clickNext2);
        getTextView(R.id.btn_next3, clickNext3);
        getTextView(R.id.btn_next4, clickNext4);
        getTextView(R.id.btn_next5, clickNext5);
        getTextView(R.id.btn_next6, clickNext6);
        getTextView(R.id.btn_next7, clickNext7);
        getTextView(R.id.btn_next8, clickNext8);
        getTextView(R.id.btn_next9, clickNext9);
        getTextView(R.id.btn_next10, clickNext10);
        getTextView(R.id.btn_next11, clickNext11);
    }
    
    private View.OnClickListener clickNext1 = new View.OnClickListener()
                                             {

                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     Intent intent = new Intent();
                                                     intent.setClass(context, UserGetCash.class);
                                                     // Sends whatever balance the latest wallet reply
                                                     // left, which is null if the user taps before the
                                                     // first reply arrives.
                                                     intent.putExtra("yueramount", yueramount);
                                                     context.startActivity(intent);
                                                 }
                                             };

    private View.OnClickListener clickNext2 = new View.OnClickListener()
                                             {

                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     // Buttons 2, 3 and 8 only show this
                                                     // not-yet-available toast.
                                                     showToast("功能未上线，敬请期待！");
                                                 }
                                             };

    private View.OnClickListener clickNext3 = new View.OnClickListener()
                                             {

                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     showToast("功能未上线，敬请期待！");
                                                 }
                                             };

    private View.OnClickListener clickNext4 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     Intent intent = new Intent();
                                                     intent.setClass(context, UserShareCash.class);
                                                     // Buttons 4, 5 and 11 open the same list screen,
                                                     // UserShareCash. They differ only in the title and
                                                     // the type code passed: jfjl here, xjjl for button 5
                                                     // and bzjjl for button 11.
                                                     intent.putExtra("title", "积分明细");
                                                     intent.putExtra("type", "jfjl");
                                                     context.startActivity(intent);
                                                 }
                                             };

    private View.OnClickListener clickNext5 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     Intent intent = new Intent();
                                                     intent.setClass(context, UserShareCash.class);
                                                     intent.putExtra("title", "账户明细");
                                                     intent.putExtra("type", "xjjl");
                                                     context.startActivity(intent);
                                                 }
                                             };
    private View.OnClickListener clickNext6 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     Intent intent = new Intent();
                                                     intent.setClass(context, UserPay.class);
                                                    context.startActivity(intent);
                                                 }
                                             };
    private View.OnClickListener clickNext11 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     Intent intent = new Intent();
                                                     intent.setClass(context, UserShareCash.class);
                                                     intent.putExtra("title", "保证金明细");
                                                     intent.putExtra("type", "bzjjl");
                                                     context.startActivity(intent);
                                                 }
                                             };
    private View.OnClickListener clickNext7 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {

                                                     mConfigManager = new ConfigManager(UserCash.this);
                                                     // The stored password is used when present. When it
                                                     // is null or empty, the openid from CallEntry is
                                                     // used in its place.
                                                     String account = mConfigManager.getString(USER_ACCOUNT);// 登录用的账号
                                                     String psw = mConfigManager.getString("USER_PASSWORD");// 用户登录成功的密码
                                                     if (psw == null || "".equals(psw)){
                                                         psw = CallEntry.getInstance().openid;//第三方登陆的密码
                                                     }
                                                     String shopurl = CallEntry.getInstance().shopurl;

                                                     // Only the part of shopurl before its first "?" is
                                                     // kept. Any query after it is replaced by l=account
                                                     // and p=the lower-cased result of
                                                     // MD5Hash.getMD5ofStr on the password, so "base?x=1"
                                                     // becomes "base?l=acct&p=" followed by that hash.
                                                     String[] strs = shopurl.split("\\?");
                                                     MD5Hash m = new MD5Hash();
                                                     String shop = strs[0] + "?l=" + account + "&p=" + m.getMD5ofStr(psw).toLowerCase();
                                                     Intent intent = new Intent();
                                                     intent.setClass(UserCash.this, WebViewDetail.class);
                                                     intent.putExtra("shopcode", "蜂币商城");
                                                     intent.putExtra("shopaddr", shop);
                                                     startActivity(intent);
                                                 }
                                             };

    private View.OnClickListener clickNext8 = new View.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                    showToast("功能未上线，敬请期待！");
                                                 }
                                             };
    private View.OnClickListener clickNext9 = new View.OnClickListener()
                                             {

                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                     ActivityFun.SwitchTo(UserCash.this, UserInFrozen.class);
                                                 }
                                             };
    private View.OnClickListener clickNext10 = new View.OnClickListener()
                                             {

                                                 @Override
                                                 public void onClick(View v)
                                                 {
                                                      // Starts the pending-application check done by
                                                      // SyncTaskchargeAccount.
                                                      new SyncTaskchargeAccount(context, R.string.job_querybalance, progressDialog)
                                                     .excute();
                                                 }
                                             };

    /**
     * Kept as a field because the dialog button listener built in SyncTaskchargeAccount reads it
     * after processReceivedData has returned.
     */
    private String val2;
    /**
     * Empty until a wallet reply carries frozenmoney. SyncTaskchargeAccount sends its request only
     * when this is non-empty.
     */
    private String bzjMoney="";
    @Override
    public void onResume()
    {
        super.onResume();

        // Refetching on every resume keeps the figures current after the user returns from the
        // screens these buttons open.
        new SyncTaskMyWallet(context, 1, progressDialog).excute();

    }

    /**
     * 从服务器获取数据
     */
    private class SyncTaskMyWallet extends DinoSyncTask
    {
        // 构造函数
        public SyncTaskMyWallet(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // 请求服务器数据
            HttpRequest jsonRequest = new HttpRequest();
            return jsonRequest.MyWallet(accountModule.getUserInfoId(), receive);
        }

        /**
         * Only the first element of the data array is used. A reply without that array, or with an
         * empty one, makes getJSONArray or getJSONObject throw out of this method before any view
         * changes.
         */
        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            // 从json中提取钱包数据
            JSONObject jobject = receivedData.getJSONArray("data").getJSONObject(0);
            try
            {
                // opt returns null only for an absent key. An explicit JSON null comes back as
                // JSONObject.NULL, so it passes this test and is shown as its text.
                if (jobject.opt("accountbalance") != null)
                {

                    // The value is read twice, once for the view and once for yueramount, both
                    // through toString, so numbers keep their JSON text form.
                    UserCash.this.yuer.setText(jobject.get("accountbalance").toString() + "");
                    yueramount = jobject.get("accountbalance").toString();
                }
                else
                {
                    UserCash.this.yuer.setText("0.00");
                    yueramount = "0.00";
                }
            }
            catch (Exception e1)
            {

            }

            // The credit line falls back to "0.00" when absent, like the balance.
            if (jobject.opt("creditline") != null)
            {
                UserCash.this.xyed.setText(jobject.get("creditline").toString() + "");
            }
            else
            {
                UserCash.this.xyed.setText("0.00");
            }
            // With no frozenmoney key, neither bzj nor bzjMoney is touched, so earlier values
            // stay. On the first load SyncTaskchargeAccount then sends no request.
            if (jobject.opt("frozenmoney") != null)
            {
                bzjMoney = jobject.get("frozenmoney").toString();
                UserCash.this.bzj.setText(jobject.get("frozenmoney").toString() + "");
            }
            if (jobject.opt("point") != null)
            {
                UserCash.this.jifen.setText(jobject.get("point").toString() + "");
            }
            else
            {
                // Points default to "0", while the money figures default to "0.00".
                UserCash.this.jifen.setText("0");
            }

            
            try
            {
                if (jobject.opt("amountowed") != null)
                {
                    UserCash.this.qiankuan.setText(jobject.get("amountowed").toString() + "");
                    qiankuanamount = jobject.get("amountowed").toString();
                }
                else
                {
                    // The debt view is reset to "0.00" here, but qiankuanamount keeps any earlier
                    // value.
                    UserCash.this.qiankuan.setText("0.00");
                }
            }
            catch (Exception e1)
            {

            }
            
            try
            {
                if (jobject.opt("duedate") != null)
                {
                    UserCash.this.hkrq.setText(jobject.get("duedate").toString());
                }
                else
                {
                    // A missing due date shows a fixed no-repayment text instead of a date.
                    UserCash.this.hkrq.setText("无需还款");
                }
            }
            catch (Exception e1)
            {

            }
        }
    }
    
    /**
    * 判断有无报名岗位
     */
    private class SyncTaskchargeAccount extends DinoSyncTask
     {
         // 构造函数
         public SyncTaskchargeAccount(Context context, int msgid, MyProgressDialog dialog)
         {
             super(context, msgid, dialog);
         }

         /**
          * The server is contacted only after a wallet reply has set bzjMoney; otherwise null is
          * returned with no request. The call sends the fixed values "0" and "65" rather than the
          * deposit amount.
          */
         @Override
         protected Integer doInBackground()
         {
             // 请求服务器数据
             if (!"".equals(bzjMoney))
             {
                 String money = bzjMoney;
                 HttpRequest jsonRequest = new HttpRequest();
                 return jsonRequest.chargeFrozenAccount(accountModule.getUserInfoId(), 0 + "", "65", receive);
             }
             return null;

         }

         @Override
         protected void processReceivedData(JSONObject receivedData) throws Exception
         {
             // val1 is the count of applications still waiting, quoted in the dialog. getString
             // throws if either key is missing, so val2 must be present even when val1 is "0".
             String val1 = receivedData.getString("val1");
             val2 = receivedData.getString("val2");
             if ("0".equals(val1))
             {
                 // With nothing pending, UserOutFrozen opens directly and no dialog is shown.
                 ActivityFun.SwitchTo(UserCash.this, UserOutFrozen.class);
             }
             else
             {

                 AlertDialog.Builder builder = new AlertDialog.Builder(context);
                 builder.setTitle("提示");
                 builder.setCancelable(true);
                 builder.setMessage("您有" + val1 + "个履约报名岗位还需等待雇主处理。如有疑问，请联系小蜂客服4000000000");
                 builder.setPositiveButton("返回岗位列表", new DialogInterface.OnClickListener()
                 {
                     public void onClick(DialogInterface dialog, int id)
                     {
                         dialog.dismiss();
                         // val2 equal to "COMP" opens JobManageActivity. Any other value opens
                         // UserJobCenterYsq with state 10Z.
                         if ("COMP".equals(val2))
                         {
                             Intent intent = new Intent();
                             intent.setClass(context, JobManageActivity.class);
                             context.startActivity(intent);
                         }
                         else
                         {
                             Intent intent = new Intent();
                             intent.setClass(context, UserJobCenterYsq.class);
                             intent.putExtra("state", "10Z");
                             context.startActivity(intent);
                         }
                     }
                 });

                 // Cancel only dismisses. The dialog can also be dismissed with the back key
                 // because setCancelable is true.
                 builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                 {
                     public void onClick(DialogInterface dialog, int id)
                     {
                         dialog.dismiss();
                     }
                 });
                 builder.show();
             }
         }
     }
}
