package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.factory.PostManageFactory;

import java.util.List;

/**
 * Job management tabs: awaiting review, reviewed, taken down. One page per title; page i shows
 * the fragment PostManageFactory keeps for id i.
 */
public class PostManagePagerAdapter extends FragmentPagerAdapter {

    private final List<String> titleList;

    public PostManagePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return PostManageFactory.createFragment(position);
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
