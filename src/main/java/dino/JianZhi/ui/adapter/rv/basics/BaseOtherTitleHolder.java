/*
 * Header row above the job list with five job-category tabs, a place/type/time filter bar and a
 * share button. bindData must run first: it finds the views, wires the tabs and fills seitchJobMap
 * from tab number to tab text. It also marks the selected tab and works out how far the list must
 * scroll to bring this header near the top. Tab and filter taps only notify listeners, and the
 * highlight moves when the owner calls otherTitleHolderSwitchSelect or rebinds. A filter tap also
 * scrolls the RecyclerView and reveals the llShowScreen panel.
 */
package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.utils.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseOtherTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private OnClickSelectListent onClickSelectListent;
    public TextView tv_type, tv_place;
    private RecyclerView recyclerView;
    private LinearLayout llShowScreen;
    /**
     * Pixel offset from the top of the list that changeHeight scrolls to; computed in bindData.
     */
    private int finalSumHeight;
    private TextView tv_new_job;
    /**
     * Maps tab numbers 1 to 5 to their TextViews; it is null until bindData runs, so
     * clearAllSelect cannot be used before then.
     */
    private Map<Integer, TextView> seitchJobMap;
    private int theSelectedTob;
    private LinearLayout ll_stay_visit_selsect;
    private TextView tv_switch_job_lt;
    private TextView tv_switch_job_sx;
    private TextView tv_switch_job_qz;
    private TextView tv_switch_job_jz;
    private TextView tv_time;
    private OnClickSwitchJobListent onClickSwitchJobListent;
    /**
     * Tab numbers for the five category tabs; bindData passes the same values as the literals 1 to
     * 5 to clickSwitch and seitchJobMap.
     */
    private final int TAB_NUM_NEW = 1;
    private final int TAB_NUM_JZ = 2;
    private final int TAB_NUM_QZ = 3;
    private final int TAB_NUM_SX = 4;
    private final int TAB_NUM_LT = 5;
    /**
     * Codes sent to OnClickSelectListent for the place, type and time filter tabs.
     */
    private final int SELECT_TAB_NUM_PLACE = 11;
    private final int SELECT_TAB_NUM_TYPE = 12;
    private final int SELECT_TAB_NUM_TIME = 13;
    private final Context context;
    private OnClickShareListent onClickShareListent;

    View.OnClickListener clickShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onClickShareListent.onClickShare();
        }
    };

    public BaseOtherTitleHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_other_title, root, false));

        this.context = context;
    }

    /**
     * Lets the owner move the highlight after handling a tab tap. bindData must have run, and
     * tobNum must be 1 to 5.
     */
    public void otherTitleHolderSwitchSelect(int tobNum){
        clearAllSelect(tobNum);
    }

    private void switchSelect(int tobNum) {

        theSelectedTob = tobNum;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_stay_visit_selsect.getLayoutParams();

        // The newest-jobs tab collapses the filter bar to height 0. The JZ tab shows it with the
        // salary-range label, and the other three tabs show it with the filter label. Any other
        // number leaves the height unchanged.
        switch (tobNum) {
            case TAB_NUM_NEW:
                layoutParams.height = 0;
                break;
            case TAB_NUM_JZ:
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_time.setText("薪资范围");
                break;
            case TAB_NUM_QZ:
            case TAB_NUM_SX:
            case TAB_NUM_LT:
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv_time.setText("筛选");
                break;
        }

        ll_stay_visit_selsect.setLayoutParams(layoutParams);

    }

    private void initScreenView() {

        ll_stay_visit_selsect = (LinearLayout) itemView.findViewById(R.id.item_other_title_ll_stay_visit_selsect);

        LinearLayout ll_place_tab = (LinearLayout) itemView.findViewById(R.id.item_other_title_ll_place_tab);
        LinearLayout ll_type_tab = (LinearLayout) itemView.findViewById(R.id.item_other_title_ll_type_tab);
        LinearLayout ll_time_tab = (LinearLayout) itemView.findViewById(R.id.item_other_title_ll_time_tab);

        tv_place = (TextView) itemView.findViewById(R.id.item_other_title_tv_cb_place);
        tv_type = (TextView) itemView.findViewById(R.id.item_other_title_tv_cb_type);
        tv_time = (TextView) itemView.findViewById(R.id.item_other_title_tv_cb_time);

        ll_place_tab.setOnClickListener(this);
        ll_type_tab.setOnClickListener(this);
        ll_time_tab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_other_title_ll_place_tab:
                onClickSelectListent.onClickSelectListent(SELECT_TAB_NUM_PLACE);
                break;
            case R.id.item_other_title_ll_type_tab:
                onClickSelectListent.onClickSelectListent(SELECT_TAB_NUM_TYPE);
                break;
            case R.id.item_other_title_ll_time_tab:
                onClickSelectListent.onClickSelectListent(SELECT_TAB_NUM_TIME);
                break;
        }

        // Runs after any of the three filter tabs, so each filter tap also scrolls the list and
        // reveals the panel.
        changeHeight();
    }

    /**
     * Receives 11, 12 or 13 for the place, type or time filter tab.
     */
    public interface OnClickSelectListent {
        void onClickSelectListent(int tabNum);
    }

    public void setOnClickSelectListent(OnClickSelectListent onClickSelectListent) {
        this.onClickSelectListent = onClickSelectListent;
    }

    public void bindData(RecyclerView recyclerView, LinearLayout llShowScreen, int theSelectedTob) {

        this.llShowScreen = llShowScreen;
        this.recyclerView = recyclerView;

        // Must come before clearAllSelect below, which reaches switchSelect and needs
        // ll_stay_visit_selsect and tv_time.
        initScreenView();

        tv_new_job = (TextView) itemView.findViewById(R.id.item_other_title_tv_new_job);
        tv_switch_job_jz = (TextView) itemView.findViewById(R.id.item_other_title_tv_switch_job_jz);
        tv_switch_job_qz = (TextView) itemView.findViewById(R.id.item_other_title_tv_switch_job_qz);
        tv_switch_job_sx = (TextView) itemView.findViewById(R.id.item_other_title_tv_switch_job_sx);
        tv_switch_job_lt = (TextView) itemView.findViewById(R.id.item_other_title_tv_switch_job_lt);

        tv_new_job.setOnClickListener(clickSwitch(1));
        tv_switch_job_jz.setOnClickListener(clickSwitch(2));
        tv_switch_job_qz.setOnClickListener(clickSwitch(3));
        tv_switch_job_sx.setOnClickListener(clickSwitch(4));
        tv_switch_job_lt.setOnClickListener(clickSwitch(5));

        seitchJobMap = new HashMap<>();
        seitchJobMap.put(1, tv_new_job);
        seitchJobMap.put(2, tv_switch_job_jz);
        seitchJobMap.put(3, tv_switch_job_qz);
        seitchJobMap.put(4, tv_switch_job_sx);
        seitchJobMap.put(5, tv_switch_job_lt);

        TextView tv_share = (TextView) itemView.findViewById(R.id.item_other_title_tv_share);
        tv_share.setOnClickListener(clickShare);

        // 0 means no tab has been chosen yet, which falls back to tab 1, the newest-jobs tab.
        if (theSelectedTob == 0) {
            clearAllSelect(1);
        } else {
            clearAllSelect(theSelectedTob);
        }

        // The offset is the 150 dp banner plus the super-job title and body heights, minus the
        // share height. For example, 300 + 40 + 200 - 50 px gives 490.
        int sumHeight = 0;

        int bannerHeight = SizeUtils.dp2px(context, 150);
        sumHeight += bannerHeight;
        int dimensionSuperJobTitle = (int) context.getResources().getDimension(R.dimen.main_fragment_super_job_title_height);
        int dimensionSuperJob = (int) context.getResources().getDimension(R.dimen.main_fragment_super_job_height);
        sumHeight = sumHeight + dimensionSuperJobTitle + dimensionSuperJob;

        float dimension = context.getResources().getDimension(R.dimen.main_fragment_share_height);
        sumHeight = (int) (sumHeight - dimension);

        Log.d("mylog", "bindData: sumHeight " + sumHeight);

        // Kept at 0, so finalSumHeight equals sumHeight.
        int topTabLayoutHeight = 0;
        finalSumHeight = sumHeight + topTabLayoutHeight;
    }

    /**
     * Resets all five tabs to gray with no drawable, then gives the chosen tab a bottom marker and
     * black text before adjusting the filter bar. tobNum must be a key of seitchJobMap.
     */
    private void clearAllSelect(int tobNum) {

        for (int key : seitchJobMap.keySet()) {
            TextView textView = seitchJobMap.get(key);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setTextColor(context.getResources().getColor(R.color.text_gray_02));
        }

        TextView textView = seitchJobMap.get(tobNum);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.icon_mark_xiaofeng);
        textView.setTextColor(Color.BLACK);

        switchSelect(tobNum);
    }

    /**
     * Each tab gets a listener that captures its own number and only reports it; the highlight is
     * not changed here.
     */
    private View.OnClickListener clickSwitch(final int tobNum) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSwitchJobListent.onClickSwitchJobListent(tobNum);
            }
        };
    }

    /**
     * Receives the tapped tab number, 1 to 5.
     */
    public interface OnClickSwitchJobListent {
        void onClickSwitchJobListent(int tobNum);
    }

    public void setOnClickShareListent(OnClickShareListent onClickShareListent) {
        this.onClickShareListent = onClickShareListent;
    }

    /**
     * Does nothing while llShowScreen is visible. Otherwise it jumps to item 0 and, 50 ms later,
     * scrolls down by finalSumHeight. The delay lets the layout pass that applies scrollToPosition
     * finish before scrollBy moves from the top.
     */
    public void changeHeight() {
        if (llShowScreen.getVisibility() != View.VISIBLE) {

            recyclerView.scrollToPosition(0);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, finalSumHeight);
                    // Only GONE is switched to VISIBLE; an INVISIBLE panel stays as it is.
                    if (llShowScreen.getVisibility() == View.GONE) {
                        llShowScreen.setVisibility(View.VISIBLE);
                    }
                }
            }, 50);
        }
    }

    public interface OnClickShareListent {
        void onClickShare();
    }

    public void setOnClickSwitchJobListent(OnClickSwitchJobListent onClickSwitchJobListent) {
        this.onClickSwitchJobListent = onClickSwitchJobListent;
    }
}
