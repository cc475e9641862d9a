/*
 * Runs the forgot-password screen for a phone number passed in by the login screen. The user first
 * asks for an SMS code, which starts a 90-second countdown run by a Runnable and Handler on the
 * main thread. The user then enters the 6-digit code and a new password, and these go to the reset
 * endpoint. A success reply clears the locally saved password for that account type and returns a
 * result to the caller. The user type sent to the server comes from the launch type: "1" for a
 * student, "0" for a company.
 */
package dino.JianZhi.ui.agoactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkNoTitleActivity;
import dino.JianZhi.ui.view.ClearEditText;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.NoDataBean;
import dino.model.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class LoginForgetPwdActivity extends NetWorkNoTitleActivity implements View.OnClickListener {
    //学生登录
    public static final int START_LOGIN_STUDENT = 1;
    //公司登录
    public static final int START_LOGIN_COMP = 2;

    /**
     * Either START_LOGIN_STUDENT or START_LOGIN_COMP. It is -1 when the launching intent has no
     * "loginType" extra, and then neither user-type branch runs.
     */
    private int intentLoginType;
    private String intentLoginName;

    private ClearEditText clear_et_check_code;
    private ClearEditText clear_et_pwd;
    /**
     * Filled by checkInput just before the reset request, so the request always carries the values
     * that were validated.
     */
    private String textCheckCode;
    private String textPwd;

    private ImageView iv_show_pwd;
    /**
     * True while the password is masked. The show-password toggle flips it together with the icon
     * and input type.
     */
    private boolean pwdSwitch = true;
    private TextView tv_next;
    private TextView tv_next_not_click;

    private static int FORGET_PWD_REQUEST_CODE = 9854;
    private static final int FORGET_PWD_SUCCESS_RESULT_CODE = 9859;

    //修改密码获取验证码接口标识用户身份字段
    private String smsUserType;

    //倒计时textview
    private TextView tv_code_byoyomi;
    private TextView tv_get_check_code;

    /**
     * The caller must be an Activity because the screen reports back through setResult, and that
     * needs startActivityForResult.
     */
    public static void startLoginForgetPwdActivityForResult(Activity context, String loginName, int loginType) {
        Intent intent = new Intent();
        intent.setClass(context, LoginForgetPwdActivity.class);
        intent.putExtra("loginName", loginName);
        intent.putExtra("loginType", loginType);
        context.startActivityForResult(intent, FORGET_PWD_REQUEST_CODE);
    }

    public void initIntentData() {
        Intent intent = getIntent();
        intentLoginType = intent.getIntExtra("loginType", -1);
        intentLoginName = intent.getStringExtra("loginName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_forget_pwd);

        initIntentData();

        initViews();
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.login_iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_number = (TextView) findViewById(R.id.login_forget_pwd_tv_number);
        tv_number.setText(intentLoginName);

        clear_et_check_code = (ClearEditText) findViewById(R.id.login_forget_pwd_clear_et_check_code);
        // The code field takes digits only and is capped at 6 characters, which matches the
        // exact-length check in checkInput.
        clear_et_check_code.initHint("输入6位验证码", 6, InputType.TYPE_CLASS_NUMBER);

        tv_get_check_code = (TextView) findViewById(R.id.login_forget_pwd_tv_get_check_code);
        tv_code_byoyomi = (TextView) findViewById(R.id.login_forget_pwd_tv_code_byoyomi);

        clear_et_pwd = (ClearEditText) findViewById(R.id.login_forget_pwd_clear_et_pwd);
        clear_et_pwd.initHint("输入6-16位密码", 16, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        iv_show_pwd = (ImageView) findViewById(R.id.login_forget_pwd_iv_show_pwd);

        tv_next = (TextView) findViewById(R.id.login_forget_pwd_tv_next);
        tv_next_not_click = (TextView) findViewById(R.id.login_forget_pwd_tv_next_not_click);

        TextView tv_not_receive_check_code = (TextView) findViewById(R.id.login_forget_pwd_tv_not_receive_check_code);

        tv_get_check_code.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_not_receive_check_code.setOnClickListener(this);
    }

    /**
     * Swaps the live Next button for its inactive twin so it can't be tapped twice while a check
     * or request is in progress.
     */
    private void hindNextButton() {
        tv_next.setVisibility(View.GONE);
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    private void showNextButton() {
        // Acts only when the active button is hidden, so repeated calls don't toggle the two views
        // back and forth.
        if (tv_next.getVisibility() == View.GONE) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        EditText et;
        switch (v.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_forget_pwd_tv_get_check_code:
                // Maps the launch type to the server's user-type value. An unknown type leaves
                // smsUserType unchanged, which may still be null.
                switch (intentLoginType) {
                    case START_LOGIN_STUDENT://用户身份学生
                        smsUserType = "1";
                        break;
                    case START_LOGIN_COMP://用户身份公司
                        smsUserType = "0";
                        break;
                }
                netToResetPasswordSms();
                break;
            case R.id.login_forget_pwd_iv_show_pwd:
                et = clear_et_pwd.getEt();
                if (!pwdSwitch) {
                    iv_show_pwd.setImageResource(R.mipmap.icon_hide_pwd_gray);
                    // Changing the input type moves the cursor, so the setSelection below puts it
                    // back at the end of the text.
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch = true;
                } else {
                    iv_show_pwd.setImageResource(R.mipmap.icon_show_pwd_gray);
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch = false;
                }
                et.setSelection(et.getText().length());
                break;
            case R.id.login_forget_pwd_tv_next:
                hindNextButton();
                // On failure the button is restored at once. On success it stays disabled until
                // connectNet02toMainActivity handles the reply.
                boolean boolean_check = checkInput();
                if (!boolean_check) {
                    showNextButton();
                    return;
                }
                netToForgetPasswd();
                break;
            case R.id.login_forget_pwd_tv_not_receive_check_code://收不到验证码
                shownotReceiveCheckCodeDialog();
                break;
        }
    }

    /**
     * 点击完成按钮
     */
    private void netToForgetPasswd() {
        // Covers a user who never tapped "get code" in this session, so smsUserType was never set.
        // The reset request still needs a user type.
        if (TextUtils.isEmpty(smsUserType)) {
            switch (intentLoginType) {
                case START_LOGIN_STUDENT://用户身份学生
                    smsUserType = "1";
                    break;
                case START_LOGIN_COMP://用户身份公司
                    smsUserType = "0";
                    break;
            }
        }

        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", intentLoginName);
        requestMap.put("password", textPwd);
        // The same validated password is sent as both the password and the confirmation, because
        // the screen has only one password field.
        requestMap.put("confirmPwd", textPwd);
        requestMap.put("userType", smsUserType);
        requestMap.put("code", textCheckCode);
        String requestUrl = "user/forget.jhtml";
        // CONNECTNETNUMBER02 sends the reply to connectNet02toMainActivity. The SMS request uses
        // 01 and is handled in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    //---------------------------------------------------------重置密码----------------------------------------
    @Override
    public void connectNet02toMainActivity(String success) {
        //可以继续点击
        showNextButton();
        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        NoDataBean noDataBean = gson.fromJson(success, NoDataBean.class);
        NoDataBean.DataBean data = noDataBean.data;
        // A data.code of "0" means the reset worked. Any other code shows the server's data.msg in
        // a dialog, and the user stays on the screen to retry.
        if ("0".equals(data.code)) {
            //清空本地保存的密码
            switch (intentLoginType) {
                case START_LOGIN_STUDENT://学生登录
                    // Clears only the saved password for the account type that was reset, so the
                    // login screen can't auto-fill the old one.
                    SPUtils.put(this, SPUtils.loginPwdStudent, "");
                    break;
                case START_LOGIN_COMP://公司登录
                    SPUtils.put(this, SPUtils.loginPwdComp, "");
                    break;
            }
            setResult(FORGET_PWD_REQUEST_CODE, new Intent());
            showToastShort(this, "密码重置成功");
            // The caller receives FORGET_PWD_SUCCESS_RESULT_CODE, because the last setResult
            // before finish is the one that counts.
            setResult(FORGET_PWD_SUCCESS_RESULT_CODE, new Intent());
            finish();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(data.msg);
            alertDialog.show();
        }

    }

    private boolean checkInput() {
        boolean result = false;

        textCheckCode = clear_et_check_code.getText();
        if (TextUtils.isEmpty(textCheckCode)) {
            showToastShort(this, "验证码不能为空");
            return result;
        } else if (textCheckCode.length() != 6) {
            showToastShort(this, "验证码格式错误");
            return result;
        }

        textPwd = clear_et_pwd.getText();
        if (TextUtils.isEmpty(textPwd)) {
            showToastShort(this, "密码不能为空");
            return result;
        } else if (textPwd.length() < 6) {
            showToastShort(this, "输入6-16位密码");
            return result;
        }
        result = true;
        return result;
    }


    /**
     * 获取验证码
     */
    private void netToResetPasswordSms() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", intentLoginName);
        // Needs smsUserType, which onClick sets just before calling this method.
        requestMap.put("userType", smsUserType);
        String requestUrl = "sms/forget_sms.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks so the Runnable doesn't keep updating views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        showToastShort(this, "验证码发送成功");

        //------倒计时开始
        tv_code_byoyomi.setVisibility(View.VISIBLE);
        tv_get_check_code.setVisibility(View.GONE);
        // Starts the countdown, with the first tick one second from now. The "get code" view stays
        // hidden until the Handler gets message 1.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * Runs on the main thread, so the Handler has processed the previous tick before this runs.
     * While code is above 1, it sends message 2 and reschedules itself. When code is 1, it sends
     * message 1 and stops. Trace: at 90 the tick shows 89, and so on until a tick shows 1; the
     * next run sees 1 and ends the countdown after about 90 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            if (code == 1) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            handler.sendMessage(message);
            if (code != 1) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Seconds left in the countdown. The Handler counts it down and resets it to 90 when the
     * countdown ends, ready for the next code request.
     */
    private int code = 90;
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    code = 90;
                    tv_code_byoyomi.setVisibility(View.GONE);
                    tv_get_check_code.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Pre-decrement, so the first tick shows 89 rather than 90.
                    tv_code_byoyomi.setText("倒计时" + --code + "秒");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void shownotReceiveCheckCodeDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("解决方法");
        alertDialog.setMessage(getResources().getString(R.string.not_receive_check_code_msg));
        alertDialog.show();
    }
}
