/*
 * Runs one screen for two flows, password reset and registration, each for either a student or an
 * employer account, chosen by the "source" and "loginType" extras that the two static starters put
 * into the Intent. The view setup, title and button labels branch on those extras. A click on
 * send-code or next first validates the form into shared fields (loginName, smsCode, pwd_affirm,
 * smsUserType), then builds a request map and hands it to netPresenter with a request number.
 * Replies come back through the overridden callbacks, which parse JSON, show a failure dialog or
 * finish the screen. After a code is sent, a Handler and Runnable pair runs a 90-second countdown
 * that hides the send button until it ends.
 */
package dino.JianZhi.ui.agoactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.constant.ConstantUrl;
import dino.model.utils.CheckUtils;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册和重置密码界面
 */
public class ResetPasswordActivity extends NetWorkTwoBaseActivity implements View.OnClickListener {

    /**
     * Value of the "source" extra that selects the password reset flow; it is compared against
     * intentSource throughout.
     */
    public static int source_reset_password = 457;
    /**
     * Value of the "source" extra that selects the registration flow, which also shows the
     * protocol row.
     */
    public static int source_regist = 458;

    /**
     * Static, so the value written by startResetPasswordActivityForResult reaches the instance
     * that the launch creates. It is passed to setResult on a successful reset. A launch through
     * startResetPasswordActivity leaves it at its previous value, or 0 if it was never set.
     */
    private static int result_code_code;
    /**
     * These three hold the Intent extras. The loginType extra must be non-null, because every
     * branch calls equals on it.
     */
    private String intentNumber;
    private int intentSource;
    private String intentLoginType;

    /**
     * The two accepted loginType values. Any other value leaves the titles empty and leaves
     * smsUserType unset.
     */
    private final String LOGIN_STUDENT = "LOGIN_STUDENT";
    private final String LOGIN_COMP = "LOGIN_COMP";

    private MaterialEditText material_et_phone_number;
    private MaterialEditText et_code;
    private MaterialEditText et_pwd;
    private MaterialEditText et_pwd_affirm;
    private TextView tv_send_code;
    private TextView tv_code_byoyomi;
    private ImageView iv_switch_pwd;
    private ImageView iv_switch_pwd_affirm;
    /**
     * True while the password field is masked. Each tap on its eye icon flips it.
     */
    private boolean pwdSwitch = true;
    private boolean pwdSwitchAffirm = true;
    private String requestRegistSmsUrl;
    private String comptype;
    private String usesrtel;
    /**
     * Filled by checkInput and read by netToRegist and netToForgetPasswd.
     */
    private String smsCode;
    private String pwd_affirm;
    private String requestoRegistUrl;
    /**
     * The trimmed phone number, filled by checkNumber. All four requests send it as "phone".
     */
    private String loginName;
    /**
     * "1" for a student and "0" for an employer, set in onClick just before each request.
     */
    private String smsUserType;
    private String comptypeRegist;
    private String protocol_des;
    private String protocol_url;

    /**
     * Plain launch with no result expected. result_code_code is left untouched.
     */
    public static void startResetPasswordActivity(Context context, String number, String loginType, int source){
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("loginType", loginType);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Stores result_code before launching, so the reset-success callback can return it to the
     * caller's onActivityResult.
     */
    public static void startResetPasswordActivityForResult(Activity context, String number, String loginType, int source, int request_code, int result_code){
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("loginType", loginType);
        intent.putExtra("source", source);
        result_code_code = result_code;
        context.startActivityForResult(intent, request_code);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        intentNumber = intent.getStringExtra("number");
        // The default of -1 matches neither source constant, so the title stays empty and no
        // flow-specific branch runs.
        intentSource = intent.getIntExtra("source", -1);
        intentLoginType = intent.getStringExtra("loginType");
    }

    @Override
    protected String offerActivityTitle() {
        // Stays empty when the source or login type matches none of the branches.
        String title = "";
        if(source_reset_password == intentSource){
            if(intentLoginType.equals(LOGIN_STUDENT)){
                title = "人才找回密码";
            }else if(intentLoginType.equals(LOGIN_COMP)){
                title = "雇主找回密码";
            }
        }else if(source_regist == intentSource){
            if(intentLoginType.equals(LOGIN_STUDENT)){
                title = "人才注册";
            }else if(intentLoginType.equals(LOGIN_COMP)){
                title = "雇主注册";
            }
        }
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initViews();
    }

    private void initViews() {
        TextView tv_next = (TextView) findViewById(R.id.reset_password_tv_next);
        tv_next.setOnClickListener(this);

        // The reset flow only relabels the button. The registration flow also reveals the protocol
        // row and binds its link; protocol_des and protocol_url stay null for an unknown login
        // type.
        if(source_reset_password == intentSource){
            tv_next.setText("找回密码");
        }else if(source_regist == intentSource){
            LinearLayout ll_protocol_con = (LinearLayout) findViewById(R.id.reset_password_ll_protocol_con);
            TextView tv_protocol = (TextView) findViewById(R.id.reset_password_tv_protocol);
            ll_protocol_con.setVisibility(View.VISIBLE);
            if(intentLoginType.equals(LOGIN_STUDENT)){
                protocol_des = "小蜂找事人才端用户使用协议和隐私协议";
                protocol_url = ConstantUrl.getInstance().protocol_student_url;
            }else if(intentLoginType.equals(LOGIN_COMP)){
                protocol_des = "小蜂找事雇主端用户使用协议和隐私协议";
                protocol_url = ConstantUrl.getInstance().protocol_comp_url;
            }
            tv_protocol.setText("《" + protocol_des + "》");
            tv_protocol.setOnClickListener(this);
            tv_next.setText("提交注册");
        }


        material_et_phone_number = (MaterialEditText) findViewById(R.id.reset_password_material_et_phone_number);
        et_code = (MaterialEditText) findViewById(R.id.reset_password_material_et_code);
        et_pwd = (MaterialEditText) findViewById(R.id.reset_password_material_et_pwd);
        et_pwd_affirm = (MaterialEditText) findViewById(R.id.reset_password_material_et_pwd_affirm);
        // The phone and code fields get a numeric keypad. Both password fields start masked,
        // matching pwdSwitch and pwdSwitchAffirm being true.
        material_et_phone_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefills the phone field with the number passed by the caller.
        material_et_phone_number.setText(intentNumber);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_pwd_affirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tv_send_code = (TextView) findViewById(R.id.reset_password_material_tv_send_code);
        tv_code_byoyomi = (TextView) findViewById(R.id.reset_password_material_tv_code_byoyomi);

        iv_switch_pwd = (ImageView) findViewById(R.id.reset_password_material_iv_switch_pwd);
        iv_switch_pwd_affirm = (ImageView) findViewById(R.id.reset_password_material_iv_switch_pwd_affirm);

        tv_send_code.setOnClickListener(this);
        iv_switch_pwd.setOnClickListener(this);
        iv_switch_pwd_affirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reset_password_tv_protocol:
                ProtocolActivity.startProtocolActivity(this, protocol_des, protocol_url);
                break;
            case R.id.reset_password_tv_next:
                // checkNumber has to run before the network calls because it fills loginName.
                // checkInput then fills smsCode and pwd_affirm, and the request builders read all
                // three.
                boolean boolNum = checkNumber();
                if(boolNum){
                    boolean boolInput = checkInput();
                    if(boolInput){
                        // An unknown login type keeps the previous smsUserType, which is null on
                        // first use.
                        if(intentLoginType.equals(LOGIN_STUDENT)){
                            smsUserType = "1";
                        }else if(intentLoginType.equals(LOGIN_COMP)){
                            smsUserType = "0";
                        }
                        if(source_reset_password == intentSource){
                            netToForgetPasswd();
                        }else if(source_regist == intentSource){
                            netToRegist();
                        }
                    }
                }
                break;
            case R.id.reset_password_material_tv_send_code:
                // Sending a code only needs a valid phone number, so the code and password checks
                // are skipped here.
                boolean boolNumber = checkNumber();
                if(boolNumber){
                    if(intentLoginType.equals(LOGIN_STUDENT)){
                        smsUserType = "1";
                    }else if(intentLoginType.equals(LOGIN_COMP)){
                        smsUserType = "0";
                    }
                    if(source_reset_password == intentSource){
                        netToResetPasswordSms();
                    }else if(source_regist == intentSource){
                        netToRegistSms();
                    }
                }
                break;
            case R.id.reset_password_material_iv_switch_pwd:
                // Setting the input type to plain TYPE_CLASS_TEXT drops the password variation and
                // shows the text. The colored icon marks the visible state, and the gray icon
                // marks the masked state.
                if(pwdSwitch){
                    iv_switch_pwd.setImageResource(R.drawable.switch_xiaofeng);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch = false;
                }else {
                    iv_switch_pwd.setImageResource(R.drawable.switch_gray);
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch = true;
                }
                break;
            case R.id.reset_password_material_iv_switch_pwd_affirm:
                if(pwdSwitchAffirm){
                    iv_switch_pwd_affirm.setImageResource(R.drawable.switch_xiaofeng);
                    et_pwd_affirm.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitchAffirm = false;
                }else {
                    iv_switch_pwd_affirm.setImageResource(R.drawable.switch_gray);
                    et_pwd_affirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitchAffirm = true;
                }
                break;
        }
    }

    private void netToRegist() {
        // The progress dialog is created lazily and shared by all four request methods. Each
        // response callback dismisses it.
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        // pwd_affirm equals the first password once checkInput has passed. The phone number serves
        // as both loginName and phone.
        requestMap.put("password", pwd_affirm);
        requestMap.put("loginName", loginName);
        requestMap.put("phone", loginName);
        requestMap.put("code", smsCode);
        requestMap.put("userType", smsUserType);
        requestMap.put("regWay", "Android");
        String requestoRegist = "user/register.jhtml";
        // Tagged with request number 03, the same number that appears in the
        // connectNet03toMainActivity callback name.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestoRegist , this);
    }

    /**
     *   忘记密码
     */
    private void netToForgetPasswd() {
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", loginName);
        requestMap.put("password", pwd_affirm);
        // After validation both fields hold the same value, so the confirmed password is sent as
        // password and as confirmPwd.
        requestMap.put("confirmPwd", pwd_affirm);
        requestMap.put("userType", smsUserType);
        requestMap.put("code", smsCode);
        String requestUrl = "user/forget.jhtml";
        // Tagged with request number 02, the same number that appears in the
        // connectNet02toMainActivity callback name.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet03toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                if(!"0".equals(code)){
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                }else {
                    showToastShort(this, "注册成功");
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog",LOGTAG+"--connectNet03toMainActivity: "+e.toString());
        }
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                if(!"0".equals(code)){
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                }else {
                    // Blanks the saved password for the matching account type, so the old password
                    // is not reused after the reset.
                    if(intentLoginType.equals(LOGIN_STUDENT)){
                        SPUtils.put(this, SPUtils.loginPwdStudent, "");
                    }else if(intentLoginType.equals(LOGIN_COMP)){
                        SPUtils.put(this, SPUtils.loginPwdComp, "");
                    }
                    // The result has to be set before finish() for the caller to receive it. The
                    // Intent carries no extras.
                    setResult(result_code_code, new Intent());
                    showToastShort(this, "密码重置成功");
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog",LOGTAG+"--connectNet03toMainActivity: "+e.toString());
        }
        try {
            JSONObject jsonObject = new JSONObject(success);
            if(jsonObject.has("result")){
                String result = jsonObject.getString("result");
                if("404".equals(result)){
                    if(jsonObject.has("resultmsg")){
                        String resultmsg = jsonObject.getString("resultmsg");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(resultmsg);
                        alertDialog.show();
                    }
                }else if("200".equals(result)){
                    String des = "";
                    // In the second format, the source decides whether the reply is treated as a
                    // reset or a registration. Only the reset branch clears the stored password
                    // and sets a result.
                    if(source_reset_password == intentSource){
                        des = "密码重置成功";
                        if(intentLoginType.equals(LOGIN_STUDENT)){
                            SPUtils.put(this, SPUtils.loginPwdStudent, "");
                        }else if(intentLoginType.equals(LOGIN_COMP)){
                            SPUtils.put(this, SPUtils.loginPwdComp, "");
                        }
                        setResult(result_code_code, new Intent());
                    }else if(source_regist == intentSource){
                        des = "注册成功";
                    }
                    showToastShort(this, des);
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog",LOGTAG+"--connectNet03toMainActivity: "+e.toString());
        }
    }

    /**
     * Requests a registration SMS code. The reset counterpart below differs only in its endpoint,
     * and both use request number 01.
     */
    private void netToRegistSms() {
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", loginName);
        requestMap.put("userType", smsUserType);
        String requestUrl = "sms/regist_sms.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl , this);
    }
    private void netToResetPasswordSms() {
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", loginName);
        requestMap.put("userType", smsUserType);
        String requestUrl = "sms/forget_sms.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl , this);
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(success);
            if(jsonObject.has("code")){
                String code = jsonObject.getString("code");
                if(!"0".equals(code)){
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                }else {
                    showToastShort(this, "验证码发送成功");
                    tv_code_byoyomi.setVisibility(View.VISIBLE);
                    tv_send_code.setVisibility(View.GONE);
                    handler.postDelayed(runnable, 1000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog", LOGTAG+"--connectNet__toMainActivity: "+e.toString());
        }
        try {
            JSONObject jsonObject = new JSONObject(success);
            if(jsonObject.has("result")){
                String result = jsonObject.getString("result");
                if("404".equals(result)){
                    if(jsonObject.has("resultmsg")){
                        String resultmsg = jsonObject.getString("resultmsg");
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("操作失败");
                        alertDialog.setMessage(resultmsg);
                        alertDialog.show();
                    }
                }else if("200".equals(result)){
                    showToastShort(this, "验证码发送成功");
                    tv_code_byoyomi.setVisibility(View.VISIBLE);
                    tv_send_code.setVisibility(View.GONE);
                    handler.postDelayed(runnable, 1000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("mylog",LOGTAG+"--connectNet03toMainActivity: "+e.toString());
        }
    }

    /**
     * Seconds left on the countdown. It is decremented only in handleMessage and restored to 90
     * when the countdown ends.
     */
    private int code = 90;
    /**
     * Created during construction on the main thread, so its messages run on the UI thread and may
     * touch views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 2 decrements before displaying, so the first tick shows 89. what 1 resets the
            // counter and brings the send button back.
            switch (msg.what) {
                case 1:
                    code = 90;
                    tv_code_byoyomi.setVisibility(View.GONE);
                    tv_send_code.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_code_byoyomi.setText("倒计时" + --code + "秒");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Runs once a second. While code is not 1, it sends a decrement message and reschedules
     * itself. Starting from 90, the 89th tick brings code to 1, and the next run sends the end
     * message and stops.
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
            // The message sent just above has not been handled yet, because it is queued on this
            // same thread. This check therefore sees the value before the pending decrement.
            if(code != 1)
                handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending runnable and any queued messages, so the countdown never updates
        // views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Stops at the first failing check, shows its toast and returns false. The code must be
     * exactly 6 characters after trimming, and both passwords must be non-empty and equal after
     * trimming.
     */
    private boolean checkInput() {
        boolean checkBoolean = false;
        smsCode = et_code.getText().toString().trim();
        if(TextUtils.isEmpty(smsCode)){
            showToastShort(this, "验证码不能为空");
            return checkBoolean;
        }else if(smsCode.length() != 6){
            showToastShort(this, "验证码格式错误");
            return checkBoolean;
        }
        String pwd = et_pwd.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)){
            showToastShort(this, "密码不能为空");
            return checkBoolean;
        }
        pwd_affirm = et_pwd_affirm.getText().toString().trim();
        if(TextUtils.isEmpty(pwd_affirm)){
            showToastShort(this, "确认密码不能为空");
            return checkBoolean;
        }else if(!pwd.equals(pwd_affirm)){
            showToastShort(this, "两次密码输入不一致");
            return checkBoolean;
        }
        checkBoolean = true;
        return checkBoolean;
    }

    /**
     * A number shorter than 11 characters, such as "1381234567" with 10, gets the length toast.
     * Longer or malformed input is passed to CheckUtils.checkPhoneNumber.
     */
    private boolean checkNumber() {
        boolean checkBoolean = false;
        loginName = material_et_phone_number.getText().toString().trim();
        if(TextUtils.isEmpty(loginName)){
            showToastShort(this, "手机号码不能为空");
            return checkBoolean;
        }else if(loginName.length() < 11){
            showToastShort(this, "输入手机号码应该为11位");
            return checkBoolean;
        }else if(!CheckUtils.checkPhoneNumber(loginName)){
            showToastShort(this, "请正确输入11位手机号码");
            return checkBoolean;
        }
        checkBoolean = true;
        return checkBoolean;
    }


    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }
}
