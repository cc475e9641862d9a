/*
 * Picasso load callback that makes the company icon clickable only after the image has loaded,
 * attaching a CompIconClickListener that reads this callback's activity and icon fields. A failed
 * load leaves the view without a click listener.
 */
package dino.JianZhi.ui.student.activity;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class CompIconLoadCallback implements Callback {
    final StudentApplyDetails activity;
    final ImageView iconView;
    final String compIcon;

    CompIconLoadCallback(StudentApplyDetails activity, ImageView iconView, String compIcon) {
        this.activity = activity;
        this.iconView = iconView;
        this.compIcon = compIcon;
    }

    @Override
    public void onSuccess() {
        iconView.setOnClickListener(new CompIconClickListener(this));
    }

    @Override
    public void onError() {}
}
