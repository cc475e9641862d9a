/*
 * Works like the in-offer screen but uses state "2" for both offerState and getStaty, and
 * "NoAdmissionApply" as the start state.
 */
package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentCenterApplyBaseFragment;

public class StudentCenterApplyNoAdmissionFragment extends StudentCenterApplyBaseFragment {
    private String state="2";
    @Override
    protected String offerState() {
        return state;
    }

    @Override
    protected String getStaty() {
        return state;
    }

    @Override
    protected String offerStartState() {
        return "NoAdmissionApply";
    }
}
