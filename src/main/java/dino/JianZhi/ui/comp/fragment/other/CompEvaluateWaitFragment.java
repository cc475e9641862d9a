/*
 * Wait-for-evaluation tab of the evaluation list: it gives the base fragment state code "0" and
 * its start source; onDestroy only calls through to super.
 */
package dino.JianZhi.ui.comp.fragment.other;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompEvaluateBaseFragment;

/**
 * 待评价
 *
 */

public class CompEvaluateWaitFragment extends CompEvaluateBaseFragment {
    @Override
    protected String offerState() {
        return "0";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_COMP_EVALUATE_WAIT;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
