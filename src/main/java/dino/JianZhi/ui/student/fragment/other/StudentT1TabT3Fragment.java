/*
 * Takes all behaviour from StudentT1SimilarityBaseFragment unchanged, adding nothing.
 */
package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentT1SimilarityBaseFragment;

public class StudentT1TabT3Fragment extends StudentT1SimilarityBaseFragment {
}
