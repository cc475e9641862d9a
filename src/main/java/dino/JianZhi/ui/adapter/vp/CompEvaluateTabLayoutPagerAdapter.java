package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.ui.comp.fragment.other.CompEvaluateAlreadyFragment;
import dino.JianZhi.ui.comp.fragment.other.CompEvaluateWaitFragment;

import java.util.List;

/**
 * Company evaluation tabs: 0 waiting for evaluation, 1 evaluated.
 */
public class CompEvaluateTabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titleList;

    public CompEvaluateTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CompEvaluateWaitFragment();
                break;
            default:
                fragment = new CompEvaluateAlreadyFragment();
                break;
        }
        return fragment;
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
