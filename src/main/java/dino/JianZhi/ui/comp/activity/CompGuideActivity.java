/*
 * Full-screen employer guide that advances on taps. Each tap on the root layout swaps which of the
 * share, pull and job panels is visible, stepping through clickNum. The third tap posts
 * EventBusShowGuideSucc on the default EventBus and closes the activity.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseCustomStatusBarActivity;
import dino.model.bean.event.EventBusShowGuideSucc;

import org.greenrobot.eventbus.EventBus;

public class CompGuideActivity extends BaseCustomStatusBarActivity {
    /**
     * Count of taps so far; it is set to 0 in initViews and picks the case in the tap handler.
     */
    private int clickNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_guide);
        initViews();
    }

    @Override
    protected void operationStatusBar() {
        invadeStatusBar();
    }

    private void initViews() {
        RelativeLayout rl_con = (RelativeLayout) findViewById(R.id.comp_guide_rl_con);
        final LinearLayout ll_share = (LinearLayout) findViewById(R.id.comp_guide_ll_share);
        final LinearLayout ll_pull = (LinearLayout) findViewById(R.id.comp_guide_ll_pull);
        final LinearLayout ll_job = (LinearLayout) findViewById(R.id.comp_guide_ll_job);
        clickNum = 0;
        rl_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (clickNum) {
                    case 0: // 第一步：隐藏 ll_share，显示 ll_pull
                        ll_share.setVisibility(View.GONE);
                        ll_pull.setVisibility(View.VISIBLE);
                        break;
                    // Second tap: hide ll_pull and show ll_job.
                    case 1:
                        ll_pull.setVisibility(View.GONE);
                        ll_job.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // 引导结束，关闭此页面
                        EventBus.getDefault().post(new EventBusShowGuideSucc());
                        finish();
                        break;
                }
                // Incremented after every case; taps after the third match no case and do nothing
                // while the screen is still closing.
                clickNum++;
            }
        });
    }


}
