/*
 * Binds one job post in the review list into a recycler row, showing its name with a type icon,
 * pay, head count, review state, area and date range. It has no buttons and no click wiring of its
 * own; any item click handling comes from the listener passed to the base holder. The constructor
 * keeps the context so that bindData can read colour resources for the state label.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.JobDetailDataBean;
import dino.model.utils.TimeUtil;

/**
 * class desc:待审核RecyclerView.ViewHolder
 */

public class PostManageWaitAuditViewHolder extends BaseViewHolder<JobDetailDataBean> {

    /**
     * Kept only so that bindData can resolve colour resources for the state text.
     */
    private final Context context;
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    /**
     * Codes matched against taskProperty for the name icon; unmatched or null values leave no
     * icon.
     */
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";

    private TextView tv_taskname, tv_money_unit, tv_recruitment, tv_statename, tv_startdate_enddate, tv_area;

    public PostManageWaitAuditViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_test_item_post_manage_wait,
                listener
        );

        this.context = context;
    }

    @Override
    public void bindData(JobDetailDataBean bean) {
        JobDetailDataBean postManageListBean = bean;

        // 岗位名称
        tv_taskname = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_taskname);
        // 金额 - 单位
        tv_money_unit = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_money_unit);
        // 招聘人数
        tv_recruitment = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_recruitment);
        // 审核状态
        tv_statename = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_statename);
        // 时间：开始 - 结束
        tv_startdate_enddate = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_startdate_enddate);
        // 区域
        tv_area = (TextView) itemView.findViewById
                (R.id.post_manage_wait_tv_area);

        tv_money_unit.setText(postManageListBean.money + postManageListBean.unit);
        // The head count is followed by "人", e.g. 5 gives "5人".
        tv_recruitment.setText(postManageListBean.recruitment + "人");

        // The constant-first equals checks below mean a null state matches nothing instead of
        // throwing.
        String statename = postManageListBean.state;
        // Starts empty, so an unmatched or null state shows blank text, and the text colour stays
        // whatever was last set on this view.
        String stateName = "";
        //任务状态 0：审核通过；1：待审核；2：审核拒绝；3：已下架
        if ("2".equals(statename)) {
            // Each known state sets its colour and its label together, so the two always agree.
            tv_statename.setTextColor(context.getResources().getColor(R.color.red_red));
            stateName = "审核拒绝";
        } else if ("1".equals(statename)) {
            tv_statename.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
            stateName = "待审核";
        } else if ("3".equals(statename)) {
            tv_statename.setTextColor(context.getResources().getColor(R.color.text_gray_02));
            stateName = "已下架";
        } else if ("0".equals(statename)) {
            tv_statename.setTextColor(context.getResources().getColor(R.color.black));
            stateName = "审核通过";
        }
        tv_statename.setText(stateName);
        // 区域名-列表
        tv_area.setText(postManageListBean.areaName);

        long startDateLong = postManageListBean.startDate;
        long endDateLong = postManageListBean.endDate;
        // Only -1 on either side hides the dates; any other value, including zero, is formatted.
        if (startDateLong != -1 && endDateLong != -1) {

            String startDate = TimeUtil.switchMillisToDateMMdd(startDateLong);
            String endDate = TimeUtil.switchMillisToDateMMdd(endDateLong);

            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tv_startdate_enddate.setText(startDate + "/" + endDate);
                tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_gray_date, 0, 0, 0);
            }
        } else {
            // Clearing the text and the icon keeps a recycled row from showing another post's
            // dates.
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String taskProperty = postManageListBean.taskProperty;
        // The icon is reset before the checks, so at most one type icon shows and a code that
        // matches nothing shows none.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.small_icon_type_qz, 0, 0, 0);
        }
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.small_icon_type_jz, 0, 0, 0);
        }
        if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.small_icon_type_sx, 0, 0, 0);
        }
        if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds
                    (R.drawable.small_icon_type_lt, 0, 0, 0);
        }
        tv_taskname.setText(postManageListBean.jobName);

    }
}
