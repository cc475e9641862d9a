/*
 * Binds a row that shows a login name and a resume name and also hosts its own tab strip and
 * pager. Each bind builds a fresh StudentT1TabPagerAdapter with three titles on the activity's
 * support fragment manager and links the TabLayout to the ViewPager. The Context passed in must be
 * a StudentMainActivity, because bindData casts it to reach that fragment manager.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.vp.StudentT1TabPagerAdapter;
import dino.JianZhi.ui.student.StudentMainActivity;
import dino.model.bean.CompT1RVListBean;

import java.util.ArrayList;
import java.util.List;

public class PersonViewHolder extends BaseViewHolder<CompT1RVListBean> {

    /**
     * These public view fields are reassigned on every bind from the current itemView.
     */
    public View rootView;
    public TextView nameTv;
    public TextView ageTv;
    private final Context context;


    public PersonViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_test_item_person, listener);
        this.context = context;
    }

    @Override
    public void bindData(CompT1RVListBean gitUser) {

        nameTv = (TextView) itemView.findViewById(R.id.recycler_view_test_item_person_name_tv);
        ageTv = (TextView) itemView.findViewById(R.id.recycler_view_test_item_person_age_tv);
        rootView = itemView.findViewById(R.id.recycler_view_test_item_person_view);
        nameTv.setText(gitUser.loginname);
        ageTv.setText(gitUser.resumename);

        // Tablayout + ViewPager
        ViewPager view_pager = (ViewPager) itemView.findViewById(R.id.layout_tab_layout_view_paget_view_pager);
        TabLayout mTabLayout = (TabLayout) itemView.findViewById(R.id.layout_tab_layout_view_paget_view_pager_tabs);

        List<String> titleList = new ArrayList<>();
        titleList.add("已报名");
        titleList.add("面试中");
        titleList.add("未录用");

        // A Context of any other type throws ClassCastException here.
        StudentMainActivity mStudentMainActivity = (StudentMainActivity) context;
        StudentT1TabPagerAdapter studentT1TabPagerAdapter = new StudentT1TabPagerAdapter(mStudentMainActivity.getSupportFragmentManager(), titleList);
        view_pager.setAdapter(studentT1TabPagerAdapter);
        // MODE_FIXED spreads the tabs across the strip's width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        // setupWithViewPager ties tab selection and page swipes together and rebuilds the tabs
        // from the adapter's page titles.
        mTabLayout.setupWithViewPager(view_pager);
    }
}
