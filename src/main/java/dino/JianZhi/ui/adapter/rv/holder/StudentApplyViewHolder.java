/*
 * Binds one application-list row from a StudentApplyTwoBean result. The row shows a company logo
 * loaded with Picasso, the job name with a job-type icon, the company name, the area and the
 * creation time. An optional state code passed to the four-argument constructor adjusts the row:
 * "10F" removes the company-name drawable, and "10X" reveals an extra label showing the job's
 * property code. The three-argument constructor leaves state null, so no state check matches.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.StudentApplyTwoBean;
import dino.model.utils.TimeUtil;

public class StudentApplyViewHolder extends BaseViewHolder<StudentApplyTwoBean.DataBean.ResultBean> {
    /**
     * List state code compared in bindData. It is null when the three-argument constructor is
     * used.
     */
    private String state;
    private Context context;

    public StudentApplyViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_student_apply, recyclerViewItemListener);
        this.context = context;
    }

    public StudentApplyViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView, String state) {
        super(context, adapterView, R.layout.recycler_view_item_student_apply, recyclerViewItemListener);
        this.state = state;
        this.context = context;
    }

    @Override
    public void bindData(StudentApplyTwoBean.DataBean.ResultBean studentApplyListBean) {
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.item_student_apply_iv_icon);
        TextView tv_taskname = (TextView) itemView.findViewById(R.id.item_student_apply_tv_taskname);
        TextView tv_usertaskresultname = (TextView) itemView.findViewById(R.id.item_student_apply_tv_usertaskresultname);
        TextView tv_compname = (TextView) itemView.findViewById(R.id.item_student_apply_tv_compname);
        TextView tv_area = (TextView) itemView.findViewById(R.id.item_student_apply_tv_area);
        TextView tv_statedate = (TextView) itemView.findViewById(R.id.item_student_apply_tv_statedate);

        // equals is called on the literal, so a null state simply matches nothing.
        if ("10F".equals(state)) {
            tv_compname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if ("10N".equals(state)) {

        }
        if ("10X".equals(state)) {
            // For "10X" the result label is made visible and filled with the raw property code,
            // such as JZ or QZ.
            tv_usertaskresultname.setVisibility(View.VISIBLE);
            tv_usertaskresultname.setText(studentApplyListBean.taksProperty);
        }


        // applytype is fixed at "2", so in each block below only the "2" arm runs: the type icon
        // goes on the left and nothing on the right. The "1" arm would also put small_icon_apply
        // on the right.
        String applytype = "2";
        String taskProperty = studentApplyListBean.taksProperty;//兼职：JZ  实习：SX  全职：QZ  猎头RWZB

        // A property outside JZ, SX, QZ and RWZB matches no branch and leaves no icon on the task
        // name.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The four checks are exclusive, since a string equals at most one code. For example, "SX"
        // skips the QZ and JZ blocks, then sets small_icon_type_sx on the left in its own block.
        if ("QZ".equals(taskProperty)) {
            if ("1".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, R.drawable.small_icon_apply, 0);
            } else if ("2".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, 0, 0);
            }
        }
        if ("JZ".equals(taskProperty)) {
            if ("1".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, R.drawable.small_icon_apply, 0);
            } else if ("2".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, 0, 0);
            }
        }
        if ("SX".equals(taskProperty)) {
            if ("1".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, R.drawable.small_icon_apply, 0);
            } else if ("2".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, 0, 0);
            }
        }
        // RWZB maps to the small_icon_type_lt drawable, the same one the details holder uses for
        // this code.
        if ("RWZB".equals(taskProperty)) {
            if ("1".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, R.drawable.small_icon_apply, 0);
            } else if ("2".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, 0, 0);
            }
        }


        String headImg = studentApplyListBean.headImg;
        // Picasso rejects an empty path string, so an empty head image is replaced by a fixed
        // non-empty string. The icon_sexangle error drawable covers a failed load.
        if (TextUtils.isEmpty(headImg)) {
            headImg = "headImg";
        }
        Picasso.with(context).load(headImg).transform(new PicassoCircleTransform()).placeholder(R.drawable.icon_sexangle).error(R.drawable.icon_sexangle).into(iv_icon);
        // Text is set after the drawables, so the icon chosen above stays beside the job name.
        tv_taskname.setText(studentApplyListBean.jobName);
        tv_compname.setText(studentApplyListBean.companyName);
        tv_area.setText(studentApplyListBean.area);
        String createTimeData = TimeUtil.switchMillisToDateyyMMddHHmm(studentApplyListBean.createTime);
        tv_statedate.setText(createTimeData);
    }
}
