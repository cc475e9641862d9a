package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import dino.JianZhi.factory.JobTypeFactory;

import java.util.List;

/**
 * Company home tabs: the two fixed sources, then one tab per job type. One page per title; page i
 * shows the fragment JobTypeFactory keeps for id i, made with title i as its job type. The title
 * list is read live, so titles the host appends show after notifyDataSetChanged(). Pages stay
 * once made (see destroyItem).
 */
public class JobTypePagerAdapter extends TitledPagerAdapter {

    public JobTypePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        return JobTypeFactory.createFragment(position, getPageTitle(position).toString());
    }

    /**
     * Keeps each page's view: the pages register with EventBus when their view is made and
     * unregister only when destroyed, so a page must not make its view twice.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
