package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentCenterApplyBaseFragment;

/**
 * @Desc:已报名
 */
public class StudentCenterApplyAlreadyApplyFragment extends StudentCenterApplyBaseFragment {

    /**
     * Delivery status 0, the first tab: applied, no answer yet. The same value is returned by
     * both offerState and getStaty.
     */
    private String state = "0";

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
        // The detail page shows the cancel-application bar for this tag.
        return "NewApply";
    }
}
