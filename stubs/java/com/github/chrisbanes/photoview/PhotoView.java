// Stand-in for the PhotoView library, which no registry serves here: a plain ImageView (no zoom)
// whose taps go to the OnPhotoTapListener, with the tap point as fractions of the view's size.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float lastTouchX;
    private float lastTouchY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        if (listener == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float x = getWidth() == 0 ? 0f : lastTouchX / getWidth();
                float y = getHeight() == 0 ? 0f : lastTouchY / getHeight();
                listener.onPhotoTap(PhotoView.this, x, y);
            }
        });
    }
}
