/*
 * Builds a share link from CallEntry's stuurl plus the stored phone account, renders it as a QR
 * code, and shows it as the background of tvNext. The save button takes a screenshot of the
 * activity into DCIM/myshare.png and prompts the user to share it. Two static-style helpers turn a
 * Base64 string into a Drawable and load a Bitmap from a file path.
 */
package dino.EasyPay.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.ScreenShot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 分享二维码页面
 */

public class ShareLogoActivity extends BaseActivity {
	
	private HttpRequest mHttpRequest;
	private Context mContext;
	private ConfigManager mConfigManager;

	/**
	 * Config key whose stored value is sent as the phone query parameter.
	 */
	private static final String USER_ACCOUNT = "USER_ACCOUNT";
	
	private TextView tvNext;
	private TextView tvSave;
	private String shareurl;
	
	@SuppressLint("NewApi")
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_logo);
		
		initTitle(R.string.setting_sharemy);
		
		mContext = this;
		mHttpRequest = new HttpRequest();
		
		mConfigManager = new ConfigManager(context);
		
		tvNext = (TextView)findViewById(R.id.tvNext);
		tvSave = (TextView)findViewById(R.id.tvSave);
		tvSave.setOnClickListener(clickSave);
		
		//获取是否缓存用户信息要使用的手机号
		String account = mConfigManager.getString(USER_ACCOUNT);
		CallEntry mCallEntry = CallEntry.getInstance();
		// String concatenation never yields null, so the QR block below always runs; a null
		// account becomes "phone=null".
		shareurl=String.valueOf(mCallEntry.stuurl)+"?phone="+account;
		
		
		if(shareurl!=null)
		{
			Bitmap QR ;
			CreateQRImageTest testQR = new CreateQRImageTest();
			QR = testQR.createQRImage(shareurl);
			Resources r = getResources();
			Bitmap logo = BitmapFactory.decodeResource(r, R.drawable.iconmini);
			// A bitmap with the QR's size and config receives the QR drawn at the origin.
			Bitmap resultbmp = Bitmap.createBitmap(QR.getWidth(),QR.getHeight(),QR.getConfig());
			Canvas canvas = new Canvas(resultbmp);
			canvas.drawBitmap(QR, 0, 0, null);
			// setBackground is the call the NewApi lint suppression covers.
			tvNext.setBackground(new BitmapDrawable(resultbmp));
		}

	}
	
	@Override
	public Drawable stringtoDrawable (String string){
		Bitmap bitmap = null;
		try {
			byte[] bitmapByte = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
					bitmapByte.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}
	/**
	 * Returns null when the file does not exist; the stream is closed in finally whether or not
	 * decoding succeeded.
	 */
	public static Bitmap getLoacalBitmap(String url) {
	    FileInputStream fis = null;
	    try {
	         fis = new FileInputStream(url);
	         return BitmapFactory.decodeStream(fis);
	    } catch (FileNotFoundException e) {
	         e.printStackTrace();
	         return null;
	    } finally {
	         if (fis != null) {
	              try {
	                   fis.close();
	              } catch (IOException e) {
	                   e.printStackTrace();
	              }
	         }
	    }
	}	
	
	
	
	public View.OnClickListener clickSave = new View.OnClickListener() {
		

		@Override
		public void onClick(View v) {
			// The screenshot goes to a fixed file name under DCIM on external storage.
			String path = Environment.getExternalStorageDirectory()+"/DCIM/myshare.png";
			File file =new File( path);
			ScreenShot.shoot(ShareLogoActivity.this,file);
			showToast("截图已保存到图库中，请到图库中将截图分享给好友扫描注册");
		}
	};
	
	
	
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
