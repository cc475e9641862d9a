/*
 * Takes a card number either from a card-reader swipe or from the manual input field, stores it in
 * pDealInfo.cardInfo, and then checks it with the server in SyncTaskNext. When
 * pDealInfo.fromMoudle is nonzero, the activity works as a module and returns the card as JSON
 * under "CARD_NO" with RESULT_OK. Otherwise it moves on to Pay_Mobile5 when the reply contains
 * "cardbank", or to Pay_Mobile4 for manual details when it does not. In module mode, Pay_Mobile4
 * is started with request code 103, and onActivityResult forwards its result to this activity's
 * caller.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.HeadSet.LeShua.CardReaderBaseActivity;
import dino.EasyPay.HeadSet.SwiperManager;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopInput;

import org.json.JSONObject;

public class Pay_Mobile3_type3_v15 extends CardReaderBaseActivity {
	/**
	 * Every entry path here writes this value into cardInfo.type, and Pay_Mobile4 compares
	 * cardInfo.type with it to choose between the validity-date and CVV rows and the password row.
	 */
	public final static String TYPE_SWIPE = "0";
	public final static String TYPE_MANUAL = "1";

	private EditText etInput;
	/**
	 * Holds the field length after the last reformat, which lets the watcher tell typing from
	 * deleting.
	 */
	private int mLastLen = 0;

	/**
	 * handleCardNumber feeds reader results into this listener, and the plug events are routed
	 * here too.
	 */
	private SwiperManager.cardListener listener = new SwiperManager.cardListener() {
		@Override
		public void onSwipeSuccess(String id, String date, String oriData) {
			showToast("刷卡成功，您的卡号是：" + id);

			pDealInfo.cardInfo.cardNo = id;
			pDealInfo.cardInfo.effect_date = date;
			// Keeps the raw reader string alongside the parsed card number.
			pDealInfo.cardInfo.cardNoT2 = oriData;
			pDealInfo.cardInfo.typename = BankAndCardManager.getCardTypeByIndex(0);
			pDealInfo.cardInfo.type = TYPE_SWIPE;
			pDealInfo.cardInfo.password = "";
			// 如果本activity是作为独立模块使用时，返回卡号即不需要继续
			if (pDealInfo.fromMoudle != 0) {
				Intent intent = getIntent();
				Bundle b = new Bundle();
				b.putString("CARD_NO", pDealInfo.cardInfo.toJsonString());
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// The card check only starts when setNetWorkOnDisconnect returns true.
				if (setNetWorkOnDisconnect()) {
					new SyncTaskNext(context, R.string.proc_check_card, progressDialog).excute();
				}
			}
		}

		@Override
		public void onSwipeFail(String failinfo) {

		}

		@Override
		public void onPlugout() {
			// Closes any progress dialog still showing once the reader is unplugged.
			dismissDialog();
		}

		@Override
		public void onPlugin() {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_mobile3);
		initView();
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Bundle.getInt returns 0 when the key is absent, so a missing flag means the
				// normal payment flow.
				pDealInfo.fromMoudle = bundle.getInt("FROM_MODULE");
			}
			if (pDealInfo.fromMoudle != 0) {
				pDealInfo.shopid = shopId;
			} else {
				String dealString = getDefaultExtraString();
				// A nonzero result means the deal JSON could not be parsed, so the activity shows
				// an error and closes.
				int result = pDealInfo.getFromJson(dealString);
				if (result != 0) {
					showToast(getString(R.string.err_postdata, className));
					finish();
				}
			}
		}
	}

	private void initView() {
		initTitle(R.string.pay_mobile_step3_info);
		getTextView(R.id.tvNext, clickNext);		
		etInput = (EditText) findViewById(R.id.etInput);
		etInput.addTextChangedListener(watcher);
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Manual entry stores the text as shown, including any formatting the watcher added,
			// and clears effect_date so Pay_Mobile4 keeps the number and date editable.
			pDealInfo.cardInfo.cardNo = etInput.getText().toString();
			pDealInfo.cardInfo.typename = BankAndCardManager.getCardTypeByIndex(0);
			pDealInfo.cardInfo.type = TYPE_SWIPE;
			pDealInfo.cardInfo.effect_date = "";
			if (setNetWorkOnDisconnect()) {
				new SyncTaskNext(context, R.string.proc_check_card, progressDialog).excute();
			}
		}
	};

	private PopInput.onInputConfirmedListener confirmedListener = new PopInput.onInputConfirmedListener() {
		@Override
		public void onInputConfirmed(String input) {
			pDealInfo.cardInfo.cardNo = input;
			pDealInfo.cardInfo.typename = BankAndCardManager.getCardTypeByIndex(0);
			pDealInfo.cardInfo.type = TYPE_SWIPE;
			pDealInfo.cardInfo.effect_date = "";
			if (setNetWorkOnDisconnect()) {
				new SyncTaskNext(context, R.string.proc_check_card, progressDialog).excute();
			}
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			String text = s.toString();
			int nCurLen = text.length();
			// The setText call below fires this method again with an unchanged length, and this
			// branch ends that second pass. For example, with mLastLen at 4, typing a fifth
			// character reformats the text and stores the new length, and the repeat call then
			// returns here.
			if (nCurLen <= mLastLen) {
				mLastLen = nCurLen;
				return;
			} else {
				text = StringFun.insertSpace(text);
				mLastLen = text.length();
			}

			etInput.setText(text);
			// Moves the cursor to the end of the reformatted text.
			etInput.setSelection(mLastLen);
		}
	};

	@Override
	protected void handleCardNumber() {
		super.handleCardNumber();
		String date = "";
		try {
			// The expiry date is the four characters after the first '=' in the reader string, so
			// "abc=1234xyz" gives "1234". A missing '=' or a short tail leaves the date empty.
			date = ci.toString().split("=")[1].substring(0, 4);
		} catch (Exception e) {
			// 无法解析有效期时保持为空
		}
		listener.onSwipeSuccess(ci.getCardNumber(), date, ci.toString());
	}

	@Override
	protected void handlePlugIn() {
		listener.onPlugin();
	}

	@Override
	protected void handlePlugOut() {
		listener.onPlugout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 103 belongs to Pay_Mobile4. A RESULT_OK reply with extras is passed on to
		// the caller, and any other result closes this activity.
		if (resultCode == RESULT_OK && requestCode == 103) {
			if (data != null) {
				Bundle b;
				if ((b = data.getExtras()) != null) {
					// 将返回结果转交给调用方
					Intent intent = getIntent().putExtras(b);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		} else if (requestCode == 103) {
			finish();
		}
	}

	private class SyncTaskNext extends DinoSyncTask {
		public SyncTaskNext(Context context, int msgid, MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			// The Integer status returned here goes to DinoSyncTask, which calls
			// processReceivedData on success or onFail otherwise.
			return new HttpRequest().checkCardInfo(pDealInfo.cardInfo, shopId, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			// If "userid" is missing, getString throws, so no navigation happens.
			pDealInfo.userid = receivedData.getString("userid");
			// A "cardbank" entry means the server recognised the card, and its bank, number and
			// type name replace the local values.
			if (receivedData.has("cardbank")) {
				pDealInfo.cardInfo.bankname = receivedData.getString("cardbank");
				pDealInfo.cardInfo.cardNo = receivedData.getString("cardnbr");
				pDealInfo.cardInfo.typename = receivedData.getString("cardtype");
			}
			if (receivedData.has("cardbank")) {
				if (pDealInfo.fromMoudle != 0) {
					// 如果本activity是作为独立模块使用时，返回卡号即不需要继续
					Intent intent = getIntent();
					Bundle b = new Bundle();
					b.putString("CARD_NO", pDealInfo.cardInfo.toJsonString());
					intent.putExtras(b);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					switchToTargetWithData(Pay_Mobile5.class, pDealInfo);
				}
			} else {
				if (pDealInfo.fromMoudle != 0) {
					// The details form is started for a result so that its outcome can return
					// through onActivityResult.
					switchToTargetWithDataForResult(Pay_Mobile4.class, pDealInfo, 103);
				} else {
					pDealInfo.type = TYPE_SWIPE;
					switchToTargetWithData(Pay_Mobile4.class, pDealInfo);
				}
			}
		}

		@Override
		protected void onFail(Integer result) {
			super.onFail(result);
		}
	}
}
