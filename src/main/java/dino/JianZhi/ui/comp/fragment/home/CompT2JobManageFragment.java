/*
 * Hosts the company job-management screen: a ViewPager of three titled status pages linked to a
 * fixed TabLayout. Every page change is broadcast on EventBus as an EventBusChangJobManage
 * carrying the new position, and that is how the pages learn they were selected. The view opens on
 * position 1 and broadcasts the current position once more after the pager's first layout pass.
 */
package dino.JianZhi.ui.comp.fragment.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.JobManagePagerAdapter;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.comp.CompMainActivity;
import dino.model.bean.event.EventBusChangJobManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 父布局显示为： layout_linear_fragment_comp_job_manage
 * 里面嵌套 一个ViewPager
 */


public class CompT2JobManageFragment extends BaseFragment {


    private View inflateJobManageFragment;
    private CompMainActivity mCompMainActivity;

    /**
     * 创建 Fragment 视图时被回调
     */
    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateJobManageFragment =
                inflater.inflate(R.layout.layout_linear_fragment_comp_job_manage, container, false);
        // The cast requires the host activity to be CompMainActivity. The page adapter is given
        // that activity's fragment manager rather than this fragment's child manager.
        mCompMainActivity = (CompMainActivity)getActivity();
        initViews();
        return inflateJobManageFragment;
    }

    private void initViews() {


        final TabLayout mTabLayout = (TabLayout)inflateJobManageFragment.findViewById(R.id.comp_job_manage_pager_tabs);
        final ViewPager view_pager = (ViewPager)inflateJobManageFragment.findViewById(R.id.comp_job_manage_view_pager);
        // The order of these titles is the page position sent in each event, from 0 to 2.
        List<String> titleList = new ArrayList<>();

        titleList.add("待审核");
        titleList.add("已审核");
        titleList.add("已下架");

        JobManagePagerAdapter jobManagePagerAdapter =  new JobManagePagerAdapter(mCompMainActivity.getSupportFragmentManager(),titleList);
        view_pager.setAdapter(jobManagePagerAdapter);



        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//固定模式  各Tab 平分一行
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        // Links tab taps and page swipes in both directions, so a tab tap also reaches
        // onPageSelected below.
        mTabLayout.setupWithViewPager(view_pager);

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //positioin 就是跳转到 Viewpager对应的位置
                EventBus.getDefault().post(new EventBusChangJobManage(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the second title; the listener added above is already attached when this
        // selection happens.
        view_pager.setCurrentItem(1);
        // The pages subscribe only when the pager has made them, after this event: it is sent again
        // once they are there, or the start page never loads.
        view_pager.post(new Runnable() {
            @Override
            public void run() {
                // getCurrentItem is read only when the runnable runs, so it reports whatever page
                // is current by then, normally 1.
                EventBus.getDefault().post(new EventBusChangJobManage(view_pager.getCurrentItem()));
            }
        });
    }
}
