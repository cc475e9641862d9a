/*
 * Lets the user choose between camera and gallery, capture one image, upload it, then shows a
 * success toast and closes two seconds later. clickSelect opens a PopRadio whose choice sets
 * mbIsTakePhoto and the label. clickGetPhoto remembers the tapped view and starts the camera or
 * the gallery. onActivityResult works out the path, re-saves the image under the file name keyed
 * by that view's tag, shows it and stores the path. clickNext2 requires at least one non-empty
 * slot before running SyncTaskSetp2.
 */
package dino.EasyPay.UI.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.io.File;
import java.util.HashMap;

/**
 * 个人用户管理–实名升级审核
 * 
 */
public class UserStdName extends BaseActivity {

	/**
	 * Output file name for the view tagged 0.
	 */
	private final static String STD_FACE = "id_face.jpg";

	private HttpRequest mHttpRequest;
	private PhotoManager mPhotoManager;

	private View tvStdFace;
	private TextView tvType;
	private PopRadio mPopRadio;

	// 选择的图片
	private boolean mbIsTakePhoto = true;
	/**
	 * Five slots are sent to registPhoto; the result handler always writes slot 4, and checkStep2
	 * accepts any non-empty slot.
	 */
	private String[] mPhotoPaths = new String[5];
	// 当前获取图片
	private int mCurrentGet = 0;
	/**
	 * The last tapped photo view. onActivityResult reads its tag and sets its background, so it
	 * must be set before a photo result is handled.
	 */
	private View mCurrentClick;
	/**
	 * Stays 0 until a nonzero width is read, so the sizing in onWindowFocusChanged repeats until
	 * then.
	 */
	private int mPhotoWidth = 0;
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	/**
	 * Labels indexed by PopRadio position: 0 is take a photo, 1 is choose from the album.
	 */
	private String[] mTypes = { "拍照", "从相册中选择" };

	/**
	 * Read from the "DEFAULT" extra; stays null when the intent has no extras.
	 */
	private String Card_mShopId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_stdname);
		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		accountModule = AccountManager
				.getInstance(context);
		initView();
	}

	private void initView() {
		initTitle(R.string.user_stdname);
		// The Integer tag 0 is read back in onActivityResult as the key into mPhotoNameMap.
		tvStdFace = getView(R.id.tvStdFace, clickGetPhoto, Integer.valueOf(0));
		getTextView(R.id.tvNext2, clickNext2);
		mPhotoNameMap.put(0, STD_FACE);
		getTextView(R.id.tvSelect, clickSelect);
		tvType = getTextView(R.id.tvType);
		tvType.setText(mTypes[0]);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent
					.getExtras();
			if (extras != null) {
				Card_mShopId = extras.getString("DEFAULT");
			}
		}
	}

	// 点击commit
	private View.OnClickListener clickNext2 = new View.OnClickListener() {
		public void onClick(View v) {
			int result = checkStep2();
			if (result == 0) {
				if (setNetWorkOnDisconnect()) {
					new SyncTaskSetp2(context,
							R.string.regist_setp2, progressDialog)
							.excute();
				}
			} else {
				// Any nonzero check result shows this fixed prompt asking the user to tap and
				// capture the student ID photo.
				showToast("请点击采集学生证照片");
			}
		}
	};

	/**
	 * Scans slots 0–4 and returns 0 at the first non-empty path, or 1 if every slot is null or
	 * empty.
	 */
	private int checkStep2() {
		int i;
		for (int j = 0; j < 5; j++) {
			if (!TextUtils.isEmpty(mPhotoPaths[j])) {
				i = 0;
				return i;
			}
		}
		i = 1;
		return i;
	}

	private View.OnClickListener clickGetPhoto = new View.OnClickListener() {
		public void onClick(View v) {
			mCurrentClick = v;
			// The mode comes from selectType and defaults to the camera.
			if (mbIsTakePhoto) {
				int result = mPhotoManager.takePhoto();
				if (result != 0) {
					showToast(result);
				}
			} else {
				int result = mPhotoManager.selectPhoto();
				if (result != 0) {
					showToast(result);
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String path = "";
			switch (requestCode) {
			case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
			// Same path resolution as the camera case: with no intent or no data URI the temp file
			// is used, otherwise the URI is turned into a file path; a failure shows a toast and
			// stores nothing.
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

				// Tag 0 gives id_face.jpg as the output file name.
				mCurrentGet = (Integer) mCurrentClick.getTag();
				Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
				if (bmp != null) {
					String fileName = mPhotoNameMap.get(mCurrentGet);
					String savePath = FileFun.getDefaultOutputPath(
							context, fileName);
					if (BitmapToolkit.saveFile(savePath, bmp)) {
						path = savePath;
					}
				}

				// If saving failed, the original path is both displayed and stored.
				Drawable source = BitmapDrawable.createFromPath(path);
				mCurrentClick.setBackgroundDrawable(source);
				mPhotoPaths[4] = (path);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mPhotoWidth == 0) {
			mPhotoWidth = tvStdFace.getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvStdFace
					.getLayoutParams();
			// Height is width × 0.618, truncated; for example a width of 480 gives 296.
			lp.height = (int) (mPhotoWidth * 0.618);
			tvStdFace.setLayoutParams(lp);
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

	private class SyncTaskSetp2 extends DinoSyncTask {

		public SyncTaskSetp2(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// Sends all five slots for the current user; empty slots are passed as they are.
			return mHttpRequest.registPhoto(
					accountModule.getUserInfoId(), mPhotoPaths, receive);
		}

		@Override
		protected void onSuccess() {
			showToast(R.string.regist_comp_finish);
			// A Handler created here, in the success callback, delays finish() by 2000 ms so that
			// the toast is seen first.
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				public void run() {
					finish();
				}
			};
			handler.postDelayed(runnable, 2000L);
		}

	}

	private View.OnClickListener clickSelect = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is built on first use and reused afterwards.
			if (mPopRadio == null) {
				mPopRadio = new PopRadio(context);
				mPopRadio.setData(new String[] { "拍照", "从相册中选择" });
				mPopRadio.setOnItemClickListener(selectType);
			}
			mPopRadio.show(tvType);
		}
	};

	private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mPopRadio.dismiss();
			// Position 0 selects the camera; any other position selects the gallery.
			mbIsTakePhoto = position == 0;
			tvType.setText(mTypes[position]);
		}
	};

}
