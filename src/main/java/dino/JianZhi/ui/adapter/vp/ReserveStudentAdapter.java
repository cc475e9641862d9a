package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.ui.comp.fragment.home.CompT2ReserveStudentFragment;

/**
 * A single page with the company's reserve talent list (CompReserveStudentActivity), at
 * "position" 0. Nothing on that screen posts the EventBusChangReserveStudent that the home's
 * reserve page (CompComeReserveStudentFragment) waits for, so this page loads as soon as its
 * views are made.
 */
public class ReserveStudentAdapter extends FragmentPagerAdapter {

    public ReserveStudentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TitledPagerAdapter.withPosition(new Page(), position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /** The reserve talent list, loaded at once. */
    public static class Page extends CompT2ReserveStudentFragment {

        @Override
        protected void initOtherStart() {
            initViews();
        }
    }
}
