package dino.JianZhi.ui.adapter.vp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tab pagers of the homes and lists: one fragment page per title of titleList.
 */
public abstract class TitledPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titleList;

    protected TitledPagerAdapter(FragmentManager fm, List<String> titleList) {
        super(fm);
        this.titleList = titleList;
    }

    /** Hands the page its index as the "position" argument, which it matches against its tab's events. */
    protected static Fragment withPosition(Fragment fragment, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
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
