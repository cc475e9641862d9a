/*
 * Collects two photos, a face and a back image, by camera or gallery as chosen in a popup, and
 * uploads them. Both panels share one click listener: it records the tapped view in mCurrentClick
 * and starts the camera or the gallery according to mbIsTakePhoto. onActivityResult reads that
 * view's Integer tag (0 or 1, as passed to getView in initView) to choose the saved file name and
 * the mPhotoPaths slot. The next button needs at least one photo, then SyncTaskSetp2 uploads them
 * and on success opens UserBankTenant with the shop id taken from the launching intent.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.ActivityFun;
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

public class UserBankName extends BaseActivity
{
	private static final String ID_FACE = "id_face.jpg";
	private static final String ID_BACK = "id_back.jpg";

	// View
	private View tvIDFace;
	private View tvIDBack;
	private TextView tvType;

	// module
	private HttpRequest mHttpRequest;
	private PhotoManager mPhotoManager;

	// popradio
	private PopRadio mPopRadio;

	// data
	private boolean mbIsTakePhoto = true;
	private String[] mPhotoPaths = new String[2];
	/**
	 * Slot for the latest result, taken from the tapped view's tag in onActivityResult.
	 */
	private int mCurrentGet = 0;
	/**
	 * Set by clickGetPhoto before a capture starts; onActivityResult dereferences it, so a result
	 * must follow a panel tap.
	 */
	private View mCurrentClick;
	private int mPhotoWidth = 0;
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	/**
	 * Order must match the popup data in clickSelect, since selectType indexes this array by row
	 * position.
	 */
	private String[] mTypes = new String[]{"拍照", "从相册中选择"};
	/**
	 * Read from the "DEFAULT" extra, may stay null, and is passed on to UserBankTenant.
	 */
	private String Card_mShopId;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bankname);
		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);
		accountModule = AccountManager.getInstance(context);
		initView();
	}

	private void initView()
	{
		initTitle(R.string.user_bankname);
		tvIDFace = getView(R.id.tvIDFace, clickGetPhoto, 0);
		tvIDBack = getView(R.id.tvIDBack, clickGetPhoto, 1);
		getTextView(R.id.tvNext2, clickNext2);
		mPhotoNameMap.put(0, ID_FACE);
		mPhotoNameMap.put(1, ID_BACK);

		// 选择拍照或相册上传
		getTextView(R.id.tvSelect, clickSelect);
		tvType = getTextView(R.id.tvType);
		tvType.setText(mTypes[0]);
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				Card_mShopId = bundle.getString("DEFAULT");
			}
		}
	}

	/**
	 * Returns 0 when either slot holds a path and 1 when both are empty; with only the back photo
	 * taken it returns 0 and the face slot goes up empty.
	 */
	private int checkStep2()
	{
		for (int i = 0; i < 2; i++)
		{
			if (!TextUtils.isEmpty(mPhotoPaths[i]))
			{
				return 0;
			}
		}
		return 1;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			String path;
			switch (requestCode)
			{
				case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
				case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
					try
					{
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
						showToast(R.string.err_photo_not_found);
						return;
					}

					// The tag picks both the file name and the slot, so index 0 is always the face
					// panel.
					mCurrentGet = (Integer)mCurrentClick.getTag();
					// 保存照片并显示为背景
					Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
					if (bmp != null)
					{
						String fileName = mPhotoNameMap.get(mCurrentGet);
						String savePath = FileFun.getDefaultOutputPath(context, fileName);
						// If decoding or saving fails, the resolved path is kept for display and
						// upload.
						if (BitmapToolkit.saveFile(savePath, bmp))
						{
							path = savePath;
						}
					}
					Drawable source = BitmapDrawable.createFromPath(path);
					mCurrentClick.setBackgroundDrawable(source);
					mPhotoPaths[mCurrentGet] = path;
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
		// Same one-time sizing as the other page: height is 0.618 of width once a non-zero width
		// is known.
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

	private View.OnClickListener clickSelect = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The popup is built once and reused.
			if (mPopRadio == null)
			{
				mPopRadio = new PopRadio(context);
				mPopRadio.setData(new String[]{"拍照", "从相册中选择"});
				mPopRadio.setOnItemClickListener(selectType);
			}
			mPopRadio.show(tvType);
		}
	};

	private View.OnClickListener clickNext2 = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int result = checkStep2();
			if (result == 0)
			{
				// 设置网络
				if (setNetWorkOnDisconnect())
				{
					// 提交数据
					new SyncTaskSetp2(context, R.string.regist_setp2, progressDialog).excute();
				}
			}
			else
			{
				// Shown only when neither photo slot has a path.
				showToast("请点击采集银行卡照片");
			}
		}
	};

	private View.OnClickListener clickGetPhoto = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Remembered so the result callback knows which panel and slot to fill.
			mCurrentClick = v;
			if (mbIsTakePhoto)
			{
				int result = mPhotoManager.takePhoto();
				if (result != 0)
				{
					showToast(result);
				}
			}
			else
			{
				int result = mPhotoManager.selectPhoto();
				if (result != 0)
				{
					showToast(result);
				}
			}
		}
	};

	private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mPopRadio.dismiss();
			// Row 0 is the camera; any other row selects the gallery.
			mbIsTakePhoto = (position == 0);
			tvType.setText(mTypes[position]);
		}
	};

	private class SyncTaskSetp2 extends DinoSyncTask
	{

		public SyncTaskSetp2(Context context, int msgid, MyProgressDialog dialog)
		{
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground()
		{


			// Sends both slots as they stand, so one of them may be empty.
			return mHttpRequest.registBankPhoto(accountModule.getUserInfoId(), mPhotoPaths, receive);
		}

		@Override
		protected void onSuccess()
		{
			// After a successful upload, moves on to the next page with the shop id and closes
			// this one so back navigation skips it.
			showToast(R.string.user_bankname_finish);
			ActivityFun.SwitchTo(context, UserBankTenant.class,Card_mShopId);
			finish();
		}
	}

}
