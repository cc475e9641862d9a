/*
 * Changes the logged-in user's password. Three password fields each have an icon that switches the
 * field between masked and plain text. Submit runs checkEdit, which checks the current-password
 * entry against the password saved through SPUtils for the account type, then validates the new
 * and confirm entries. Only when all checks pass does changePwdToNet send phone, old and new
 * password to user/update_pwd.jhtml through netPresenter. On success every activity in the
 * application's list is finished, the saved password for that account type is cleared and the
 * company/student selection screen opens; on failure the dialog closes and a toast shows only when
 * an exception is present.
 */
package dino.JianZhi.ui.agoactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码（前提是账号和密码都记住了）
 */
public class ChangePasswordActivity extends NetWorkTwoBaseActivity implements View.OnClickListener{
    private MaterialEditText et_psd1,et_psd2,et_psd3;
    private ImageView iv_switch_pwd1,iv_switch_pwd2,iv_switch_pwd3;
    /**
     * True means the matching field is masked. All start true to agree with the input types set in
     * initViews.
     */
    private boolean pwdSwitch_t1=true,pwdSwitch_t2=true,pwdSwitch_t3=true;

    /**
     * Filled by checkEdit and read by changePwdToNet. They hold a consistent set only after
     * checkEdit returns true, which is why onClick checks the result first.
     */
    private String phone,oldpwd,newpwd;
    private CustomProgressDialog customProgressDialog;
    @Override
    protected String offerActivityTitle() {
        return "修改密码";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
    }

    private void initViews() {
        et_psd1 = (MaterialEditText) findViewById(R.id.change_password_et_psd1);
        et_psd2 = (MaterialEditText) findViewById(R.id.change_password_et_psd2);
        et_psd3 = (MaterialEditText) findViewById(R.id.change_password_et_psd3);
        iv_switch_pwd1 = (ImageView) findViewById(R.id.change_password_iv_switch_pwd1);
        iv_switch_pwd2 = (ImageView) findViewById(R.id.change_password_iv_switch_pwd2);
        iv_switch_pwd3 = (ImageView) findViewById(R.id.change_password_iv_switch_pwd3);
        iv_switch_pwd1.setOnClickListener(this);
        iv_switch_pwd2.setOnClickListener(this);
        iv_switch_pwd3.setOnClickListener(this);
        // All three fields start masked, matching the true flags.
        et_psd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_psd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_psd3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_next.setText("提交");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_password_iv_switch_pwd1:
                // When the flag is false the field is plain, so this masks it and shows the gray
                // icon; otherwise it switches to plain text with the other icon. The flag then
                // flips.
                if(!pwdSwitch_t1){
                    iv_switch_pwd1.setImageResource(R.drawable.switch_gray);
                    et_psd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch_t1 = true;
                }else {
                    iv_switch_pwd1.setImageResource(R.drawable.switch_xiaofeng);
                    et_psd1.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch_t1 = false;
                }
                break;
            // Same toggle for the new-password field.
            case R.id.change_password_iv_switch_pwd2:
                if(!pwdSwitch_t2){
                    iv_switch_pwd2.setImageResource(R.drawable.switch_gray);
                    et_psd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch_t2 = true;
                }else {
                    iv_switch_pwd2.setImageResource(R.drawable.switch_xiaofeng);
                    et_psd2.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch_t2 = false;
                }
                break;
            // Same toggle for the confirm field.
            case R.id.change_password_iv_switch_pwd3:
                if(!pwdSwitch_t3){
                    iv_switch_pwd3.setImageResource(R.drawable.switch_gray);
                    et_psd3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSwitch_t3 = true;
                }else {
                    iv_switch_pwd3.setImageResource(R.drawable.switch_xiaofeng);
                    et_psd3.setInputType(InputType.TYPE_CLASS_TEXT);
                    pwdSwitch_t3 = false;
                }
                break;
            case R.id.tv_next:
                // On any failure checkEdit has already shown its toast, so nothing else happens
                // here.
                boolean checkEditResult = checkEdit();
                if(checkEditResult){
                    changePwdToNet();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: current entry
     * non-empty, saved password present, entry equal to it, new entry non-empty, new length 6 to
     * 16 after trim, confirm non-empty, confirm equal to new.
     */
    private boolean checkEdit(){
        String et_psd1Edit = et_psd1.getText().toString().trim();
        if(et_psd1Edit.isEmpty()){
            showToastShort(ChangePasswordActivity.this,"请输入当前密码");
            return false;
        }else {
            String loginPwd ;
            // "0" reads the company keys. Any other value, including null, reads the student keys,
            // because "0".equals(null) is false.
            String userType = instanceLonginAccount.userType;
            if("0".equals(userType)){//公司
                loginPwd = (String) SPUtils.get(this, SPUtils.loginPwdComp, "");
                phone  = (String) SPUtils.get(this, SPUtils.loginNameComp, "");

            }else{//学生
                loginPwd = (String) SPUtils.get(this, SPUtils.loginPwdStudent, "");
                phone  = (String) SPUtils.get(this, SPUtils.loginNameStudent, "");
            }
            // An empty saved password, such as after toMainActivity clears it, makes the current
            // password impossible to verify, so the change is refused.
            if(loginPwd.isEmpty()){
                showToastShort(ChangePasswordActivity.this,"获取密码失败");
                return false;
            }else{
                // The trimmed entry must match the saved string exactly; a saved password with
                // edge spaces could never match.
                if(!et_psd1Edit.equals(loginPwd)){
                    showToastShort(ChangePasswordActivity.this,"当前密码输入有误");
                    return false;
                }else{
                    oldpwd = et_psd1Edit;
                    String et_psd2Edit = et_psd2.getText().toString().trim();
                    if(et_psd2Edit.isEmpty()){
                        showToastShort(ChangePasswordActivity.this,"请输入新密码");
                        return false;
                    }else{
                        int et_psd2Length = et_psd2Edit.length();
                        // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are
                        // rejected.
                        if (et_psd2Length < 6 || et_psd2Length > 16) {
                            showToastShort(ChangePasswordActivity.this,"输入新密码长度应为6-16位");
                            return false;
                        }else{
                            String et_psd3Edit = et_psd3.getText().toString().trim();
                            if(et_psd3Edit.isEmpty()){
                                showToastShort(ChangePasswordActivity.this,"请输入确认密码");
                                return false;
                            }else{
                                if(!et_psd2Edit.equals(et_psd3Edit)){
                                    showToastShort(ChangePasswordActivity.this,"两次密码输入不一致");
                                    return false;
                                }else{
                                    // At this point the confirm entry equals the new entry, so
                                    // either could supply newpwd.
                                    newpwd = et_psd3Edit;
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog is created once and reused if the user submits again.
     */
    private void changePwdToNet(){
        if(customProgressDialog==null){
            customProgressDialog = new CustomProgressDialog(this,false,null);
        }
        customProgressDialog.showDialog();
        Map<String,String> requestMap = new HashMap<>();
        requestMap.put("phone",phone);
        requestMap.put("oldPwd",oldpwd);
        requestMap.put("password",newpwd);
        // Both password and confirmPwd get newpwd, since checkEdit already required the two
        // entries to match.
        requestMap.put("confirmPwd",newpwd);
        requestMap.put("userType", instanceLonginAccount.userType);
        String requestUrl = "user/update_pwd.jhtml";
        // This activity is passed as the listener whose callbacks below receive the reply.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01,requestMap,requestUrl,this);
    }
    @Override
    public void toMainActivity(String backString1) {
        // backString1 is not inspected; any call here is treated as a successful change.
        customProgressDialog.dismissDialog();
        showToastShort(ChangePasswordActivity.this,"密码修改成功");
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> activityList = kkApplication.activityList;
        // This may include the current activity; the explicit finish at the end closes it in
        // either case.
        for (Activity act : activityList) {
            act.finish();
        }
        //把保存的sharedPreferences的中的密码清空，跳到学生或者公司身份登录页面
        String userType = instanceLonginAccount.userType;
        // Only the password for the current account type is cleared, and the saved phone stays.
        // Until a password is stored again, checkEdit stops at its retrieval-failure toast.
        if("0".equals(userType)){
            SPUtils.put(this,SPUtils.loginPwdComp,"");
        }else{
            SPUtils.put(this,SPUtils.loginPwdStudent,"");
        }
        Intent intent = new Intent();
        // The user is sent to choose company or student login again, and this screen closes.
        intent.setClass(ChangePasswordActivity.this,SelectCompOrStudentActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void connectNet02toMainActivity(String backString) {

    }

    @Override
    public void connectNet03toMainActivity(String backString) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // The dialog exists here because changePwdToNet creates it before sending the request.
        customProgressDialog.dismissDialog();
        // A server error reply arrives here with a null exception after its own dialog.
        if (e != null) {
            showToastShort(ChangePasswordActivity.this, "网络连接失败");
        }
    }
}
