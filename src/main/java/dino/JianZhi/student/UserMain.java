package dino.JianZhi.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Activity.Forget;
import dino.EasyPay.UI.Activity.UserRegist;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;
import dino.JianZhi.comp.WorkerMain;

/**
 * Login of the older app, where guests are sent ("去登录") from the student and company homes.
 * A student logs in here through AccountManager.doUserLogin (loginstd), which opens the student
 * home and closes this screen; companies go on to their own login, WorkerMain. The account and,
 * when chosen, the password are remembered under USER_ACCOUNT and USER_PASSWORD, as
 * AccountManager stores them.
 */
public class UserMain extends BaseActivity {

	/** The server's user type of a company account (students are "1"). */
	private static final String COMPTYPE_COMP = "0";

	private EditText etAccount;
	private EditText etPassword;
	private TextView tvSave;
	private boolean mIsSavePassword = false;
	private ConfigManager mConfigManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_main);
		mConfigManager = new ConfigManager(context);
		initView();
	}

	private void initView() {
		initTitle("登录");
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPassword = (EditText) findViewById(R.id.etPsw);
		tvSave = getTextView(R.id.tvSavePassword, clickSave);
		getTextView(R.id.tvLogin, clickLogin);
		getTextView(R.id.tvRegist, clickRegist);
		getTextView(R.id.tvForget, clickForget);
		getTextView(R.id.tvCompLogin, clickCompLogin);

		String account = mConfigManager.getString(ConfigManager.USER_ACCOUNT);
		if (!TextUtils.isEmpty(account)) {
			etAccount.setText(account);
			String psw = mConfigManager.getString(ConfigManager.USER_PASSWORD);
			mIsSavePassword = !TextUtils.isEmpty(psw);
			if (mIsSavePassword) {
				etPassword.setText(psw);
			}
		}
		setSavePasswordState();
	}

	private void setSavePasswordState() {
		tvSave.setCompoundDrawablesWithIntrinsicBounds(
				mIsSavePassword ? R.drawable.checked : R.drawable.check, 0, 0, 0);
	}

	private View.OnClickListener clickSave = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mIsSavePassword = !mIsSavePassword;
			setSavePasswordState();
		}
	};

	private View.OnClickListener clickLogin = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String account = etAccount.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				showToast("请输入手机号");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showToast(R.string.err_regist_password);
				return;
			}
			if (!setNetWorkOnDisconnect()) {
				return;
			}
			mAccountInfo = new AccountInfo();
			mAccountInfo.sAccount = account;
			mAccountInfo.sPassword = password;
			mAccountInfo.bIsSavePassword = mIsSavePassword;
			// The login task switches from and finishes the context AccountManager last got.
			accountModule = AccountManager.getInstance(UserMain.this);
			accountModule.saveCurrentAccount(mAccountInfo);
			accountModule.setClass(MainActivity.class);
			GlobalVar.isRetry = false;
			accountModule.doUserLogin(UserMain.this);
		}
	};

	private View.OnClickListener clickRegist = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context, UserRegist.class);
		}
	};

	private View.OnClickListener clickForget = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, Forget.class);
			intent.putExtra("usertype", "1");
			startActivity(intent);
		}
	};

	private View.OnClickListener clickCompLogin = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, WorkerMain.class);
			intent.putExtra("comptype", COMPTYPE_COMP);
			intent.putExtra("title", "企业登录");
			startActivity(intent);
			finish();
		}
	};
}
