/*
 * Employer screen that pages through four sign-up states (新报名, 面试中, 未录用, 已录用) in a ViewPager with
 * a fixed TabLayout above it. CompApplyManagePagerAdapter builds the pages from the title list.
 * Whenever a page becomes selected, an EventBusChangApplyManage carrying its index is posted on
 * the default EventBus for any subscribers.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.CompApplyManagePagerAdapter;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.model.bean.event.EventBusChangApplyManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompApplyManageActivity extends TwoFatherMainActivity {

    public ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up the pager and tabs.
        setContentView(R.layout.activity_layout_tab_layout_view_paget);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "报名管理";
    }

    private void initViews() {
        view_pager = (ViewPager) findViewById(R.id.layout_tab_layout_view_paget_view_pager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.layout_tab_layout_view_paget_view_pager_tabs);

        List<String> titleList = new ArrayList<>();
        titleList.add("新报名");
        titleList.add("面试中");
        titleList.add("未录用");
        titleList.add("已录用");

        // The pages come from the same title list the tabs use, so indexes 0 to 3 match the four
        // titles in order.
        CompApplyManagePagerAdapter compApplyManagePagerAdapter = new CompApplyManagePagerAdapter(getSupportFragmentManager(), titleList);
        view_pager.setAdapter(compApplyManagePagerAdapter);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));

        // Links the tabs and the pager so that a tab tap and a swipe each move the other.
        mTabLayout.setupWithViewPager(view_pager);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posted on each page change with the new index and the flags false and true.
                EventBus.getDefault().post(new EventBusChangApplyManage(position, false, true));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
