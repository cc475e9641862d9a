// Stand-in for the ImageSelector library, which no registry serves here: openPhoto starts the
// stand-in's own picker (ImageSelectorActivity), which hands the chosen image's path back for the
// request code as a one-path list under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";

    public static void openPhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
    }
}
