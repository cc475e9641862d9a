/*
 * Maps the four tab ids of the first student page, 0 to 3, to StudentT1TabT1Fragment through
 * StudentT1TabT4Fragment, so the id is one less than the number in the class name. Each fragment
 * is built on its first request and kept in the static fragments map, and later calls with the
 * same id get that same instance. Any id outside 0 to 3 returns null and nothing is cached.
 */
package dino.JianZhi.factory;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.student.fragment.other.StudentT1TabT1Fragment;
import dino.JianZhi.ui.student.fragment.other.StudentT1TabT2Fragment;
import dino.JianZhi.ui.student.fragment.other.StudentT1TabT3Fragment;
import dino.JianZhi.ui.student.fragment.other.StudentT1TabT4Fragment;

import java.util.HashMap;
import java.util.Map;

public class StudentT1TabFactory {

    public static final int STUDENT_NEW_T1_0 = 0;
    public static final int STUDENT_NEW_T1_1 = 1;
    public static final int STUDENT_NEW_T1_2 = 2;
    public static final int STUDENT_NEW_T1_3 = 3;

    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public static Fragment createFragment(int itemId) {

        // A cache hit skips the switch, so each id's fragment is constructed at most once while
        // its map entry stays.
        Fragment baseFragment = fragments.get(itemId);
        if (baseFragment == null){
            switch (itemId) {
                case STUDENT_NEW_T1_0:
                    baseFragment = new StudentT1TabT1Fragment();
                    fragments.put(STUDENT_NEW_T1_0, baseFragment);
                    break;
                case STUDENT_NEW_T1_1:
                    baseFragment = new StudentT1TabT2Fragment();
                    fragments.put(STUDENT_NEW_T1_1, baseFragment);
                    break;
                case STUDENT_NEW_T1_2:
                    baseFragment = new StudentT1TabT3Fragment();
                    fragments.put(STUDENT_NEW_T1_2, baseFragment);
                    break;
                case STUDENT_NEW_T1_3:
                    baseFragment = new StudentT1TabT4Fragment();
                    fragments.put(STUDENT_NEW_T1_3, baseFragment);
                    break;
                default:
                    break;
            }
        }
        return baseFragment;
    }
}
