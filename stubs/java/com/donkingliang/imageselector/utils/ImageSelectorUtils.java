// Stand-in for the ImageSelector library, which no registry serves here: there is no gallery
// picker, so openPhoto starts nothing. SELECT_RESULT is the extra under which the picker would
// return the chosen paths.
package com.donkingliang.imageselector.utils;

import android.app.Activity;

public class ImageSelectorUtils {
    public static final String SELECT_RESULT = "select_result";

    public static void openPhoto(Activity activity, int requestCode) {
    }
}
