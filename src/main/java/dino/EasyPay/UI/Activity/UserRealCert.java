/*
 * Runs a two-photo identity check: the user captures the front and back of an identity card,
 * enters a name and card number, and the data goes to the server in two chained background
 * requests. Each tile tap records in mPhotoNum which side is being captured, and onActivityResult
 * relies on that value to pick the output file name and the slot in mPhotoPaths, so only one
 * capture should be in progress at a time. checkStep1 validates photos and fields, then
 * SyncTaskSetp1 uploads the photos and its success hook starts SyncTaskSetp2 to submit name and
 * number. A confirmation dialog from the second step closes the screen.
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
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopSubmitDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户实名认证-个人
 */
public class UserRealCert extends BaseActivity {
	/**
	 * Fixed file names for the re-encoded photos, mapped to slots 0 and 1 in initView; retaking a
	 * side writes to the same name again.
	 */
	private static final String ID_FACE = "id_face.jpg";
	private static final String ID_BACK = "id_back.jpg";

	private LinearLayout tvIDFace,tvIDBack;
	private Item_input iiAccount, iiAccountName;
	private String account, accountName;
	
	private String[] mPhotoPaths = new String[2];
	/**
	 * mPhotoWidth stays 0 until onWindowFocusChanged sizes the tiles; mPhotoNum is 0 for the front
	 * side and 1 for the back.
	 */
	private int mPhotoWidth = 0, mPhotoNum = 0;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	
	private PhotoManager mPhotoManager;	
	private PayInfo mPayInfo = new PayInfo();
	private HttpRequest mHttpRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.user_realname);

		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	// 控件初始化
	private void initView() {
		initTitle(R.string.user_realname);
		tvIDFace = getLinearLayout(R.id.tvIDFace, clickGetIDFace);
		tvIDBack = getLinearLayout(R.id.tvIDBack, clickGetIDBack);
		getTextView(R.id.tvNext1, clickNext1);

		mPhotoNameMap.put(0, ID_FACE);
		mPhotoNameMap.put(1, ID_BACK);

		iiAccount = (Item_input) findViewById(R.id.iiAccount);
		iiAccount.setName(R.string.user_account, R.string.hint_user_account);

		iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
		iiAccountName.setName(R.string.user_accountname, R.string.hint_user_account_name);
	}
	
	/**
	 * Returns 0 or the string id of the first failure, checked in the order front photo, back
	 * photo, name, ID number.
	 */
	private int checkStep1() {
		int err_id = 0;
		// A slot stays empty until onActivityResult stores a path for it.
		if (TextUtils.isEmpty(mPhotoPaths[0])) {
			err_id = R.string.err_idface;
		} else if (TextUtils.isEmpty(mPhotoPaths[1])) { 
			err_id = R.string.err_idback;
		} else {
			accountName = iiAccountName.getValue().trim();
			if (!StringFun.checkName(accountName)) {
				err_id = R.string.err_regist_accountame;
			} else {
				// For example 17 digits followed by X matches the second pattern; either pattern
				// matching is enough.
				account = iiAccount.getValue().trim();
				// 15位或18位身份证号
				if (!StringFun.checkInput(account, "[0-9]{15}")
						&& !StringFun.checkInput(account, "[0-9]{17}[0-9xX]{1}")) {
					err_id = R.string.err_regist_realaccount;
				} else {
					mPayInfo.userinfoid = accountModule.getUserInfoId(); 
					mPayInfo.cardnumber = account;
					mPayInfo.accountname = accountName;
				}
			}
		}
		return err_id;
	}
	
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		// 照片已选择，信息提交后台验证身份证
		public void onClick(View v) {
			int error = checkStep1();
			if (error != 0) {
				showToast(error);
			} else {
				// The name is stored on the CallEntry singleton before the network check, so it is
				// kept even when no request is sent.
				CallEntry.getInstance().truename=accountName;				
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp1(context, R.string.proc_check_card, progressDialog).excute();
				}
			}
		}
	};

	// 身份证反面
	private View.OnClickListener clickGetIDBack = new View.OnClickListener() {
		public void onClick(View v) {
			// Must be set before takePhoto because the result handler reads it to know which side
			// the returned image belongs to.
			mPhotoNum = 1;
			int errinput = mPhotoManager.takePhoto();
			if (errinput != 0) {
				showToast(errinput);
			}
		}
	};

	// 身份证正面
	private View.OnClickListener clickGetIDFace = new View.OnClickListener() {
		public void onClick(View v) {
			// Front side, slot 0; handled the same way as clickGetIDBack.
			mPhotoNum = 0;
			int errinput = mPhotoManager.takePhoto();
			if (errinput != 0) {
				showToast(errinput);
			}
		}
	};

	
	// 第一步：上传照片
	private class SyncTaskSetp1 extends DinoSyncTask {
		public SyncTaskSetp1(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registPhoto(accountModule.getUserInfoId(),
					mPhotoPaths, receive);
		}
		
		@Override 
		protected void onSuccess() { 
			// Step two is started only from the upload's success hook, so identity details follow
			// the photos and reuse the same progress message.
			new SyncTaskSetp2(context, R.string.proc_check_card, progressDialog).excute();
		}
	}
	
	// 第二步：提交身份信息，成功后弹出提示
	private class SyncTaskSetp2 extends DinoSyncTask {
		public SyncTaskSetp2(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}
		@Override
		protected Integer doInBackground() {
			return mHttpRequest.commitidinfo(
					accountModule.getUserInfoId(), accountName, account, receive);
		}
		
		@Override 
		protected void processReceivedData(JSONObject receivedData) throws Exception {		
			PopSubmitDialog dialog = new PopSubmitDialog(context);
			dialog.setConfirm(clickConfirm);
			dialog.show();
			// Setting the window alpha to 0.5 makes the activity window half transparent behind
			// the dialog.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);			
		}
	}
	
	private View.OnClickListener clickConfirm = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed captures leave the current slot unchanged.
		if (resultCode == RESULT_OK) {
			String path;
			switch (requestCode) {
			case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
			case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
				try {
					// With no returned data or no content URI, the image is read from
					// PhotoManager's temp file; if that is missing, break leaves the switch
					// without touching mPhotoPaths.
					if (data == null) {
						File picFile = PhotoManager.getTempFile();
						if (picFile != null) {
							path = picFile.getAbsolutePath();
						} else {
							showToast(R.string.err_photo_not_found);
							break;
						}
					} else if (data.getData() == null) {
						File picFile = PhotoManager.getTempFile();
						if (picFile != null) {
							path = picFile.getAbsolutePath();
						} else {
							showToast(R.string.err_photo_not_found);
							break;
						}
					} else {
						// With a URI, it is resolved to a file path; any exception in this block
						// is reported like a missing photo.
						path = mPhotoManager.getRealPath(data.getData());
					}
				} catch (Exception ex) {
					showToast(R.string.err_photo_not_found);
					break;
				}

				// --更改后的图像重新写入文件，并返回新的地址
				Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
				// The image is decoded and saved under the slot's fixed name; if decoding or
				// saving fails, the original path is kept.
				if (bmp != null) {
					String fileName = mPhotoNameMap.get(mPhotoNum);
					String savePath = FileFun.getDefaultOutputPath(context,
							fileName);
					if (BitmapToolkit.saveFile(savePath, bmp)) {
						path = savePath;
					}
				}
				// The tile for the side named by mPhotoNum shows the picture as its background.
				Drawable ad = BitmapDrawable.createFromPath(path);
				if (mPhotoNum == 0) {
					tvIDFace.setBackgroundDrawable(ad);
				} else {
					tvIDBack.setBackgroundDrawable(ad);
				}
				mPhotoPaths[mPhotoNum] = path;
				break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sizing waits for a focus change because widths are 0 before layout; the check makes it
		// run once, or again on a later focus if the width was still 0.
		if (mPhotoWidth == 0) {
			mPhotoWidth = tvIDFace.getWidth();
			LinearLayout.LayoutParams lp_face = (LinearLayout.LayoutParams) tvIDFace.getLayoutParams();	
			// Height is 0.618 of width, truncated: a 500 px tile gets 309 px, a 401 px tile 247
			// px.
			lp_face.height = (int) (mPhotoWidth*0.618);
			tvIDFace.setLayoutParams(lp_face);
			// The back tile uses the front tile's width, so both get the same height.
			LinearLayout.LayoutParams lp_back = (LinearLayout.LayoutParams) tvIDBack.getLayoutParams();	
			lp_back.height = mPhotoWidth;
			lp_back.height = (int) (mPhotoWidth*0.618);
			tvIDBack.setLayoutParams(lp_back);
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
}
