/*
 * Binds one evaluation row from a StudentApplyListBean. The row shows the job name with a type
 * icon chosen from the Chinese property name, the company name, the evaluation text, a date cut to
 * ten characters, and a five-star bar filled to the score. The score arrives as a string and is
 * parsed here, and a score that fails to parse shows zero stars.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.CanChangerFiveStarLinearLayout;
import dino.model.bean.StudentApplyListBean;

public class StudentCenterEvaluateViewHolder extends BaseViewHolder<StudentApplyListBean> {
    /**
     * Looked up again on every bind, so it always refers to the star bar of the row bound most
     * recently.
     */
    private CanChangerFiveStarLinearLayout canChangerFiveStarLinearLayout;

    public StudentCenterEvaluateViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_student_center_evaluate, recyclerViewItemListener);
    }

    @Override
    public void bindData(StudentApplyListBean studentApplyListBean) {
        ImageView view = (ImageView) itemView.findViewById(R.id.item_student_center_evaluate_iv_icon);
        TextView tv_taskname = (TextView) itemView.findViewById(R.id.item_student_center_evaluate_tv_taskname);
        TextView tv_statedate = (TextView) itemView.findViewById(R.id.item_student_center_evaluate_tv_statedate);
        TextView tv_compname = (TextView) itemView.findViewById(R.id.item_student_center_evaluate_tv_compname);
        TextView tv_appraisecontent = (TextView) itemView.findViewById(R.id.item_student_center_evaluate_tv_appraisecontent);

        canChangerFiveStarLinearLayout = (CanChangerFiveStarLinearLayout) itemView.findViewById(R.id.item_student_center_evaluate_ll_can_changer_five_star);


        String taskPropertyName = studentApplyListBean.taskPropertyName;
        // Drawables are cleared first, so a reused row whose property name matches none of the
        // four names shows no leftover icon.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The four Chinese names map to the same icons the other holders use for the QZ, JZ, SX
        // and RWZB codes: 全职 to qz, 兼职 to jz, 实习 to sx, 猎头 to lt.
        if ("全职".equals(taskPropertyName)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, 0, 0);
        }
        if ("兼职".equals(taskPropertyName)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, 0, 0);
        }
        if ("实习".equals(taskPropertyName)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, 0, 0);
        }
        if ("猎头".equals(taskPropertyName)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, 0, 0);
        }

        tv_taskname.setText(studentApplyListBean.taskname);
        tv_appraisecontent.setText(studentApplyListBean.appraisecontent);
        tv_compname.setText(studentApplyListBean.compname);
        String statedate = studentApplyListBean.statedate;
        // statedate must be non-null because length() is called on it. A value longer than 10
        // characters keeps only its first 10, e.g. a 16-character value shows characters 0 to 9,
        // while a value of 10 or fewer is shown whole.
        if (statedate.length() > 10) {
            statedate = statedate.substring(0, 10);
        }
        tv_statedate.setText(statedate);

        String score = studentApplyListBean.score;
        int scoreInt = -1;
        // Examples: "4" parses to 4 and fills four stars. "4.5", an empty string or null throws,
        // is logged, and leaves -1, which ends in zero stars. A literal "-1" parses to -1 and is
        // treated the same way.
        try {
            scoreInt = Integer.parseInt(score);
        } catch (Exception e) {
            Log.d("mylog", "StudentCenterEvaluateViewHolder--bindData: " +e.toString());
        }

        // -1 means "no valid score", so the stars are only filled for a score that parsed;
        // otherwise all five are shown hollow.
        if (-1 != scoreInt) {
            canChangerFiveStarLinearLayout.offerSolidStarForNumber(scoreInt);
        } else {
            canChangerFiveStarLinearLayout.offerSolidStarForNumber(0);
        }

    }
}
