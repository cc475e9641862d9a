/*
 * Lets the user capture a single photo, upload it for the current account and, on success, close
 * the screen from a confirmation popup. Tapping the photo area starts the camera through
 * PhotoManager. onActivityResult works out the image path, re-saves the bitmap under a fixed file
 * name, shows it as the area's background and records the path in mPhotoPaths. The submit button
 * starts the upload task only when checkStep1 finds a recorded path and the network check passes.
 * onWindowFocusChanged sizes the photo area once its width is known.
 */
package dino.EasyPay.UI.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.Entity.PayInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopSubmitDialog;

import java.io.File;
import java.util.HashMap;

/**
 * 身份信息确认
 * 
 */
public class UserStdCert extends BaseActivity {

	/**
	 * File name the decoded photo is re-saved under, looked up through mPhotoNameMap for slot 0,
	 * so each new capture overwrites the same output file.
	 */
	private final static String STD_FACE = "std_face.jpg";

	private HttpRequest mHttpRequest;
	private PhotoManager mPhotoManager;

	private LinearLayout tvIDFace;

	// 选择的图片
	private String[] mPhotoPaths = new String[1];
	/**
	 * Width of the photo area in pixels. While it is 0, onWindowFocusChanged keeps trying to size
	 * the area; if getWidth still returns 0, the next focus change tries again.
	 */
	private int mPhotoWidth = 0;
	// 当前获取图片
	private int mPhotoNum = 0;
	/**
	 * Maps a photo slot index to the output file name; initView fills only slot 0.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	/**
	 * checkStep1 stores the account's user info id here once a photo path exists.
	 */
	private PayInfo mPayInfo = new PayInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.user_stdcert);
		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		accountModule = AccountManager
				.getInstance(context);
		initView();
	}

	private void initView() {
		initTitle(R.string.user_stdname);
		tvIDFace = getLinearLayout(R.id.tvIDFace,
				clickGetIDFace);
		getTextView(R.id.tvNext1, clickNext1);
		// Must be filled before any photo result arrives, because onActivityResult reads the file
		// name for slot 0 from this map.
		mPhotoNameMap.put(0, STD_FACE);
	}

	// 点击commit
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		public void onClick(View v) {
			// checkStep1 returns 0 when ready, otherwise a string resource id that is shown as the
			// toast.
			int result = checkStep1();
			if (result != 0) {
				showToast(result);
				return;
			} else {
				// Nothing is uploaded unless setNetWorkOnDisconnect returns true.
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp1(context,
							R.string.proc_check_card, progressDialog)
							.excute();
				}
			}
		}
	};

	private View.OnClickListener clickGetIDFace = new View.OnClickListener() {
		public void onClick(View v) {
			// There is only one slot, so the result handler always writes index 0.
			mPhotoNum = 0;
			int result = mPhotoManager.takePhoto();
			if (result != 0) {
				showToast(result);
			}
		}
	};

	/**
	 * A null or empty path counts as missing and yields R.string.err_stdface; otherwise it returns
	 * 0.
	 */
	private int checkStep1() {
		int i = 0;
		if (TextUtils.isEmpty(this.mPhotoPaths[0])) {
			i = R.string.err_stdface;
		} else {
			mPayInfo.userinfoid = accountModule.getUserInfoId();
		}
		return i;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String path = "";
			switch (requestCode) {
			// Gallery and camera results share one path. If there is no intent or no data URI,
			// PhotoManager's temp file is used; otherwise the URI is turned into a file path. A
			// missing temp file or any exception shows a toast and leaves mPhotoPaths unchanged.
			case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
			case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
				try {
					if (data == null) {
						File picFile = PhotoManager.getTempFile();
						if (picFile == null) {
							showToast(R.string.err_photo_not_found);
							break;
						} else {
							path = picFile.getAbsolutePath();
						}
					} else {
						if (data.getData() == null) {
							File picFile = PhotoManager.getTempFile();
							if (picFile == null) {
								showToast(R.string.err_photo_not_found);
								break;
							} else {
								path = picFile.getAbsolutePath();
							}
						} else {
							path = mPhotoManager.getRealPath(data
									.getData());
						}
					}

				} catch (Exception e) {
					showToast(R.string.err_photo_not_found);
					break;
				}

				// If the bitmap decodes and saves, path switches to the copy named by STD_FACE;
				// otherwise the original path is kept and displayed.
				Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
				if (bmp != null) {
					String fileName = mPhotoNameMap.get(mPhotoNum);
					String savePath = FileFun.getDefaultOutputPath(
							context, fileName);
					if (BitmapToolkit.saveFile(savePath, bmp)) {
						path = savePath;
					}
				}

				Drawable source = BitmapDrawable.createFromPath(path);
				if (mPhotoNum == 0) {
					tvIDFace.setBackgroundDrawable(source);
				}
				this.mPhotoPaths[mPhotoNum] = path;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Height is width × 0.618, truncated; for example a width of 480 gives 296.64, stored as
		// 296.
		if (mPhotoWidth == 0) {
			this.mPhotoWidth = tvIDFace.getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvIDFace
					.getLayoutParams();
			lp.height = (int) (mPhotoWidth * 0.618);
			tvIDFace.setLayoutParams(lp);
			lp.height = mPhotoWidth;
			lp.height = (int) (mPhotoWidth * 0.618);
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
	 * Uploads the recorded photo paths for the current user in the background; on success, a
	 * popup's confirm button finishes the activity.
	 */
	private class SyncTaskSetp1 extends DinoSyncTask {

		public SyncTaskSetp1(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			return mHttpRequest.registStdPhoto(
					accountModule.getUserInfoId(), mPhotoPaths, receive);
		}

		@Override
		protected void onSuccess() {
			PopSubmitDialog dialog = new PopSubmitDialog(context);
			dialog.setConfirm(clickConfirm);
			dialog.show();
			// Sets this activity's window to half opacity behind the popup.
			WindowManager.LayoutParams l = getWindow().getAttributes();
			l.alpha = 0.5f;
			getWindow().setAttributes(l);
		}

	}

	private View.OnClickListener clickConfirm = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

}
