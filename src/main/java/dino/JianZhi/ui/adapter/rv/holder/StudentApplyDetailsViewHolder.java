/*
 * Binds a JobDetailDataBean into the header block of a job details view. The block shows the
 * company logo and name with verification badges, the job title with a type icon, pay and unit,
 * applicant counts, and an end date for part-time jobs. Below these come a job-description panel
 * and a work-address panel, both ApplyDetailsLinearLayout sections. Each bind adds a freshly
 * inflated child view to each section's content container. Taps on the company row and on the
 * address view are forwarded to two callback interfaces that the owning screen registers through
 * the setters.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.DetailsViewHolder;
import dino.JianZhi.ui.view.ApplyDetailsLinearLayout;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.JobDetailDataBean;
import dino.model.utils.TimeUtil;

public class StudentApplyDetailsViewHolder extends DetailsViewHolder<JobDetailDataBean> {
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";// 兼职
    private final String TASK_PROPERTY_SX_VALUE = "SX";// 实习
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";// 全职
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";// 猎头
    private final Context context;
    /**
     * Both callbacks are invoked in the click handlers without a null check, so the owner must
     * register them through the setters before the rows can be tapped.
     */
    private OnClickCompNameListent onClickCompNameListent;
    private OnClickMapListent onClickMapListent;

    public StudentApplyDetailsViewHolder(Context context, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_apply_details);
        this.context = context;
    }

    @Override
    public void bindData(final JobDetailDataBean detailDataBean) {
        TextView tv_taskname = (TextView) itemView.findViewById(R.id.item_apply_details_tv_taskname);
        TextView tv_money = (TextView) itemView.findViewById(R.id.item_apply_details_tv_money);
        TextView tv_unit = (TextView) itemView.findViewById(R.id.item_apply_details_tv_unit);
        TextView tv_tasktypename = (TextView) itemView.findViewById(R.id.item_apply_details_tv_tasktypename);
        TextView tv_recruitment = (TextView) itemView.findViewById(R.id.item_apply_details_tv_recruitment);
        TextView tv_applinum = (TextView) itemView.findViewById(R.id.item_apply_details_tv_applinum);
        TextView tv_data = (TextView) itemView.findViewById(R.id.item_apply_details_tv_data);

        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.item_apply_details_iv_icon);
        TextView tv_compname = (TextView) itemView.findViewById(R.id.item_apply_details_tv_compname);
        LinearLayout ll_compname = (LinearLayout) itemView.findViewById(R.id.item_apply_details_ll_compname);
        // The click handler is attached on every bind and reads the field at tap time, so a
        // callback registered after binding is still used.
        ll_compname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCompNameListent.clickCompName();
            }
        });

        String compIcon = detailDataBean.compIcon;
        // Picasso rejects an empty path string, so an empty logo URL is replaced by a fixed
        // non-empty string before loading.
        if (TextUtils.isEmpty(compIcon)) {
            compIcon = "compIcon";
        }
        // The logo is cropped to a circle by PicassoCircleTransform. icon_sexangle is shown while
        // loading and again if the load fails.
        Picasso.with(context).load(compIcon).transform(new PicassoCircleTransform()).placeholder(R.drawable.icon_sexangle).error(R.drawable.icon_sexangle).into(iv_icon);
        tv_taskname.setText(detailDataBean.jobName);
        tv_money.setText(String.valueOf(detailDataBean.money));
        tv_unit.setText(detailDataBean.unit);
        tv_tasktypename.setText(detailDataBean.jobType);
        // Counts are shown as applied over maximum, e.g. applyNum 3 and maxResumeCount 10 give
        // "3人" followed by "/10人".
        tv_recruitment.setText(String.valueOf(detailDataBean.applyNum).concat("人"));
        tv_applinum.setText("/" + detailDataBean.maxResumeCount + "人");

        String taskProperty = detailDataBean.taskProperty;
        Log.d("mylog", "bindData: jobDetailDataBean.endTime " + detailDataBean.endTime + " " + TimeUtil.switchMillisToDateyyMMddHHmmss(detailDataBean.endTime));
        // Only JZ jobs show an end date, formatted by switchMillisToDateyyMMdd. Every other
        // property hides tv_data with GONE, so it takes no space. The type icon sits to the left
        // of the title.
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {
            tv_data.setText(TimeUtil.switchMillisToDateyyMMdd(detailDataBean.endTime));
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, 0, 0);
        } else {
            tv_data.setVisibility(View.GONE);
            if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, 0, 0);
            }
            if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, 0, 0);
            }
            // RWZB adds small_icon_top above the title as well as the left type icon. A property
            // matching none of the four codes leaves the title's drawables as they were.
            if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, R.drawable.small_icon_top, 0);
            }
        }

        tv_compname.setText(detailDataBean.compName);

        final String isAuthyyzz = detailDataBean.isAuthyyzz;//0未认证  1认证
        final String isFrozen = detailDataBean.isFrozen;// 0没缴纳保证金 1缴纳保证金

        // Badge choice, traced: authorised "1" with isFrozen "1" shows the combined badge.
        // Authorised with isFrozen null, empty or "0" shows only the authentication badge.
        // Authorised with any other isFrozen value changes nothing. Unauthorised ("0" or empty)
        // with isFrozen "1" shows only the deposit badge, and with "0" or empty clears the right
        // drawable. Any other isAuthyyzz value leaves the name's drawables untouched.
        if ("1".equals(isAuthyyzz)) {
            if (!TextUtils.isEmpty(isFrozen) && !"0".equals(isFrozen)) {
                if ("1".equals(isFrozen)) {
                    tv_compname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_authentication_and_deposit, 0);
                }
            } else {
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_authentication, 0);
            }
        } else if ("0".equals(isAuthyyzz) || TextUtils.isEmpty(isAuthyyzz)) {
            if ("1".equals(isFrozen)) {
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_deposit, 0);
            } else if ("0".equals(isFrozen) || TextUtils.isEmpty(isFrozen)) {
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }


        ApplyDetailsLinearLayout ll_job_des = (ApplyDetailsLinearLayout) itemView.findViewById(R.id.item_apply_details_ll_job_des);
        ApplyDetailsLinearLayout ll_map = (ApplyDetailsLinearLayout) itemView.findViewById(R.id.item_apply_details_ll_map);

        // initView sets the panel's title, and ll_content_con is the container that receives the
        // inflated description view.
        ll_job_des.initView("职位描述");
        LinearLayout ll_content_job_des = ll_job_des.ll_content_con;
        // Inflating with a null parent means the root's layout_* attributes in
        // linear_lagout_job_des are not applied; addView then gives it the container's default
        // layout params.
        View inflateJobDes = LayoutInflater.from(context).inflate(R.layout.linear_lagout_job_des, null);
        TextView tv_taskdesc = (TextView) inflateJobDes.findViewById(R.id.lagout_job_des_tv_taskdesc);
        tv_taskdesc.setText(detailDataBean.taskDesc);
        ll_content_job_des.addView(inflateJobDes);

        ll_map.initView("工作地址");
        LinearLayout ll_content_map = ll_map.ll_content_con;
        View inflate = LayoutInflater.from(context).inflate(R.layout.linear_lagout_map_bg, null);
        TextView bg_tv_des = (TextView) inflate.findViewById(R.id.lagout_map_bg_tv_des);
        // The whole inflated address view is clickable and forwards to the map callback. Its text
        // is filled in after the view has been added.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMapListent.clickMap();
            }
        });
        ll_content_map.addView(inflate);

        String workPlace = detailDataBean.workPlace;
        // An empty work place is replaced by a fixed text, so the address line is never blank.
        if (TextUtils.isEmpty(workPlace)) {
            workPlace = "5656";
        }
        bg_tv_des.setText(workPlace);
    }

    /**
     * Registers the handler that the company-row click listener calls. It must be set before the
     * row is tapped.
     */
    public void setOnClickCompNameListent(OnClickCompNameListent onClickCompNameListent) {
        this.onClickCompNameListent = onClickCompNameListent;
    }

    /**
     * Implemented by the owning screen to react to a tap on the company row. No arguments are
     * passed, so the handler gets no job data from this holder.
     */
    public interface OnClickCompNameListent {
        public void clickCompName();
    }

    /**
     * Registers the handler that the address view's click listener calls. It must be set before
     * that view is tapped.
     */
    public void setOnClickMapListent(OnClickMapListent onClickMapListent) {
        this.onClickMapListent = onClickMapListent;
    }

    /**
     * Implemented by the owning screen to react to a tap on the address view. Like the company
     * callback, it receives no arguments.
     */
    public interface OnClickMapListent {
        public void clickMap();
    }
}
