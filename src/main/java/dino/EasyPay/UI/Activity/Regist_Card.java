/*
 * Lets the user take or pick one certificate photo, shows it on the tapped view, and uploads it
 * for the account's company record. A tap on any photo view records that view in mCurrentClick and
 * opens the camera or the gallery through PhotoManager, depending on mbIsTakePhoto, which the
 * pop-up type selector sets. onActivityResult resolves the image path, re-saves the bitmap under a
 * mapped file name, sets it as the tapped view's background and stores the path in mPhotoPaths[0].
 * The next button starts SyncTaskSetp2 only once that path exists. The task uploads slots from
 * staticResult onward and closes the activity two seconds after success.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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

public class Regist_Card extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_card);

		mHttpRequest = new HttpRequest();
		mPhotoManager = new PhotoManager(context);

		accountModule = AccountManager.getInstance(context);

		initView();
	}

	private void initView(){
		initTitle("认证中心");

		// All four photo views share clickGetPhoto, so the result handler knows which one to
		// update only through mCurrentClick, set at tap time.
		tvIDFace = getView(R.id.tvIDFace, clickGetPhoto, 0);
		tvIDBack = getView(R.id.tvIDBack, clickGetPhoto, 1);
		tvBankFace = getTextView(R.id.tvCardFace, clickGetPhoto);
		tvBankBack = getView(R.id.tvCardBack, clickGetPhoto, 3);

		getTextView(R.id.tvNext2, clickNext2);

		// Slot index to file name used when the picked bitmap is re-saved; the lookup in
		// onActivityResult uses mCurrentGet, which stays 0 here, giving ID_FACE.
		mPhotoNameMap.put(0, ID_FACE);
		mPhotoNameMap.put(1, ID_BACK);
		mPhotoNameMap.put(2, BANK_FACE);
		mPhotoNameMap.put(3, BANK_BACK);
		
		getTextView(R.id.tvSelect, clickSelect);
		tvType = getTextView(R.id.tvType);

		// Starts in take-photo mode, matching the initial value of mbIsTakePhoto.
		tvType.setText(mTypes[0]);
		
		Intent i= getIntent();
		Bundle b = null;
		if (i!=null){
			b = i.getExtras();
			if (b!=null){
				// Bundle.getString returns null when the "DEFAULT" extra is absent, so
				// Card_mShopId may stay null.
				Card_mShopId = b.getString("DEFAULT");
			}
		}
	}

	private HttpRequest mHttpRequest;
	/**
	 * True sends photo taps to the camera, false to the gallery; selectType flips it from the
	 * chosen pop-up row.
	 */
	private boolean mbIsTakePhoto = true;

	private View tvIDFace, tvIDBack, tvBankBack, mCurrentClick;
	private TextView tvBankFace;
	/**
	 * A single slot: clickNext2 checks index 0 and onActivityResult always writes index 0.
	 */
	private String[] mPhotoPaths = new String[1];
	//这里是上传的照片名称以的标识
	private String[] mPhotoPathsString = new String[] {"YYZZ"};

	private PopRadio mPopRadio;
	private TextView tvType;
	private String[] mTypes = new String[] {"拍照", "从相册中选择"};
	
	private PhotoManager mPhotoManager;
	/**
	 * One of the two request codes onActivityResult accepts as a photo result.
	 */
	private final static int CameraRequestCode = 100 ;
	
	private final static String ID_FACE = "id_face.jpg";
	private final static String ID_BACK = "id_back.jpg";
	private final static String BANK_FACE = "bank_face.jpg";
	private final static String BANK_BACK = "bank_back.jpg";

	private int mCurrentGet = 0;
	private int mPhotoWidth = 0;
	private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();
	
	private String Card_mShopId;
	
	/**
	 * Index of the first slot not yet uploaded; it survives between task runs, so a retry resumes
	 * where the last one stopped.
	 */
	private int staticResult = 0;
	/**
	 * Set when the upload loop meets an empty slot and stops early.
	 */
	private Boolean photoFlag = false;

	private View.OnClickListener clickSelect = new View.OnClickListener() {
		public void onClick(View v) {
			// The pop-up is built on first use and reused afterwards.
			if (mPopRadio == null){
				mPopRadio = new PopRadio(context);
				mPopRadio.setData(new String[] {"拍照", "从相册中选择"});
				mPopRadio.setOnItemClickListener(selectType);
			}
			mPopRadio.show(tvType);
		}
	};
	private View.OnClickListener clickNext2 = new View.OnClickListener() {
		public void onClick(View v) {
			
			// Uploading is allowed only after a photo path is stored; null or empty shows a prompt
			// instead.
			if(!TextUtils.isEmpty(mPhotoPaths[0]))
			new SyncTaskSetp2(context, R.string.regist_setp2, progressDialog).excute();
			
			else showToast("请点击证件拍照");

		}
	};

	private View.OnClickListener clickGetPhoto = new View.OnClickListener() {
		public void onClick(View v) {
			mCurrentClick = v;
			if (mbIsTakePhoto){
				// A nonzero result from PhotoManager is shown to the user as a toast.
				int result = mPhotoManager.takePhoto();
				if (result != 0){
					showToast(result);
				}
			}else{
				int result = mPhotoManager.selectPhoto();
				if (result != 0){
					showToast(result);
				}
			}
		}
	};

	private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopRadio.dismiss();
			// Position 0 is the take-photo row, in the same order as mTypes.
			mbIsTakePhoto = 0 == position;
			tvType.setText(mTypes[position]);
			
			if(position==0)tvBankFace.setText("点击进行证件拍照");
			else tvBankFace.setText("从相册中选择证件");
		}
	};

	private class SyncTaskSetp2 extends DinoSyncTask{
		public SyncTaskSetp2(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			Integer result = 0;
			photoFlag = false;
			
			// With one slot, a first successful run moves staticResult from 0 to 1, so a later run
			// skips the loop and returns 0.
			for(int i = staticResult; i<mPhotoPaths.length; i++){
				if(mPhotoPaths[i]==null){
					photoFlag = true;
					break;
				}else{
			result = mHttpRequest.registCompPhoto(accountModule.getCompInfoId(), mPhotoPaths[i], mPhotoPathsString[i], receive);
			// A nonzero server result stops the loop and becomes the task's return value.
			if (result != 0) break;
			// Advanced only after a successful upload, so a later run skips this slot.
			staticResult = i+1;
			Message msg =new Message();
			msg.what = 1;
			// ToastHandler only defers to default message handling, so this message has no visible
			// effect.
			ToastHandler.sendMessage(msg);
				}
			}
			
			return result;
		}

		@Override
		protected void onSuccess() {
				// The activity closes 2000 ms after the success toast.
				showToast(R.string.regist_step2_photo_finish);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 2000);
		}
	};
	
	Handler ToastHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every branch that continues below assigns photoPath; the branches that cannot find an
		// image show an error and return.
		String photoPath = "xxx" ;
		// A cancelled pick leaves the slot unchanged.
		if(resultCode == RESULT_OK){
			switch(requestCode){
				case CameraRequestCode:
				case Const.RequestCode.CAMERA_PICKED_WITH_DATA:
					try {
						// A camera result may come with no intent or no URI, so the temp file
						// PhotoManager wrote is used instead.
						if (data == null){
							File picFile = mPhotoManager.getTempFile();
							if (picFile != null){
								photoPath = picFile.getAbsolutePath();
							}else{
								showToast(R.string.err_photo_not_found);
								return;
							}
						}else{
							Uri uri = data.getData();
							if (uri == null){
								File picFile = mPhotoManager.getTempFile();
								if (picFile != null){
									photoPath = picFile.getAbsolutePath();
								}else{
									showToast(R.string.err_photo_not_found);
									return;
								}
							}else{
								photoPath = mPhotoManager.getRealPath(uri);
							}
						}
					} catch (Exception e) {
						showToast(R.string.err_photo_not_found);
						return;
					}
					// The decoded bitmap is re-saved under the mapped name; if decoding or saving
					// fails, the original path is kept.
					Bitmap bmp = mPhotoManager.getBitmapFromPath(photoPath);
					if (bmp != null){
						String fileName = mPhotoNameMap.get(mCurrentGet);
						String savePath = FileFun.getDefaultOutputPath(context, fileName);
						if (BitmapToolkit.saveFile(savePath, bmp)){
							photoPath = savePath;
						}
					}
					Drawable ResultDrawable = BitmapDrawable.createFromPath(photoPath);
					mCurrentClick.setBackgroundDrawable(ResultDrawable);
					// Whichever view was tapped, its path goes into slot 0, the only slot
					// clickNext2 and the upload task read.
					mPhotoPaths[0] = photoPath;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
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
