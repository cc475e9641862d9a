package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.factory.StudentCenterApplyFactory;

import java.util.List;

/**
 * Student application tabs: applied, interviewing, not hired. One page per title; page i shows
 * the fragment StudentCenterApplyFactory keeps for id i.
 */
public class StudentCenterApplyTabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titleList;

    public StudentCenterApplyTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return StudentCenterApplyFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
