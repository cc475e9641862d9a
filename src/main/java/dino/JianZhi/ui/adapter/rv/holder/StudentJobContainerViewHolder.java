/*
 * Binds a StudentJobListBean into a plain row of three text views, packing the end date, reward
 * money and money into the type and area lines with literal labels.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.StudentJobListBean;

public class StudentJobContainerViewHolder extends BaseViewHolder<StudentJobListBean> {

    public TextView tv_taskTypeName;
    public TextView tv_area;
    public TextView tv_taskname;

    public StudentJobContainerViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_job_container, recyclerViewItemListener);
    }

    @Override
    public void bindData(StudentJobListBean studentApplyListBean) {
        // The views are looked up again on each bind and stored in the public fields.
        tv_taskname = (TextView) itemView.findViewById(R.id.item_student_job_container_tv_taskname);
        tv_taskTypeName = (TextView) itemView.findViewById(R.id.item_student_job_container_tv_taskTypeName);
        tv_area = (TextView) itemView.findViewById(R.id.item_student_job_container_tv_area);
        tv_taskname.setText(studentApplyListBean.taskname);
        // Fields are joined with plain string concatenation, so a null field prints as "null". For
        // example, area A, xsmoney 5 and money 100 give "A --  xsmoney:5 -- money:100".
        tv_taskTypeName.setText(studentApplyListBean.taskTypeName + " -- enddate:" + studentApplyListBean.enddate);
        tv_area.setText(studentApplyListBean.area + " --  xsmoney:" + studentApplyListBean.xsmoney + " -- money:" + studentApplyListBean.money);
    }
}
