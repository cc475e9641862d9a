package dino.model.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    /**
     * 获取颜色，低于 Marshmallow 时从 Resources 读取
     */

    public static final int getColor(Context context, int id) {
        // Below API 23 the color comes from Resources.getColor, the call that those versions have.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }


}
