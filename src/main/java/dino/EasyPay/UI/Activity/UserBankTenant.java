/*
 * Collects a bank, card number and account holder name, checks them on the device, and submits
 * them as a PayInfo through HttpRequest.commitcardinfo on a background task. The bank comes from a
 * PopRadio list built on first use from BankAndCardManager.getAllBanks, and the chosen text is
 * written back into iiBank for checkStep3 to read. checkStep3 fills mPayInfo only when every check
 * passes, and clickSubmit starts SyncTaskSubmit only after that, so the task sends the values just
 * validated. On a reply the screen shows a toast and closes two seconds later.
 */
package dino.EasyPay.UI.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import org.json.JSONObject;

/**
 * 用户银行卡认证-个人
 */
public class UserBankTenant extends BaseActivity {
	private TextView tvRemain;

	private LinearLayout llRoot;
	private Item_input iiBank, iiAccount, iiAccountName;
	private PopRadio mPopBank;
	private String account, accountName;
	private String[] mBanks;
	
	private PayInfo mPayInfo = new PayInfo();
	private AlertDialog.Builder mDialog;
	private HttpRequest mHttpRequest;
	private String mKeyNote;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_banktenant);

		mHttpRequest = new HttpRequest();
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	// 控件初始化
	private void initView() {
		initTitle("银行卡认证");

		// clickSubmit is a field initializer, so it already exists when onCreate calls initView;
		// the same holds for clickLoadBank below.
		getTextView(R.id.tvSubmit, clickSubmit);		
		iiBank = (Item_input) findViewById(R.id.iiBank);
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		// The bank can only come from the list; the placeholder text set next is what checkStep3
		// treats as no selection.
		iiBank.setEditable(false);
		iiBank.setValue("请选择银行");

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.regist_shop_account,
				R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.regist_shop_accountname,
				R.string.hint_regist_account_name);

		llRoot = getLinearLayout(R.id.llRoot);
		// The same array is handed to the popup and indexed by clickBank, so list positions line
		// up with array indexes.
		mBanks = BankAndCardManager.getAllBanks();
	}

	private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPopBank.dismiss();
			// position indexes mBanks because the popup was filled from this array in
			// clickLoadBank.
			iiBank.setValue(mBanks[position]);
		}
	};

	private View.OnClickListener clickLoadBank = new View.OnClickListener() {
		public void onClick(View v) {
			hideInput();
			// The popup is created on the first tap and reused afterwards, so its data and
			// listener are attached once.
			if (mPopBank == null) {
				mPopBank = new PopRadio(context);
				mPopBank.setData(mBanks);
				mPopBank.setOnItemClickListener(clickBank);
			}
			mPopBank.show(llRoot);
		}
	};

	/**
	 * Returns 0 when the form is valid, otherwise the string id of the first failing check, in the
	 * order bank, card number, holder name.
	 */
	private int checkStep3() {
		int err_id = 0;
		String bank = iiBank.getValue();
		if (TextUtils.isEmpty(bank) || "请选择银行".equals(bank)) {
			err_id = R.string.err_regist_bank;
		} else {
			// Trimmed first so spaces around the number do not count against the
			// one-to-nineteen-digit pattern.
			account = iiAccount.getValue().trim();
			if (!StringFun.checkInput(account, "[0-9]{1,19}")) {
				err_id = R.string.err_regist_account;
			} else {
				accountName = iiAccountName.getValue().trim();
				if (!StringFun.checkName(accountName)) {
					err_id = R.string.err_regist_accountame;
				} else {
					// mPayInfo is written only on this all-valid branch, which is the only case in
					// which clickSubmit starts the upload.
					mPayInfo.userinfoid = accountModule.getUserInfoId();
					mPayInfo.cardnumber = account;
					mPayInfo.accountname = accountName;
					mPayInfo.accountbank = bank;
				}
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
				// The upload starts only when setNetWorkOnDisconnect returns true.
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSubmit(context, R.string.proc_shop,
							progressDialog).excute();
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
			return mHttpRequest.commitcardinfo(mPayInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			showToast(R.string.regist_comp_finish);
			// The Handler uses the looper of the thread running this method; after 2000 ms the
			// activity finishes, giving the toast time to show.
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
