/*
 * Employer screen for rating workers: a ViewPager with two pages, 待评价 and 已评价, under a fixed
 * TabLayout, built by CompEvaluateTabLayoutPagerAdapter from the title list. The task id from the
 * launching intent is kept in the public intentTaskid field.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.CompEvaluateTabLayoutPagerAdapter;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

import java.util.ArrayList;
import java.util.List;

public class CompEvaluateActivity extends TwoFatherMainActivity {

    public String intentTaskid; // 传递的值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tab_layout_view_paget);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "人才评价";
    }

    @Override
    public void initIntentData() {
        // Stays null if the intent carries no "taskid" extra.
        intentTaskid = getIntent().getStringExtra("taskid");
    }

    private void initViews() {
        ViewPager view_pager = (ViewPager) findViewById(R.id.layout_tab_layout_view_paget_view_pager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.layout_tab_layout_view_paget_view_pager_tabs);

        List<String> titleList = new ArrayList<>();
        titleList.add("待评价");
        titleList.add("已评价");

        CompEvaluateTabLayoutPagerAdapter compEvaluateTabLayoutPagerAdapter = new CompEvaluateTabLayoutPagerAdapter(getSupportFragmentManager(), titleList);
        view_pager.setAdapter(compEvaluateTabLayoutPagerAdapter);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));

        // Links the tabs and the pager so each follows the other.
        mTabLayout.setupWithViewPager(view_pager);

    }

}
