/*
 * Shows a QR code for a share link and lets the user save a screenshot of the screen to the
 * gallery folder. initView builds the link from CallEntry.compurl and the stored company account,
 * then renders it with CreateQRImageTest. It copies the result onto a bitmap of the same size and
 * sets that as tvNext's background. Saving runs ScreenShot.shoot on a worker thread behind a
 * spinner. On success, the spinner's dismiss listener shows a notice whose button closes the
 * activity; on failure, the listener is cleared first so only a toast appears.
 */
package dino.JianZhi.comp;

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

public class CompShareCode extends BaseActivity {
	private TextView tvNext, tvSave;
	private String shareurl;
	private ConfigManager mConfigManager;
	private HttpRequest mHttpRequest;
	private Context mContext;
	/**
	 * ConfigManager key under which the company account used in the share link is read.
	 */
	private static final String COMP_ACCOUNT = "COMP_ACCOUNT";

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_share_code);
		initTitle(R.string.setting_sharemy_comp);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvSave.setOnClickListener(clickSave);
		initView();
	}

	private void initView() {
		mContext = this;
		mHttpRequest = new HttpRequest();
		mConfigManager = new ConfigManager(context);
		tvNext = (TextView) findViewById(R.id.tvNext);
		String strAccount = mConfigManager.getString(COMP_ACCOUNT);
		CallEntry.getInstance();
		// Example: compurl U and account A give U?phone=A; an account missing from config yields
		// the text null after phone=.
		shareurl = CallEntry.compurl + "?phone=" + strAccount;
		if (shareurl != null) {
			CreateQRImageTest test = new CreateQRImageTest();
			Bitmap qrbt = test.createQRImage(shareurl);
			Bitmap iconbt = BitmapFactory.decodeResource(getResources(),
					R.drawable.iconmini);

			// Blank bitmap with the QR's width, height and config; the QR is then drawn onto it at
			// the origin.
			Bitmap bmpZoom = Bitmap.createBitmap(qrbt.getWidth(),
					qrbt.getHeight(), qrbt.getConfig());

			Canvas canvas = new Canvas(bmpZoom);
			canvas.drawBitmap(qrbt, 0f, 0f, null);
			// View.setBackground needs API 16, which is what the NewApi suppression on onCreate
			// covers.
			tvNext.setBackground(new BitmapDrawable(bmpZoom));
		}

	}

	public View.OnClickListener clickSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final ProgressDialog pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("正在保存截图");
			pd.show();
			// Registered before the worker starts, so the dismiss at the end of a successful save
			// triggers the notice and finish.
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					AlertDialog.Builder mDialog = new AlertDialog.Builder(
							context);
					mDialog.setTitle("提示");
					mDialog.setMessage("截图已保存到图库中，请到图库中将截图分享给好友扫描注册");
					mDialog.setCancelable(false);
					mDialog.setNeutralButton("我知道了",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									CompShareCode.this.finish();
								}
							});
					mDialog.show();
				}
			});
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Fixed file name under the external storage root's DCIM folder.
						String url = Environment.getExternalStorageDirectory()
								+ "/DCIM/myshare.png";
						ScreenShot.shoot(CompShareCode.this, new File(url));
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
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

	@Override
	public Drawable stringtoDrawable(String str) {
		Bitmap bitmap = null;
		try {
			// If decoding throws, bitmap stays null and the returned BitmapDrawable wraps null
			// instead of the method failing.
			byte[] input = Base64.decode(str, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public static Bitmap getLoacalBitmap(String url) {
		return ShareLogoActivity.getLoacalBitmap(url);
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
