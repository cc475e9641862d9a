/*
 * Runs a phone-number login screen that, depending on the loginType extra, either signs an
 * existing student or company account in by password or SMS code, or registers a new one with an
 * SMS code plus a password. The static starters put the phone, optional password, avatar link and
 * type into the Intent; onCreate reads them back, and initViews shapes the layout for login or
 * register mode. Clicks go through onClick to checks (checkPwd, checkSmsCode) and then to network
 * requests built from fields such as codeType and smsUserType. After a successful login response,
 * the account data is parsed and saved through SPUtils, a push alias is set, and the matching main
 * screen replaces this one.
 */
package dino.JianZhi.ui.agoactivity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.agoactivity.parse.LoginJSONParse;
import dino.JianZhi.ui.common.NetWorkNoTitleActivity;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.JianZhi.ui.view.ClearEditText;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.DataStringBean;
import dino.model.bean.LoginTwoBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.constant.ConstantUrl;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 登录的activity
 */

public class LoginActivity extends NetWorkNoTitleActivity implements View.OnClickListener {

    /**
     * Values of the loginType extra: the first two open login mode and the last two open register
     * mode. Any other value, including the -1 default from initIntentData, matches no case in
     * initViews, loginNext or setCodeTypeAndUserTypeValue.
     */
    public static final int START_LOGIN_STUDENT=1;//学生
    public static final int START_LOGIN_COMP=2;//企业
    public static final int START_REGISTER_STUDENT=3;//学生,注册界面
    public static final int START_REGISTER_COMP=4;//企业注册界面

    /**
     * These three come straight from the starting Intent. intentLoginName is also the phone sent
     * in every request and the name saved after a login succeeds.
     */
    private String intentLoginName;//用户登录名称，电话号码
    private String intentLoginPwd;
    private String intentImgString;//用户头像图片链接
    private int loginType;//登录状态 学生或企业

    private LinearLayout ll_check_code_con;
    private LinearLayout ll_pwd_con;
    private TextView tv_switch_login_type;
    private TextView tv_forget_pwd;//忘记密码
    private TextView tv_not_receive_check_code;//收不到验证码
    private ClearEditText et_check_code;
    private ClearEditText clear_et_pwd;

    /**
     * Filled by checkSmsCode and checkPwd just before a request, so each request sends the text
     * that was just checked.
     */
    private String textCheckSesCode;//输入的短信验证码
    private String textLoginPwd;//获取密码
    /**
     * Seconds left in the SMS resend countdown. SmsCodeHandler lowers it once per tick and sets it
     * back to 90 when the countdown ends.
     */
    private int code=90;
    private TextView tv_get_check_code;
    private TextView tv_code_byoyomi;

    private EditText et_login_name;
    private EditText et_login_pwd;//输入的登录密码
    private TextView bt_next;
    private TextView tv_next_not_click;
    private TextView tv_next_not_click_protocol;
    private TextView tv_protocol_check_button;
    private TextView tv_save_password;//保存密码按钮
    private ImageView iv_password_show_switch;//显示密码开关
    private ImageView iv_show_pwd;//显示密码开关

    /**
     * Shared by both show-password toggles; true means the field is masked.
     */
    private boolean pwdSwitch=true;//密码是否隐藏
    /**
     * Starts false, but register mode sets it to true in initViews, so the agreement starts
     * checked.
     */
    private boolean protocolIsYes;//协议是否同意

    /**
     * True selects password login and false selects SMS-code login. initViews sets it to true for
     * login mode, and the switch link flips it.
     */
    private boolean loginTypePwd;//密码登录
    private boolean savePwd;//是否保存密码
    private String spLoginPwd;//登录密码
    private String spLoginName;//登录的用户名
    private String dataSmsId;//获取验证码返回的id
    /**
     * Only this pair of codes clears the password field in onActivityResult.
     */
    private int FORGET_PWD_REQUEST_CODE=9854;
    private int FORGET_PWD_SUCCESS_RESULT_CODE=9859;
    private String protocol_des;
    private String protocol_url;

    /**
     * codeType takes one of these: "0" for a register code and "1" for quick login, as assigned in
     * setCodeTypeAndUserTypeValue.
     */
    public String CODE_TYPE_REGISTER="0";
    public String CODE_TYPE_LOGIN="1";
    /**
     * codeType and smsUserType stay null until setCodeTypeAndUserTypeValue runs, either from the
     * get-code click or lazily before a login request.
     */
    private String codeType;
    private String smsUserType;
    private boolean boolNumber;

    /**
     * 进入LoginActivity 的方式
     * 输入电话-》登录
     * 输入电话，密码-》登录
     * @param loginName
     * @param loginType
     */
    public static void startLoginActivity(Context context,String loginName,int loginType,String imgString){
        // The extra keys must match those read in initIntentData. No loginPwd is put here, so
        // initIntentData reads null for it and the password field is not pre-filled.
        Intent intent=new Intent();
        intent.setClass(context,LoginActivity.class);
        intent.putExtra("loginName",loginName);
        intent.putExtra("imgString",imgString);
        intent.putExtra("loginType",loginType);
        context.startActivity(intent);
    }

    /**
     * Same as the other starter but also passes a password; in login mode initViews copies a
     * non-empty loginPwd into the password field.
     */
    public static void startLoginActivity(Context context,String loginName,String loginPwd,int loginType,String imgString){
        Intent intent=new Intent();
        intent.setClass(context,LoginActivity.class);
        intent.putExtra("loginName",loginName);
        intent.putExtra("loginPwd",loginPwd);
        intent.putExtra("imgString",imgString);
        intent.putExtra("loginType",loginType);
        context.startActivity(intent);
    }

    public void initIntentData(){
        Intent intent=getIntent();
        // getIntExtra falls back to -1 when loginType is missing, which leaves the screen in
        // neither login nor register mode.
        loginType=intent.getIntExtra("loginType",-1);
        intentLoginName=intent.getStringExtra("loginName");
        intentLoginPwd=intent.getStringExtra("loginPwd");
        intentImgString=intent.getStringExtra("imgString");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views. initIntentData must run
        // first because initViews branches on loginType and shows intentLoginName.
        setContentView(R.layout.activity_login);
        initIntentData();
        initViews();
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    private void initViews(){
        ImageView iv_back= (ImageView) findViewById(R.id.login_iv_back);
        iv_back.setOnClickListener(this);
        final ImageView iv_icon= (ImageView) findViewById(R.id.login_iv_icon);
        // The avatar loads only when a link was passed. Memory and network caches are both
        // bypassed, so a changed image at the same link is fetched again. The circle transform and
        // the fallback drawable cover the loading and failure cases.
        if (!TextUtils.isEmpty(intentImgString)) {
            Picasso.with(this).load(intentImgString).
                    transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.head_portrait_bg)
                    .error(R.drawable.head_portrait_bg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(iv_icon,new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            iv_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
        TextView tv_login_name= (TextView) findViewById(R.id.login_tv_login_name);
        ll_check_code_con= (LinearLayout) findViewById(R.id.login_ll_check_code_con);//验证码布局容器
        TextView tv_check_code_key= (TextView) findViewById(R.id.login_tv_check_code_key);//验证码key
        et_check_code= (ClearEditText) findViewById(R.id.login_clear_et_check_code);//验证码输入框
        // Passes the hint, a length of 6 and numeric input; checkSmsCode later requires exactly 6
        // characters.
        et_check_code.initHint("输入6位验证码",6,InputType.TYPE_CLASS_NUMBER);
        tv_get_check_code= (TextView) findViewById(R.id.login_tv_get_check_code);//获取验证码
        tv_code_byoyomi= (TextView) findViewById(R.id.login_tv_code_byoyomi);//验证码倒计时

        tv_get_check_code.setOnClickListener(this);

        ll_pwd_con= (LinearLayout) findViewById(R.id.login_ll_pwd_con);//密码布局容器
        final TextView tv_pwd_key= (TextView) findViewById(R.id.login_tv_pwd_key);//密码key
        clear_et_pwd= (ClearEditText) findViewById(R.id.login_clear_et_pwd);//输入的密码
        iv_show_pwd= (ImageView) findViewById(R.id.login_iv_show_pwd);//显示与隐藏密码按钮
        // The 16 here pairs with the 6-character minimum that checkPwd enforces.
        clear_et_pwd.initHint("输入6-16位密码",16,InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tv_switch_login_type= (TextView) findViewById(R.id.login_clear_tv_switch_login_type);//切换登录类型
        tv_forget_pwd= (TextView) findViewById(R.id.login_tv_forget_pwd);//忘记密码
        tv_not_receive_check_code= (TextView) findViewById(R.id.login_tv_not_receive_check_code);//收不到验证码
        LinearLayout ll_switch_id_con= (LinearLayout) findViewById(R.id.login_ll_switch_id_con);//切换id布局容器
        TextView tv_switch_id= (TextView) findViewById(R.id.login_tv_switch_id);//切换id

        tv_login_name.setText(intentLoginName);

        tv_switch_login_type.setOnClickListener(this);
        tv_not_receive_check_code.setOnClickListener(this);
        tv_switch_id.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        bt_next= (TextView) findViewById(R.id.login_tv_next);
        tv_next_not_click= (TextView) findViewById(R.id.login_tv_next_not_click);
        tv_next_not_click_protocol= (TextView) findViewById(R.id.login_tv_next_not_click_protocol);//提示同意用户协议
        tv_next_not_click_protocol.setText("请同意用户协议");
        // Login mode starts on the password form and shows the switch-account row. Register mode
        // does not call switchLoginType, so both the code and password containers keep their
        // layout visibility, and it adds the agreement row.
        switch (loginType){
            case START_LOGIN_STUDENT:
            case START_LOGIN_COMP:
                loginTypePwd=true;
                switchLoginType();
                ll_switch_id_con.setVisibility(View.VISIBLE);//显示切换账户
                bt_next.setText("登  录");
                tv_next_not_click.setText("登  录");
                // Only the second starter supplies a password; when it is empty the field stays
                // blank.
                if (!TextUtils.isEmpty(intentLoginPwd)) {
                    clear_et_pwd.setText(intentLoginPwd);
                }
                break;
            case START_REGISTER_STUDENT:
            case START_REGISTER_COMP:
                // Only register mode wires the eye icon that reveals the new password.
                iv_show_pwd.setOnClickListener(this);
                iv_show_pwd.setVisibility(View.VISIBLE);//显示密码开关
                tv_switch_login_type.setVisibility(View.GONE);//隐藏切换登录方式
                tv_check_code_key.setText("验  证  码");
                tv_pwd_key.setText("设置密码");
                LinearLayout ll_protocol_con= (LinearLayout) findViewById(R.id.login_ll_protocol_con);
                tv_protocol_check_button= (TextView) findViewById(R.id.login_tv_protocol_check_button);//协议同意按钮
                protocolIsYes=true;
                TextView tv_protocol= (TextView) findViewById(R.id.login_tv_protocol);
                tv_protocol_check_button.setOnClickListener(this);
                tv_protocol.setOnClickListener(this);
                ll_protocol_con.setVisibility(View.VISIBLE);
                // The agreement text and page link are chosen per user kind and reused when
                // tv_protocol is tapped.
                if (loginType==START_REGISTER_STUDENT) {
                    protocol_des = "小蜂找事个人端用户使用协议和隐私协议";
                    protocol_url=ConstantUrl.getInstance().protocol_student_url;
                } else if(loginType==START_REGISTER_COMP){
                    protocol_des="小蜂找事企业端用户使用协议和隐私协议";
                    protocol_url=ConstantUrl.getInstance().protocol_comp_url;
                }
                tv_protocol.setText(protocol_des);
                bt_next.setText("注册登录");
                tv_next_not_click.setText("注册登录");
                break;

        }
        bt_next.setOnClickListener(this);
        et_login_name= (EditText) findViewById(R.id.login_et_login_name);
        et_login_pwd= (EditText) findViewById(R.id.login_et_login_pwd);

        // The login name field accepts digits only, matching a phone number.
        et_login_name.setInputType(InputType.TYPE_CLASS_NUMBER);

        iv_password_show_switch= (ImageView) findViewById(R.id.login_iv_password_show_switch);
        tv_save_password= (TextView) findViewById(R.id.login_tv_save_password);
        TextView tv_forget= (TextView) findViewById(R.id.login_tv_forget);//忘记密码
        TextView tv_regist= (TextView) findViewById(R.id.login_tv_regist);//注册

        iv_password_show_switch.setOnClickListener(this);
        tv_save_password.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_regist.setOnClickListener(this);

        et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Pre-fills the name from spLoginName and, when savePwd is set, the password from
        // spLoginPwd. The save-password check icon is set to match savePwd.
        et_login_name.setText(spLoginName);
        if(savePwd) {
            //保存过密码，显示密码
            et_login_pwd.setText(spLoginPwd);
            tv_save_password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked, 0, 0, 0);
        }else{
            //没有保存密码
            tv_save_password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
        }

    }
    /**
     * Shows either the password container or the code container, never both, and swaps the helper
     * link to match: forgot password for the password form, no code received for the SMS form. The
     * switch label always names the other method.
     */
    private void switchLoginType(){
        if(loginTypePwd){
            tv_switch_login_type.setText("用短信验证码登录");
            tv_forget_pwd.setVisibility(View.VISIBLE);
            tv_not_receive_check_code.setVisibility(View.GONE);
            ll_pwd_con.setVisibility(View.VISIBLE);

            ll_check_code_con.setVisibility(View.GONE);
        }else{
            tv_switch_login_type.setText("用密码登录");
            tv_forget_pwd.setVisibility(View.GONE);
            tv_not_receive_check_code.setVisibility(View.VISIBLE);
            ll_check_code_con.setVisibility(View.VISIBLE);

            ll_pwd_con.setVisibility(View.GONE);
        }

    }
    /**
     * Single handler for every view given this listener in initViews; ids without a case are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_clear_tv_switch_login_type: {
                // Flips between password and SMS-code login, then redraws the form.
                loginTypePwd = loginTypePwd ? false : true;
                switchLoginType();
            }
                break;
            case R.id.login_tv_next://下一步按钮
                loginNext();
                break;
            case R.id.login_tv_get_check_code:
                // codeType and smsUserType must be set before netToFastSms puts them in the
                // request.
                setCodeTypeAndUserTypeValue();
                netToFastSms();//获取验证码
                break;
            case R.id.login_tv_switch_id://切换电话号
                // Returns to phone entry with the same loginType and closes this screen, so back
                // does not return here.
                LoginInputNameActivity.startLoginInputNameActivity(this,loginType);
                finish();
                break;
            case R.id.login_iv_password_show_switch://显示密码开关（密码登录）
                // pwdSwitch true means masked, so this branch reveals the text and the other
                // branch masks it again.
                if (!pwdSwitch) {
                    iv_password_show_switch.setImageResource(R.drawable.switch_gray);
                    et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch = true;
                } else {
                    iv_password_show_switch.setImageResource(R.drawable.switch_xiaofeng);
                    et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch = false;
                }
                break;
            case R.id.login_iv_show_pwd:
                EditText et=clear_et_pwd.getEt();
                if (!pwdSwitch) {
                    iv_show_pwd.setImageResource(R.mipmap.icon_hide_pwd_gray);
                    et.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch = true;
                } else {
                    iv_show_pwd.setImageResource(R.mipmap.icon_show_pwd_gray);
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch = false;
                }
                // Puts the cursor back at the end of the text after the input type change.
                et.setSelection(et.getText().length());
                break;
            case R.id.login_tv_save_password://保存密码
                if(savePwd){
                    tv_save_password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check,0,0,0);
                    savePwd=false;
                }else{
                    tv_save_password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked,0,0,0);
                    savePwd=true;
                }
                break;
            case R.id.login_tv_protocol_check_button://协议同意按钮
                // Unchecking swaps the real button for a look-alike with the agreement prompt, so
                // registration cannot be submitted until the box is checked again.
                protocolIsYes=protocolIsYes?false:true;
                if(protocolIsYes){
                    tv_next_not_click_protocol.setVisibility(View.GONE);
                    bt_next.setVisibility(View.VISIBLE);
                    tv_protocol_check_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked,0,0,0);
                }else{
                    tv_next_not_click_protocol.setVisibility(View.VISIBLE);
                    bt_next.setVisibility(View.GONE);
                    tv_protocol_check_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check,0,0,0);
                }
                break;
            case R.id.login_tv_protocol:

                ProtocolActivity.startProtocolActivity(this,protocol_des,protocol_url);
                break;
            case R.id.login_tv_forget_pwd://忘记密码
                // Passes the current phone and loginType to the forgot-password screen, which is
                // started for a result.
                LoginForgetPwdActivity.startLoginForgetPwdActivityForResult(this,intentLoginName,loginType);
                break;
            case R.id.login_tv_not_receive_check_code:
                shownotReceiveCheckCodeDialog();
                break;
        }
    }

    /**
     * Asks the server to send an SMS code to intentLoginName. The progress dialog is created once
     * and reused by every request on this screen.
     */
    private void netToFastSms(){
        if(customProgressDialog==null){
            customProgressDialog=new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("phone",intentLoginName);
        requestMap.put("userType",smsUserType);//注册用户类型0是企业1是学生
        requestMap.put("type",codeType);//0:注册；1：快速登录
        String requestUrl="sms/fastSms.jhtml";
        // Uses the CONNECTNETNUMBER01 tag, while both login requests use CONNECTNETNUMBER02.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);
    }
    /**
     * 获取验证码，类型smsUserType注册用户类型0是企业1是学生，codeType类型0:注册；1：快速登录
     */
    @Override
    public void toMainActivity(String success) {
        // Runs after the SMS request succeeds: swaps the get-code link for the countdown label and
        // starts the one-second runnable. Trace: code starts at 90, and each tick lowers it and
        // shows 89, 88 down to 1. The tick after code reaches 1 sets it back to 90 and restores
        // the link, about 90 seconds in all.
        customProgressDialog.dismissDialog();
        showToastShort(this,"验证码发送成功");
        DataStringBean dataStringBean=new Gson().fromJson(success,DataStringBean.class);

        tv_code_byoyomi.setVisibility(View.VISIBLE);
        tv_get_check_code.setVisibility(View.GONE);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Created on the main thread with no Looper argument, so it handles messages there and may
     * update views. Message 1 ends the countdown; message 2 shows the next lower value.
     */
    private class SmsCodeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    code = 90;
                    tv_code_byoyomi.setVisibility(View.GONE);
                    tv_get_check_code.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Pre-decrement: with code at 90 the label reads 89.
                    tv_code_byoyomi.setText("倒计时" + --code + "秒");
                    break;
            }
            super.handleMessage(msg);
        }
    }
    @Override
    public void connectNet03toMainActivity(String success) {

    }
    /**
     * Posts itself every second until code reaches 1. Its message is queued on the same thread and
     * handled before the next delayed run, so code is already lowered when the next check happens.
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
                if (code != 1) {// 每隔1秒继续倒计时
                    handler.postDelayed(this, 1000);
                }
        }
    };

    /**
     * This initialiser runs before onCreate. onDestroy removes all its pending messages and
     * runnables, so the countdown stops with the screen.
     */
    private final SmsCodeHandler handler = new SmsCodeHandler();

    /**
     * Shows the help text from resources with a title and no buttons.
     */
    private void shownotReceiveCheckCodeDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("解决方法");
        alertDialog.setMessage(getResources().getString(R.string.not_receive_check_code_msg));
        alertDialog.show();
    }
    private void loginNext(){
        // The button is hidden before any check. Each failed check calls showNextButton, while a
        // sent request leaves the button hidden until the success or failure callback restores it.
        hindNextButton();
        switch (loginType){
            case START_REGISTER_STUDENT://注册登录状态
            case START_REGISTER_COMP:
                // Registration needs both a 6-digit code and a password. && stops at the first
                // failure, so only one toast appears.
                if(checkSmsCode()&&checkPwd()) {
                    connectLoginNetToFastLogin();
                }
                break;
            case START_LOGIN_COMP:
            case START_LOGIN_STUDENT:
                if(loginTypePwd){
                    //密码，通过密码登录
                    if(checkPwd()) {
                        switch (loginType){
                            case START_LOGIN_STUDENT:
                                // Per the note in connectLoginNetToPwd, "1" means student and "0"
                                // means company.
                                connectLoginNetToPwd("1");
                                break;
                            case START_LOGIN_COMP:
                                connectLoginNetToPwd("0");
                                break;
                        }
                    }
                }else{
                    if(checkSmsCode()) {
                        connectLoginNetToFastLogin();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 登录 密码检查
     * @return
     */
    private boolean checkPwd() {
        // Empty text fails with its own toast, and fewer than 6 characters fails with a length
        // toast; no upper bound is checked here. For example "abc12" (5 chars) fails and "abc123"
        // passes.
        boolean signBool=false;
        textLoginPwd=clear_et_pwd.getText();
        if(TextUtils.isEmpty(textLoginPwd)){
            showNextButton();
            showToastShort(this,"密码不能为空");
        }else if(textLoginPwd.length()<6) {
            showNextButton();
            showToastShort(this,"密码为6-16位");
        }else{
            signBool=true;
        }
        return signBool;
    }

    /**
     * 登录 验证码检查
     * @return
     */
    private boolean checkSmsCode() {
        boolean signBool=false;
        // Exactly 6 characters are required, so "12345" and "1234567" both fail.
        textCheckSesCode=et_check_code.getText();
        if(TextUtils.isEmpty(textCheckSesCode)){
            showNextButton();
            showToastShort(this,"验证码不能为空");
        }else if(textCheckSesCode.length()!=6) {
            showNextButton();
            showToastShort(this,"请输入6位验证码");
        }else{
            signBool=true;
        }
        return signBool;
    }

    /**
     * 验证码登录
     */
    private void connectLoginNetToFastLogin() {
        // If no code was requested in this instance, the two type fields are still empty, so they
        // are derived from loginType here.
        if(TextUtils.isEmpty(codeType)||TextUtils.isEmpty(smsUserType)){
            setCodeTypeAndUserTypeValue();
        }
        if(customProgressDialog==null){
            customProgressDialog=new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("phone",intentLoginName);
        requestMap.put("code",textCheckSesCode);
        requestMap.put("type",codeType);
        requestMap.put("userType",smsUserType);//注册用户类型0是企业1是学生
        // The password is sent only with codeType "0" (register), so a new account gets its
        // password while an SMS login sends none, even if a password was typed earlier.
        if(!TextUtils.isEmpty(textLoginPwd)&&"0".equals(codeType)) {
            requestMap.put("password", textLoginPwd);
        }

        String requestUrl="user/fastLogin.jhtml";
        // Only the key names are logged.
        Set<String> setString=requestMap.keySet();
        for (String key:setString){
            Log.d("mylog", "connectLoginNetToFastLogin: key "+key);
        }
        // Shares the CONNECTNETNUMBER02 tag with the password login request.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);
    }

    /**
     * Swaps the real button for its look-alike so a second tap cannot send a duplicate request.
     */
    private void hindNextButton(){
        bt_next.setVisibility(View.GONE);
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    private void showNextButton(){
        // Acts only when the real button is gone, so repeated calls have no further effect.
        if(bt_next.getVisibility()==View.GONE){
            bt_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Brings the button back when returning from a screen opened while it was hidden.
        showNextButton();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The old password is cleared so the user types the new one.
        if(requestCode==FORGET_PWD_REQUEST_CODE&& FORGET_PWD_SUCCESS_RESULT_CODE==resultCode){
            clear_et_pwd.setText("");
        }
    }


    /**
     * 密码，手机号登录
     * @param userType
     */
    private void connectLoginNetToPwd(String userType) {
        // setCodeTypeAndUserTypeValue runs here too, though this request sends userType from its
        // argument and no codeType.
        if(TextUtils.isEmpty(codeType)||TextUtils.isEmpty(smsUserType)){
            setCodeTypeAndUserTypeValue();
        }
        if(customProgressDialog==null){
            customProgressDialog=new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("phone",intentLoginName);
        requestMap.put("password",textLoginPwd);
        requestMap.put("userType",userType);//用户登录类型，userType:0、企业；1、学生
        String requestUrl="user/login.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02,requestMap,requestUrl,this);
    }

    /**
     * 注册类型，登录类型
     * codeType:0:注册；1：快速登录。smsUserType:0是企业1是学生
     */
    private void setCodeTypeAndUserTypeValue() {
        // Maps loginType to the two strings used by the SMS and quick-login requests. For example,
        // START_REGISTER_COMP gives codeType "0" and smsUserType "0". An unknown loginType leaves
        // both unchanged.
        switch (loginType){
            case START_LOGIN_STUDENT:
                codeType=CODE_TYPE_LOGIN;
                smsUserType="1";
                break;
            case START_LOGIN_COMP:
                codeType=CODE_TYPE_LOGIN;
                smsUserType="0";
                break;
            case START_REGISTER_STUDENT:
                codeType=CODE_TYPE_REGISTER;
                smsUserType="1";
                break;
            case START_REGISTER_COMP:
                codeType=CODE_TYPE_REGISTER;
                smsUserType="0";
                break;
            default:
                break;
        }
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // Stores the raw JSON and fills instanceLonginAccount through LoginJSONParse. It then
        // branches on loginType, not on which request was sent, so password, SMS and register
        // logins are saved the same way.
        customProgressDialog.dismissDialog();
        showNextButton();
        SPUtils.put(this,SPUtils.loginJSONString,success);
        LoginJSONParse loginJSONParse = new LoginJSONParse();
        loginJSONParse.parseJSONObjectToBean(success, instanceLonginAccount);//解析登录的json数据
        SPUtils.put(this,SPUtils.click_login_on_refresh,true);
        Intent intent=new Intent();
        switch (loginType){
            case START_LOGIN_COMP://企业登录状态
            case START_REGISTER_COMP:
                // Company branch: saves user type "0" and the phone, and saves the password only
                // when one was typed. An empty icon is stored as "", which overwrites any icon
                // saved for an earlier account.
                instanceLonginAccount.userType="0";
                SPUtils.put(this,SPUtils.loginUserType, "0");
                SPUtils.put(this, SPUtils.loginNameComp, intentLoginName);
                if(!TextUtils.isEmpty(textLoginPwd)){
                   SPUtils.put(this,SPUtils.loginPwdComp,textLoginPwd);
                }
                SPUtils.put(this,SPUtils.comp_resume_or_true_name,instanceLonginAccount.compNameTwo);
                String compIconTwo=instanceLonginAccount.compIconTwo;
                if (!TextUtils.isEmpty(compIconTwo)) {
                    SPUtils.put(this, SPUtils.comp_photo, compIconTwo);
                }else {
                    SPUtils.put(this, SPUtils.comp_photo, "");
                }
                intent.setClass(this, CompMainActivity.class);
                break;
            case START_REGISTER_STUDENT://学生注册登录状态
            case START_LOGIN_STUDENT:
                // Student branch parses the same JSON again into LoginTwoBean for the level and
                // customise fields. A non-empty level code is turned into a display name through
                // offerLevelMap before it is saved.
                LoginTwoBean loginTwoBean = new Gson().fromJson(success,LoginTwoBean.class);
                LoginTwoBean.DataBean DataBean =loginTwoBean.data;
                String userLevel = DataBean.userLevel;
                if (!TextUtils.isEmpty(userLevel)) {
                    SPUtils.put(this,SPUtils.pay_level_name, ConstantRequestKey.offerLevelMap().get(userLevel));
                }
                SPUtils.put(this,SPUtils.sp_is_Customize,DataBean.isCustomize);

                // Like the company branch, but with type "1" and student keys, so the two account
                // kinds keep separate saved names and passwords.
                instanceLonginAccount.userType="1";
                SPUtils.put(this,SPUtils.loginUserType, "1");
                SPUtils.put(this,SPUtils.loginNameStudent,intentLoginName);
                if(!TextUtils.isEmpty(textLoginPwd)){
                   SPUtils.put(this,SPUtils.loginPwdStudent,textLoginPwd);
                }
                SPUtils.put(this,SPUtils.student_resume_or_true_name,instanceLonginAccount.nameTwo);
                String headImgTwo = instanceLonginAccount.headImgTwo;
                if (!TextUtils.isEmpty(headImgTwo)) {
                    SPUtils.put(this, SPUtils.student_photo, headImgTwo);
                }else {
                    SPUtils.put(this, SPUtils.student_photo, "");
                }
                intent.setClass(this, StudentMainActivity.class);
                break;


        }
        // pustJPushSet reads loginUserType, so it must run after the branch above has saved it.
        // finish drops the login screen from the back stack.
        pustJPushSet();
        startActivity(intent);
        finish();

    }

    private void pustJPushSet() {
        //推送别名设置
        Log.d("mylog", "  pustJPushSet: jpush  添加极光推送 别名 " );
        // Reads the user type just saved. Any value other than "0" or "1" leaves jPushId at 0 and
        // the alias empty.
        String usetType= (String) SPUtils.get(this,SPUtils.loginUserType,"");
        long jPushId=0;
        if("0".equals(usetType)){
            //企业端
            jPushId=instanceLonginAccount.compIdTwo;
        }else if("1".equals(usetType)){
            //学生端
            jPushId= instanceLonginAccount.userIdTwo;
        }
        Log.d("mylog", "pustJPushSet: jPushId "+jPushId);
        String userIdString="";
        // Single-digit ids get a leading zero: id 7 becomes "07" while id 42 stays "42". A student
        // with id 7 gets alias u_07, and a company with id 7 gets c_07.
        if(jPushId<10){
            userIdString=userIdString.concat("0");
            userIdString=userIdString.concat(String.valueOf(jPushId));
        }else{
            userIdString=String.valueOf(jPushId);
        }

        String alias="";
        if("0".equals(usetType)){
            //企业端
            alias=alias.concat("c_");
            alias=alias.concat(userIdString);
        }else if("1".equals(usetType)){
            //学生端
            alias=alias.concat("u_");
            alias=alias.concat(userIdString);
        }
        // The last alias sent is kept under JPUSH_SEQUENCE_ALIAS, so setAlias is called only when
        // the alias differs, for example after another account logs in on the same device.
        String cacheAlias= (String) SPUtils.get(this,"JPUSH_SEQUENCE_ALIAS","");
        // Passed to setAlias as its sequence argument.
        int JPUSH_SEQUENCE_ALIAS=3;
        Log.d("mylog", "pustJPushSet: cacheAlias "+cacheAlias+" alias "+alias);
        if(TextUtils.isEmpty(cacheAlias)||!alias.equals(cacheAlias)){
            Log.d("mylog", "pustJPushSet: alias alias "+alias);
            JPushInterface.setAlias(this, JPUSH_SEQUENCE_ALIAS, alias);
            SPUtils.put(this,"JPUSH_SEQUENCE_ALIAS",alias);
            Log.d("mylog", " pustJPushSet: 添加极光推送 别名 标签 成功");
        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The base class handles the failure first. The button change is posted to the UI thread
        // because views may only be touched there.
        super.connectNetFailed(call, e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNextButton();
            }
        });
    }
}
