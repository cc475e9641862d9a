/*
 * Collects front and back photos of a bank card plus the bank name, account number and holder
 * name, validates them, and submits them in two chained background requests. A tap on a photo
 * panel sets mPhotoNum and launches the camera; onActivityResult resolves the image path, re-saves
 * the image under a fixed file name, shows it as that panel's background and stores the path in
 * mPhotoPaths at that index. The next button runs checkStep1, which also fills mPayInfo.
 * SyncTaskSetp1 then uploads the photos, and its success starts SyncTaskSetp2, which sends
 * mPayInfo and shows a dialog whose confirm button closes the activity.
 */
package dino.EasyPay.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.EasyPay.UI.CustomWidget.PopSubmitDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实名银行认证页面
 */
public class UserBankCert extends BaseActivity
{
	/**
	 * File names used to re-save each captured photo, mapped to index 0 (face) and 1 (back) in
	 * mPhotoNameMap, so a retake overwrites the earlier copy.
	 */
	private static final String BANK_FACE = "bank_face.jpg";
	private static final String BANK_BACK = "bank_back.jpg";

	private LinearLayout llRoot;

	// View
	private Item_input iiBank;
	private Item_input iiAccount;
	private Item_input iiAccountName;
	/**
	 * Written only by checkStep1 as it validates the inputs.
	 */
	private String account;
	private String accountName;

	private LinearLayout tvIDFace;
	private LinearLayout tvIDBack;


	// module
	private HttpRequest mHttpRequest;
	private PhotoManager mPhotoManager;

	// popbank
	private PopRadio mPopBank;

	// data
	private String[] mPhotoPaths = new String[2];
	/**
	 * Zero means the photo panels have not been sized yet; onWindowFocusChanged sets it once the
	 * layout has a width.
	 */
	private int mPhotoWidth = 0;
	/**
	 * Slot (0 face, 1 back) for the next capture result; click listeners set it before takePhoto
	 * and onActivityResult reads it.
	 */
	private int mPhotoNum = 0;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	private String[] mBanks;

	/**
	 * Complete only after checkStep1 returns 0; SyncTaskSetp2 sends it.
	 */
	private PayInfo mPayInfo = new PayInfo();

	String truename = CallEntry.getInstance().truename;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.user_bankcert);
		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		// Must be set before checkStep1 or either task runs, since they read the user info id from
		// it.
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	private void initView()
	{
		initTitle(R.string.user_bankname);
		tvIDFace = getLinearLayout(R.id.tvIDFace, clickGetIDFace);
		tvIDBack = getLinearLayout(R.id.tvIDBack, clickGetIDBack);
		getTextView(R.id.tvNext1, clickNext1);
		mPhotoNameMap.put(0, BANK_FACE);
		mPhotoNameMap.put(1, BANK_BACK);


		iiBank = (Item_input)findViewById(R.id.iiBank);
		iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
		iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
		iiBank.setEditable(false);
		// Placeholder that checkStep1 treats as no bank chosen, so both texts must stay identical.
		iiBank.setValue("请选择银行");
		iiAccount = (Item_input)findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.regist_shop_account, R.string.hint_regist_account);
		iiAccount.setInputType(Item_input.NUMBER);
		iiAccountName = (Item_input)findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.regist_shop_accountname,
				R.string.hint_regist_account_name);
		llRoot = getLinearLayout(R.id.llRoot);
		// Popup rows are filled from this array, so clickBank can index it by row position.
		mBanks = BankAndCardManager.getAllBanks();
	}

	/**
	 * Returns 0 when all input is valid, otherwise the string resource of the first failed check
	 * in the order face photo, back photo, bank, account, holder name; for example, a face photo
	 * without a back photo returns err_bankback.
	 */
	private  int checkStep1()
	{
		if (TextUtils.isEmpty(mPhotoPaths[0]))
		{
			return R.string.err_bankface;
		}
		if (TextUtils.isEmpty(mPhotoPaths[1]))
		{
			return R.string.err_bankback;
		}


		String bank = iiBank.getValue();
		if (TextUtils.isEmpty(bank) || "请选择银行".equals(bank))
		{
			return R.string.err_regist_bank;
		}

		account = iiAccount.getValue().trim();
		// The account is tested against one to nineteen digits after trimming.
		if (!StringFun.checkInput(account, "[0-9]{1,19}"))
		{
			return R.string.err_regist_account;
		}

		accountName = iiAccountName.getValue().trim();
		if (!StringFun.checkName(accountName))
		{
			return R.string.err_regist_accountame;
		}
		// mPayInfo is written only after every check passes.
		mPayInfo.userinfoid = accountModule.getUserInfoId();
		mPayInfo.cardnumber = account;
		mPayInfo.accountname = accountName;
		mPayInfo.accountbank = bank;
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures are ignored, so any earlier photo and path stay in place.
		if (resultCode == RESULT_OK)
		{
			String path;
			switch (requestCode)
			{
				case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
				case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
					try
					{
						// A camera capture can come back with no intent or no data URI; the image
						// is then read from PhotoManager's temp file, while a gallery pick carries
						// a URI resolved by getRealPath.
						if (data == null)
						{
							File picFile = PhotoManager.getTempFile();
							if (picFile == null)
							{
								showToast(R.string.err_photo_not_found);
								return;
							}
							path = picFile.getAbsolutePath();
						}
						else if (data.getData() == null)// 拍照
						{
							File picFile = PhotoManager.getTempFile();
							if (picFile == null)
							{
								showToast(R.string.err_photo_not_found);
								return;
							}
							path = picFile.getAbsolutePath();
						}
						else
						{
							path = mPhotoManager.getRealPath(data.getData());
						}
					} catch (Exception e)
					{
						// Any failure while resolving the path leaves mPhotoPaths unchanged.
						showToast(R.string.err_photo_not_found);
						return;
					}

					// 保存照片并显示为背景
					Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
					// If decoding or saving fails, the resolved path is kept and used for display
					// and upload.
					if (bmp != null)
					{
						String fileName = mPhotoNameMap.get(mPhotoNum);
						String savePath = FileFun.getDefaultOutputPath(context, fileName);
						if (BitmapToolkit.saveFile(savePath, bmp))
						{
							path = savePath;
						}
					}
					Drawable source = BitmapDrawable.createFromPath(path);
					if (mPhotoNum == 0)
					{
						tvIDFace.setBackgroundDrawable(source);
					}
					else
					{

						tvIDBack.setBackgroundDrawable(source);
					}
					// checkStep1 tests this path and SyncTaskSetp1 uploads it.
					mPhotoPaths[mPhotoNum] = path;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Sizes both panels the first time a non-zero width is seen, setting height to 0.618 of
		// width; a width of 600 gives (int)370.8 = 370. If the width is still 0, this repeats on
		// the next focus change.
		if (mPhotoWidth == 0)
		{
			mPhotoWidth = tvIDFace.getWidth();
			LinearLayout.LayoutParams lp =
					(LinearLayout.LayoutParams)tvIDFace.getLayoutParams();
			lp.height = (int)(mPhotoWidth * 0.618);
			tvIDFace.setLayoutParams(lp);

			lp = (LinearLayout.LayoutParams)tvIDBack.getLayoutParams();
			lp.height = mPhotoWidth;
			lp.height = (int)(mPhotoWidth * 0.618);
			tvIDBack.setLayoutParams(lp);
		}
	}

	@Override
	protected void saveUsingData()
	{
		super.saveUsingData();
	}

	@Override
	protected void restoreUsingData()
	{
		super.restoreUsingData();
	}


	private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The row position indexes mBanks because the popup was filled from that same array.
			mPopBank.dismiss();
			iiBank.setValue(mBanks[position]);
		}
	};
	private View.OnClickListener clickLoadBank = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			hideInput();
			// The popup is built once and reused on later taps.
			if (mPopBank == null)
			{
				mPopBank = new PopRadio(context);
				mPopBank.setData(mBanks);
				mPopBank.setOnItemClickListener(clickBank);
			}
			mPopBank.show(llRoot);
		}
	};

	private View.OnClickListener clickNext1 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// A non-zero result is a string resource id to show; zero leads to the network check
			// and the upload.
			int result = checkStep1();
			if (result != 0)
			{
				// 提示错误信息
				showToast(result);
			}
			else
			{
				// 设置网络
				if (setNetWorkOnDisconnect())
				{
					// 提交数据
					new SyncTaskSetp1(context, R.string.proc_check_card, progressDialog).excute();
				}
			}
		}
	};

	private View.OnClickListener clickGetIDBack = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Setting the slot before launching makes onActivityResult store the result as the
			// back photo.
			mPhotoNum = 1;
			int result = mPhotoManager.takePhoto();
			if (result != 0)
			{
				showToast(result);
			}
		}
	};

	private View.OnClickListener clickGetIDFace = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			mPhotoNum = 0;
			int result = mPhotoManager.takePhoto();
			if (result != 0)
			{
				showToast(result);
			}
		}
	};


	/**
	 * First stage: uploads both photo paths with the user info id, and on success starts the
	 * second stage with the same progress dialog, so card details are sent only after the photo
	 * upload is reported successful.
	 */
	private class SyncTaskSetp1 extends DinoSyncTask
	{

		public SyncTaskSetp1(Context context, int msgid, MyProgressDialog dialog)
		{
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground()
		{
			return mHttpRequest.registBankPhoto(accountModule.getUserInfoId(), mPhotoPaths,
					receive);
		}

		@Override
		protected void onSuccess()
		{
			new SyncTaskSetp2(context, R.string.proc_check_card, progressDialog).excute();
		}
	}

	/**
	 * Second stage: sends the card details gathered in mPayInfo and handles the reply by showing
	 * the confirmation dialog.
	 */
	private class SyncTaskSetp2 extends DinoSyncTask{

		public SyncTaskSetp2(Context context, int msgid, MyProgressDialog dialog)
		{
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground()
		{
			return mHttpRequest.commitcardinfo(mPayInfo, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception
		{
			PopSubmitDialog dialog = new PopSubmitDialog(context);
			dialog.setConfirm(clickConfirm);
			dialog.show();
			// Dims the activity window to half opacity behind the dialog.
			android.view.WindowManager.LayoutParams l= UserBankCert.this.getWindow().getAttributes();
			l.alpha= 0.5F;
			UserBankCert.this.getWindow().setAttributes(l);
		}
	}
	/**
	 * Confirm closes this page.
	 */
	private View.OnClickListener clickConfirm = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
}
