/*
 * Fills one work-experience row from an ExperienceListBean. It shows the company name on the top
 * line, the job name below it, and a start–end period built from two millisecond timestamps. The
 * layout id and item listener go to BaseViewHolder. bindData looks up the three TextViews on each
 * call and writes the bean's values into them.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.ExperienceListBean;
import dino.model.utils.TimeUtil;

public class StudentAddExperienceListViewHolder extends BaseViewHolder<ExperienceListBean> {
    private final Context context;

    public StudentAddExperienceListViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_add_experience, recyclerViewItemListener);
        this.context = context;
    }

    @Override
    public void bindData(ExperienceListBean experienceListBean) {
        TextView tv_name = (TextView) itemView.findViewById(R.id.add_experience_tv_name);
        TextView tv_des = (TextView) itemView.findViewById(R.id.add_experience_tv_des);
        TextView tv_time = (TextView) itemView.findViewById(R.id.add_experience_tv_time);

        String companyName = experienceListBean.companyName;
        String jobName = experienceListBean.jobName;
        // Both ends go through the same TimeUtil.switchMillisToDateyyMMDot call, so the two halves
        // of the period share one format.
        String startTime = TimeUtil.switchMillisToDateyyMMDot(experienceListBean.startTime);
        String endTime = TimeUtil.switchMillisToDateyyMMDot(experienceListBean.endTime);
        tv_name.setText(companyName);
        tv_des.setText(jobName);
        // The period is written only when both ends produced text, joined with a hyphen as
        // start-end. If either is empty, tv_time is left untouched, so a half range is never
        // shown.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tv_time.setText(startTime.concat("-").concat(endTime));
        }
    }
}
