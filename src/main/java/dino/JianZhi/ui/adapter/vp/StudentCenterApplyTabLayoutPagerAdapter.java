package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.factory.StudentCenterApplyFactory;

import java.util.List;

/**
 * Student application tabs: applied, interviewing, not hired. One page per title; page i shows
 * the fragment StudentCenterApplyFactory keeps for id i.
 */
public class StudentCenterApplyTabLayoutPagerAdapter extends TitledPagerAdapter {

    public StudentCenterApplyTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        return StudentCenterApplyFactory.createFragment(position);
    }
}
