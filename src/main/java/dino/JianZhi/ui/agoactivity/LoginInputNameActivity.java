/*
 * Collects and checks a phone number, then asks the server whether that number is already
 * registered for the chosen user type. A student or company launch type, passed in the intent,
 * decides the user type sent and the title icon. The Next button is enabled only when exactly 11
 * digits are typed and is checked again with CheckUtils on tap. The server reply chooses between
 * LoginActivity's register and login modes.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.common.NetWorkNoTitleActivity;
import dino.JianZhi.ui.view.ClearEditText;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.CheckPhoneLogin;
import dino.model.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

//手机号码输入界面
public class LoginInputNameActivity extends NetWorkNoTitleActivity implements View.OnClickListener {

    //学生登录
    public static final int START_INPUT_NUM_STUDENT = 1;
    //公司登录
    public static final int START_INPUT_NUM_COMP = 2;
    /**
     * START_INPUT_NUM_STUDENT or START_INPUT_NUM_COMP, or -1 if the launching intent had no
     * "startType" extra.
     */
    private int intentStartType;

    private ClearEditText et_login_name;

    private TextView tv_next;
    private TextView tv_next_not_click;

    /**
     * "1" for a student and "0" for a company, set in loginNext just before the check request.
     */
    private String userType;
    private String loginNameString;

    public static void startLoginInputNameActivity(Context context, int startType) {
        Intent intent = new Intent(context, LoginInputNameActivity.class);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    public void initIntentData() {
        Intent intent = getIntent();
        intentStartType = intent.getIntExtra("startType", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_input_name);

        KKApplication application = (KKApplication) getApplication();
        // Registers this screen in the application's shared activity list, so code elsewhere can
        // reach or close it as a group.
        application.activityList.add(this);

        initIntentData();

        initViews();
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.login_iv_back);
        ImageView iv_title_icon = (ImageView) findViewById(R.id.login_input_name_iv_title_icon);

        tv_next = (TextView) findViewById(R.id.login_input_name_tv_next);
        tv_next_not_click = (TextView) findViewById(R.id.login_input_name_tv_next_not_click);

        et_login_name = (ClearEditText) findViewById(R.id.login_input_name_clear_et_number);
        et_login_name.initHint("请输入11位手机号码", 11, InputType.TYPE_CLASS_NUMBER);

        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        // Starts disabled because the field is empty. The listener below re-enables Next only at
        // exactly 11 characters.
        hindNextButton();
        et_login_name.setOnEditTextNumChangedListent(new ClearEditText.OnEditTextNumChangedListent() {
            @Override
            public void onEditTextNumChanged(int num) {
                if (num == 11) {
                    showNextButton();
                } else {
                    hindNextButton();
                }
            }
        });

        // Only the student type changes the title icon. The company type keeps the layout's
        // default image.
        switch (intentStartType) {
            case START_INPUT_NUM_STUDENT:
                iv_title_icon.setImageResource(R.mipmap.icon_logo_login_input_name_student);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_input_name_tv_next:
                loginNext();
                break;
        }
    }

    private void loginNext() {
        // Disabling first stops a second tap while the number is checked. The button comes back
        // right after the request is sent, not when the reply arrives.
        hindNextButton();
        boolean boolNumber = checkNumber();
        if (!boolNumber) {//号码错误
            showNextButton();
            return;
        }

        // An unknown start type leaves userType as it was, which may be null, and that value is
        // still sent.
        switch (intentStartType) {
            case START_INPUT_NUM_STUDENT://学生登录
                userType = "1";
                break;
            case START_INPUT_NUM_COMP://公司登录
                userType = "0";
                break;
        }

        netToisRegister();
        showNextButton();
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    /**
     * 请求网络接口判断是否可以注册
     */
    private void netToisRegister() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", loginNameString);
        requestMap.put("userType", userType);
        String requestUrl = "user/checkPhone.jhtml";
        // CONNECTNETNUMBER01 routes the reply to toMainActivity. This screen leaves the 02 and 03
        // callbacks empty.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    /**
     * 根据号码检查结果进入对应的登录界面
     */
    @Override
    public void toMainActivity(String success) {

        customProgressDialog.dismissDialog();
        Gson gson = new Gson();
        CheckPhoneLogin checkPhoneLogin = gson.fromJson(success, CheckPhoneLogin.class);
        CheckPhoneLogin.DataBean data = checkPhoneLogin.data;
        // The image value from the reply is passed on to LoginActivity unchanged in both branches.
        String img = data.img;

        String code = data.code;
        // "0" opens LoginActivity in register mode and "1" opens it in login mode, each with a
        // student or company variant. Any other code only dismisses the progress dialog and the
        // screen stays as it is.
        if ("0".equals(code)) {
            switch (intentStartType) {
                case START_INPUT_NUM_STUDENT://学生
                    LoginActivity.startLoginActivity(this, loginNameString, LoginActivity.START_REGISTER_STUDENT, img);
                    break;
                case START_INPUT_NUM_COMP://公司
                    LoginActivity.startLoginActivity(this, loginNameString, LoginActivity.START_REGISTER_COMP, img);
                    break;
            }
        } else if ("1".equals(code)) {
            switch (intentStartType) {
                case START_INPUT_NUM_STUDENT://学生
                    LoginActivity.startLoginActivity(this, loginNameString, LoginActivity.START_LOGIN_STUDENT, img);
                    break;
                case START_INPUT_NUM_COMP://公司
                    LoginActivity.startLoginActivity(this, loginNameString, LoginActivity.START_LOGIN_COMP, img);
                    break;
            }
        }
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    /**
     * @return true 输入正确 false 输入错误
     */
    private boolean checkNumber() {
        boolean result = true;

        loginNameString = et_login_name.getText();
        // Even an 11-digit entry can fail this format check, for example one with the wrong
        // leading digits, and the user then sees a dialog.
        if (!CheckUtils.checkPhoneNumber(loginNameString)) {
            result = false;
            showDialog("手机号码格式不正确");
        }

        return result;
    }

    private void hindNextButton() {
        tv_next.setVisibility(View.GONE);
        tv_next_not_click.setVisibility(View.VISIBLE);
    }

    private void showNextButton() {
        if (tv_next.getVisibility() == View.GONE) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next_not_click.setVisibility(View.GONE);
        }
    }

    private void showDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.show();
    }
}
