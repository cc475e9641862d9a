package dino.JianZhi.ui.adapter.vp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dino.JianZhi.ui.comp.fragment.home.CompComeReserveStudentFragment;

/**
 * A single page with the company's reserve talent list, at "position" 0. The page builds its views
 * and loads once an EventBusChangReserveStudent with position 0 reaches it.
 */
public class ReserveStudentAdapter extends FragmentPagerAdapter {

    public ReserveStudentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new CompComeReserveStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
