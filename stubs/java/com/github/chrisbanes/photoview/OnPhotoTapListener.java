// Stand-in for the PhotoView library, which no registry serves here: told where a PhotoView was
// tapped (x and y as fractions of the view's size).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
