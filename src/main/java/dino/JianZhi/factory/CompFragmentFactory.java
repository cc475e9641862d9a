/*
 * Maps the five company tab ids, 0 to 4, to their fragments and creates each one lazily.
 * createFragment first looks in the static fragments map. On a miss it builds the fragment for
 * that id and stores it, so every later call with the same id returns the same instance for as
 * long as the class stays loaded. Ids outside 0 to 4 fall to the default branch, are not stored,
 * and return null.
 */
package dino.JianZhi.factory;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.comp.fragment.CompT1Fragment;
import dino.JianZhi.ui.comp.fragment.CompT2Fragment;
import dino.JianZhi.ui.comp.fragment.CompT3Fragment;
import dino.JianZhi.ui.comp.fragment.CompT4Fragment;
import dino.JianZhi.ui.comp.fragment.CompT5Fragment;

import java.util.HashMap;
import java.util.Map;

public class CompFragmentFactory {

    public static final int COMP_FRAGMENT_SEEK_0 = 0;
    public static final int COMP_FRAGMENT_MATE_1 = 1;
    public static final int COMP_FRAGMENT_NEST_2 = 2;
    public static final int COMP_FRAGMENT_MESSAGE_3 = 3;
    public static final int COMP_FRAGMENT_MY_4 = 4;

    /**
     * Shared by all callers and never cleared in this class, so an entry lives as long as the
     * class does.
     */
    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public static Fragment createFragment(int itemId) {

        Fragment baseFragment = fragments.get(itemId);
        if (baseFragment == null){
            switch (itemId) {
                case COMP_FRAGMENT_SEEK_0:
                    baseFragment = new CompT1Fragment();
                    fragments.put(COMP_FRAGMENT_SEEK_0, baseFragment);
                    break;
                case COMP_FRAGMENT_MATE_1:
                    baseFragment = new CompT2Fragment();
                    fragments.put(COMP_FRAGMENT_MATE_1, baseFragment);
                    break;
                case COMP_FRAGMENT_NEST_2:
                    baseFragment = new CompT3Fragment();
                    fragments.put(COMP_FRAGMENT_NEST_2, baseFragment);
                    break;
                case COMP_FRAGMENT_MESSAGE_3:
                    baseFragment = new CompT4Fragment();
                    fragments.put(COMP_FRAGMENT_MESSAGE_3, baseFragment);
                    break;
                case COMP_FRAGMENT_MY_4:
                    baseFragment = new CompT5Fragment();
                    fragments.put(COMP_FRAGMENT_MY_4, baseFragment);
                    break;
                default:
                    break;
            }
        }
        return baseFragment;
    }
}
