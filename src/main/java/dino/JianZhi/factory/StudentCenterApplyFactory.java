/*
 * Supplies the three student application-center fragments: already applied (0), in offer (1) and
 * no admission (2). createFragment checks the static fragments map first and builds and stores a
 * fragment only on a miss, so each id maps to one instance for as long as the class stays loaded.
 * Any other id returns null and nothing is stored.
 */
package dino.JianZhi.factory;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.student.fragment.other.StudentCenterApplyAlreadyApplyFragment;
import dino.JianZhi.ui.student.fragment.other.StudentCenterApplyInOfferFragment;
import dino.JianZhi.ui.student.fragment.other.StudentCenterApplyNoAdmissionFragment;

import java.util.HashMap;
import java.util.Map;

public class StudentCenterApplyFactory {

    public static final int STUDENT_CENTER_APPLY_ALREADY_APPLY = 0;
    public static final int STUDENT_CENTER_APPLY_IN_OFFER = 1;
    public static final int STUDENT_CENTER_APPLY_NO_ADMISSION = 2;

    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public static Fragment createFragment(int itemId) {

        // A cache hit skips the switch entirely, so the constructor for an id runs at most once
        // while the map keeps its entry.
        Fragment baseFragment = fragments.get(itemId);
        if (baseFragment == null){
            switch (itemId) {
                case STUDENT_CENTER_APPLY_ALREADY_APPLY:
                    baseFragment = new StudentCenterApplyAlreadyApplyFragment();
                    fragments.put(STUDENT_CENTER_APPLY_ALREADY_APPLY, baseFragment);
                    break;
                case STUDENT_CENTER_APPLY_IN_OFFER:
                    baseFragment = new StudentCenterApplyInOfferFragment();
                    fragments.put(STUDENT_CENTER_APPLY_IN_OFFER, baseFragment);
                    break;
                case STUDENT_CENTER_APPLY_NO_ADMISSION:
                    baseFragment = new StudentCenterApplyNoAdmissionFragment();
                    fragments.put(STUDENT_CENTER_APPLY_NO_ADMISSION, baseFragment);
                    break;
                default:
                    break;
            }
        }
        return baseFragment;
    }
}
