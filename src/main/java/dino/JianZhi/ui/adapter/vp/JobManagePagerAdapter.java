/*
 * Builds the three company job-management tab pages by index. The page count and titles come from
 * the title list held by TitledPagerAdapter. Each new fragment is tagged with its index, so the
 * page can tell which of EventBusChangJobManage's events are its own.
 */
package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.comp.fragment.home.JobManageT1Fragment;
import dino.JianZhi.ui.comp.fragment.home.JobManageT2Fragment;
import dino.JianZhi.ui.comp.fragment.home.JobManageT3Fragment;

import java.util.List;

/**
 * Company job tabs: 0 awaiting review, 1 reviewed, 2 taken down. Each page gets its index as
 * "position", which it matches against EventBusChangJobManage.
 */
public class JobManagePagerAdapter extends TitledPagerAdapter {

    public JobManagePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new JobManageT1Fragment();
                break;
            case 1:
                fragment = new JobManageT2Fragment();
                break;
            // Any index past 1 lands here, so a fourth title would give a second
            // JobManageT3Fragment page.
            default:
                fragment = new JobManageT3Fragment();
                break;
        }
        return withPosition(fragment, position);
    }
}
