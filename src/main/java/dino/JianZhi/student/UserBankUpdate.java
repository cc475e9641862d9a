package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * Enters or changes the bank card a withdrawal goes to, in the middle of a withdrawal: the
 * withdrawal screen (no card yet) and the confirmation screen (change) open it with the amount
 * under extra "money". The card (bank, number, holder) is sent through commitcardinfo, and the
 * confirmation screen, UserBankDetail, opens again with the same amount and the new card.
 * CompBankUpdate does the same for a company.
 */
public class UserBankUpdate extends BaseActivity {

	private LinearLayout llRoot;
	private Item_input iiBank, iiAccount, iiAccountName;
	private PopRadio mPopBank;
	private String[] mBanks;
	private String money;
	private PayInfo mPayInfo = new PayInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bankupdate);
		money = getIntent().getStringExtra("money");
		initView();
	}

	private void initView() {
		initTitle("银行卡信息");
		getTextView(R.id.tvSubmit, clickSubmit);
		llRoot = getLinearLayout(R.id.llRoot);

		iiBank = (Item_input) findViewById(R.id.iiBank);
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		iiBank.setEditable(false);

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.regist_shop_account, R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.regist_shop_accountname, R.string.hint_regist_account_name);

		mBanks = BankAndCardManager.getAllBanks();
	}

	private View.OnClickListener clickLoadBank = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideInput();
			if (mPopBank == null) {
				mPopBank = new PopRadio(context);
				mPopBank.setData(mBanks);
				mPopBank.setOnItemClickListener(clickBank);
			}
			mPopBank.show(llRoot);
		}
	};

	private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopBank.dismiss();
			iiBank.setValue(mBanks[position]);
		}
	};

	/** 0 when the card is complete (mPayInfo is then filled), else the message of the first gap. */
	private int checkInput() {
		String bank = iiBank.getValue();
		if (TextUtils.isEmpty(bank)) {
			return R.string.err_regist_bank;
		}
		String account = iiAccount.getValue().trim();
		if (!StringFun.checkInput(account, "[0-9]{1,19}")) {
			return R.string.err_regist_account;
		}
		String accountName = iiAccountName.getValue().trim();
		if (!StringFun.checkName(accountName)) {
			return R.string.err_regist_accountame;
		}
		mPayInfo.userinfoid = accountModule.getUserInfoId();
		mPayInfo.accountbank = bank;
		mPayInfo.cardnumber = account;
		mPayInfo.accountname = accountName;
		return 0;
	}

	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int err = checkInput();
			if (err != 0) {
				showToast(err);
			} else if (setNetWorkOnDisconnect()) {
				new SyncTaskCommitCardInfo(context, R.string.proccessing, progressDialog).excute();
			}
		}
	};

	/** The confirmation screen the withdrawal goes back to. */
	protected Class<?> getDetailClass() {
		return UserBankDetail.class;
	}

	private class SyncTaskCommitCardInfo extends DinoSyncTask {

		public SyncTaskCommitCardInfo(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().commitcardinfo(mPayInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			Intent intent = new Intent(context, getDetailClass());
			intent.putExtra("money", money);
			startActivity(intent);
			finish();
		}
	}
}
