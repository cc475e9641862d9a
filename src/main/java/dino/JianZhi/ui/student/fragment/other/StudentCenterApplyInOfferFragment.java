/*
 * Tells the inherited apply-list screen which state to use: "1" from both offerState and getStaty,
 * and "InOfferApply" as its start state.
 */
package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentCenterApplyBaseFragment;

/**
 * @Desc:录取中
 */
public class StudentCenterApplyInOfferFragment extends StudentCenterApplyBaseFragment {

    private String state = "1";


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
        return "InOfferApply";
    }
}
