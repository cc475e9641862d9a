/*
 * Shows a form for card and holder details, filled in from the deal JSON in the extras, and
 * switches between credit-card rows (validity date, CVV) and a password row using mbIsCreditCard.
 * A shared PopRadio popup is used for picking the bank or the card type, and mbIsClickType tells
 * the item handler which field it is filling. checkInput validates the form, writes the values
 * into pDealInfo, and returns 0 or an error string id. On success, SyncTaskNext sends the user
 * check to the server and then opens Pay_Mobile5.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import org.json.JSONObject;

public class Pay_Mobile4 extends BaseActivity {
	private Item_input iiCardNo, iiType, iiBank, iiPassword, iiOwner, iiID, iiPhone, iiValidDate, iiCVV;
	private PopRadio mSelection;
	/**
	 * Starts as true when cardInfo.type equals TYPE_SWIPE, and is recomputed when a card type is
	 * picked. It decides which rows are shown and which bank list is offered.
	 */
	private boolean mbIsCreditCard = false;
	/**
	 * A value of -1 means nothing has been picked in the popup yet.
	 */
	private int mBankIndex = -1, mTypeIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_mobile4);
		String dealString = getDefaultExtraString();
		int result = pDealInfo.getFromJson(dealString);
		debug(dealString + "," + result);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.pay_mobile_check);
		getTextView(R.id.tvNext, clickNext);

		LinearLayout llInput1 = getLinearLayout(R.id.llInput1);

		iiCardNo = addItemInputToParent(R.string.pay_mobile_step3_card_no, R.string.hint_cardno, null, llInput1);
		iiType = addItemInputToParent(R.string.pay_mobile_step3_type, R.string.hint_card, null, llInput1);
		iiBank = addItemInputToParent(R.string.pay_mobile_step3_bank, R.string.hint_bank, clickBank, llInput1);
		iiType.setEditable(false);
		iiBank.setEditable(false);

		iiPassword = addItemInputToParent(R.string.password, R.string.hint_psw, null, llInput1);
		iiValidDate = addItemInputToParent(R.string.pay_mobile_step3_useful_life, R.string.hint_valid_date, null, llInput1);
		// The CVV row reuses the validity-date label, and setName then replaces that label with
		// "CVV".
		iiCVV = addItemInputToParent(R.string.pay_mobile_step3_useful_life, R.string.hint_cvv, null, llInput1);
		iiCVV.setName("CVV");

		debug(pDealInfo.cardInfo.typename);
		iiCardNo.setValue(pDealInfo.cardInfo.cardNo);
		mbIsCreditCard = (pDealInfo.cardInfo.type.equals(Pay_Mobile3_type3_v15.TYPE_SWIPE));
		// A swiped card arrives with a parsed expiry date and its number is locked, while manual
		// entry leaves the number editable.
		if (TextUtils.isEmpty(pDealInfo.cardInfo.effect_date)) {
			iiCardNo.setEditable(true);
		} else {
			iiCardNo.setEditable(false);
		}

		iiOwner = addItemInputToParent(R.string.pay_mobile_check_owner, R.string.pay_mobile_check_owner_hint, null, llInput1);
		iiID = addItemInputToParent(R.string.pay_mobile_check_id, R.string.pay_mobile_check_id_hint, null, llInput1);
		iiPhone = addItemInputToParent(R.string.pay_mobile_check_phone, R.string.pay_mobile_check_phone_hint, null, llInput1);

		// 版本号中含三个及以上的点时，隐藏姓名和身份证输入
		String version = ActivityFun.getAppVersionName(this);
		int len = version.length();
		int len1 = version.replace(".", "").length();
		if (len - len1 >= 3) {
			goneView(iiOwner);
			goneView(iiID);
		}
		showLayout();
	}

	private void showLayout() {
		iiBank.setValue(pDealInfo.cardInfo.bankname);

		// Clears type, CVV, date and password before refilling them, so changing the card kind
		// discards what was entered, while the bank stays.
		iiType.setValue("");
		iiCVV.setValue("");
		iiValidDate.setValue("");
		iiPassword.setValue("");
		if (mbIsCreditCard) {
			showView(iiCVV);
			showView(iiValidDate);
			goneView(iiPassword);
			iiType.setValue(pDealInfo.cardInfo.typename);
			iiValidDate.setValue(pDealInfo.cardInfo.effect_date);
			// A date taken from the swipe is locked, and an empty one can be typed in.
			if (TextUtils.isEmpty(pDealInfo.cardInfo.effect_date)) {
				iiValidDate.setEnabled(true);
			} else {
				iiValidDate.setEnabled(false);
			}

		} else {
			iiType.setValue(pDealInfo.cardInfo.typename);
			showView(iiPassword);
			goneView(iiCVV);
			goneView(iiValidDate);
			iiPassword.setEnabled(true);
		}
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// checkInput returns 0 when the form is valid, or otherwise the string resource id of
			// the first error, which is shown as a toast.
			int result = checkInput();
			if (result == 0) {
				new SyncTaskNext(context, R.string.proc_check_userinfo, progressDialog).excute();
			} else {
				showToast(result);
			}
		}
	};

	private View.OnClickListener clickBank = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tells clickItem that the next pick belongs to the bank field.
			mbIsClickType = false;
			String[] bank = null;
			if (mbIsCreditCard) {
				bank = BankAndCardManager.getCreditBanks();
			} else {
				bank = BankAndCardManager.getNormalBanks();
			}
			showDialog(bank, R.string.hint_bank, iiBank.getEditText());
		}
	};
	private View.OnClickListener clickType = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mbIsClickType = true;
			showDialog(BankAndCardManager.getCardTypes(), R.string.hint_card, iiType.getEditText());
		}
	};

	private void showDialog(String[] data, int title, View anchor) {
		if (data != null && anchor != null) {
			// The popup is created on first use and then reused, so its item listener is only
			// attached once.
			if (mSelection == null) {
				mSelection = new PopRadio(context);
				mSelection.setOnItemClickListener(clickItem);
			}
			mSelection.refreshData(data);
			mSelection.setTitle(title);
			mSelection.show(anchor);
		} else {
			showToast(getClass().toString() + " showDialog error");
		}
	}

	private boolean mbIsClickType = false;

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			String now = mSelection.getSelectValue(position);
			if (mbIsClickType) {
				mTypeIndex = position;
				String last = iiType.getValue();
				// showLayout resets the type row from cardInfo.typename, so the picked value has
				// to be written back after it.
				if (!last.equals(now)) {
					mbIsCreditCard = BankAndCardManager.isCreditCard(now);
					showLayout();
					iiType.setValue(now);
				}
			} else {
				mBankIndex = position;
				iiBank.setValue(now);
			}
			mSelection.dismiss();
		}
	};

	private int checkInput() {
		String owner = iiOwner.getValue();
		// Hidden rows skip validation, but their values are still copied into userInfo at the end.
		if (iiOwner.getVisibility() == View.VISIBLE && !StringFun.checkName(owner)) {
			return R.string.err_user_info_account;
		}

		String id = iiID.getValue();
		if (iiID.getVisibility() == View.VISIBLE) {
			// Accepts 15 digits, or 17 digits followed by a digit or an x in either case.
			if (id.length() == 15) {
				if (!StringFun.checkInput(id, "[0-9]{15}")) {
					return R.string.err_regist_id;
				}
			} else if (id.length() == 18) {
				if (!StringFun.checkInput(id, "[0-9]{17}[0-9xX]{1}")) {
					return R.string.err_regist_id;
				}
			} else {
				return R.string.err_regist_id;
			}
		}
		String phone = iiPhone.getValue();
		// The phone number must be exactly 11 digits starting with 1.
		if (!StringFun.checkInput(phone, "[1]{1}[0-9]{10}")) {
			return R.string.err_regist_phone;
		}

		String cardNo = iiCardNo.getValue();
		if (TextUtils.isEmpty(cardNo)) {
			return R.string.err_check_cardno;
		}

		String type = iiType.getValue();
		if (TextUtils.isEmpty(type)) {
			return R.string.err_check_type;
		}

		String bank = iiBank.getValue();
		if (TextUtils.isEmpty(bank)) {
			return R.string.err_check_bank;
		}

		if (mbIsCreditCard) {
			// effect_date is stored before the CVV check, so a bad CVV still leaves the new date
			// in cardInfo.
			String validdate = iiValidDate.getValue();
			if (!StringFun.checkInput(validdate, "[0-9]{4}")) {
				return R.string.err_check_valid;
			} else {
				pDealInfo.cardInfo.effect_date = validdate;
			}

			String cvv = iiCVV.getValue();
			if (!StringFun.checkInput(cvv, "[0-9]{3}")) {
				// The CVV hint text serves as the error message.
				return R.string.hint_cvv;
			}
			pDealInfo.cardInfo.cvv = cvv;
		} else {
			String psw = iiPassword.getValue();
			// Non-credit cards need a six-digit password instead of a date and CVV.
			if (!StringFun.checkInput(psw, "[0-9]{6}")) {
				return R.string.err_check_psw;
			}
			pDealInfo.cardInfo.password = psw;
		}

		pDealInfo.cardInfo.cardNo = cardNo;
		// An index stays -1 when nothing was picked in the popup, so the prefilled code is kept.
		if (mBankIndex != -1) pDealInfo.cardInfo.bank = "" + mBankIndex;
		// A picked type replaces the TYPE_SWIPE value with the popup position as text, so for
		// example picking position 1 sets type to "1".
		if (mTypeIndex != -1) pDealInfo.cardInfo.type = "" + mTypeIndex;
		pDealInfo.cardInfo.bankname = bank;
		pDealInfo.cardInfo.typename = type;

		pDealInfo.userInfo.userName = owner;
		pDealInfo.userInfo.phone = phone;
		pDealInfo.userInfo.userIdentifyCard = id;

		return 0;
	}

	private class SyncTaskNext extends DinoSyncTask {
		public SyncTaskNext(Context context, int msgid, MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			// The request uses the whole deal, including the userInfo filled in by checkInput.
			return new HttpRequest().checkUserInfo(pDealInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			pDealInfo.userid = receivedData.getString("userid");
			switchToTargetWithData(Pay_Mobile5.class, pDealInfo);
			// Closes the form so that going back from Pay_Mobile5 does not return to it.
			finish();
		}
	}
}
