/*
 * Maps the tab index to the company evaluation fragments and builds a new fragment on each getItem
 * call. The titles are handled by TitledPagerAdapter.
 */
package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.comp.fragment.other.CompEvaluateAlreadyFragment;
import dino.JianZhi.ui.comp.fragment.other.CompEvaluateWaitFragment;

import java.util.List;

/**
 * Company evaluation tabs: 0 waiting for evaluation, 1 evaluated.
 */
public class CompEvaluateTabLayoutPagerAdapter extends TitledPagerAdapter {

    public CompEvaluateTabLayoutPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CompEvaluateWaitFragment();
                break;
            // Any index other than 0 gives the evaluated list.
            default:
                fragment = new CompEvaluateAlreadyFragment();
                break;
        }
        // The fragment is returned as built, without withPosition, so it gets no "position"
        // argument.
        return fragment;
    }
}
