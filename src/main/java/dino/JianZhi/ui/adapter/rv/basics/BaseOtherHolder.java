/*
 * Builds a horizontal strip of recommended job cards inside a list row and routes its taps.
 * bindData first clears the cards from any earlier bind. It then either collapses the row to zero
 * height or chooses, by list size, how many cards to inflate and which trailing tile to append.
 * addChild inflates and styles one card per job from the stored list. Card taps open
 * StudentApplyDetails for that job, while the trailing tiles and the customize text call listeners
 * the owner sets through the two setters.
 */
package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dino.JianZhi.R;
import dino.JianZhi.base.BaseActivity;
import dino.JianZhi.ui.student.activity.StudentApplyDetails;
import dino.model.bean.JobHeadlineBean;
import dino.model.utils.PrimitiveTypesUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseOtherHolder extends RecyclerView.ViewHolder {

    private final Context context;
    /**
     * Codes matched against ResultBean.taskProperty in addChild to choose each card's colour set;
     * RWZB uses the lt resources.
     */
    private String TASK_PROPERTY_JZ = "JZ", TASK_PROPERTY_SX = "SX", TASK_PROPERTY_QZ = "QZ", TASK_PROPERTY_RWZB = "RWZB";
    /**
     * Assigned only by the non-collapsed branch of bindData; addChild reads its cards from here,
     * so this must be set before addChild runs.
     */
    private List<JobHeadlineBean.DataBean.ResultBean> jobHeadlineBeanList;
    private LinearLayout ll_card_con;
    private OnClickOtherHolderCustomizeListent onClickOtherHolderCustomizeListent;
    private OnClickToStudentMatchingActivityListent onClickToStudentMatchingActivityListent;

    /**
     * Handler for the tile shown after four cards when exactly five jobs arrive.
     */
    View.OnClickListener clickMoreCustomize = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //判断是否获取到学生的位置
            BaseActivity activity = (BaseActivity) context;
            String admCode = activity.instanceLonginAccount.studentAdmCode;
            if(TextUtils.isEmpty(admCode)){
                Toast.makeText(context,"获取位置中，请稍后",Toast.LENGTH_SHORT).show();
            }else{
                onClickToStudentMatchingActivityListent.onClickToStudentMatchingActivity();
            }
        }
    };

    /**
     * Shared by the customize text and by the no-match and refresh tiles, all of which report to
     * the same listener.
     */
    View.OnClickListener clickCustomize = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onClickOtherHolderCustomizeListent.onClickOtherHolderCustomize();
        }
    };

    public BaseOtherHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_other, root, false));

        this.context = context;
    }

    public void bindData(List<JobHeadlineBean.DataBean.ResultBean> jobHeadlineBeanList, boolean jobNumInsufficient) {

        // A null list is treated as empty, which later shows the no-match tile.
        if(jobHeadlineBeanList == null){
            jobHeadlineBeanList = new ArrayList<JobHeadlineBean.DataBean.ResultBean>();
        }

        LinearLayout ll_outer_con = (LinearLayout) itemView.findViewById(R.id.item_other_item_ll_outer_con);
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.item_other_item_ll_title_excellent);

        HorizontalScrollView view = (HorizontalScrollView) itemView.findViewById(R.id.item_other_item_horizontal_scroll_view);
        TextView tv_customize = (TextView) itemView.findViewById(R.id.item_other_item_tv_customize);
        tv_customize.setOnClickListener(clickCustomize);
        ll_card_con = (LinearLayout) itemView.findViewById(R.id.item_other_item_ll_card_con);
        // A recycled holder still carries the cards of its previous bind, so they are removed
        // before new ones are added.
        int childCount = ll_card_con.getChildCount();
        if (childCount > 0) {
            ll_card_con.removeAllViews();
        }

        // Height 0 hides the row while it stays in the adapter; the else branch restores
        // WRAP_CONTENT so a reused holder shows again.
        if (jobNumInsufficient) {

            RecyclerView.LayoutParams layoutParamsOuterCon = (RecyclerView.LayoutParams) ll_outer_con.getLayoutParams();
            layoutParamsOuterCon.height = 0;
            ll_outer_con.setLayoutParams(layoutParamsOuterCon);

        } else {

            RecyclerView.LayoutParams layoutParamsOuterCon = (RecyclerView.LayoutParams) ll_outer_con.getLayoutParams();
            layoutParamsOuterCon.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            ll_outer_con.setLayoutParams(layoutParamsOuterCon);

            this.jobHeadlineBeanList = jobHeadlineBeanList;
            int size = jobHeadlineBeanList.size();
            // Worked cases: 0 jobs gives only the no-match tile, 3 jobs give 3 cards plus the
            // refresh tile, and 5 jobs give 4 cards plus the more tile. A size above 5 matches no
            // case, so the strip stays empty.
            switch (size) {
                case 0:
                    //无匹配任务
                    View inflateNotCustomize = LayoutInflater.from(context).inflate(R.layout.ll_item_other_item_not_customize, null);
                    ll_card_con.addView(inflateNotCustomize);
                    inflateNotCustomize.setOnClickListener(clickCustomize);
                    break;
                case 5:
                    //有5个任务
                    addChild(4);
                    View inflateMoreCustomize = LayoutInflater.from(context).inflate(R.layout.ll_item_other_item_more_customize, null);
                    ll_card_con.addView(inflateMoreCustomize);
                    inflateMoreCustomize.setOnClickListener(clickMoreCustomize);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    addChild(size);
                    //刷新我的定制
                    View inflateRefreshCustomize = LayoutInflater.from(context).inflate(R.layout.ll_item_other_item_refresh_customize, null);
                    ll_card_con.addView(inflateRefreshCustomize);
                    inflateRefreshCustomize.setOnClickListener(clickCustomize);
                    break;
            }
        }

    }

    public void setOnClickToStudentMatchingActivityListent(OnClickToStudentMatchingActivityListent onClickToStudentMatchingActivityListent){
        this.onClickToStudentMatchingActivityListent = onClickToStudentMatchingActivityListent;
    }

    /**
     * size must not exceed jobHeadlineBeanList.size(), since each index from 0 to size-1 is read;
     * bindData passes only 1 to 4.
     */
    private void addChild(int size) {

        for (int i = 0; i < size; i++) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.ll_item_other_item_job_card, null);

            LinearLayout ll_con = (LinearLayout) inflate.findViewById(R.id.item_other_job_card_ll_con);
            ImageView iv_recommend = (ImageView) inflate.findViewById(R.id.item_other_job_card_iv_recommend);
            TextView tv_name = (TextView) inflate.findViewById(R.id.item_other_job_card_tv_name);
            TextView tv_money = (TextView) inflate.findViewById(R.id.item_other_job_card_tv_money);

            ll_card_con.addView(inflate);

            JobHeadlineBean.DataBean.ResultBean resultBean = jobHeadlineBeanList.get(i);

            ll_con.setOnClickListener(clickItem(resultBean));

            tv_name.setText(resultBean.jobName);

            double money = resultBean.money;
            // The amount text is the string PrimitiveTypesUtils gives for money, with the unit
            // appended.
            tv_money.setText(PrimitiveTypesUtils.giveUpDoubleUnnecessaryZero(money).concat(resultBean.unit));

            String taskProperty = resultBean.taskProperty;

            // A taskProperty that matches none of the four codes, null included, leaves the card
            // with its layout's default background, icon and colours. Calling equals on the
            // constant keeps a null value from throwing.
            if (TASK_PROPERTY_JZ.equals(taskProperty)) {
                ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_super_job_jz));
                iv_recommend.setVisibility(View.VISIBLE);
                iv_recommend.setImageResource(R.mipmap.icon_super_job_recommend_jz);
                tv_name.setTextColor(context.getResources().getColor(R.color.st_t1_card_jz_name));
                tv_money.setTextColor(context.getResources().getColor(R.color.st_t1_card_jz_money));
            } else if (TASK_PROPERTY_SX.equals(taskProperty)) {
                ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_super_job_sx));
                iv_recommend.setVisibility(View.VISIBLE);
                iv_recommend.setImageResource(R.mipmap.icon_super_job_recommend_sx);
                tv_name.setTextColor(context.getResources().getColor(R.color.st_t1_card_sx_name));
                tv_money.setTextColor(context.getResources().getColor(R.color.st_t1_card_sx_money));
            } else if (TASK_PROPERTY_QZ.equals(taskProperty)) {
                ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_super_job_qz));
                iv_recommend.setVisibility(View.VISIBLE);
                iv_recommend.setImageResource(R.mipmap.icon_super_job_recommend_qz);
                tv_name.setTextColor(context.getResources().getColor(R.color.st_t1_card_qz_name));
                tv_money.setTextColor(context.getResources().getColor(R.color.st_t1_card_qz_money));
            } else if (TASK_PROPERTY_RWZB.equals(taskProperty)) {
                ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bg_super_job_lt));
                iv_recommend.setVisibility(View.VISIBLE);
                iv_recommend.setImageResource(R.mipmap.icon_super_job_recommend_lt);
                tv_name.setTextColor(context.getResources().getColor(R.color.st_t1_card_lt_name));
                tv_money.setTextColor(context.getResources().getColor(R.color.st_t1_card_lt_money));
            }
        }

    }

    /**
     * Each card gets its own listener that captures its bean, so a tap opens that card's job
     * rather than whichever job was bound last.
     */
    private View.OnClickListener clickItem(final JobHeadlineBean.DataBean.ResultBean dataBean) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentApplyDetails.startStudentApplyDetailsActivity(context, "STUDENT_T1", dataBean.jobId);
            }
        };
    }

    public void setOnClickOtherHolderCustomizeListent(OnClickOtherHolderCustomizeListent onClickOtherHolderCustomizeListent) {
        this.onClickOtherHolderCustomizeListent = onClickOtherHolderCustomizeListent;
    }

    /**
     * Receives taps on the customize text and on the no-match and refresh tiles.
     */
    public interface OnClickOtherHolderCustomizeListent {
        void onClickOtherHolderCustomize();
    }

    /**
     * Called from the more tile, and only once a student area code is present.
     */
    public interface OnClickToStudentMatchingActivityListent {
        void onClickToStudentMatchingActivity();
    }
}
