/*
 * Maps the student tab ids 0 to 4 to StudentT1Fragment through StudentT5Fragment and creates each
 * one lazily. A lookup in the static fragments map comes first; on a miss the switch builds the
 * fragment for that id and caches it, so the same instance is returned on every later call. Ids
 * without a case fall to the default branch, return null and leave the map unchanged.
 */
package dino.JianZhi.factory;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.student.fragment.StudentT1Fragment;
import dino.JianZhi.ui.student.fragment.StudentT2Fragment;
import dino.JianZhi.ui.student.fragment.StudentT3Fragment;
import dino.JianZhi.ui.student.fragment.StudentT4Fragment;
import dino.JianZhi.ui.student.fragment.StudentT5Fragment;

import java.util.HashMap;
import java.util.Map;

public class StudentFragmentFactory {

    public static final int STUDENT_FRAGMENT_SEEK_0 = 0;
    public static final int STUDENT_FRAGMENT_MATE_1 = 1;
    public static final int STUDENT_FRAGMENT_NEST_2 = 2;
    public static final int STUDENT_FRAGMENT_MESSAGE_3 = 3;
    public static final int STUDENT_FRAGMENT_MY_4 = 4;
    public static final int STUDENT_FRAGMENT_SEEK_99 = 5;

    /**
     * Static and never cleared in this class, so the cache is shared by every caller for as long
     * as the class stays loaded.
     */
    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public static Fragment createFragment(int itemId) {

        // A non-null cached entry is returned as it is, even if the fragment has since been
        // detached elsewhere.
        Fragment baseFragment = fragments.get(itemId);
        if (baseFragment == null){
            switch (itemId) {
                case STUDENT_FRAGMENT_SEEK_0:
                    baseFragment = new StudentT1Fragment();
                    fragments.put(STUDENT_FRAGMENT_SEEK_0, baseFragment);
                    break;
                case STUDENT_FRAGMENT_MATE_1:
                    baseFragment = new StudentT2Fragment();
                    fragments.put(STUDENT_FRAGMENT_MATE_1, baseFragment);
                    break;
                case STUDENT_FRAGMENT_NEST_2:
                    baseFragment = new StudentT3Fragment();
                    fragments.put(STUDENT_FRAGMENT_NEST_2, baseFragment);
                    break;
                case STUDENT_FRAGMENT_MESSAGE_3:
                    baseFragment = new StudentT4Fragment();
                    fragments.put(STUDENT_FRAGMENT_MESSAGE_3, baseFragment);
                    break;
                case STUDENT_FRAGMENT_MY_4:
                    baseFragment = new StudentT5Fragment();
                    fragments.put(STUDENT_FRAGMENT_MY_4, baseFragment);
                    break;
                default:
                    break;
            }
        }
        return baseFragment;
    }
}
