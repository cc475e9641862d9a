/*
 * Moves money from a frozen deposit back to the wallet balance, up to a maximum passed in by
 * Intent along with a base URL key. The amount row starts prefilled with that maximum. Tapping
 * confirm swaps in an inert button, checkInput validates the amount into changeMoney, and
 * chargeFrozenAccount posts it to the frozenOut path. toMainActivity or connectNetFailed restores
 * the button when the request fails. An accepted reply whose inner data.code is not "0" lists the
 * user's pending records in a dialog that links to the screen matching the user type.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.student.activity.StudentJobCenter2Apply;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.model.bean.FrozenAccountShiftOutBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FrozenAccountShiftOutActivity extends NetWorkTwoBaseActivity implements IToUiChangView, View.OnClickListener {
    //其他信息
    private String intentRequestUrlKey;
    /**
     * Upper bound used by checkInput; it is -1 when the "money" extra is missing.
     */
    private double intentFrozenInMoney;
    private KeyValueEditText key_value_edittext_money;

    /**
     * Written only by checkInput when the amount is valid, and is the value that
     * chargeFrozenAccount posts.
     */
    private double changeMoney;
    /**
     * Toggled as a pair: tv_next takes clicks, and tv_next_not_click is the disabled copy shown
     * while validation or a request is in progress.
     */
    private TextView tv_next, tv_next_not_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_account_shift_out);

        initViews();
    }

    /**
     * The extra keys "money" and "requestUrlKey" must match the ones read in initIntentData.
     */
    public static void startFrozenAccountShiftOutActivity(Context context, double money, String requestUrlKey) {
        Intent intent = new Intent(context, FrozenAccountShiftOutActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("requestUrlKey", requestUrlKey);
        context.startActivity(intent);
    }

    /**
     * 初始化Intent传递数据
     */
    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentFrozenInMoney = intent.getDoubleExtra("money", -1);
        intentRequestUrlKey = intent.getStringExtra("requestUrlKey");
    }

    /**
     * Hiding the clickable view stops further taps, which would otherwise queue a second request
     * while one is pending.
     */
    private void hindNext() {
        tv_next.setVisibility(View.GONE);
        tv_next_not_click.setText("确认转出");
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when tv_next is hidden, so extra calls change nothing.
     */
    private void showNext() {
        if (tv_next.getVisibility() == View.GONE) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        KeyValueEditText key_value_edittext_name = (KeyValueEditText) findViewById(R.id.frozen_account_shift_out_key_value_edittext_name);
        // Double concatenation keeps one decimal, so a maximum of 80.5 shows as "80.5 元" and a
        // missing extra shows "-1.0 元".
        key_value_edittext_name.setNotChangeItem("最多可转出到钱包余额：" + (intentFrozenInMoney) + " 元");

        key_value_edittext_money = (KeyValueEditText) findViewById(R.id.frozen_account_shift_out_key_value_edittext_money);
        key_value_edittext_money.setNeedInputKeyValue("转出金额(元)：", "请输入转出金额");
        key_value_edittext_money.setValueInputTypeMoneyAndMaxLength(10);
        // Prefilled with the full maximum, so confirming without editing moves the whole deposit.
        key_value_edittext_money.setValueText(String.valueOf(intentFrozenInMoney));

        tv_next = (TextView) findViewById(R.id.frozen_account_shift_out_tv_next);
        tv_next_not_click = (TextView) findViewById(R.id.frozen_account_shift_out_tv_next_not_click);

        tv_next.setText("确认转出");
        tv_next.setOnClickListener(this);
    }

    @Override
    protected String offerActivityTitle() {
        return "保证金转出";
    }

    /**
     * The button is disabled before validation. Invalid input restores it at once; otherwise it
     * stays disabled until a reply or failure callback handles it.
     */
    @Override
    public void onClick(View view) {
        boolean checkResult;
        switch (view.getId()) {
            case R.id.frozen_account_shift_out_tv_next:
                hindNext();
                checkResult = checkInput();
                if (checkResult == true) {
                    chargeFrozenAccount();
                } else {
                    showNext();

                }
                break;
        }
    }


    private void chargeFrozenAccount() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<String, String>();
        // String.valueOf on a double always adds a decimal part, for example 20 is sent as "20.0".
        requestMap.put("money", String.valueOf(changeMoney));

        String requestUrl = intentRequestUrlKey.concat("/frozenOut.jhtml");
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    /**
     * An outer "code" other than "0" restores the button and shows an error dialog when "message"
     * is present. With an outer "0", the Gson-mapped data.code decides the outcome: "0" toasts and
     * finishes, and any other value means pending records block the transfer.
     */
    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();

        try {
            JSONObject jsonObject = new JSONObject(success);
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if (!"0".equals(code)) {
                    showNext();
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
                    Gson gson = new Gson();
                    FrozenAccountShiftOutBean frozenAccountShiftOutBean = gson.fromJson(success, FrozenAccountShiftOutBean.class);
                    FrozenAccountShiftOutBean.DataBean data = frozenAccountShiftOutBean.data;
                    if (data != null) {
                        String code1 = data.code;
                        if ("0".equals(code1)) {
                            showToastShort(FrozenAccountShiftOutActivity.this, "转入成功");

                            finish();

                        } else {
                            final String userType = data.userType;
                            String middleText = "";
                            StringBuilder stringBuilder = new StringBuilder();
                            // For userType "0", only non-zero counts are listed; for example,
                            // notChange 2, notSoldOut 0 and notAppraise 1 give two lines followed
                            // by the closing note. Any userType other than "0" or "1" leaves both
                            // the message and the positive label empty.
                            if ("0".equals(userType)) {
                                middleText = "去岗位列表处理";

                                int notChange = data.notChange;
                                int notSoldOut = data.notSoldOut;
                                int notAppraise = data.notAppraise;

                                if (notChange > 0) {
                                    stringBuilder.append("未处理简历：").append(notChange).append(" 条\n");
                                }
                                if (notSoldOut > 0) {
                                    stringBuilder.append("未下架岗位：").append(notSoldOut).append(" 个\n");
                                }
                                if (notAppraise > 0) {
                                    stringBuilder.append("未评价：").append(notAppraise).append(" 条\n");
                                }
                                stringBuilder.append("请处理完成后再进行转出操作。\n如有疑问，请联系平台客服4000000000。");

                            } else if ("1".equals(userType)) {
                                middleText = "查看报名管理";
                                // This local count is the single pending-application number used
                                // for userType "1".
                                int count = data.count;

                                stringBuilder.append("等待雇主处理履约报名：").append(count).append(" 个\n")
                                        .append("请处理完成后再进行转出操作。\n如有疑问，请联系平台客服4000000000。");

                            }
                            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                            alertDialog.setTitle("您有以下记录未处理");
                            alertDialog.setMessage(stringBuilder.toString());
                            // Both buttons finish this screen.
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });

                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                            // Opens the list screen that matches userType and then closes this
                            // screen.
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, middleText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    if ("1".equals(userType)) {
                                        intent.setClass(FrozenAccountShiftOutActivity.this, StudentJobCenter2Apply.class);
                                    } else if ("0".equals(userType)) {
                                        intent.setClass(FrozenAccountShiftOutActivity.this, PostManageActivity.class);
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alertDialog.show();
                            // getButton returns the dialog's buttons only once show has built
                            // them, so the colouring has to come after show.
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG + "--toMainActivity: " + e.toString());
        }
    }

    /**
     * Rejects empty text, zero, amounts above intentFrozenInMoney and unparsable text, each with
     * its own toast, and unparsable text also clears the row. For example, with a maximum of
     * 100.0, "150" fails, "0.00" fails as zero, and "30" sets changeMoney to 30.0.
     */
    private boolean checkInput() {
        boolean flag = false;
        String valueText = key_value_edittext_money.getValueText();
        if (TextUtils.isEmpty(valueText)) {
            showToastShort(this, "输入不能为空");
        } else {
            try {

                double v = Double.parseDouble(valueText);
                if (0 == v) {
                    showToastShort(this, "转出金额不能为0");
                } else if (v > intentFrozenInMoney) {
                    showToastShort(this, "转出金额不能多于当前保证金");
                } else {
                    flag = true;
                    changeMoney = v;
                }
            } catch (Exception e) {
                Log.d("mylog", LOGTAG + "--checkInput: " + e.toString());
                showToastShort(this, "输入有误");
                key_value_edittext_money.setValueText("");
            }
        }
        return flag;
    }

    /**
     * This screen only sends the 01 request, so the 02 and 03 reply hooks have no work to do.
     */
    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Dismisses the dialog that chargeFrozenAccount showed and re-enables the confirm button so
     * the user can retry.
     */
    @Override
    public void connectNetFailed(Call call, IOException e) {
        customProgressDialog.dismissDialog();
        showNext();
    }
}
