/*
 * Fills one education row from an EducationListBean. It reuses the same add-experience item layout
 * and view ids as the work-experience holder. The row shows the school name on the top line,
 * degree and major below, and a start–end period from two millisecond timestamps. bindData looks
 * up the three TextViews on each call and writes a two-part line only when both of its parts are
 * present.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.EducationListBean;
import dino.model.utils.TimeUtil;

public class StudentAddExperienceSchoolListViewHolder extends BaseViewHolder<EducationListBean> {
    private final Context context;

    public StudentAddExperienceSchoolListViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_add_experience, recyclerViewItemListener);
        this.context = context;
    }

    @Override
    public void bindData(EducationListBean educationListBean) {
        TextView tv_name = (TextView) itemView.findViewById(R.id.add_experience_tv_name);
        TextView tv_des = (TextView) itemView.findViewById(R.id.add_experience_tv_des);
        TextView tv_time = (TextView) itemView.findViewById(R.id.add_experience_tv_time);

        String schoolName = educationListBean.schoolName;
        String degree = educationListBean.degree;
        String major = educationListBean.major;

        String startTime = TimeUtil.switchMillisToDateyyMMDot(educationListBean.startTime);
        String endTime = TimeUtil.switchMillisToDateyyMMDot(educationListBean.endTime);

        tv_name.setText(schoolName);
        // Degree and major are joined into one line as "degree | major" only when both are
        // non-empty. If either is missing, tv_des is not touched.
        if (!TextUtils.isEmpty(degree) && !TextUtils.isEmpty(major)) {
            tv_des.setText(degree.concat(" | ").concat(major));
        }
        // Same rule as the degree line: both formatted ends are needed, and they are joined with a
        // hyphen.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tv_time.setText(startTime.concat("-").concat(endTime));
        }
    }
}
