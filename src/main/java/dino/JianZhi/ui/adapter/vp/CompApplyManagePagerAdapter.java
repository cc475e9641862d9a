package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.comp.fragment.other.CompApplyMAnageeEvaluateWaitFragment;
import dino.JianZhi.ui.comp.fragment.other.CompApplyManageeInOfferFragment;
import dino.JianZhi.ui.comp.fragment.other.CompApplyManageeNewApplyFragment;
import dino.JianZhi.ui.comp.fragment.other.CompApplyManageeNoAdmissionFragment;

import java.util.List;

/**
 * Application management tabs of one job: 0 new applications, 1 interviewing, 2 not hired,
 * 3 hired (waiting for the company's evaluation). Each page gets its index as "position", which
 * it matches against EventBusChangApplyManage.selectPosition.
 */
public class CompApplyManagePagerAdapter extends TitledPagerAdapter {

    public CompApplyManagePagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CompApplyManageeNewApplyFragment();
                break;
            case 1:
                fragment = new CompApplyManageeInOfferFragment();
                break;
            case 2:
                fragment = new CompApplyManageeNoAdmissionFragment();
                break;
            default:
                fragment = new CompApplyMAnageeEvaluateWaitFragment();
                break;
        }
        return withPosition(fragment, position);
    }
}
