/*
 * Moves a fixed amount into the deposit account. The amount, the wallet balance and a URL prefix
 * arrive as launch extras, and the screen shows them with a single confirm button that posts the
 * amount to the prefix's frozenIn endpoint. The confirm button and a non-clickable twin swap
 * visibility to show state: the twin replaces the button when the balance is too small or while a
 * request is pending. The button comes back when the server reports a failure or the call itself
 * fails. A success reply shows a toast and closes the screen, and initViews builds everything from
 * the extras, so they must already be read into the fields when it runs.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * 保证金转入
 * <p>
 * 只调用保证金转入接口
 *-----------------------------------------------------
 */
public class FrozenAccountShiftToActivity extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener{

    /**
     * Amount to move; -1 when the launch extra is missing, which initViews treats as no fixed
     * amount.
     */
    private double intentFrozenInMoney;
    private KeyValueEditText key_value_edittext_money;
    private TextView tv_next;
    //不能点击状态
    private TextView tv_next_not_click;

    private double changeMoney;
    private double intentBalance;
    private String intentRequestUrlKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_account_shift_to);
        initViews();
    }

    /**
     * Stores the three values under the same keys initIntentData reads back; if the keys differ on
     * either side, the target screen falls back to -1 and null.
     */
    public static void startFrozenAccountShiftToActivity(Context context,double frozenInMoney,
                                                         double balance,String requestUrlKey){
        Intent intent = new Intent(context, FrozenAccountShiftToActivity.class);
        intent.putExtra("money",frozenInMoney);
        intent.putExtra("balance",balance);
        intent.putExtra("requestUrlKey",requestUrlKey);
        context.startActivity(intent);
    }


    //获取传过来的数据
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentFrozenInMoney = intent.getDoubleExtra("money", -1);
        intentBalance = intent.getDoubleExtra("balance", -1);
        intentRequestUrlKey = intent.getStringExtra("requestUrlKey");
    }

    @Override
    protected String offerActivityTitle() {
        return "保证金转入";
    }

    private void initViews() {
        KeyValueEditText key_value_edittext_name = (KeyValueEditText) findViewById(R.id.frozen_account_shift_to_key_value_edittext_name);
        key_value_edittext_name.setNotChangeItem("钱包当前余额：" + intentBalance + " 元");
        key_value_edittext_money = (KeyValueEditText) findViewById(R.id.frozen_account_shift_to_key_value_edittext_money);
        // -1 is the default from initIntentData, so the amount row is filled only when the caller
        // passed an amount.
        if(intentFrozenInMoney != -1){
            key_value_edittext_money.setNotChangeItem("转入金额(元)：");
            key_value_edittext_money.setValueText(String.valueOf(intentFrozenInMoney));
        }
        tv_next = (TextView) findViewById(R.id.frozen_account_shift_tv_next);
        tv_next_not_click = (TextView) findViewById(R.id.frozen_account_shift_tv_next_not_click);
        // Example: balance 50.0 and amount 100.0 disable confirming with 余额不足, and no click
        // listener is attached, so the screen cannot submit. With both extras missing, -1 < -1 is
        // false and the button stays live.
        if(intentBalance < intentFrozenInMoney){
            tv_next.setVisibility(View.GONE);
            tv_next_not_click.setVisibility(View.VISIBLE);
            tv_next_not_click.setText("余额不足");
        }else{
            tv_next.setText("确认转入");
            tv_next.setOnClickListener(this);
        }
    }


    //保证金也要变动
    private void nextFrozenIn(){
        // The dialog is created once and reused on later submissions; toMainActivity dismisses it
        // when the reply arrives.
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();

        Map<String,String> requestMap = new HashMap<String, String>();
        requestMap.put("money",String.valueOf(intentFrozenInMoney));
        String requestUrl = intentRequestUrlKey.concat("/frozenIn.jhtml");

        // Passing this as the callback routes the reply to toMainActivity, or to connectNetFailed
        // when the call fails.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl,this);
    }
    //　转出余额
    private void nextfrozenOut(){
        Map<String,String> requestMap = new HashMap<String, String>();
        requestMap.put("money","1.0");
        String requestUrl = "userWallet/frozenOut.jhtml";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl,this);
    }

    //点击下一步
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // hindNext runs before the request is sent, so the clickable button is already gone
            // and a second tap cannot send another transfer while this one is pending.
            case R.id.frozen_account_shift_tv_next:
                //发送网络请求
                hindNext();
                nextFrozenIn();
                break;
        }
    }


    private void hindNext(){
        tv_next.setVisibility(View.GONE);
        tv_next_not_click.setText("确认转入");
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    private void showNext(){
        // Acts only when the button was hidden, so repeated calls change nothing.
        if(tv_next.getVisibility() == View.GONE){
            tv_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }
    }

    private void chargeFrozenAccount(){
        if (customProgressDialog == null)
            customProgressDialog = new CustomProgressDialog(this, false, null);
        customProgressDialog.showDialog();

        Map requestMap = new HashMap();
        String userInfoId = instanceLonginAccount.userInfoId;
        requestMap.put("userinfoid",userInfoId);
        requestMap.put("amount",changeMoney);
        requestMap.put("accttype","64");
        String requestUrl = "chargeFrozenAccount";

        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl);
    }

    @Override
    public void toMainActivity(String success) {
        // nextFrozenIn creates the dialog before sending, so it exists when its reply lands here.
        customProgressDialog.dismissDialog();

        try {
            JSONObject jsonObject = new JSONObject(success);
            // A reply without a code key is ignored entirely: the screen stays open with the
            // button hidden.
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                // Any code other than "0" counts as failure; the button comes back so the user can
                // retry, and the server's message, if present, is shown in a dialog.
                if(!"0".equals(code)){
                    showNext();
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                }else{
                    showToastShort(this, "转入成功");
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON is only logged; the button stays hidden.
            Log.d("mylog", LOGTAG+"--toMainActivity: "+e.toString());
        }
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The visibility change is posted with runOnUiThread because views must be changed on the
        // main thread and this failure callback may arrive on another one.
        super.connectNetFailed(call, e);
        //请求失败后要把next显示出来
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });

    }

}
