/*
 * Shows a withdrawal order for an amount passed in by Intent, prefills the payout account from the
 * server, and then submits the withdrawal. Setup runs initViews, then initHint, which ends with
 * initData posting the amount to the getPayInfo path under the base URL key; toMainActivity fills
 * the phone, account and name rows from that reply. Tapping the next button runs checkChang, which
 * copies the account and name into fields, and then changeToNetData posts them to the withdraw
 * path. When that reply's result is 200, proceedGetCash makes a third request whose ordercode
 * opens GetCashDetailsActivity. Each request first creates the progress dialog if needed and shows
 * it, and the callbacks reuse the same instance.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.SmartSelsctDialogActivity;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.GetCashInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The numbered callback names pair with the numbered connectNet calls: initData uses 01,
 * changeToNetData uses 02 and proceedGetCash uses 03.
 */
public class ConfirmGetCashActivity extends SmartSelsctDialogActivity implements IToUiChangView, View.OnClickListener {
    //其他信息
    private String intentRequestUrlKey;

    //参数信息
    private double count;
    /**
     * Written only by checkChang when the account row is non-empty, and sent as payAccount by
     * changeToNetData.
     */
    private String cardnumber;//账号
    /**
     * Written only by checkChang after the account check passes, and sent as trueName.
     */
    private String accountname;//真实姓名

    //布局信息
    private KeyValueEditText key_value_edittext_zfb_account, key_value_edittext_true_name, key_value_edittext_phone;
    /**
     * Tapping this row opens a chooser built in onClick that holds a single option.
     */
    private ArrayKeyValue array_edittext_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_get_cash);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "提现订单";
    }

    /**
     * The extra keys "count" and "requestUrlKey" must match the ones read back in initIntentData.
     */
    public static void startConfirmGetCashActivity(Context context, double count, String requestUrlKey) {
        Intent intent = new Intent(context, ConfirmGetCashActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("requestUrlKey", requestUrlKey);
        context.startActivity(intent);
    }

    /**
     * count falls back to -1 when the extra is absent, and initViews treats that as "no amount".
     * intentRequestUrlKey must be supplied, because every request path except initpay is built by
     * calling concat on it.
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        count = intent.getDoubleExtra("count", -1);
        intentRequestUrlKey = intent.getStringExtra("requestUrlKey");
    }

    private void initViews() {
        KeyValueEditText key_value_edittext_money = (KeyValueEditText) findViewById(R.id.confirm_get_cash_key_value_edittext_money);
        key_value_edittext_phone = (KeyValueEditText) findViewById(R.id.confirm_get_cash_key_value_edittext_phone);
        array_edittext_mode = (ArrayKeyValue) findViewById(R.id.confirm_get_cash_array_edittext_mode);
        key_value_edittext_zfb_account = (KeyValueEditText) findViewById(R.id.confirm_get_cash_key_value_edittext_zfb_account);
        key_value_edittext_true_name = (KeyValueEditText) findViewById(R.id.confirm_get_cash_key_value_edittext_true_name);

        // -1 is the default from initIntentData. Double concatenation keeps the decimal part, so a
        // count of 50 shows as "提现金额：50.0 元".
        if (-1 != count) {
            key_value_edittext_money.setNotChangeItem("提现金额：" + count + " 元");
        }

        TextView confirm_get_cash_tv_next = (TextView) findViewById(R.id.tv_next);
        confirm_get_cash_tv_next.setText("确定提现");
        confirm_get_cash_tv_next.setOnClickListener(this);
        initHint();
    }

    private void initHint() {
        key_value_edittext_phone.setNeedInputKeyValue("登录账号", "请输入提现手机号");
        key_value_edittext_phone.setValueInputType(InputType.TYPE_CLASS_NUMBER);

        array_edittext_mode.initKeyValueArray("提现方式", "请选择提现方式");
        // Preselects the only method the chooser offers, so the mode row starts filled.
        array_edittext_mode.setValueData("支付宝");
        array_edittext_mode.setOnClickListener(this);

        key_value_edittext_zfb_account.setNeedInputKeyValue("支付宝账号：", "请输入支付宝账号");
        key_value_edittext_true_name.setNeedInputKeyValue("真实姓名：", "请输入真实姓名");

        // Runs last so every row is bound and labelled before the reply handled in toMainActivity
        // writes into it.
        initData();
    }

    private void initData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        // String.valueOf on a double always includes a decimal part, for example 100 becomes
        // "100.0", and a missing extra is sent as "-1.0".
        requestMap.put("count", String.valueOf(count));

        String requestUrl = intentRequestUrlKey.concat("/getPayInfo.jhtml");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * Reads the pay-info reply in two passes. Gson maps data.phone, payAccount and trueName, and
     * empty values are skipped so any existing entry is kept. Then, only when data is non-null,
     * the same text is parsed again as a JSONObject to read the top-level result and its extra
     * fields.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        GetCashInfoBean getCashInfoBean = gson.fromJson(success, GetCashInfoBean.class);
        GetCashInfoBean.DataBean data = getCashInfoBean.data;
        if (null != data) {
            String phone = data.phone;
            if (!TextUtils.isEmpty(phone)) {
                key_value_edittext_phone.setValueText(phone);
            }
            String payAccount = data.payAccount;
            if (!TextUtils.isEmpty(payAccount)) {
                key_value_edittext_zfb_account.setValueText(payAccount);
            }
            String trueName = data.trueName;
            if (!TextUtils.isEmpty(trueName)) {
                key_value_edittext_true_name.setValueText(trueName);
            }
            try {
                JSONObject jsonObject = new JSONObject(success);
                if (jsonObject.has("result")) {
                    String result = jsonObject.getString("result");
                    // A result of "404" hides the phone row. A result of "200" shows the row again
                    // and turns it into a read-only line built from loginname. Any other value
                    // changes nothing here.
                    if ("404".equals(result)) {
                        key_value_edittext_phone.setVisibility(View.GONE);
                    } else if ("200".equals(result)) {
                        if (key_value_edittext_phone.getVisibility() == View.GONE) {
                            key_value_edittext_phone.setVisibility(View.VISIBLE);
                        }
                        if (jsonObject.has("loginname")) {
                            String loginname = jsonObject.getString("loginname");
                            key_value_edittext_phone.setNotChangeItem("手机号码：" + loginname);
                        }
                        if (jsonObject.has("accountbank")) {
                            String accountbank = jsonObject.getString("accountbank");
                        }
                        if (jsonObject.has("cardnumber")) {
                            // This local shadows the field of the same name, so the field itself
                            // is still set only in checkChang.
                            String cardnumber = jsonObject.getString("cardnumber");
                            key_value_edittext_zfb_account.setNeedInputKeyValue("支付宝账号：", "请输入支付宝账号");
                            key_value_edittext_zfb_account.setValueText(cardnumber);
                        }
                        if (jsonObject.has("accountname")) {
                            String accountname = jsonObject.getString("accountname");
                            key_value_edittext_true_name.setNeedInputKeyValue("真实姓名：", "请输入真实姓名");
                            key_value_edittext_true_name.setValueText(accountname);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
            }
        }

    }

    /**
     * Dispatches on the view id. The mode row hands itself, a title and a one-item list to the
     * inherited list dialog, and the next button validates before it submits.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_get_cash_array_edittext_mode:
                List<String> array_sexList = new ArrayList<String>();
                array_sexList.add("支付宝");
                String array_Title = "请选择提现方式";
                showRecyclerViewDialog(array_edittext_mode, array_Title, array_sexList);
                break;
            case R.id.tv_next:
                // checkChang also stores cardnumber and accountname, so it must run before
                // changeToNetData reads them.
                boolean checkChang = checkChang();
                if (checkChang) {
                    changeToNetData();
                }
                break;
        }
    }

    /**
     * money comes from the Intent amount, not from any editable row, while payAccount and trueName
     * are the values captured by checkChang.
     */
    private void changeToNetData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        String userInfoId = instanceLonginAccount.userInfoId;
        requestMap.put("money", String.valueOf(count));
        // payType is always "1", whatever the mode row displays.
        requestMap.put("payType", "1");
        requestMap.put("payAccount", cardnumber);
        requestMap.put("trueName", accountname);

        String requestUrl = intentRequestUrlKey.concat("/withdraw.jhtml");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    /**
     * Reads the withdraw reply in two independent passes. The first uses "code" to show a result
     * dialog, and the second uses "result" to decide whether to start proceedGetCash. A
     * JSONException in the first pass is caught there, so the second pass still runs.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                // Any code other than "0", including an empty string, counts as failure. The
                // failure dialog appears only when "message" is present.
                if (!"0".equals(code)) {
                    //操作失败
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");

                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                } else {
                    //操作成功

                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("提现成功");
                        alertDialog.setMessage("订单状态：" + message);

                        alertDialog.show();
                        // Attaching the listener after show still takes effect because dismissal
                        // happens later, so closing the success dialog in any way finishes the
                        // screen.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }


        // A result of "404" toasts resultmsg and "200" continues with proceedGetCash. Any other
        // value, or a missing key, ends the flow here.
        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("result")) {
                String result = jsonObject.getString("result");
                if ("404".equals(result)) {
                    if (jsonObject.has("resultmsg")) {
                        String resultmsg = jsonObject.getString("resultmsg");
                        showToastShort(this, resultmsg);
                    }
                } else if ("200".equals(result)) {
                    proceedGetCash();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--connectNet02toMainActivity: " + e.toString());
        }
    }

    /**
     * Checks the account first and then the name, so only the first empty row is reported; for
     * example, with both rows empty only the account toast appears. cardnumber is assigned even
     * when the name check then fails.
     */
    private boolean checkChang() {
        boolean flag = false;
        String valueTextZfbAccount = key_value_edittext_zfb_account.getValueText();
        if (TextUtils.isEmpty(valueTextZfbAccount)) {
            showToastShort(this, "支付宝账号不能为空");
        } else {
            cardnumber = valueTextZfbAccount;
            String valueTextTrueName = key_value_edittext_true_name.getValueText();
            if (TextUtils.isEmpty(valueTextTrueName)) {
                showToastShort(this, "真实姓名不能为空");
            } else {
                accountname = valueTextTrueName;
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Unlike the other requests, the path is the bare "initpay" with no intentRequestUrlKey
     * prefix, and the call uses the overload without the trailing listener argument. userinfoid
     * comes from the inherited logged-in account object.
     */
    private void proceedGetCash() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        String userInfoId = instanceLonginAccount.userInfoId;
        requestMap.put("userinfoid", userInfoId);

        String requestUrl = "initpay";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl);
    }

    /**
     * Every result except "404" is handled as success. A non-empty ordercode opens the details
     * screen with that code and the Intent amount as cashMoney, then finishes this screen; an
     * empty or missing ordercode leaves the screen as it is, with no message.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("result")) {
                String result = jsonObject.getString("result");
                if ("404".equals(result)) {
                    if (jsonObject.has("resultmsg")) {
                        String resultmsg = jsonObject.getString("resultmsg");
                        showToastShort(this, resultmsg);
                    }
                } else {
                    //申请提现
                    if (jsonObject.has("ordercode")) {
                        String ordercode = jsonObject.getString("ordercode");
                        if (!"".equals(ordercode)) {
                            Intent intent = new Intent();
                            intent.putExtra("ordercode", ordercode);
                            intent.putExtra("cashMoney", count);
                            intent.setClass(this, GetCashDetailsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--connectNet02toMainActivity: " + e.toString());
        }

    }

    /**
     * Delegates entirely to the base class, so this class does nothing extra on a network failure.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
}
