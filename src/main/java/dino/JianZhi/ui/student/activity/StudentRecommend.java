/*
 * Shows the student's recommendations as two pages, recommended users and recommended posts, in a
 * ViewPager linked to a TabLayout; the adapter receives the fragment manager and the two titles.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.StudentRecommendTabLayoutPagerAdapter;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐 有两个tab按钮推荐用户和推荐岗位 tab不可滑动，点哪个出哪个
 *
 */

public class StudentRecommend extends TwoFatherMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_recommend);
        initViews();
    }

    @Override
    protected String offerActivityTitle() {
        return "我的推荐";
    }

    private void initViews() {
        ViewPager view_pager = (ViewPager) findViewById(R.id.student_recommend_view_pager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.student_recommend_view_pager_tabs);

        List<String> titleList = new ArrayList<>();
        titleList.add("推荐用户");
        titleList.add("推荐岗位");

        StudentRecommendTabLayoutPagerAdapter studentRecommendTabLayoutPagerAdapter = new StudentRecommendTabLayoutPagerAdapter(getSupportFragmentManager(), titleList);
        view_pager.setAdapter(studentRecommendTabLayoutPagerAdapter);
        // MODE_FIXED spreads the two tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        // Linking the tabs to the pager makes a tab tap and a page change select each other.
        mTabLayout.setupWithViewPager(view_pager);

    }
}
