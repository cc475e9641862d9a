/*
 * Opens the map navigation screen when a view is clicked, using the StudentApplyDetails activity
 * it was built with as the launching context.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Intent;
import android.view.View;

import dino.JianZhi.ui.agoactivity.AmapNaviActivity;

class AmapNaviClickListener implements View.OnClickListener {
    final StudentApplyDetails activity;
    AmapNaviClickListener(StudentApplyDetails activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClass(activity, AmapNaviActivity.class));
    }

}
