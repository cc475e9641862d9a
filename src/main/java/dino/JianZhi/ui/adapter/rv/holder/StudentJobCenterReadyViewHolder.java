/*
 * Binds one ready-status student job record into a job center row. It fills the type, settlement
 * period, pay, area, date range and the sender's name and phone, then picks the left task type
 * icon from the property code. Each bind looks up its views again in itemView and writes every one
 * of them, including resetting the task name and date drawables, so a recycled row shows nothing
 * from its previous item. The settlement period text comes from the map returned by
 * ConstantRequestKey.offerSettlementPeriodMap, keyed by the record's settlementPeriod code.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.StudentReadyBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

public class StudentJobCenterReadyViewHolder extends BaseViewHolder<StudentReadyBean.DataBean.ResultBean> {

    public StudentJobCenterReadyViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_job_center_ready, recyclerViewItemListener);
    }

    @Override
    public void bindData(StudentReadyBean.DataBean.ResultBean studentApplyListBean) {
        TextView tv_tasktypename = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_tasktypename);
        TextView tv_taskname = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_taskname);
        TextView tv_settlementperiod = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_settlementperiod);
        TextView tv_money_and_unit = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_money_and_unit);
        TextView tv_area = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_area);
        TextView tv_startdate_and_enddate = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_startdate_and_enddate);
        TextView tv_truename_and_usertel = (TextView) itemView.findViewById(R.id.item_student_job_center_ready_tv_truename_and_usertel);
        // The type line shows jobType, while the task name line further down shows jobName.
        tv_tasktypename.setText(studentApplyListBean.jobType);
        String settlementperiod = studentApplyListBean.settlementPeriod;
        // The code is looked up in ConstantRequestKey's settlement period map and the value is
        // cast to CharSequence, so the raw code itself is never displayed.
        tv_settlementperiod.setText((CharSequence) ConstantRequestKey.offerSettlementPeriodMap().get(settlementperiod));
        // Money and unit are concatenated with no separator; for example, 100 and "/h" give
        // "100/h".
        tv_money_and_unit.setText(studentApplyListBean.money+studentApplyListBean.unit);
        tv_area.setText(studentApplyListBean.area);
        long startLong = studentApplyListBean.startTime;
        long endLong = studentApplyListBean.endTime;
        // Dates and the calendar icon are set only when both times are positive. Otherwise this
        // view is cleared so it does not keep what the recycled row held.
        if (startLong > 0 && endLong > 0) {
            // Both ends use the same TimeUtil month-day formatter and are joined with " - ".
            String startDate = TimeUtil.switchMillisToDateMMddDot(startLong);
            String endDate = TimeUtil.switchMillisToDateMMddDot(endLong);
            /**
             * 用时间工具类进行时间转换
             */
            tv_startdate_and_enddate.setText(startDate + " - " + endDate);
            tv_startdate_and_enddate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_gray_date, 0, 0, 0);
        } else {
            tv_startdate_and_enddate.setText("");
            tv_startdate_and_enddate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Name and phone are joined as "name (phone)". A null field prints as the text "null"
        // through string concatenation.
        tv_truename_and_usertel.setText(studentApplyListBean.fromUserName +" ("+studentApplyListBean.fromPhoneNumber+")");
        // With applytype set to "2", each branch below sets only the left type icon; "1" would
        // also put the apply icon on the right. A property other than these four leaves no
        // icon.
        String applytype = "2";
        String taskProperty = studentApplyListBean.taskProperty;
        // Clearing before the branches removes any icon left by the previous item when
        // taskProperty matches none of the codes.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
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
        if ("RWZB".equals(taskProperty)) {
            if ("1".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, R.drawable.small_icon_apply, 0);
            } else if ("2".equals(applytype)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, 0, 0);
            }
        }
        // jobName is set after the drawables, so the text and the icons are both refreshed on
        // every bind.
        tv_taskname.setText(studentApplyListBean.jobName);
    }
}
