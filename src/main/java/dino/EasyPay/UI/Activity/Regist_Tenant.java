/*
 * Collects the settlement bank, account number and account holder name, checks them, and submits
 * them to the server. The bank field cannot be typed into; it is filled from a pop-up list built
 * from BankAndCardManager.getAllBanks(). On submit, checkStep3 returns the first error string id,
 * or 0 after copying the values into mPayInfo. Only then, and only if setNetWorkOnDisconnect
 * returns true, SyncTaskSubmit sends mPayInfo and closes the activity two seconds after a reply.
 */
package dino.EasyPay.UI.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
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

public class Regist_Tenant extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_tenant);

		mHttpRequest = new HttpRequest();
		accountModule = AccountManager.getInstance(context);

		initView();
	}

	private void initView(){
		initTitle(R.string.regist_tenant);

		getTextView(R.id.tvSubmit, clickSubmit);

		iiBank = ((Item_input)findViewById(R.id.iiBank));
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		// The drop-down icon opens the bank list through clickLoadBank.
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		iiBank.setEditable(false);
		// checkStep3 treats this exact placeholder text as "no bank chosen", so the two strings
		// must match.
		iiBank.setValue("请选择银行");

		iiAccount = ((Item_input)findViewById(R.id.iiAccount));
		iiAccount.setName(R.string.regist_shop_account, R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = ((Item_input)findViewById(R.id.iiAccountName));
		iiAccountName.setName(R.string.regist_shop_accountname, R.string.hint_regist_account_name);
		
		tvRemain = getTextView(R.id.tvRemain);
		llRoot = getLinearLayout(R.id.llRoot);

		mBanks = BankAndCardManager.getAllBanks();
		String mName = CallEntry.getInstance().getAppName();
		// String.valueOf turns a null app name into "null"; the result heads tvRemain and every
		// counter message.
		mKeyNote = new StringBuilder(String.valueOf(mName)).append("代理商提供的16位商户密钥").toString();
		tvRemain.setText(mKeyNote);
	}

	private HttpRequest mHttpRequest;
	private PayInfo mPayInfo = new PayInfo();
	private Item_input iiBank, iiAccount, iiAccountName;
	private TextView tvRemain;
	private String[] mPhotoPaths = new String[4];
	private int mCurrentGet = 0;
	private String mKeyNote ;
	private String[] mBanks ;
	private AlertDialog.Builder mDialog;
	private PopRadio mPopBank ;
	private LinearLayout llRoot;
	private TextView mCurrentClick ;

	/**
	 * Reports typed length against a 16-character limit: 10 characters give the note plus
	 * "已输入10位", and 17 give the note plus "超过16位".
	 */
	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		public void afterTextChanged(Editable s) {
			int len = s.toString().length();
			if (len > 16){
				tvRemain.setText(new StringBuilder(String.valueOf(mKeyNote)).append(":").append("超过").append("16").append("位").toString());
			}else{
				tvRemain.setText(new StringBuilder(String.valueOf(mKeyNote)).append(":").append("已输入").append(len).append("位").toString());
			}
		}
	};

	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		public void onClick(View v) {
			int result = checkStep3();
			if (result != 0){
				showToast(result);
			}else{
				// The task starts only when setNetWorkOnDisconnect returns true.
				if (setNetWorkOnDisconnect()){
					new SyncTaskSubmit(context, R.string.proc_shop, progressDialog).excute();
				}
			}
		}
	};

	private class SyncTaskSubmit extends DinoSyncTask{

		public SyncTaskSubmit(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// mPayInfo is sent as checkStep3 filled it just before the task started.
			return mHttpRequest.registCompInfo(mPayInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			showToast(R.string.regist_comp_finish);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 2000);
		}
	};

	private int checkStep3(){
		String tmpStr = iiBank.getValue();
		// An empty value and the placeholder both count as no bank chosen.
		if (TextUtils.isEmpty(tmpStr) || "请选择银行".equals(tmpStr)){
			return R.string.err_regist_bank;
		}

		tmpStr = iiAccount.getValue().trim();
		// The trimmed account number is checked against a pattern of one to nineteen digits.
		if (!StringFun.checkInput(tmpStr,"[0-9]{1,19}")){
			return R.string.err_regist_account;
		}

		tmpStr = iiAccountName.getValue().trim();
		if (!StringFun.checkName(tmpStr)){
			return R.string.err_regist_accountame;
		}

		// Values are copied only after every check passes, so a failed check leaves mPayInfo as it
		// was; the bank name is stored untrimmed.
		mPayInfo.userinfoid = accountModule.getUserInfoId();
		mPayInfo.accountbank = iiBank.getValue();
		mPayInfo.cardnumber = iiAccount.getValue().trim();
		mPayInfo.accountname = iiAccountName.getValue().trim();

		return 0;
	}

	private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopBank.dismiss();
			// Position indexes mBanks, the same array handed to the pop-up.
			iiBank.setValue(mBanks[position]);
		}
	};

	private View.OnClickListener clickLoadBank = new View.OnClickListener() {
		public void onClick(View v) {
			// The keyboard is hidden before the list is shown over the layout.
			hideInput();
			// The bank pop-up is built once and then reused, anchored at llRoot.
			if (mPopBank == null){
				mPopBank = new PopRadio(context);
				mPopBank.setData(mBanks);
				mPopBank.setOnItemClickListener(clickBank);
			}
			mPopBank.show(llRoot);
		}
	};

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
