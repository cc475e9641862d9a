package dino.EasyPay.UI.CustomWidget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an activity shows, without the status bar, as a PNG file.
 */
public class ScreenShot {

	/**
	 * Writes the activity's window to file, making its folder if needed and replacing an older
	 * file. Nothing is written while the window has no size; a write error is only printed.
	 */
	public static void shoot(Activity activity, File file) {
		Bitmap bitmap = takeScreenShot(activity);
		if (bitmap == null) {
			return;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		if (width == 0 || height == 0) {
			return null;
		}
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The visible frame starts below the status bar.
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		int top = Math.max(0, Math.min(frame.top, height - 1));
		return Bitmap.createBitmap(screen, 0, top, width, height - top);
	}
}
