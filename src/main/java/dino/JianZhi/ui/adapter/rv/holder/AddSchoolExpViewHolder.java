/*
 * Fills one education row of a resume list from the shared school-experience layout. Each bindData
 * call looks up the three text views again and writes the school, the date range, and the degree
 * level with the major.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.StudentResumeEducateListBean;

public class AddSchoolExpViewHolder extends BaseViewHolder<StudentResumeEducateListBean> {
    public TextView tv_edu_school;
    public TextView tv_startdate_experience_enddate;
    public TextView tv_edu_experience_major;

    public AddSchoolExpViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_add_school_exp, recyclerViewItemListener);
    }

    @Override
    public void bindData(StudentResumeEducateListBean studentResumeEducateListBean) {
        tv_edu_school = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_edu_school);
        tv_startdate_experience_enddate = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_startdate_experience_enddate);
        tv_edu_experience_major = (TextView) itemView.findViewById(R.id.item_add_school_exp_tv_edu_experience_major);

        tv_edu_school.setText(studentResumeEducateListBean.eduSchool);
        // Both lines join two fields with " / ". For example, start "2012-09" and end "2016-06"
        // give "2012-09 / 2016-06", and the second line pairs degree level and major in the same
        // order.
        tv_startdate_experience_enddate.setText(studentResumeEducateListBean.startdate + " / " + studentResumeEducateListBean.enddate);
        tv_edu_experience_major.setText(studentResumeEducateListBean.eduExperience + " / " + studentResumeEducateListBean.eduMajor);

    }
}
