package dino.EasyPay.UI.CustomWidget;

import android.content.Context;

/**
 * Conversion between pixels and density-independent pixels.
 */
public class DensityUtil {

	/** pxValue pixels in dp, rounded: 90 px on a 1.5 density screen give 60. */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
