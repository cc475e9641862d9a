/*
 * Binds one recommendation record into a list row: the score, a masked phone number, a display
 * name, optional job, status and company sections, and a creation time. bindData looks up every
 * view and rewrites each one on every call, so a recycled row keeps nothing from its earlier
 * record except the stored phone number. The phone and SMS icons pass that full, unmasked number
 * to the two listener interfaces assigned through the setters. Those listeners are called without
 * a null check, so both must be set before the row can be tapped.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.RecommendListBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.PrimitiveTypesUtils;
import dino.model.utils.TimeUtil;

public class StudentRecommendViewHolder extends BaseViewHolder<RecommendListBean> {
    /**
     * Holds the full phone number of the most recently bound record. The click handlers read this
     * field when tapped, not when bound, so they always get the number from the last bindData
     * call.
     */
    private String loginNamePhone;
    private OnClickPhoneListent onClickPhoneListent;
    private OnClickSmsListent onClickSmsListent;


    public StudentRecommendViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_item_student_recommend, recyclerViewItemListener);
    }

    @Override
    public void bindData(final RecommendListBean recommendListBean) {


        LinearLayout taskname_ll_con = (LinearLayout) itemView.findViewById(R.id.recycler_view_student_recommend_taskname_ll_con);
        LinearLayout statename_ll_con = (LinearLayout) itemView.findViewById(R.id.recycler_view_student_recommend_statename_ll_con);
        LinearLayout comp_name_ll_con = (LinearLayout) itemView.findViewById(R.id.recycler_view_student_recommend_comp_name_ll_con);


        ImageView iv_phone = (ImageView) itemView.findViewById(R.id.recycler_view_student_recommend_iv_phone);
        ImageView iv_sms = (ImageView) itemView.findViewById(R.id.recycler_view_student_recommend_iv_sms);

        // These handlers are created again on each bind. They read the listener fields at tap
        // time, so a listener set after binding is still the one called.
        View.OnClickListener clickPhone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPhoneListent.onClickPhone(loginNamePhone);
            }
        };
        iv_phone.setOnClickListener(clickPhone);
        View.OnClickListener clickSms = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSmsListent.onClickSms(loginNamePhone);
            }
        };
        iv_sms.setOnClickListener(clickSms);


        TextView truename = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_truename);
        TextView userLevel = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_userlevel);
        TextView statePoint = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_point);
        TextView loginName = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_loginname);
        TextView taskname = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_taskname);
        TextView statename = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_statename);
        TextView statedate = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_statedate);
        TextView comp_name = (TextView) itemView.findViewById(R.id.recycler_view_student_recommend_comp_name);


        statePoint.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(recommendListBean.point));

        loginNamePhone = recommendListBean.phone;
        String loginNameNew = "";
        // Null or empty gives an empty login text. Longer than 7 characters keeps the first 3 and
        // everything from index 7 on, with four stars between: 13812345678 becomes 138****5678,
        // and 12345678 becomes 123****8. Seven characters or fewer are shown unmasked.
        if (!TextUtils.isEmpty(loginNamePhone)) {
            if (loginNamePhone.length() > 7) {
                String loginNameStart = loginNamePhone.substring(0, 3);
                String loginNameEnd = loginNamePhone.substring(7);
                StringBuffer stringBuffer = new StringBuffer();
                loginNameNew = stringBuffer.append(loginNameStart).append("****").append(loginNameEnd).toString();
            } else {
                loginNameNew = loginNamePhone;
            }
        }
        loginName.setText(loginNameNew);
        String trueName = recommendListBean.trueName;
        // A missing real name falls back to the masked number, never to the full one.
        if (trueName==null||"".equals(trueName)){
            trueName = loginNameNew;
        }
        truename.setText(trueName);
        String taskName = recommendListBean.jobName;
        // GONE, not INVISIBLE, means an empty section takes no space. Each branch sets the
        // visibility both ways because a recycled row may still carry the other state.
        if (TextUtils.isEmpty(taskName)) {
            taskname_ll_con.setVisibility(View.GONE);
        } else {
            taskname_ll_con.setVisibility(View.VISIBLE);
            taskname.setText(taskName);
        }



        String status = recommendListBean.status;
        if (!TextUtils.isEmpty(status)) {
            statename_ll_con.setVisibility(View.VISIBLE);
            // A status missing from the map gives null, which TextView shows as empty text. The
            // whole section still stays visible.
            statename.setText((CharSequence) ConstantRequestKey.offerRecommendStatusMap().get(status));
        } else {
            statename_ll_con.setVisibility(View.GONE);
        }


        String compName = recommendListBean.compName;
        if (!TextUtils.isEmpty(compName)) {
            comp_name_ll_con.setVisibility(View.VISIBLE);
            comp_name.setText(compName);
        } else {
            comp_name_ll_con.setVisibility(View.GONE);
        }


        // createTime is a millisecond value and is passed straight to TimeUtil for formatting.
        statedate.setText(TimeUtil.switchMillisToDateyyMMddHHmm(recommendListBean.createTime));


    }

    public interface OnClickPhoneListent {
        public void onClickPhone(String phone);
    }
    public interface OnClickSmsListent {
        public void onClickSms(String phone);
    }

    public void setOnClickPhoneListent(OnClickPhoneListent onClickPhoneListent) {
        this.onClickPhoneListent = onClickPhoneListent;
    }
    public void setOnClickSmsListent(OnClickSmsListent onClickSmsListent) {
        this.onClickSmsListent = onClickSmsListent;
    }
}
