/*
 * Binds one taken-down job post into a recycler row, showing the same counts, pay, date range and
 * type icon as the approved row, plus two buttons. bindData keeps the whole bean in a field. Both
 * button handlers read that bean at tap time and call the single OnToPullPostClickListener with
 * the job id, a target id and a label naming the chosen action. The row body opens the applicant
 * management screen through the inherited helper. setOnToPullPostClickListener must be called
 * before either button is tapped.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.JobDetailDataBean;
import dino.model.utils.TimeUtil;

/**
 * class desc:已下架RecyclerView.ViewHolder
 */

public class PostManageSoldOutViewHolder extends PostManageAlreadyAuditAndSoldOutViewHolder {

    /**
     * Codes matched against taskProperty to choose the icon beside the job name; unmatched or null
     * values leave no icon.
     */
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";

    private TextView tv_usenum, tv_val2, tv_taskname, tv_money_unit, tv_startdate_enddate, tv_btn_putaway, tv_btn_anew_publish;
    private OnToPullPostClickListener onToPullPostClickListener;
    /**
     * The last bound bean; the click handlers read jobId from it, so a tap acts on the post
     * currently shown.
     */
    private JobDetailDataBean postManageListBean;

    /**
     * Passes the taken-down row layout to the base holder; the button listener arrives later
     * through its setter.
     */
    public PostManageSoldOutViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_test_item_post_manage_sold_out,
                listener
        );
    }

    @Override
    public void bindData(JobDetailDataBean bean) {
        postManageListBean = bean;

        LinearLayout ll_con = (LinearLayout) itemView.findViewById(R.id.post_manage_sold_out_ll_con);

        // 使用人数
        tv_usenum = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_usenum);
        // 累计浏览次数
        tv_val2 = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_val2);
        // 岗位名称
        tv_taskname = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_taskname);
        // 金额、单位
        tv_money_unit = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_money_unit);
        // 岗位开始时间 - 岗位结束时间
        tv_startdate_enddate = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_startdate_enddate);
        // 上架
        tv_btn_putaway = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_btn_putaway);
        // 重新发布
        tv_btn_anew_publish = (TextView) itemView.findViewById
                (R.id.post_manage_sold_out_tv_btn_anew_publish);
        // 上架按钮
        tv_btn_putaway.setOnClickListener(this.click_putaway);
        // 重新发布按钮
        tv_btn_anew_publish.setOnClickListener(this.click_anew_publish);

        tv_usenum.setText(String.valueOf(postManageListBean.newDeliveryNum));
        tv_val2.setText(String.valueOf(postManageListBean.interfViewNum));
        // Money and unit are joined with no separator, e.g. 150 and "元" give "150元".
        tv_money_unit.setText(postManageListBean.money + postManageListBean.unit);

        long startDateLong = postManageListBean.startDate;
        long endDateLong = postManageListBean.endDate;
        // Here only -1 on either side hides the dates, so zero or other negative values still go
        // to the formatter, unlike the approved row's positive-only check.
        if (startDateLong != -1 && endDateLong != -1) {

            String startDate = TimeUtil.switchMillisToDateMMdd(startDateLong);
            String endDate = TimeUtil.switchMillisToDateMMdd(endDateLong);

            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tv_startdate_enddate.setText(startDate + "/" + endDate);
                tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_gray_date, 0, 0, 0);
            }
        } else {
            // Clearing both the text and the icon stops a recycled row from showing the previous
            // post's dates.
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The row body opens the applicant management screen for this post's id.
        startCompApplyManageActivity(ll_con, String.valueOf(postManageListBean.jobId));

        String taskProperty = postManageListBean.taskProperty;
        // Clearing the icon first means a post with no matching code shows none, even in a
        // recycled row.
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

    View.OnClickListener click_putaway = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Putting the post back up sends its id as both the task id and the target id, with
            // the label "重新上架".
            onToPullPostClickListener.toPullPostActivity(postManageListBean.jobId,
                    postManageListBean.jobId,
                    "重新上架");
        }
    };
    // 重新发布
    View.OnClickListener click_anew_publish = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Republishing sends the same task id but -1 as the target id, with the label "复制发布",
            // so the receiver can tell the two buttons apart by either argument.
            onToPullPostClickListener.toPullPostActivity(postManageListBean.jobId, -1,
                    "复制发布");
        }
    };

    public interface OnToPullPostClickListener {
        void toPullPostActivity(long taskid, long targetJobId, String publish_type);
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnToPullPostClickListener(
            OnToPullPostClickListener onToPullPostClickListener) {
        this.onToPullPostClickListener = onToPullPostClickListener;
    }
}
