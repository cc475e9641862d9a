/*
 * Screen titled "储蓄人才" whose only work is to attach a ReserveStudentAdapter to its ViewPager, so
 * the adapter supplies the pages. The three network callbacks required by NetWorkTwoBaseActivity
 * do nothing here.
 */
package dino.JianZhi.ui.comp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.vp.ReserveStudentAdapter;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;

public class CompReserveStudentActivity extends NetWorkTwoBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_reserve_student_activity);

        initViews();
    }

    private void initViews() {
        ViewPager view_pager = findViewById(R.id.reserve_student_activity_view_pager);
        // Built on getSupportFragmentManager, so the page fragments the adapter creates belong to
        // this activity.
        ReserveStudentAdapter reserveStudentAdapter = new ReserveStudentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(reserveStudentAdapter);

    }

    @Override
    public void toMainActivity(String success) {

    }

    @Override
    public void connectNet02toMainActivity(String success) {

    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    protected String offerActivityTitle() {
        return "储蓄人才";
    }
}
