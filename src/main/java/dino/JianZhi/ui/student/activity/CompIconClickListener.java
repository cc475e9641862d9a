/*
 * Opens a full-screen portrait view of a company icon, taking both the activity and the icon value
 * from the CompIconLoadCallback that created this listener.
 */
package dino.JianZhi.ui.student.activity;

import android.view.View;

import dino.JianZhi.ui.agoactivity.BigHeadPortraitActivity;

class CompIconClickListener implements View.OnClickListener {
    final CompIconLoadCallback owner;
    CompIconClickListener(CompIconLoadCallback owner) { this.owner = owner; }
    @Override
    public void onClick(View v) {
        BigHeadPortraitActivity.startBigHeadPortraitActivity(owner.activity, owner.compIcon);
    }
}
