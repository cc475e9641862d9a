/*
 * Drives a merchant sign-up that runs in two separate visits to this screen. Step one (shown by
 * default) collects phone, SMS code, password, referee and real name; clickNext1 validates them
 * into mRegistInfo and SyncTaskSetp1 posts them, then the screen closes. When a shop id arrives in
 * the "DEFAULT" extra, step two is shown instead. There, four photo slots are filled through the
 * camera or gallery and uploaded by SyncTaskSetp2, and the shop form is validated into mShopInfo
 * and sent by SyncTaskSubmit after a confirm dialog. The check methods must run before their task,
 * because the tasks only read the info objects those methods fill.
 */
package dino.EasyPay.UI.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserRegist extends BaseActivity {
	private LinearLayout llTab;
	private TextView tvRemain;
	private String mKeyNote;
	private Item_input iiReferee;
	/**
	 * These three are plain EditTexts read through getText(), unlike the Item_input fields, which
	 * are read through getValue().
	 */
	private EditText iiPhone, iiSms, iiPassword;
	private Item_input iiTrueName, iiShopName, iiAccount, iiAccountName, iiKey;
	private Item_input iiBank;
	private TextView tvResend;

	/**
	 * Taken from the "DEFAULT" extra. When it is non-empty, step two opens directly. checkStep3
	 * rejects the form while it is empty, and SyncTaskSetp2 sends it with the photos.
	 */
	private String mShopId;

	private TextView tvPhoto, tvShopInfo;

	private LinearLayout llRoot, llPhoto, llShop;
	private LinearLayout llStep1, llStep2;

	/**
	 * Holds the photo slot tapped last. onActivityResult relies on it to know which slot the
	 * returned image belongs to.
	 */
	private TextView mCurrentClick;

	private HttpRequest mHttpRequest;

	/**
	 * Starts true, so the agreement counts as accepted until clickAccept toggles it off.
	 */
	private boolean mbAccepted = true;
	/**
	 * Set by selectType: true launches the camera, false opens the gallery.
	 */
	private boolean mbIsTakePhoto = true;

	private PhotoManager mPhotoManager;
	/**
	 * Slots 0–3 hold ID front, ID back, card front and card back. A null or empty entry means that
	 * slot has no photo yet.
	 */
	private String[] mPhotoPaths = new String[4];

	private int mCurrentGet = 0;

	/**
	 * Zero means the photo slots have not been sized yet. onWindowFocusChanged sizes them once it
	 * reads a width.
	 */
	private int mPhotoWidth = 0;

	private View tvIDFace, tvIDBack, tvBankFace, tvBankBack;

	private RegistInfo mRegistInfo = new RegistInfo();
	private ShopInfo mShopInfo = new ShopInfo();

	/**
	 * Maps a slot index to a fixed file name. Retaking a photo for the same slot therefore
	 * overwrites the same saved copy.
	 */
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();

	private static final String ID_FACE = "id_face.jpg";
	private static final String ID_BACK = "id_back.jpg";
	private static final String BANK_FACE = "bank_face.jpg";
	private static final String BANK_BACK = "bank_back.jpg";

	private String[] mBanks;

	private PopRadio mPopRadio;

	private PopRadio mPopBank;

	private PopRadio mPopSchool;

	private ArrayList<String> mSchool;

	private String school;

	/**
	 * Position 0 must stay the camera entry, because selectType treats position 0 as "take photo".
	 */
	private String[] mTypes = { "拍照", "从相册中选择" };

	private TextView tvType;

	private AlertDialog.Builder mDialog;

	private static final int FIRST = 1;
	private static final int SECOND = 2;

	/**
	 * Gates the SMS code request. It is true after initView and after the countdown ends, and
	 * false while a countdown runs.
	 */
	private Boolean reSendFlag=false;
	
	private int mStep = FIRST;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist);

		mHttpRequest = new HttpRequest();
		
		
		mPhotoManager = new PhotoManager(context);

		initView();
	}

	private void initView() {
		initTitle("注册");

		llTab = getLinearLayout(R.id.llTab);
		getTextView(R.id.tvAccept, clickAccept);
		getTextView(R.id.tvRead, clickRead);
		getTextView(R.id.tvSubmit, clickSubmit);
		getTextView(R.id.tvNext2, clickNext2);
		getTextView(R.id.tvNext1, clickNext1);
		getTextView(R.id.tvRegistBack, clickRegistBack);

		tvPhoto = getTextView(R.id.tvPhoto, switchFunction);
		tvShopInfo = getTextView(R.id.tvShopInfo, switchFunction);

		// The trailing indexes 0–3 match the keys of mPhotoNameMap and the slots of mPhotoPaths.
		// onActivityResult reaches that index through the tapped view's tag.
		tvIDFace = getView(R.id.tvIDFace, clickGetPhoto, 0);

		tvIDBack = getView(R.id.tvIDBack, clickGetPhoto, 1);

		tvBankFace = getView(R.id.tvCardFace, clickGetPhoto, 2);

		tvBankBack = getView(R.id.tvCardBack, clickGetPhoto, 3);

		iiReferee = (Item_input) findViewById(R.id.iiReferee);
		iiReferee.setName(R.string.regist_referee, R.string.hint_regist_refereephone);

		iiPhone = (EditText) findViewById(R.id.iiPhone);
		iiSms = (EditText) findViewById(R.id.iiSms);
		iiPassword = (EditText) findViewById(R.id.iiPassword);

		iiTrueName = (Item_input) findViewById(R.id.iiTrueName);
		iiTrueName.setName(R.string.regist_truename, R.string.hint_regist_truename);

		iiShopName = (Item_input) findViewById(R.id.iiShopName);
		iiShopName.setName(R.string.regist_shop_name, R.string.hint_regist_shop_name);

		iiBank = (Item_input) findViewById(R.id.iiBank);
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		iiBank.setEditable(false);

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.regist_shop_account, R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.regist_shop_accountname, R.string.hint_regist_account_name);

		iiKey = (Item_input) findViewById(R.id.iiKey);
		iiKey.setName(R.string.regist_shop_key, R.string.hint_regist_key);

		llStep1 = getLinearLayout(R.id.step1);
		llStep2 = getLinearLayout(R.id.step2);

		llRoot = getLinearLayout(R.id.llRoot);
		llPhoto = getLinearLayout(R.id.llPhoto);
		llShop = getLinearLayout(R.id.llShop);

		// Updates the hint under the key field on every edit, so the user sees how many characters
		// are entered.
		iiKey.getEditText().addTextChangedListener(watcher);
		tvRemain = getTextView(R.id.tvRemain);

		showView(llStep1);
		goneView(llStep2);

		mBanks = BankAndCardManager.getAllBanks();

		mPhotoNameMap.put(0, ID_FACE);
		mPhotoNameMap.put(1, ID_BACK);
		mPhotoNameMap.put(2, BANK_FACE);
		mPhotoNameMap.put(3, BANK_BACK);

		getTextView(R.id.tvSelect, clickSelect);

		tvType = getTextView(R.id.tvType);
		tvType.setText(mTypes[0]);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extra = intent.getExtras();
			if (extra != null) {
				mShopId = extra.getString("DEFAULT");
			}
		}

		// Shop id present: this visit is for photos and shop details, so the account step is
		// hidden.
		if (!TextUtils.isEmpty(mShopId)) {
			goneView(llStep1);
			showView(llStep2);
		}

		String appName = CallEntry.getInstance().getAppName();
		mKeyNote = appName + "请输入16位的机构编号";
		tvRemain.setText(mKeyNote);

		// Tab 0 is the highlight that showLayout also uses for the photo panel.
		setSelection(0, llTab);
		
		tvResend = getTextView(R.id.tvResend, clickResend);
		tvResend.setText("点击获取");
		
		reSendFlag=true;
	}

	/**
	 * The position indexes mBanks directly, because mPopBank was built from that same array.
	 */
	private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopBank.dismiss();
			iiBank.setValue(mBanks[position]);
		}
	};

	private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopRadio.dismiss();
			mbIsTakePhoto = position == 0;
			tvType.setText(mTypes[position]);
		}
	};

	private View.OnClickListener clickSelect = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is built on the first tap and reused afterwards.
			if (mPopRadio == null) {
				mPopRadio = new PopRadio(context);
				mPopRadio.setData(new String[] { "拍照", "从相册中选择" });
				mPopRadio.setOnItemClickListener(selectType);
			}
			mPopRadio.show(tvType);
		}
	};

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

	/**
	 * Any id other than tvPhoto selects the shop panel and tab highlight 2.
	 */
	private void showLayout(int id) {
		if (id == R.id.tvPhoto) {
			showView(llPhoto);
			goneView(llShop);
			setSelection(0, llTab);
		} else {
			goneView(llPhoto);
			showView(llShop);
			setSelection(2, llTab);
		}
	}

	private View.OnClickListener switchFunction = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showLayout(v.getId());
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: 10 characters give "…:已输入10位", 17 give "…:超过16位", and exactly 16 still
			// shows the count. checkStep3 requires only a non-empty key, so length is never
			// enforced.
			int len = s.toString().length();
			if (len > 16) {
				tvRemain.setText(mKeyNote + ":超过16位");
			} else {
				tvRemain.setText(mKeyNote + ":已输入" + len + "位");
			}
		}
	};

	/**
	 * Returns 0 on success, or the string resource of the first failed check. The order is phone,
	 * SMS code, password present, password length, then referee differing from phone. Only on
	 * success does it copy the trimmed values and the stored USERID into mRegistInfo.
	 */
	private int checkStep1() {
		String mPhone = iiPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mPhone)) {
			return R.string.err_regist_phone;
		} else {
			String mSms = iiSms.getText().toString().trim();
			if (TextUtils.isEmpty(mSms)) {
				return R.string.err_mobile_checkcode;
			} else {
				String mPassword = iiPassword.getText().toString().trim();
				if (TextUtils.isEmpty(mPassword)) {
					return R.string.err_regist_password;
				} else {
					int pwdLength = mPassword.length();
					// The length bounds are inclusive. For example, "abc12" (5 characters) fails
					// and "abc123" passes.
					if (pwdLength > 16 || pwdLength < 6) {
						return R.string.err_regist_password_length;
					} else {
						String truename = iiTrueName.getValue();

						String mReferee = iiReferee.getValue();

						if (mPhone.equals(mReferee)) {
							return R.string.err_all_refee;
						} else {
							mRegistInfo.phone = mPhone;
							mRegistInfo.userPassword = mPassword;
							mRegistInfo.sms = mSms;
							mRegistInfo.referee = mReferee;
							mRegistInfo.truename = truename;
							ConfigManager manager = new ConfigManager(this);
							mRegistInfo.userinfoid = manager.getString("USERID");
						}
					}
				}
			}
		}
		return 0;
	}

	// Returns 0 once at least one photo has been chosen, 1 otherwise
	private int checkStep2() {
		for (int i = 0; i < 4; ++i) {
			if (!TextUtils.isEmpty(mPhotoPaths[i])) {
				return 0;
			}
		}
		return 1;
	}

	/**
	 * Same contract as checkStep1, in this order: shop name (every character must pass
	 * StringFun.isChinese), bank chosen, account against the pattern [0-9]{1,19}, account name
	 * through checkName, key non-empty, and mShopId set. mShopInfo is filled only when every check
	 * passes.
	 */
	private int checkStep3() {
		String shopName = iiShopName.getValue().trim();
		if (TextUtils.isEmpty(shopName)) {
			return R.string.err_regist_shopname;
		} else {
			int iLen = shopName.length();
			for (int i = 0; i < iLen; ++i) {
				if (!StringFun.isChinese(shopName.charAt(i))) {
					return R.string.err_regist_shopname;
				}
			}

			String bank = iiBank.getValue();
			if (TextUtils.isEmpty(bank)) {
				return R.string.err_regist_bank;
			} else {
				String account = iiAccount.getValue().trim();
				if (!StringFun.checkInput(account, "[0-9]{1,19}")) {
					return R.string.err_regist_account;
				} else {
					String accountName = iiAccountName.getValue().trim();
					if (!StringFun.checkName(accountName)) {
						return R.string.err_regist_accountame;
					} else {
						String key = iiKey.getValue().trim();
						if (TextUtils.isEmpty(key)) {
							return R.string.err_regist_key;
						} else {
							if (TextUtils.isEmpty(mShopId)) {
								return R.string.err_regist_shopid;
							} else {
								mShopInfo.shopid = mShopId;
								mShopInfo.account = account;
								mShopInfo.accountName = accountName;
								mShopInfo.bank = bank;
								mShopInfo.key = key;
								mShopInfo.shopName = shopName;
							}
						}
					}
				}
			}
		}

		return 0;
	}

	/**
	 * Validates first, continues only when setNetWorkOnDisconnect returns true, and then asks for
	 * confirmation. The dialog builder is created once and reused. Its confirm button starts
	 * SyncTaskSubmit, which reads the mShopInfo that checkStep3 just filled.
	 */
	private View.OnClickListener clickSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int ret = checkStep3();
			if (ret != 0) {
				showToast(ret);
			} else {
				if (setNetWorkOnDisconnect()) {
					if (mDialog == null) {
						mDialog = new AlertDialog.Builder(context);
						mDialog.setTitle(R.string.regist_submit_title);
						mDialog.setMessage(getString(R.string.regist_submit_message));
						mDialog.setNeutralButton(R.string.regist_submit_back, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						mDialog.setPositiveButton(R.string.regist_submit_confirmed, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new SyncTaskSubmit(context, R.string.proc_shop, progressDialog).excute();
							}
						});
					}
					mDialog.show();
				}
			}
		}
	};

	private View.OnClickListener clickNext2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// checkStep2 passes as soon as one slot has a path, so an upload can go out with fewer
			// than four photos.
			int ret = checkStep2();
			if (ret == 0) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp2(context, R.string.regist_setp2, progressDialog).excute();
				}
			} else {
				showToast(R.string.regist_step2_photo_finish);
			}
		}
	};

	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The agreement check comes before field validation, so an unaccepted agreement is
			// reported first.
			if (!mbAccepted) {
				showToast("请先阅读并同意注册协议");
				return;
			}
			int ret = checkStep1();
			if (ret == 0) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp1(context, R.string.regist_setp1, progressDialog).excute();
				}
			} else {
				showToast(ret);
			}
		}
	};

	private View.OnClickListener clickRegistBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Asks the server for an SMS code for the phone in the field. The phone must be non-empty and
	 * pass the pattern "[1]{1}[0-9]{10}", an 11-digit number starting with 1. While reSendFlag is
	 * false, a tap is silently ignored.
	 */
	private View.OnClickListener clickResend = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String loginname = iiPhone.getText().toString().trim();
			if (loginname == null || "".equals(loginname)) {
				showToast(R.string.null_regist_phone);
			} else {
				if (!StringFun.checkInput(loginname, "[1]{1}[0-9]{10}")) {
					showToast(R.string.err_regist_phone);
				} else {
					if (setNetWorkOnDisconnect()) {
						if(reSendFlag){
							new SyncTaskReSend(context, 0, progressDialog).excute();
						}
					}
				}
			}
		}
	};

	private View.OnClickListener clickGetPhoto = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stored before launching, because the result arrives later in onActivityResult with
			// no reference to the view.
			mCurrentClick = (TextView) v;
			if (mbIsTakePhoto) {
				// A non-zero return is a string resource explaining why nothing was launched.
				int ret = mPhotoManager.takePhoto();
				if (ret != 0) {
					showToast(ret);
				}
			} else {
				int ret = mPhotoManager.selectPhoto();
				if (ret != 0) {
					showToast(ret);
				}
			}
		}
	};

	private View.OnClickListener clickRead = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserRegist.this, UserProtocol.class);
			startActivity(intent);
		}
	};

	private View.OnClickListener clickAccept = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The icon is chosen from the state before the flip. If it was accepted, it now shows
			// unchecked and mbAccepted becomes false.
			if (mbAccepted) {
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
			} else {
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
			}
			mbAccepted = !mbAccepted;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles both gallery and camera results in the same way. Cancelled results are ignored
		// and leave the slot unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
			case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
				String path;
				try {
					// With no intent or no data Uri, the image is taken from PhotoManager's temp
					// file. Otherwise the Uri is resolved to a file path. A missing temp file or
					// any exception ends the handling with a toast.
					if (data == null) {
						File picFile = PhotoManager.getTempFile();
						if (picFile == null) {
							showToast(R.string.err_photo_not_found);
							return;
						} else {
							path = picFile.getAbsolutePath();
						}
					} else if (data.getData() == null) {
						File picFile = PhotoManager.getTempFile();
						if (picFile == null) {
							showToast(R.string.err_photo_not_found);
							return;
						} else {
							path = picFile.getAbsolutePath();
						}
					} else {
						path = mPhotoManager.getRealPath(data.getData());
					}
				} catch (Exception e) {
					showToast(R.string.err_photo_not_found);
					return;
				}

				mCurrentGet = (Integer) mCurrentClick.getTag();
				// The image is re-saved under the slot's fixed name. If decoding or saving fails,
				// the path from the picker is kept and used for the preview and the upload.
				Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
				if (bmp != null) {
					String fileName = mPhotoNameMap.get(mCurrentGet);
					String savePath = FileFun.getDefaultOutputPath(context, fileName);
					if (BitmapToolkit.saveFile(savePath, bmp)) {
						path = savePath;
					}
				}

				Drawable source = BitmapDrawable.createFromPath(path);
				mCurrentClick.setBackgroundDrawable(source);
				// Recording the path is what makes checkStep2 count this slot as filled.
				mPhotoPaths[mCurrentGet] = path;

				break;
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs until a non-zero width is read. Heights become 0.618 of the ID front slot's width,
		// for example 500 px wide gives 309 px high.
		if (mPhotoWidth == 0) {
			mPhotoWidth = tvIDFace.getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvIDFace.getLayoutParams();
			lp.height = (int) (mPhotoWidth * 0.618);
			tvIDFace.setLayoutParams(lp);
			// The same LayoutParams object is set on both front slots, so they share one height.
			tvBankFace.setLayoutParams(lp);

			lp = (LinearLayout.LayoutParams) tvIDBack.getLayoutParams();
			lp.height = mPhotoWidth;
			lp.height = (int) (mPhotoWidth * 0.618);
			tvIDBack.setLayoutParams(lp);
			tvBankBack.setLayoutParams(lp);
		}
	}

	@Override
	protected void saveUsingData() {
		super.saveUsingData();
	}

	@Override
	protected void restoreUsingData() {
		super.restoreUsingData();
	}

	/**
	 * Uploads the shop id with all four path slots. On success it switches to the shop panel.
	 */
	private class SyncTaskSetp2 extends DinoSyncTask {
		public SyncTaskSetp2(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registPhoto(mShopId, mPhotoPaths, receive);
		}

		@Override
		protected void onSuccess() {
			goneView(llPhoto);
			showView(llShop);
			setSelection(2, llTab);
			showToast(R.string.regist_photo_finish);
		}
	}

	/**
	 * Posts mRegistInfo, ignores the response body, and closes the screen 1000 ms after the
	 * success toast so the toast can be read.
	 */
	private class SyncTaskSetp1 extends DinoSyncTask {
		public SyncTaskSetp1(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registstd(mRegistInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
		}

		@Override
		protected void onSuccess() {
			showToast(R.string.regist_finish);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}

	
	/**
	 * Requests a new SMS code with the phone field and the stored USERID, using its own
	 * HttpRequest rather than mHttpRequest. On a response it starts the resend countdown.
	 */
	private class SyncTaskReSend extends DinoSyncTask{
		
		public SyncTaskReSend(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			String loginname=iiPhone.getText().toString().trim();
			ConfigManager manager = new ConfigManager(UserRegist.this);
			String userinfoid=manager.getString("USERID");
			HttpRequest request=new HttpRequest();
			return request.getcodestd(loginname, userinfoid, receive);
		}
		
		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
			// The toast appears only when resultmsg exists and is empty. The countdown below
			// starts whatever the message says.
			if(data.has("resultmsg")){
				String msg=data.getString("resultmsg");
				if(TextUtils.isEmpty(msg)){
					showToast("发送成功，请输入新的验证码");
				}
			}
			
			// Blocks further requests until mHandler receives the end-of-countdown message.
			reSendFlag=false;
			
			// 90-second countdown before the code can be requested again
			mResend = 90;
			tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
			// Each tick sleeps 1 s, decrements mResend and posts the label update to the UI
			// thread. Starting from 90, mResend reaches 0 after 90 ticks, and that tick sends
			// what=1. An interrupt ends the thread early.
			mCountdownThread = new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < 90; i++) {
						try {
							Thread.sleep(1000);
							mResend--;
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
								}
							});
							
							
							if (mResend == 0) {
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
								
							}
						} catch (InterruptedException e) {
							return;
						}
					}

				}
			});
			mCountdownThread.start();

			
		}
		
		
	}
	
	/**
	 * Seconds left in the countdown. It is written by the countdown thread and read on the UI
	 * thread when the label is set.
	 */
	private int mResend;
	private Thread mCountdownThread;
	/**
	 * Message 1 marks the countdown's end: it restores the resend label and re-enables requests.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				tvResend.setText(R.string.pay_mobile_resend);
				reSendFlag=true;
				break;
			}
		}
	};
	
	
	@Override
	protected void onDestroy() {
		// Interrupting wakes the sleeping countdown thread so it returns, and removing queued
		// messages keeps mHandler from touching views after destroy.
		if (mCountdownThread != null) {
			mCountdownThread.interrupt();
		}
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Posts mShopInfo. Every branch of processReceivedData closes the screen. The success toast
	 * appears when resultmsg is absent or empty, and a non-empty message closes without a toast.
	 */
	private class SyncTaskSubmit extends DinoSyncTask {
		public SyncTaskSubmit(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registShopInfo(mShopInfo, receive);
		}

		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
			if (data.has("resultmsg")) {
				String msg = data.getString("resultmsg");
				if (TextUtils.isEmpty(msg)) {
					showToast(R.string.regist_step2_shop_finish);
					finish();
				} else {
					finish();
				}
			} else {
				showToast(R.string.regist_step2_shop_finish);
				finish();
			}
		}
	}
}
