/*
 * Drives a two-step account recovery screen. In the first step, a phone number, SMS code and new
 * password are checked locally and then sent through HttpRequest.forgetpasswd. The SMS code
 * request starts a 90-second countdown that blocks further requests until mHandler re-enables the
 * button. When the launching intent carries a non-empty "DEFAULT" extra, the second step is shown
 * instead: four photo slots are filled from the camera or gallery and uploaded, then shop and bank
 * fields are validated and submitted. Click listeners, onActivityResult and the DinoSyncTask
 * subclasses share state through fields such as mCurrentClick, mPhotoPaths, mRegistInfo, mShopInfo
 * and reSendFlag.
 */
package dino.EasyPay.UI.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.Entity.RegistInfo;
import dino.EasyPay.Entity.ShopInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class Forget extends BaseActivity {

	/**
	 * Each picked photo is re-saved under the fixed name for its slot, so taking a photo again for
	 * the same slot replaces the earlier file.
	 */
	private static final String ID_FACE = "id_face.jpg";
	private static final String ID_BACK = "id_back.jpg";
	private static final String BANK_FACE = "bank_face.jpg";
	private static final String BANK_BACK = "bank_back.jpg";

	/**
	 * Toggled by clickAccept, which also swaps the checkbox drawable to match.
	 */
	private boolean mbAccepted = true;
	/**
	 * True picks the camera and false picks the gallery; selectType sets it from the popup
	 * position, where index 0 means camera.
	 */
	private boolean mbIsTakePhoto = true;
	private LinearLayout llTab;
	private View tvIDFace;
	private View tvIDBack;
	private View tvBankFace;
	private View tvBankBack;
	private LinearLayout llRoot;

	private LinearLayout llPhoto;
	private LinearLayout llShop;
	private TextView tvPhoto;
	private TextView tvShopInfo;

	private Item_input iiName;
	private Item_input iiPhone;
	private Item_input iiSms;
	private Item_input iiPassword;
	private Item_input iiRepeat;

	private Item_input iiID;

	private Item_input iiShopName;
	private Item_input iiBank;
	private Item_input iiAccount;
	private Item_input iiAccountName;
	private Item_input iiKey;

	private TextView tvResend;
	/**
	 * Seconds left before a new SMS code may be requested; the countdown thread decrements it and
	 * the UI thread reads it.
	 */
	private int mResend;
	/**
	 * Kept so that onDestroy can interrupt the countdown.
	 */
	private Thread mCountdownThread;
	
	private String usertype;

	private LinearLayout llStep1, llStep2;

	private HttpRequest mHttpRequest;

	private AlertDialog.Builder mDialog;

	/**
	 * One path per photo slot, indexed 0 to 3 like mPhotoNameMap; a slot stays null until a photo
	 * is picked for it.
	 */
	private String[] mPhotoPaths = new String[4];
	/**
	 * Set by clickGetPhoto before the camera or gallery opens, so onActivityResult knows which
	 * view and slot the result belongs to.
	 */
	private TextView mCurrentClick;

	private PopRadio mPopRadio;
	private PopRadio mPopBank;

	private String[] mBanks;

	private PhotoManager mPhotoManager;

	private int mCurrentGet = 0;

	/**
	 * Zero means the photo views have not been resized yet; onWindowFocusChanged sets it once.
	 */
	private int mPhotoWidth = 0;

	/**
	 * Filled by checkStep1 and read by SyncTaskSetp1; mShopInfo is filled the same way by
	 * checkStep3 for SyncTaskSubmit.
	 */
	private RegistInfo mRegistInfo = new RegistInfo();
	private ShopInfo mShopInfo = new ShopInfo();

	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();

	private String[] mTypes = { "拍照", "从相册中选择" };

	private TextView tvType;

	/**
	 * Gates the SMS request: initView sets it to true, SyncTaskReSend clears it when the countdown
	 * starts, and mHandler sets it again at zero.
	 */
	private Boolean reSendFlag = false;// 重新发送验证码

	/**
	 * Read from the "DEFAULT" extra. When it is present, step 1 is skipped; it is also required by
	 * checkStep3 and sent with the photo upload.
	 */
	private String mShopId;

	private TextView tvRemain;
	private String mKeyNote;

	private int mStep = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget);
		// Both helpers are created before initView, because the listeners wired there use them.
		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		usertype = getIntent().getStringExtra("usertype");
		initView();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the countdown loop return from its InterruptedException handler.
		// Removing message 1 drops any pending reset, so the handler cannot touch the views after
		// the activity is gone.
		if (mCountdownThread != null) {
			mCountdownThread.interrupt();
		}
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private void initView() {
		initTitle(R.string.forgets);
		llTab = getLinearLayout(R.id.llTab);
		getTextView(R.id.tvAccept, clickAccept);
		getTextView(R.id.tvRead, clickRead);
		getTextView(R.id.tvSubmit, clickSubmit);

		getTextView(R.id.tvNext2, clickNext2);
		getTextView(R.id.tvNext1, clickNext1);
		getTextView(R.id.tvRegistBack, clickRegistBack);

		tvPhoto = getTextView(R.id.tvPhoto, switchFunction);
		tvShopInfo = getTextView(R.id.tvShopInfo, switchFunction);

		// The third argument is the slot index that onActivityResult reads back as the clicked
		// view's tag.
		tvIDFace = getView(R.id.tvIDFace, clickGetPhoto, 0);
		tvIDBack = getView(R.id.tvIDBack, clickGetPhoto, 1);
		tvBankFace = getView(R.id.tvCardFace, clickGetPhoto, 2);
		tvBankBack = getView(R.id.tvCardBack, clickGetPhoto, 3);

		iiName = (Item_input) findViewById(R.id.iiName);
		goneView(iiName);

		iiPhone = (Item_input) findViewById(R.id.iiPhone);
		iiPhone.setName(R.string.regist_number, R.string.hint_regists_phone);

		iiSms = (Item_input) findViewById(R.id.iiSms);
		iiSms.setName(R.string.regist_sms, R.string.hint_regist_sms);

		iiPassword = (Item_input) findViewById(R.id.iiPassword);
		iiPassword.setName(R.string.regists_password, R.string.hint_regists_psw);
		iiPassword.setInputType(Item_input.PSW);

		iiRepeat = (Item_input) findViewById(R.id.iiRepeat);
		iiRepeat.setName(R.string.regist_repeat, R.string.hint_regist_confirm);
		iiRepeat.setInputType(Item_input.PSW);

		iiID = (Item_input) findViewById(R.id.iiID);
		iiID.setName(R.string.regist_id, R.string.hint_regist_id);

		iiShopName = (Item_input) findViewById(R.id.iiShopName);
		iiShopName.setName(R.string.regist_shop_name,
				R.string.hint_regist_shop_name);

		iiBank = (Item_input) findViewById(R.id.iiBank);
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		iiBank.setEditable(false);

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.regist_shop_account,
				R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.regist_shop_accountname,
				R.string.hint_regist_account_name);

		iiKey = (Item_input) findViewById(R.id.iiKey);
		iiKey.setName(R.string.regist_shop_key, R.string.hint_regist_key);

		llStep1 = getLinearLayout(R.id.step1);
		llStep2 = getLinearLayout(R.id.step2);

		llRoot = getLinearLayout(R.id.llRoot);

		llPhoto = getLinearLayout(R.id.llPhoto);
		llShop = getLinearLayout(R.id.llShop);

		// Updates the length hint under the key field on every edit; it does not limit what can be
		// typed.
		iiKey.getEditText().addTextChangedListener(watcher);

		tvRemain = getTextView(R.id.tvRemain);

		showView(llStep1);
		goneView(llStep2);

		mBanks = BankAndCardManager.getAllBanks();

		// Keys 0 to 3 must match the slot indices passed to getView above.
		mPhotoNameMap.put(0, ID_FACE);
		mPhotoNameMap.put(1, ID_BACK);

		mPhotoNameMap.put(2, BANK_FACE);
		mPhotoNameMap.put(3, BANK_BACK);

		getTextView(R.id.tvSelect, clickSelect);
		tvType = getTextView(R.id.tvType);
		tvType.setText(mTypes[0]);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mShopId = bundle.getString("DEFAULT");
			}
		}

		// A shop id from the intent opens the screen directly on step 2.
		if (!TextUtils.isEmpty(mShopId)) {
			goneView(llStep1);
			showView(llStep2);
		}

		String appName = CallEntry.getInstance().getAppName();
		mKeyNote = appName + "请输入16位的机构编号";
		tvRemain.setText(mKeyNote);

		// Tab index 0 matches the photo panel; showLayout uses 2 for the shop panel.
		setSelection(0, llTab);

		tvResend = getTextView(R.id.tvResend, clickResend);
		tvResend.setBackgroundResource(R.drawable.btn_normal_reg);
		tvResend.setText("点击获取");
		// Enables the first SMS request before any countdown has run.
		reSendFlag = true;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View widths are only known after layout, hence the zero check here. For example, a width
		// of 500 gives a height of (int)(500 * 0.618) = 309, and one params object is applied to
		// two views.
		if (mPhotoWidth == 0) {
			mPhotoWidth = tvIDFace.getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvIDFace
					.getLayoutParams();
			lp.height = (int) (mPhotoWidth * 0.618);
			tvIDFace.setLayoutParams(lp);
			tvBankFace.setLayoutParams(lp);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tvIDBack
					.getLayoutParams();
			lp1.height = mPhotoWidth;
			lp1.height = (int) (mPhotoWidth * 0.618);
			tvIDBack.setLayoutParams(lp1);
			tvBankBack.setLayoutParams(lp1);

		}
	}

	private void showLayout(int resid) {
		// Any view other than tvPhoto, meaning tvShopInfo here, shows the shop panel.
		if (resid == R.id.tvPhoto) {
			showView(llPhoto);
			goneView(llShop);
			setSelection(0, llTab);
		} else {
			goneView(llPhoto);
			showView(llShop);
			setSelection(2, llTab);
		}
	}

	private OnClickListener switchFunction = new OnClickListener() {

		public void onClick(View v) {
			showLayout(v.getId());
		}
	};

	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {

			// For example, 10 characters shows ":已输入10位" after the note, and 17 shows ":超过16位".
			int len = s.toString().length();

			if (len > 16) {
				tvRemain.setText(mKeyNote + ":超过16位");
			} else {
				tvRemain.setText(mKeyNote + ":已输入" + len + "位");
			}
		}
	};

	private int checkStep1() {

		// Returns 0 when valid, otherwise the string resource of the first failing check: phone,
		// then password pattern, then match. The SMS code is copied without any check.
		int res;
		String mPhone = iiPhone.getValue().trim();
		// The pattern needs a "1" followed by ten digits, 11 digits in all, e.g. 13812345678.
		if (!StringFun.checkInput(mPhone, "[1]{1}[0-9]{10}")) {
			res = R.string.err_regist_phone;
		} else {
			String mPassword = iiPassword.getValue().trim();
			String mRepeatPassword = iiRepeat.getValue().trim();
			// Both entries must be 6 to 12 letters or digits, e.g. "abc123"; a 5-character
			// password fails here before the equality check.
			if (!StringFun.checkInput(mPassword, "[A-Za-z0-9]{6,12}")
					|| !StringFun.checkInput(mRepeatPassword,
							"[A-Za-z0-9]{6,12}")) {
				res = R.string.err_regist_password;
			} else {
				if (!mRepeatPassword.equals(mPassword)) {
					res = R.string.err_regist_repeat;
				} else {
					String mSms = iiSms.getValue().trim();

					// mRegistInfo is written only once every check has passed.
					mRegistInfo.phone = mPhone;
					mRegistInfo.userPassword = mPassword;
					mRegistInfo.sms = mSms;
					mRegistInfo.usertype = usertype;
					res = 0;
				}
			}
		}

		return res;
	}

	/**
	 * 找回密码
	 */
	private class SyncTaskSetp1 extends DinoSyncTask {

		public SyncTaskSetp1(Context c, int tip, MyProgressDialog pd) {
			super(c, tip, pd);
		}

		@Override
		protected Integer doInBackground() {

			// The Integer result and the receive buffer come from the DinoSyncTask contract.
			return mHttpRequest.forgetpasswd(mRegistInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

		}

		/**
		 * Shows a toast, then closes the screen one second later through a fresh Handler.
		 */
		protected void onSuccess() {
			showToast(R.string.regist_finish);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);
		};

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored and leave the slot as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
			case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
				String path = null;
				try {
					// Without a result intent or URI, the photo is looked up in PhotoManager's
					// temp file; if none exists, a toast is shown and no slot changes.
					if (data == null) {
						File file = PhotoManager.getTempFile();
						if (file == null) {
							showToast(R.string.err_photo_not_found);
							return;
						} else {
							path = file.getAbsolutePath();
						}
					} else {
						Uri uri = data.getData();
						if (uri == null) {
							File file = PhotoManager.getTempFile();
							if (file == null) {
								showToast(R.string.err_photo_not_found);
								return;
							} else {
								path = file.getAbsolutePath();
							}
						} else {
							path = mPhotoManager.getRealPath(data.getData());
						}
					}
				} catch (Exception e) {
					showToast(R.string.err_photo_not_found);
					return;
				}

				// The slot index comes from the tag of the view clicked before the picker opened.
				mCurrentGet = (Integer) mCurrentClick.getTag();

				// If decoding or saving fails, the original path is kept and displayed instead of
				// the copy.
				Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
				if (bmp != null) {
					String fileName = mPhotoNameMap.get(mCurrentGet);
					String savePath = FileFun.getDefaultOutputPath(context,
							fileName);

					if (BitmapToolkit.saveFile(savePath, bmp)) {
						path = savePath;
					}
				}
				Drawable source = BitmapDrawable.createFromPath(path);

				mCurrentClick.setBackgroundDrawable(source);

				// Storing the path is what lets checkStep2 treat this slot as filled.
				mPhotoPaths[mCurrentGet] = path;
				break;
			}
		}
	}

	private int checkStep3() {

		// Checks run in order and return at the first error resource. The shop name must be
		// non-empty and every character Chinese. A bank must be chosen, the account must be 1 to
		// 19 digits, the holder name must pass StringFun.checkName, the key must be non-empty and
		// mShopId must be set.
		String shopName = iiShopName.getValue().trim();
		if (TextUtils.isEmpty(shopName)) {
			return R.string.err_regist_shopname;
		}

		int iLen = shopName.length();
		char c;
		for (int i = 0; i < iLen; i++) {
			c = shopName.charAt(i);
			if (!StringFun.isChinese(c)) {
				return R.string.err_regist_shopname;
			}
		}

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

		String key = iiKey.getValue().trim();
		// Only emptiness is checked here; the 16-character length from the hint is not enforced.
		if (TextUtils.isEmpty(key)) {
			return R.string.err_regist_key;
		}

		if (TextUtils.isEmpty(mShopId)) {
			return R.string.err_regist_shopid;
		}

		// mShopInfo is filled only after every check has passed.
		mShopInfo.shopid = mShopId;
		mShopInfo.account = account;
		mShopInfo.accountName = accountName;
		mShopInfo.bank = bank;
		mShopInfo.key = key;
		mShopInfo.shopName = shopName;

		return 0;

	}

	private int checkStep2() {
		// Returns 0 as soon as any one slot has a path; for example, only slot 2 filled still
		// passes. It returns 1 only when all four slots are empty.
		for (int i = 0; i < 4; i++) {
			if (!TextUtils.isEmpty(mPhotoPaths[i])) {
				return 0;
			}
		}

		return 1;
	}

	private OnClickListener clickAccept = new OnClickListener() {

		public void onClick(View v) {
			// The drawable shows the state after the toggle: clicking while accepted shows the
			// unchecked box.
			if (mbAccepted) {
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.check, 0, 0, 0);
			} else {
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.checked, 0, 0, 0);
			}
			mbAccepted = !mbAccepted;
		}
	};

	private OnClickListener clickRead = new OnClickListener() {

		public void onClick(View v) {

		}
	};

	private OnClickListener clickSelect = new OnClickListener() {

		public void onClick(View v) {
			// The popup is built on first use and reused after that.
			if (mPopRadio == null) {
				mPopRadio = new PopRadio(context);
				mPopRadio.setData(mTypes);
				mPopRadio.setOnItemClickListener(selectType);
			}
			mPopRadio.show(tvType);
		}
	};

	private OnClickListener clickSubmit = new OnClickListener() {

		public void onClick(View v) {
			int res = checkStep3();
			if (res != 0) {
				showToast(res);
			} else {
				// Nothing is sent unless setNetWorkOnDisconnect returns true.
				if (setNetWorkOnDisconnect()) {
					// The builder and its buttons are created once; later submits reuse them, and
					// only the positive button starts SyncTaskSubmit.
					if (mDialog == null) {
						mDialog = new AlertDialog.Builder(context);
						mDialog.setTitle(R.string.regist_submit_title);
						mDialog.setMessage(getString(R.string.regist_submit_message));

						mDialog.setNeutralButton(
								R.string.regist_submit_back,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

						mDialog.setPositiveButton(
								R.string.regist_submit_confirmed,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										new SyncTaskSubmit(context, R.string.proc_shop, progressDialog).excute();
									}
								});
					}

					mDialog.show();
				}
			}
		}
	};

	private OnClickListener clickNext1 = new OnClickListener() {

		public void onClick(View v) {
			int res = checkStep1();
			if (res == 0) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp1(context, R.string.regist_setp1,
							progressDialog).excute();
				}
			} else {
				showToast(res);
			}
		}
	};

	private OnClickListener clickNext2 = new OnClickListener() {

		public void onClick(View v) {
			int res = checkStep2();
			if (res == 0) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp2(context, R.string.regist_setp2,
							progressDialog).excute();
				}
			} else {
				// checkStep2's nonzero value is not shown; a fixed message is used instead.
				showToast(R.string.regist_step2_photo_finish);
			}
		}
	};

	/**
	 * 获取验证码
	 */
	private OnClickListener clickResend = new OnClickListener() {

		public void onClick(View v) {
			String loginname = iiPhone.getValue().trim();
			if (loginname == null || "".equals(loginname)) {
				showToast(R.string.null_regist_phone);
			} else 
				if(!StringFun.checkInput(loginname, "[1]{1}[0-9]{10}")){
				showToast(R.string.err_regist_phone);
			}else {
				if (setNetWorkOnDisconnect()) {
					// While reSendFlag is false during a countdown, valid taps do nothing.
					if (reSendFlag)
						new SyncTaskReSend(context, 0, progressDialog).excute();
				}
			}
		}
	};

	private OnClickListener clickRegistBack = new OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener clickGetPhoto = new OnClickListener() {

		public void onClick(View v) {
			// Stored before the picker launches, because the result arrives later in
			// onActivityResult.
			mCurrentClick = (TextView) v;

			int res = 0;
			if (mbIsTakePhoto) {
				res = mPhotoManager.takePhoto();
				if (res != 0) {
					showToast(res);
				}
			} else {
				res = mPhotoManager.selectPhoto();
				if (res != 0) {
					showToast(res);
				}
			}
		}
	};

	@Override
	protected void saveUsingData() {
		super.saveUsingData();
	}

	@Override
	protected void restoreUsingData() {
		super.restoreUsingData();
	}

	private OnItemClickListener clickBank = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPopBank.dismiss();
			// position indexes mBanks, the same array given to the popup in clickLoadBank.
			iiBank.setValue(mBanks[position]);
		}
	};

	private OnItemClickListener selectType = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mPopRadio.dismiss();
			// Position 0 of mTypes selects the camera; any other position selects the gallery.
			mbIsTakePhoto = position == 0 ? true : false;

			tvType.setText(mTypes[position]);
		}

	};

	private OnClickListener clickLoadBank = new OnClickListener() {

		public void onClick(View v) {
			// The soft keyboard is hidden before the bank list opens.
			hideInput();
			if (mPopBank == null) {
				mPopBank = new PopRadio(context);
				mPopBank.setData(mBanks);
				mPopBank.setOnItemClickListener(clickBank);
			}

			mPopBank.show(llRoot);
		}
	};

	private class SyncTaskSetp2 extends DinoSyncTask {

		public SyncTaskSetp2(Context c, int tip, MyProgressDialog pd) {
			super(c, tip, pd);
		}

		@Override
		protected Integer doInBackground() {
			// The whole four-slot array is passed, including slots that were never filled.
			return mHttpRequest.registPhoto(mShopId, mPhotoPaths, receive);
		}

		/**
		 * On success it switches to the shop panel and its tab, like showLayout does for
		 * tvShopInfo.
		 */
		protected void onSuccess() {
			goneView(llPhoto);
			showView(llShop);
			setSelection(2, llTab);
			showToast(R.string.regist_photo_finish);
		};
	}

	private class SyncTaskSubmit extends DinoSyncTask {

		public SyncTaskSubmit(Context c, int tip, MyProgressDialog pd) {
			super(c, tip, pd);
		}

		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registShopInfo(mShopInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Every branch closes the screen; the success toast appears only when resultmsg is
			// missing or empty.
			if (receivedData.has("resultmsg")) {
				String message = null;
				message = receivedData.getString("resultmsg");
				if (TextUtils.isEmpty(message)) {
					showToast(R.string.regist_step2_shop_finish);
					finish();
				} else {
					finish();
				}
			} else {
				showToast(R.string.regist_step2_shop_finish);
				finish();
			}

		};

	}

	/**
	 * 刷新发送验证码的显示
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from the countdown thread when mResend reaches zero; it restores the
			// button and allows another request.
			switch (msg.what) {
			case 1:
				tvResend.setBackgroundResource(R.drawable.btn_normal_reg);
				tvResend.setText(R.string.pay_mobile_resend);
				reSendFlag = true;
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 发送验证码
	 */
	private class SyncTaskReSend extends DinoSyncTask {

		public SyncTaskReSend(Context c, int tip, MyProgressDialog pd) {
			super(c, tip, pd);
		}

		@Override
		protected Integer doInBackground() {
			String loginname = iiPhone.getValue().trim();
			// The request uses a new HttpRequest, not mHttpRequest, with the phone number read
			// again at send time.
			return new HttpRequest().forgetpasswdsms(loginname,usertype,receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			// The toast appears only for an empty resultmsg, but the countdown below starts either
			// way.
			if (receivedData.has("resultmsg")) {
				String message = null;
				message = receivedData.getString("resultmsg");
				if (TextUtils.isEmpty(message)) {
					showToast("发送成功，请输入新的验证码");
				}
			}

			// Blocks new requests and sets the counter to 90 before the thread starts ticking.
			reSendFlag = false;
			tvResend.setBackgroundResource(R.drawable.btn_press_reg);
			mResend = 90;
			tvResend.setText(getString(R.string.pay_mobile_resends, mResend));

			mCountdownThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Each of 90 iterations sleeps one second, decrements mResend and posts the
					// new text to the UI thread. After the 90th tick the count goes from 1 to 0
					// and message 1 is sent.
					for (int i = 0; i < 90; i++) {
						try {
							Thread.sleep(1000);
							mResend = mResend - 1;
							runOnUiThread(new Runnable() {
								public void run() {
									tvResend.setText(getString(
											R.string.pay_mobile_resends, mResend));
								}
							});
							if (mResend == 0) {
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
				}
			});
			mCountdownThread.start();
		}
	}
}
