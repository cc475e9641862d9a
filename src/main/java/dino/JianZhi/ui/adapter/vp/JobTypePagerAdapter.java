package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.factory.JobTypeFactory;

import java.util.List;

/**
 * Company home tabs: the two fixed sources, then one tab per job type. One page per title; page i
 * shows the fragment JobTypeFactory keeps for id i, made with title i as its job type. The title
 * list is read live, so titles the host appends show after notifyDataSetChanged().
 */
public class JobTypePagerAdapter extends FragmentPagerAdapter {

    private final List<String> titleList;

    public JobTypePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return JobTypeFactory.createFragment(position, titleList.get(position));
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
