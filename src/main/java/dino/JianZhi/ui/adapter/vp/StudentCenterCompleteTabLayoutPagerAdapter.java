/*
 * Maps the student finished-jobs tabs to new fragments. Index 0 gives the hired list and every
 * other index gives the no-show list, while the count and titles come from the title list kept by
 * TitledPagerAdapter.
 */
package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.student.fragment.other.StudentCenterCompleteAlreadyHireFragment;
import dino.JianZhi.ui.student.fragment.other.StudentCenterCompleteDoveFlyFragment;

import java.util.List;

/**
 * Student finished-jobs tabs: 0 hired, 1 no-show.
 */
public class StudentCenterCompleteTabLayoutPagerAdapter extends TitledPagerAdapter {

    public StudentCenterCompleteTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new StudentCenterCompleteAlreadyHireFragment();
                break;
            default:
                fragment = new StudentCenterCompleteDoveFlyFragment();
                break;
        }
        // No position argument is attached here, unlike the pages built with
        // TitledPagerAdapter.withPosition.
        return fragment;
    }
}
