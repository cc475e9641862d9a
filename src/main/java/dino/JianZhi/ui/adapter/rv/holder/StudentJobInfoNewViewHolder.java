/*
 * Binds one job headline record into a job list row and lets the row share its task through a
 * callback. bindData fills the company icon, name and verification badge, the task name with type
 * and top icons, pay, area, the date line and the reward amount. At the same time it builds a
 * StudentShareTaskBean from the record. That bean is kept on the holder and read by the click
 * listener on the reward area, which hands it to the OnClickShareTaskListent registered through
 * setOnClickShareTaskListent. The listener must be set before the area is tapped.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.JobHeadlineBean;
import dino.model.bean.StudentShareTaskBean;
import dino.model.utils.TimeUtil;

public class StudentJobInfoNewViewHolder extends BaseViewHolder<JobHeadlineBean.DataBean.ResultBean> {
    /**
     * Replaced on every bind, so a tap shares the item most recently bound to this holder.
     */
    private StudentShareTaskBean studentShareTaskBean;
    private TwoFatherMainActivity mTwoFatherMainActivity;
    /**
     * Not set by the constructor; it stays null until setOnClickShareTaskListent is called.
     */
    private OnClickShareTaskListent onClickShareTaskListent;
    public StudentJobInfoNewViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_job_info_new, recyclerViewItemListener);
        // The cast throws ClassCastException for any other Context type; the activity is later
        // used as the Picasso context.
        mTwoFatherMainActivity = (TwoFatherMainActivity) context;
    }

    public void setOnClickShareTaskListent(OnClickShareTaskListent onClickShareTaskListent) {
        this.onClickShareTaskListent = onClickShareTaskListent;
    }



    private final String TASK_PROPERTY_JZ_VALUE="JZ";//任务性质值
    private final String TASK_PROPERTY_SX_VALUE="SX";//任务性质--实习
    private final String TASK_PROPERTY_QZ_VALUE="QZ";//任务性质--全职
    private final String TASK_PROPERTY_RWZB_VALUE="RWZB";//任务性质值

    @Override
    public void bindData(JobHeadlineBean.DataBean.ResultBean studentApplyListBean) {
         // money and jobId are turned into strings with String.valueOf and passed with property
         // name, job name and unit, in the argument order the bean's constructor takes.
         studentShareTaskBean = new StudentShareTaskBean(studentApplyListBean.taskPropertyName, studentApplyListBean.jobName, String.valueOf(studentApplyListBean.money), studentApplyListBean.unit,String.valueOf(studentApplyListBean.jobId));

        TextView tv_taskname = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_taskname);
        TextView tv_money = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_money);
        TextView tv_unit = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_unit);
        TextView tv_area = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_area);
        TextView tv_startdate_enddate = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_startdate_enddate);
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.student_job_info_new_iv_icon);
        TextView tv_compname = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_compname);
        TextView tv_xsmoney = (TextView) itemView.findViewById(R.id.student_job_info_new_tv_xsmoney);
        LinearLayout ll_xsmoney_con = (LinearLayout) itemView.findViewById(R.id.student_job_info_new_ll_xsmoney_con);
        // The listener is attached on each bind and reads studentShareTaskBean at click time, not
        // at bind time.
        ll_xsmoney_con.setOnClickListener(clickShareTask);
        String compicon = studentApplyListBean.compHeadImg;
        // Swapping a null or empty path for a fixed string means Picasso always gets a path; an
        // unloadable one ends on the error drawable.
        if (compicon==null || "".equals(compicon)){
            compicon = "compicon";
        }
        Picasso.with(mTwoFatherMainActivity)
                .load(compicon)
                .transform(new PicassoCircleTransform())
                .placeholder(R.drawable.icon_sexangle)
                .error(R.drawable.icon_sexangle)
                .into(iv_icon);

        // A topStatus of "1" adds the top icon to the right of the type icon. QZ, SX and RWZB
        // clear the date line. JZ sets the date line only when both dates are positive and both
        // format to non-empty text; otherwise it clears the date line. Unknown properties
        // change neither view.
        String taskProperty = studentApplyListBean.taskProperty;
        String topStatus = studentApplyListBean.topStatus;
        if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {
            if (topStatus!=null && "1".equals(topStatus)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz,0,R.drawable.small_icon_top,0);
            }else{
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz,0,0,0);
            }
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {
            if (topStatus!=null && "1".equals(topStatus)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, R.drawable.small_icon_top, 0);
            }else{
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz,0,0,0);
            }

            long startDateLong = studentApplyListBean.startDate;
            long endDateLong = studentApplyListBean.endDate;
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if (startDateLong > 0 && endDateLong>0) {
                String startdate = TimeUtil.switchMillisToDateMMddDot(startDateLong);
                String enddate = TimeUtil.switchMillisToDateMMddDot(endDateLong);
                if (!TextUtils.isEmpty(startdate) && !TextUtils.isEmpty(enddate)) {
                    tv_startdate_enddate.setText(startdate + " - " + enddate);
                    tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_gray_date, 0, 0, 0);
                }
            }
        }
        if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
            if (topStatus!=null && "1".equals(topStatus)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx,0,R.drawable.small_icon_top,0);
            }else{
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx,0,0,0);
            }
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
            if (topStatus!=null && "1".equals(topStatus)) {
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt,0,R.drawable.small_icon_top,0);
            }else{
                tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt,0,0,0);
            }
            tv_startdate_enddate.setText("");
            tv_startdate_enddate.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        tv_taskname.setText(studentApplyListBean.jobName);

        tv_money.setText(String.valueOf(studentApplyListBean.money));
        tv_unit.setText(studentApplyListBean.unit);
        tv_area.setText(studentApplyListBean.area);
        tv_compname.setText(studentApplyListBean.compName);
        // Sets the badge to the right of the company name from two flags, with null counted as
        // empty. Auth "1" with frozen "0" or empty shows icon_authentication. Auth "1" with frozen
        // "1" shows icon_authentication_and_deposit. Auth "0" or empty with frozen "1" shows
        // icon_deposit, and auth "0" or empty with frozen "0" or empty clears the badge. Any other
        // combination leaves the drawable from the previous bind.
        String isAuthyyzz = studentApplyListBean.isAuthyyzz;
        String isFrozen = studentApplyListBean.isFrozen;
        if ("1".equals(isAuthyyzz)){
            if ("0".equals(isFrozen) || TextUtils.isEmpty(isFrozen)){
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_authentication,0);
            }else if ("1".equals(isFrozen)){
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_authentication_and_deposit,0);
            }
        }else if ("0".equals(isAuthyyzz) || TextUtils.isEmpty(isAuthyyzz)){
            if ("1".equals(isFrozen)){
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_deposit,0);
            }else if ("0".equals(isFrozen) || TextUtils.isEmpty(isFrozen)){
                tv_compname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        }
        // The reward drops a zero fraction. For 12.0 the cast gives 12, which is not smaller, so
        // "12" is shown. For 12.5 the value is greater than 12, so "12.5" is shown.
        double xsMoney = studentApplyListBean.xsMoney;
        int xsMoneyInt= (int) xsMoney;
        String xsMoneyString;
        if (xsMoney> xsMoneyInt){
            xsMoneyString=String.valueOf(xsMoney);
        }else{
            xsMoneyString=String.valueOf(xsMoneyInt);
        }
        tv_xsmoney.setText(xsMoneyString);
    }
    /**
     * Created in a field initializer, so the same listener instance serves every bind of this
     * holder.
     */
    View.OnClickListener clickShareTask=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickShareTaskListent.onClickShareTask(studentShareTaskBean);
        }
    };
    //监听
    public interface OnClickShareTaskListent{
        /**
         * Receives the share bean built in the most recent bindData of the tapped row.
         */
        void onClickShareTask(StudentShareTaskBean studentShareTaskBean);
    }
}
