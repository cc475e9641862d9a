/*
 * Binds one approved job post into a recycler row. bindData copies the bean's type, name, money,
 * unit and id into fields, looks up the row's views, and fills in the counts, pay, date range and
 * type icon. It then wires four buttons, each forwarding to a listener interface supplied from
 * outside through its setter. The inherited helper makes the row body open the applicant
 * management screen. Each setter must be called before the user taps the matching button, because
 * the click handlers call their listener without a null check.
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
 * class desc:已审核RecyclerView.ViewHolder
 */

public class PostManageAlreadyViewHolder extends PostManageAlreadyAuditAndSoldOutViewHolder {
    // 1、岗位属性2、岗位名称3、金额4、单位5、岗位id
    private String shareTaskPropertyName, shareTaskname, shareMoney, shareUnit, taskid;

    /**
     * Codes compared with the bean's taskProperty to pick the icon beside the job name; any other
     * value, including null, leaves no icon.
     */
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";

    private TextView tv_usenum, tv_val2, tv_taskname, tv_money_unit, tv_startdate_enddate, tv_btn_stick, tv_btn_refresh, tv_btn_share, tv_btn_sold_out;
    private OnHolderClick_stick_Listener onHolderClick_stick_Listener;
    private OnHolderClick_refresh_Listener onHolderClick_refresh_Listener;
    private OnHolderClick_share_Listener onHolderClick_share_Listener;
    private OnHolderClick_sold_outListent onHolderClick_sold_outListent;


    /**
     * Passes the approved-row layout to the base holder; no button listeners are set here, so they
     * must be supplied through the setters below.
     */
    public PostManageAlreadyViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_test_item_post_manage_already_audit,
                listener
        );
    }

    @Override
    public void bindData(JobDetailDataBean bean) {
        JobDetailDataBean postManageListBean = bean;

        // The click handlers read these fields when a button is tapped, so a tap reports the
        // values from the most recent bind, not from an earlier post that used this holder.
        shareTaskPropertyName = postManageListBean.jobType;
        shareTaskname = postManageListBean.jobName;
        shareMoney = String.valueOf(postManageListBean.money);
        shareUnit = postManageListBean.unit;
        taskid = String.valueOf(postManageListBean.jobId);
        // 点击进入补名单界面的控件
        LinearLayout ll_con = (LinearLayout) itemView.findViewById(R.id.post_manage_already_audit_ll_con);
        // 使用人数
        tv_usenum = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_usenum);
        // 累计浏览次数
        tv_val2 = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_val2);
        // 岗位名称
        tv_taskname = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_taskname);
        // 金额、单位
        tv_money_unit = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_money_unit);
        // 岗位开始时间/岗位结束时间
        tv_startdate_enddate = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_startdate_enddate);
        // 置顶按钮
        tv_btn_stick = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_btn_stick);
        // 刷新按钮
        tv_btn_refresh = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_btn_refresh);
        /// 分享按钮
        tv_btn_share = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_btn_share);
        // 下架按钮
        tv_btn_sold_out = (TextView) itemView.findViewById
                (R.id.post_manage_already_audit_tv_btn_sold_out);

        // 置顶按钮
        tv_btn_stick.setOnClickListener(click_stick);
        // 刷新按钮
        tv_btn_refresh.setOnClickListener(click_refresh);
        // 分享按钮
        tv_btn_share.setOnClickListener(click_share);
        // 下架按钮
        tv_btn_sold_out.setOnClickListener(click_sold_out);
        // The counts go through String.valueOf so that setText receives text rather than taking
        // the number through the overload that expects a resource id.
        tv_usenum.setText(String.valueOf(postManageListBean.newDeliveryNum));
        tv_val2.setText(String.valueOf(postManageListBean.interfViewNum));
        // Money and unit are joined with no separator, e.g. money 150 and unit "元" give "150元".
        tv_money_unit.setText(postManageListBean.money + postManageListBean.unit);

        long startDateLong = postManageListBean.startDate;
        long endDateLong = postManageListBean.endDate;
        // The date range is shown only when both timestamps are positive; zero or a negative value
        // on either side clears the text and the calendar icon, so a recycled row does not keep
        // the previous post's dates.
        if (startDateLong > 0 && endDateLong > 0) {

            String startDate = TimeUtil.switchMillisToDateMMdd(startDateLong);
            String endDate = TimeUtil.switchMillisToDateMMdd(endDateLong);

            // Both formatted dates must be non-empty before the "start/end" text and the calendar
            // icon are set.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tv_startdate_enddate.setText(startDate + "/" + endDate);
                tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_gray_date, 0, 0, 0);
            }
        } else {
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The row body opens the applicant management screen for this post's id through the base
        // class helper.
        startCompApplyManageActivity(ll_con, String.valueOf(postManageListBean.jobId));

        String taskProperty = postManageListBean.taskProperty;
        // The icon is cleared first so that a recycled row whose new post matches none of the four
        // codes loses the old icon; because the codes differ, at most one of the checks below
        // applies.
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

    /**
     * The handler objects are created once per holder and reattached on every bind; each one reads
     * the fields at tap time.
     */
    View.OnClickListener click_stick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHolderClick_stick_Listener.holderClick_stick(taskid);
        }
    };

    View.OnClickListener click_refresh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHolderClick_refresh_Listener.holderClick_refresh_Listener(taskid);
        }
    };

    View.OnClickListener click_share = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Share passes all five values captured in bindData, in the order the interface
            // declares them.
            onHolderClick_share_Listener.holderClick_share(shareTaskPropertyName, shareTaskname, shareMoney, shareUnit, taskid);
        }
    };

    View.OnClickListener click_sold_out = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHolderClick_sold_outListent.holderClick_sold_outListent(taskid);
        }
    };

    /**
     * Each setter stores a single listener; a later call replaces the earlier one.
     */
    public void setOnHolderClick_shareListener(OnHolderClick_share_Listener onHolderClick_share_Listener) {
        this.onHolderClick_share_Listener = onHolderClick_share_Listener;
    }

    public interface OnHolderClick_share_Listener {
        void holderClick_share(String shareTaskPropertyName, String shareTaskname, String shareMoney,
                               String shareUnit, String taskid);
    }

    public void setOnHolderClick_stickListener(OnHolderClick_stick_Listener onHolderClick_stick_Listener) {
        this.onHolderClick_stick_Listener = onHolderClick_stick_Listener;
    }

    public interface OnHolderClick_stick_Listener {
        void holderClick_stick(String taskid);
    }

    public void setOnHolderClick_refresh_Listener(OnHolderClick_refresh_Listener onHolderClick_refresh_Listener) {
        this.onHolderClick_refresh_Listener = onHolderClick_refresh_Listener;
    }

    public interface OnHolderClick_refresh_Listener {
        void holderClick_refresh_Listener(String taskid);
    }

    public void setOnHolderClick_sold_outListent(OnHolderClick_sold_outListent onHolderClick_sold_outListent) {
        this.onHolderClick_sold_outListent = onHolderClick_sold_outListent;
    }

    public interface OnHolderClick_sold_outListent {
        void holderClick_sold_outListent(String taskid);
    }
}
