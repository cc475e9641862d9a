/*
 * Shows one withdrawal order. The amount and order code come from launch extras and are displayed
 * at once, then a qrypay request with the user id and order code fetches the remaining details.
 * The reply fills the withdrawal method, account, real name, phone and status rows, each only when
 * its key is present. A failed request leaves those rows unfilled, since the failure callback is
 * empty.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.KeyValueEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//提现详情Activity
public class GetCashDetailsActivity extends NetWorkTwoBaseActivity implements IToUiChangView {

    /**
     * -1 when the extra is absent; it is then shown as -1.0 元.
     */
    private double cashMoney;
    private String ordercode;

    private KeyValueEditText key_value_edittext_accountbank;
    private KeyValueEditText key_value_edittext_cardnumber;
    private KeyValueEditText key_value_edittext_accountname;
    private KeyValueEditText key_value_edittext_loginname;
    private KeyValueEditText key_value_edittext_statename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash_details);
        // initViews runs before initData so the row fields are assigned before the query's reply
        // can write into them.
        initViews();
        initData();
    }

    @Override
    protected String offerActivityTitle() {
        return "提现详情";
    }

    @Override
    public void initIntentData(){
        Intent intent = getIntent();
        cashMoney = intent.getDoubleExtra("cashMoney",-1);
        ordercode = intent.getStringExtra("ordercode");
    }

    private void initViews() {
        KeyValueEditText key_value_edittext_cashmoney = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_cashmoney);
        KeyValueEditText key_value_edittext_ordercode = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_ordercode);
        key_value_edittext_accountbank = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_accountbank);
        key_value_edittext_cardnumber = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_cardnumber);
        key_value_edittext_accountname = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_accountname);
        key_value_edittext_loginname = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_loginname);
        key_value_edittext_statename = (KeyValueEditText) findViewById(R.id.get_cash_details_key_value_edittext_statename);

        // Concatenating a double prints its Java form: an amount of 100 shows as 提现金额：100.0 元.
        key_value_edittext_cashmoney.setNotChangeItem("提现金额："+cashMoney+" 元");
        key_value_edittext_ordercode.setNotChangeItem("订单号："+ordercode);
    }

    private void initData(){
        Map<String,String> requestMap = new HashMap<String, String>();
        String userInfoId = instanceLonginAccount.userInfoId;
        requestMap.put("userinfoid",userInfoId);
        // Ties the query to the order code shown on screen.
        requestMap.put("ordercode",ordercode);
        String requestUrl = "qrypay";

        // Passing this routes the reply to toMainActivity below.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {
        try {
            JSONObject jsonObject = new JSONObject(success);

            // Each key is checked with has first, so a partial reply fills only the rows it covers
            // and getString is never asked for a missing key.
            if(jsonObject.has("accountbank")){
                String accountbank = jsonObject.getString("accountbank");
                key_value_edittext_accountbank.setNotChangeItem("提现方式："+accountbank);
            }
            if(jsonObject.has("cardnumber")){
                String cardnumber = jsonObject.getString("cardnumber");
                key_value_edittext_cardnumber.setNotChangeItem("支付宝账号："+cardnumber);
            }
            if(jsonObject.has("accountname")){
                String accountname = jsonObject.getString("accountname");
                key_value_edittext_accountname.setNotChangeItem("真实姓名："+accountname);
            }
            if(jsonObject.has("loginname")){
                String loginname = jsonObject.getString("loginname");
                key_value_edittext_loginname.setNotChangeItem("手机号码："+loginname);
            }
            if(jsonObject.has("statename")){
                String statename = jsonObject.getString("statename");
                key_value_edittext_statename.setNotChangeItem("提现状态："+statename);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged, leaving the detail rows as laid out.
            e.printStackTrace();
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
    }

}
