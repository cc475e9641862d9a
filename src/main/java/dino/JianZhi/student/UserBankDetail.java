/*
 * Shows a withdrawal amount received with the intent next to the user's bound bank card details,
 * and lets the user either submit the withdrawal or go and edit the card. Each time the screen
 * resumes it shows a notice dialog and runs SyncTaskgetCardInfo, which fills bankName, accountNbr,
 * accountName and phone and their text views. The submit button runs SyncTaskinitpay only when
 * checkoutEmpty finds the amount and all four card values present. Its reply is combined with
 * those fields into a CashInfo and handed to UserGetCashOrder, after which this screen finishes.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;

import org.json.JSONObject;

import java.math.BigDecimal;

public class UserBankDetail extends BaseActivity
{
    private TextView tvNext0, tvNext1;
    private TextView iiAmount, iiBankName, iiAccountNbr, iiAccountName,iiPhone;
    /**
     * money arrives as an intent extra in onCreate. The other four are filled only by the
     * card-info reply and stay null until a reply carries their keys.
     */
    private String   money,bankName,accountNbr,accountName,phone;

    private CashInfo mcashInfo       = new CashInfo();
    /**
     * Built from the withdrawal reply plus the fields above, then handed to the next screen.
     */
    private CashInfo mSelectCashInfo = new CashInfo();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userbankdetail);
        money = getIntent().getStringExtra("money");
        initView();
    }

    private void initView()
    {
        // title
        initTitle("请确认信息");
        iiAmount = getTextView(R.id.iiAmount);
        iiBankName = getTextView(R.id.iiBankName);
        iiAccountNbr = getTextView(R.id.iiAccountNbr);
        iiAccountName = getTextView(R.id.iiAccountName);
        iiPhone = getTextView(R.id.iiPhone);

        getTextView(R.id.tvNext0, clickNext0);
        getTextView(R.id.tvNext1, clickNext1);
        // The raw extra is shown unformatted with a currency suffix appended.
        iiAmount.setText(money+"元");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only after creation, so the notice dialog appears and the card
        // details are fetched again each time the user returns to this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setMessage(R.string.withdraw_cash_6);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.show();

        new SyncTaskgetCardInfo(context, R.string.job_querybalance, progressDialog).excute();
    }

    private View.OnClickListener clickNext0 = new View.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(View v)
                                           {
                                               // Blocks submission while the amount or any card
                                               // field is empty. This also keeps an empty amount
                                               // away from the BigDecimal parse in SyncTaskinitpay.
                                               if(checkoutEmpty()==-1){
                                                   ToastUtil.show(context, "请先更改信息，完善所有信息再操作");
                                               }else {
                                                   new SyncTaskinitpay(context, R.string.job_querybalance, progressDialog)
                                                   .excute();
                                               }
                                           }
                                       };
    private View.OnClickListener clickNext1 = new View.OnClickListener()
                                       {
                                           @Override
                                           public void onClick(View v)
                                           {
                                               // Passes the amount on to the edit screen and
                                               // finishes this one, so the user comes back here
                                               // only through a new launch.
                                               Intent intent = new Intent();
                                               intent.setClass(UserBankDetail.this, UserBankUpdate.class);
                                               
                                               intent.putExtra("money", money + "");
                                               startActivity(intent);
                                               finish();
                                           }
                                       };

    /**
     * 提现申请
     */
    private class SyncTaskinitpay extends DinoSyncTask
    {
        public SyncTaskinitpay(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // The amount string is trimmed, parsed exactly and shifted two decimal places right
            // before being turned into a double. For example, "12.5" becomes 1250 and is sent as
            // "1250.0". Text that is not a number makes the BigDecimal constructor throw
            // NumberFormatException.
            String amount = String.valueOf(new BigDecimal(money.trim()).movePointRight(2).doubleValue());
            // 请求服务器数据
            return new HttpRequest().initpay(accountModule.getUserInfoId(), amount, null, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            // 处理返回的消息
            try
            {
                // Both reply keys must be present: getString throws if either is missing, the
                // catch below swallows it, and the screen then stays open without moving on.
                mSelectCashInfo.ordercode = receivedData.getString("ordercode");
                mSelectCashInfo.acctdesc = receivedData.getString("acctdesc");
                mSelectCashInfo.amount = money;
                mSelectCashInfo.bankName = bankName;
                mSelectCashInfo.accountNbr = accountNbr;
                mSelectCashInfo.accountName = accountName;
                mSelectCashInfo.phone = phone;
                switchToTargetWithData(UserGetCashOrder.class, mSelectCashInfo);
                finish();
            }
            catch (Exception e)
            {}
        }
    }
    
    /**
     * 获取账户信息，目前是获取账户中的银行卡
     */
    private class SyncTaskgetCardInfo extends DinoSyncTask
    {
        // 构造函数
        public SyncTaskgetCardInfo(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // 请求服务器数据
            HttpRequest jsonRequest = new HttpRequest();
            return jsonRequest.getCardInfo(accountModule.getUserInfoId(), receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            try
            {
                // Each key is copied only if present, so a reply lacking one leaves that field at
                // its earlier value, which is null on the first load.
                if (receivedData.has("accountbank"))
                {
                    bankName = receivedData.getString("accountbank");
                }
                if (receivedData.has("cardnumber"))
                {
                    accountNbr = receivedData.getString("cardnumber");
                }
                if (receivedData.has("accountname"))
                {
                    accountName = receivedData.getString("accountname");
                }
                if (receivedData.has("loginname"))
                {
                    phone = receivedData.getString("loginname");
                }
                
                // The views are refreshed from the fields even for keys the reply lacked.
                iiBankName.setText(bankName);
                iiAccountNbr.setText(accountNbr);
                iiAccountName.setText(accountName);
                iiPhone.setText(phone);
            }
            catch (Exception e)
            {

            }
        }
    }
    
    /**
     * Returns -1 when any of the five values is null or empty, and 0 otherwise; the caller tests
     * only for -1.
     */
    private int checkoutEmpty()
    {
        if (TextUtils.isEmpty(money)
                || TextUtils.isEmpty(bankName)
                || TextUtils.isEmpty(accountNbr)
                || TextUtils.isEmpty(accountName)
                || TextUtils.isEmpty(phone)
                ) {
            return -1;
        }

        return 0;
    }
}
