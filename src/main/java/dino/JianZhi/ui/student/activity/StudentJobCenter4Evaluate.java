/*
 * Shows the evaluation screen as fixed tabs over a ViewPager. Its pages come from
 * StudentCenterEvaluateTabLayoutPagerAdapter, which is built with the two titles listed here. The
 * tab strip is bound to the pager as the last step of initViews, after the pager's adapter has
 * been set.
 */
package dino.JianZhi.ui.student.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.StudentCenterEvaluateTabLayoutPagerAdapter;
import dino.JianZhi.ui.common.TwoFatherMainActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentJobCenter4Evaluate extends TwoFatherMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tab_layout_view_paget);
        initViews();
    }

    private void initViews() {
        ViewPager view_pager = (ViewPager) findViewById(R.id.layout_tab_layout_view_paget_view_pager);

        TabLayout mTabLayout = (TabLayout) findViewById(R.id.layout_tab_layout_view_paget_view_pager_tabs);

        List<String> titleList = new ArrayList<>();
        titleList.add("待评价");
        titleList.add("历史评价");

        // The titles list is the only source of tab names, and the adapter receives both of them.
        StudentCenterEvaluateTabLayoutPagerAdapter studentCenterEvaluateTabLayoutPagerAdapter = new StudentCenterEvaluateTabLayoutPagerAdapter(getSupportFragmentManager(), titleList);
        view_pager.setAdapter(studentCenterEvaluateTabLayoutPagerAdapter);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        // Binding to the pager makes the TabLayout drop its existing tabs and rebuild them from
        // the pager adapter, so the tabs added above are replaced and the visible tabs follow the
        // adapter's pages.
        mTabLayout.setupWithViewPager(view_pager);
    }

    @Override
    protected String offerActivityTitle() {
        return "评价";
    }
}
