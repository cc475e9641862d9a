/*
 * Maps the student recommendation tabs to new fragments. Index 0 gives recommended users and any
 * other index gives recommended jobs, with the count and titles taken from TitledPagerAdapter's
 * title list.
 */
package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.student.fragment.other.StudentRecommendJobFragment;
import dino.JianZhi.ui.student.fragment.other.StudentRecommendUserFragment;

import java.util.List;

/**
 * Student recommendation tabs: 0 recommended users, 1 recommended jobs.
 */
public class StudentRecommendTabLayoutPagerAdapter extends TitledPagerAdapter {

    public StudentRecommendTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new StudentRecommendUserFragment();
                break;
            // Every index past 0 builds a fresh StudentRecommendJobFragment, and no position
            // argument is set.
            default:
                fragment = new StudentRecommendJobFragment();
                break;
        }
        return fragment;
    }
}
