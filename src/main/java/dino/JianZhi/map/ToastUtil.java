package dino.JianZhi.map;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, including the failure of an Amap search by its error code.
 */
public class ToastUtil {

	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/** rCode is the search's result code; 1000 means success, so it is never shown. */
	public static void showerror(Context context, int rCode) {
		Toast.makeText(context, "搜索失败，错误码：" + rCode, Toast.LENGTH_SHORT).show();
	}
}
