/*
 * Lets the logged-in user change their password and then sends them back to login. Pressing
 * confirm runs checkOld and then checkNew, which leave the matched old password in pwd and the new
 * one in mNewPassword. ProgressModify reads both fields when it calls changePassword in the
 * background. When the reply arrives it shows a success toast and, one second later, clears the
 * stored password on the current AccountInfo, clears the resume id and opens LoginActivity.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.LoginActivity;
import dino.JianZhi.R;

import org.json.JSONObject;

public class Account_ModifyPassword extends BaseActivity{
	private Item_input iiOld, iiNew, iiRepeat;
	/**
	 * Fetched in initView from accountModule.getCurrentLogin. checkOld compares input against it,
	 * and the post-success step edits its password fields.
	 */
	private AccountInfo mAccountInfo;
    private String mNewPassword;
    /**
     * Set by checkOld and sent as the old password. It must be filled before ProgressModify runs,
     * and clickConfirm makes sure of that by calling checkInput first.
     */
    private String pwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify);
		initView();
	}

	private void initView(){
		mAccountInfo = accountModule.getCurrentLogin();
		initTitle(R.string.account_modify);

        iiOld = (Item_input)findViewById(R.id.iiOld);
        iiOld.setName(R.string.account_modify_old,R.string.account_modify_old_length);
		
        iiNew = (Item_input)findViewById(R.id.iiNew);
        iiNew.setName(R.string.account_modify_new,R.string.account_modify_repeat_length);
        
        iiRepeat = (Item_input)findViewById(R.id.iiRepeat);
        iiRepeat.setName(R.string.account_modify_repeat,R.string.account_modify_repeat_length);
        
        getTextView(R.id.tvConfirm, clickConfirm);
	}
	
	private boolean checkInput(){
			// Short-circuits, so a wrong old password stops the check before any new-password
			// toast appears.
			return checkOld() && checkNew();
	}
	
	// The stored password is whichever of the personal and company passwords is set
	private boolean checkOld(){
		String old = iiOld.getValue().trim();

		// When both passwords are set, neither branch runs and pwd is the one the input matches.
		pwd = old.equals(mAccountInfo.sCompPassword) ? mAccountInfo.sCompPassword : mAccountInfo.sPassword;
		if("".equals(mAccountInfo.sCompPassword)){
			pwd = mAccountInfo.sPassword;
		}
		if("".equals(mAccountInfo.sPassword)){
			pwd = mAccountInfo.sCompPassword;
		}

		if (!old.equals(pwd)) {
			showToast(R.string.err_modify_old);
			return false;
		}else{
			return true;
		}
	}
	
	private boolean checkNew(){
		String newPsw = iiNew.getValue().trim();
		// Length is checked after trimming and must be 6 to 16 inclusive. For example, "  12345 "
		// trims to 5 characters and is rejected.
		if((newPsw.length() >= 6) && (newPsw.length() <= 16)){

			if (TextUtils.isEmpty(newPsw)) {
				showToast(R.string.err_regist_password);
				return false;
			}
			// The repeat field is trimmed too, so spaces at either end never cause a mismatch.
			String rptPsw = iiRepeat.getValue().trim();
			if (!newPsw.equals(rptPsw)) {
				showToast(R.string.err_modify_repeat);
				return false;
			}
			// Stored only after every check passes.
			mNewPassword = newPsw;
			return true;

		}else{
			showToast("新密码长度应为6-16位");
			return false;
		}

	}
	
	private View.OnClickListener clickConfirm = new View.OnClickListener() {
		public void onClick(View v) {
			if(checkInput()){
				// Validation comes first, so the network check and the request happen only for
				// accepted input.
				if(setNetWorkOnDisconnect()){
					new ProgressModify(context, 0 ,progressDialog).excute();
				}
			}
		}
	};
	
	private class ProgressModify extends DinoSyncTask{
		private String userInfoId;
		
		public ProgressModify(Context context, int msgid,MyProgressDialog dialog ) {
			super(context, msgid, dialog);
		}
		
		@Override
		protected Integer doInBackground() {
			// userInfoId is read when the request runs, not when the task is created.
			userInfoId = accountModule.getUserInfoId();
			Log.d("dddd","shopId :" + userInfoId);


			return new HttpRequest().changePassword(userInfoId, pwd, mNewPassword, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData)throws Exception {
				showToast(R.string.account_modify_success);
				// The logout steps run 1000 ms after the toast is shown.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mAccountInfo.sPassword = ""; //同步成功后更新本地帐户密码
						mAccountInfo.bIsSavePassword = false;
						CallEntry.getInstance().resumeid =null;  //退出登陆 清空恢复订单
						Intent intent = new Intent(Account_ModifyPassword.this, LoginActivity.class);
						startActivity(intent);
						finish(); 
					}
				}, 1000);
		}
		
	}
}
