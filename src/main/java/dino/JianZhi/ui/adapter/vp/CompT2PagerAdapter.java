package dino.JianZhi.ui.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dino.JianZhi.ui.comp.fragment.home.CompComeReserveStudentFragment;
import dino.JianZhi.ui.comp.fragment.home.CompT2JobManageFragment;

import java.util.List;

/**
 * Company second tab: 0 job management, 1 reserve talent. Each page gets its index as
 * "position"; the reserve talent page loads once EventBusChangReserveStudent selects it.
 */
public class CompT2PagerAdapter extends TitledPagerAdapter {

    public CompT2PagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm, titleList);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CompT2JobManageFragment();
                break;
            default:
                fragment = new CompComeReserveStudentFragment();
                break;
        }
        return withPosition(fragment, position);
    }
}
