package dino.model.utils;

import android.content.Context;

/**
 * Unit conversion by screen density.
 */
public class SizeUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
