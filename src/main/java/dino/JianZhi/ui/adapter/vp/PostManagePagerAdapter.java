package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.factory.PostManageFactory;

import java.util.List;

/**
 * Job management tabs: awaiting review, reviewed, taken down. One page per title; page i shows
 * the fragment PostManageFactory keeps for id i.
 */
public class PostManagePagerAdapter extends TitledPagerAdapter {

    public PostManagePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        return PostManageFactory.createFragment(position);
    }
}
