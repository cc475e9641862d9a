/*
 * Feeds "4" to the inherited completed-job list as the state code to show.
 */
package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentCenterCompleteBaseFragment;

public class StudentCenterCompleteDoveFlyFragment extends StudentCenterCompleteBaseFragment {
    /**
     *
     * @return 3-已入职    4-已飞走
     */
    @Override
    protected String offerState() {
        return "4";
    }
}
