/*
 * Fills one work-experience row of a resume list, reusing the school-experience layout and its
 * view ids. bindData finds the three text views on every call and writes the company, the date
 * range, and the post with its content into them.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.StudentResumeWorkListBean;

public class AddJobExpViewHolder extends BaseViewHolder<StudentResumeWorkListBean> {
    public TextView tv_edu_school;
    public TextView tv_startdate_experience_enddate;
    public TextView tv_edu_experience_major;

    public AddJobExpViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_add_school_exp, recyclerViewItemListener);
    }

    @Override
    public void bindData(StudentResumeWorkListBean studentResumeWorkListBean) {
        tv_edu_school = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_edu_school);
        tv_startdate_experience_enddate = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate);
        tv_edu_experience_major = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_edu_experience_major);

        tv_edu_school.setText(studentResumeWorkListBean.workCompany);
        // Dates are joined with " / ", so start "2016-07" and end "2016-09" show as "2016-07 /
        // 2016-09". The next line joins post and content into "post / content" the same way.
        tv_startdate_experience_enddate.setText(studentResumeWorkListBean.startdate + " / " + studentResumeWorkListBean.enddate);
        tv_edu_experience_major.setText(studentResumeWorkListBean.workPost + " / " + studentResumeWorkListBean.workContent);
    }
}
