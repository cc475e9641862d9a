/*
 * Shared base for the approved and taken-down post rows: it keeps the hosting activity taken from
 * the constructor's context. It also offers one helper that makes a given layout open the
 * applicant management screen for a post id.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.comp.activity.CompApplyManageActivity;
import dino.model.bean.JobDetailDataBean;

public abstract class PostManageAlreadyAuditAndSoldOutViewHolder extends BaseViewHolder<JobDetailDataBean> {

    public Activity mPostManageActivity;

    public PostManageAlreadyAuditAndSoldOutViewHolder(Context context, ViewGroup root, int layoutRes, RecyclerViewItemListener listener) {
        super(context, root, layoutRes, listener);

        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // needed later to start the next screen.
        mPostManageActivity = (Activity) context;
    }

    public void startCompApplyManageActivity(
            LinearLayout linearLayout, final String taskid
    ) {

        // Setting a listener replaces any listener that an earlier bind of a recycled row left on
        // this layout.
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mPostManageActivity,CompApplyManageActivity.class);
                // The id is passed as a String extra under the key "taskid".
                intent.putExtra("taskid",taskid);
                mPostManageActivity.startActivity(intent);
            }
        });
    }
}
