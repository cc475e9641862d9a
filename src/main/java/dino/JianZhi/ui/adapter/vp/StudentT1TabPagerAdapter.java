package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.factory.StudentT1TabFactory;

import java.util.List;

/**
 * Student home job tabs. One page per title; page i shows the fragment StudentT1TabFactory keeps
 * for id i.
 */
public class StudentT1TabPagerAdapter extends TitledPagerAdapter {

    public StudentT1TabPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        return StudentT1TabFactory.createFragment(position);
    }
}
