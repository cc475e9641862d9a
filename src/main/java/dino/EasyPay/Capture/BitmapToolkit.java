package dino.EasyPay.Capture;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving of picked and taken photos before they are uploaded.
 */
public class BitmapToolkit {

	private static final int JPEG_QUALITY = 80;

	/** Writes bmp as a JPEG to path, replacing any file there. Returns false on failure. */
	public static boolean saveFile(String path, Bitmap bmp) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
