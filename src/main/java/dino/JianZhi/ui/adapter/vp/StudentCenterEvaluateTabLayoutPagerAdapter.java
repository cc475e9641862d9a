/*
 * Maps the student evaluation tabs to new fragments. Index 0 gives the waiting list and every
 * other index gives the history list, while the page count and titles come from the title list
 * held by TitledPagerAdapter.
 */
package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.student.fragment.other.StudentCenterEvaluateHistoryEvaluateFragment;
import dino.JianZhi.ui.student.fragment.other.StudentCenterEvaluateWaitEvaluateFragment;

import java.util.List;

/**
 * Student evaluation tabs: 0 waiting for evaluation, 1 evaluation history.
 */
public class StudentCenterEvaluateTabLayoutPagerAdapter extends TitledPagerAdapter {

    public StudentCenterEvaluateTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new StudentCenterEvaluateWaitEvaluateFragment();
                break;
            // Any index other than 0, not only 1, lands on the history page, so extra titles
            // repeat it.
            default:
                fragment = new StudentCenterEvaluateHistoryEvaluateFragment();
                break;
        }
        return fragment;
    }
}
