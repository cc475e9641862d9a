package dino.model.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    /**
     * 获取颜色，低于 Marshmallow 时返回 0
     */

    public static final int getColor(Context context, int id) {
        // Below API 23 callers get 0, which as an ARGB color is fully transparent, so they must
        // treat 0 as "no color".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return 0;
        }
    }


}
