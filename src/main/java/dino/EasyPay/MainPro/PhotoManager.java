package dino.EasyPay.MainPro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.R;

import java.io.File;

/**
 * Gets a photo for the certificate and registration screens: from the camera (request code 101,
 * written to the temp file) or from the gallery (request code 100, returned as a Uri). The
 * screen handles the result in onActivityResult.
 */
public class PhotoManager {

	private static final String TEMP_FILE_NAME = "photo_temp.jpg";
	/** Longest side of a decoded photo; larger ones are scaled down by a power of two. */
	private static final int MAX_SIDE = 1024;

	/** Where the camera writes; set once a PhotoManager has been created. */
	private static File sTempFile;

	private Context mContext;

	/** context must be the Activity that receives the result. */
	public PhotoManager(Context context) {
		mContext = context;
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		sTempFile = new File(dir, TEMP_FILE_NAME);
	}

	/** The photo the camera last wrote, or null when there is none. */
	public static File getTempFile() {
		if (sTempFile == null || !sTempFile.exists()) {
			return null;
		}
		return sTempFile;
	}

	/** Opens the camera. Returns 0, or a string id to show when it cannot be opened. */
	public int takePhoto() {
		try {
			if (sTempFile.exists()) {
				sTempFile.delete();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sTempFile));
			((Activity) mContext).startActivityForResult(intent,
					Const.RequestCode.CAMERA_PICKED_WITH_DATA);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return R.string.photo_manager_no_camera;
		}
	}

	/** Opens the gallery. Returns 0, or a string id to show when it cannot be opened. */
	public int selectPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			((Activity) mContext).startActivityForResult(intent,
					Const.RequestCode.PHOTO_PICKED_WITH_DATA);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return R.string.photo_manager_no_gallery;
		}
	}

	/** The file path behind a gallery Uri, or null when it has none. */
	public String getRealPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/** Decodes the photo at path, scaled down to at most MAX_SIDE; null when it cannot. */
	public Bitmap getBitmapFromPath(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
