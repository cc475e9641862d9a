/*
 * Already-evaluated tab of the evaluation list: it only gives the base fragment state code "1" and
 * its start source.
 */
package dino.JianZhi.ui.comp.fragment.other;

import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.comp.fragment.other.bf.CompEvaluateBaseFragment;

/**
 * 已评价
 *
 */

public class CompEvaluateAlreadyFragment extends CompEvaluateBaseFragment {

    @Override
    protected String offerState() {
        return "1";
    }

    @Override
    protected int offerStartSource() {
        return CompShowResumeDetails.START_SOURCE_FROM_COMP_EVALUATE_ALREADY;
    }
}
