/*
 * Builds a referral QR code and lets the user save the screen as an image. onCreate joins
 * CallEntry's stuurl with the account stored under USER_ACCOUNT as a phone query. It renders that
 * text with CreateQRImageTest and sets a copy as tvNext's background. The save button shows a
 * spinner and writes a screenshot to DCIM/myshare.png on a worker thread. On success, the
 * spinner's dismiss listener shows a notice whose button finishes the activity.
 */
package dino.JianZhi.student;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Activity.CreateQRImageTest;
import dino.EasyPay.UI.Activity.ShareLogoActivity;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.ScreenShot;
import dino.JianZhi.R;

import java.io.File;

public class UserShareCode extends BaseActivity{
	private static final String USER_ACCOUNT = "USER_ACCOUNT";
	private HttpRequest mHttpRequest;
	private Context mContext;
	private ConfigManager mConfigManager;
	private TextView tvNext,tvSave;
	private String shareurl;
    /**
     * NewApi covers View.setBackground and deprecation covers the BitmapDrawable(Bitmap)
     * constructor, both used below.
     */
    @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_share_code);
        initTitle(R.string.setting_sharemy_student);
        mContext = this;
		mHttpRequest = new HttpRequest();
		this.mConfigManager = new ConfigManager(context);
		tvNext = (TextView)findViewById(R.id.tvNext);
		tvSave= (TextView)findViewById(R.id.tvSave);
		tvSave.setOnClickListener(clickSave);
		String account = mConfigManager.getString(USER_ACCOUNT);
		// The query carries the stored account: stuurl, then ?phone= and the account text.
		shareurl=CallEntry.getInstance().stuurl+"?phone="+account;
		if(shareurl!=null){
			CreateQRImageTest qriamget = new CreateQRImageTest();
			Bitmap bmp = qriamget.createQRImage(shareurl);
			BitmapFactory.decodeResource(getResources(),
					R.drawable.iconmini);
			// combined is a blank bitmap with the QR's size and config; drawing bmp at 0,0 makes
			// it a full copy, which becomes the background.
			Bitmap combined = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
			Canvas canvas = new Canvas(combined);
			canvas.drawBitmap(bmp, 0f, 0f,null );
			tvNext.setBackground(new BitmapDrawable(combined));
			}
	}
    
    /**
     * Decodes Base64 image text into a drawable. If decoding throws or BitmapFactory cannot read
     * the bytes, bit2 stays null and the returned BitmapDrawable wraps no bitmap.
     */
    public Drawable stringtoDrawable(String image) {
		Bitmap bit2 = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(image, Base64.DEFAULT);
			bit2 = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Drawable d = new BitmapDrawable(bit2);
		return d;
	}
    
    public View.OnClickListener clickSave = new View.OnClickListener() {
		public void onClick(View v) {
			// The dialog is shown and its listener attached on the UI thread before the worker
			// starts, so no dismiss can happen first.
			final ProgressDialog pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在保存截图");
			pd.show();
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			    	mDialog.setTitle("提示");
			    	mDialog.setMessage("截图已保存到图库中，请到图库中将截图分享给好友扫描注册");
			    	mDialog.setCancelable(false);
			    	mDialog.setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
			    	});
					mDialog.show();
				}
			});
			new Thread(new Runnable() {
				public void run() {
					try {
						// Every save targets the same fixed path under the external DCIM folder.
						String dir = Environment.getExternalStorageDirectory()+"/DCIM/myshare.png";
						File outFile = new File(dir);
						ScreenShot.shoot(UserShareCode.this,outFile);
						// Dismissing here, on the worker thread, triggers the success notice
						// through the listener set above.
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						// On failure the dialog and toast work is posted to the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								// Closed without its listener, whose notice says the screenshot was saved.
								pd.setOnDismissListener(null);
								pd.dismiss();
								showToast("截图保存失败");
							}
						});
					}
				}
			}).start();
		}
	};
    
    /**
     * Delegates straight to ShareLogoActivity's static helper.
     */
    public static Bitmap getLoacalBitmap(String url) {
        return ShareLogoActivity.getLoacalBitmap(url);
    }
    
    /**
     * These overrides only forward to BaseActivity.
     */
    @Override  
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);  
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
}
