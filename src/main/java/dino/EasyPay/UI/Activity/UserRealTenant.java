/*
 * Collects an account number and holder name, validates them, and submits them through
 * HttpRequest.commitidinfo on a background task, then shows a toast and closes after two seconds.
 * The request reads the account and accountName fields that checkStep3 sets, and clickSubmit
 * starts it only after checkStep3 returns 0, so the values sent are the ones just checked.
 */
package dino.EasyPay.UI.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

/**
 * 用户实名认证-个人
 */
public class UserRealTenant extends BaseActivity {
	private TextView tvRemain;

	private LinearLayout llRoot;
	private Item_input iiAccount, iiAccountName;
	private String account, accountName;

	private PayInfo mPayInfo = new PayInfo();
	private AlertDialog.Builder mDialog;
	private HttpRequest mHttpRequest;
	private String mKeyNote;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_realtenant);

		mHttpRequest = new HttpRequest();
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	// 控件初始化
	private void initView() {
		initTitle(R.string.regist_tenant);
		// clickSubmit is a field initializer, so it is ready before onCreate reaches initView.
		getTextView(R.id.tvSubmit, clickSubmit);

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.user_account, R.string.hint_user_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.user_accountname, R.string.hint_user_account_name);

		llRoot = getLinearLayout(R.id.llRoot);
	}

	/**
	 * Returns 0 or the string id of the first failure, checking the account number before the
	 * holder name.
	 */
	private int checkStep3() {
		int err_id = 0;
		account = iiAccount.getValue().trim();
		// The number is trimmed first and must fit the one-to-nineteen-digit pattern; a bad number
		// is reported even when the name is also wrong.
		if (!StringFun.checkInput(account, "[0-9]{1,19}")) {
			err_id = R.string.err_regist_account;
		} else {
			accountName = iiAccountName.getValue().trim();
			if (!StringFun.checkName(accountName)) {
				err_id = R.string.err_regist_accountame;
			} else {
				// mPayInfo is filled only on this all-valid branch.
				mPayInfo.userinfoid = accountModule.getUserInfoId();
				mPayInfo.cardnumber = account;
				mPayInfo.accountname = accountName;
			}
		}
		return err_id;
	}

	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		public void onClick(View v) {
			int errinput = checkStep3();
			if (errinput != 0) {
				showToast(errinput);
			} else {
				// No request is started when setNetWorkOnDisconnect returns false.
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSubmit(context, R.string.proc_shop,progressDialog).excute();
				}
			}
		}
	};

	private class SyncTaskSubmit extends DinoSyncTask {
		public SyncTaskSubmit(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		
		@Override
		protected Integer doInBackground() {
			// Sends the account and accountName fields captured by the last successful checkStep3.
			return mHttpRequest.commitidinfo(
					accountModule.getUserInfoId(), accountName, account, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast(R.string.regist_comp_finish);
			// After 2000 ms the activity finishes, so the toast is seen before the screen closes.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 2 * 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void saveUsingData() {
		super.saveUsingData();
	}

	@Override
	protected void restoreUsingData() {
		super.restoreUsingData();
	}
}
