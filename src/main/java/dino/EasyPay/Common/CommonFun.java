package dino.EasyPay.Common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import dino.EasyPay.DataDefine.GlobalVar;

/**
 * Small helpers shared by the older screens.
 */
public class CommonFun {

	private static final String TAG = "EasyPay";

	public static void ShowToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void ShowToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Logs only while GlobalVar.isDebuggable is set. */
	public static void debug(String text) {
		if (GlobalVar.isDebuggable) {
			Log.d(TAG, text);
		}
	}

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
