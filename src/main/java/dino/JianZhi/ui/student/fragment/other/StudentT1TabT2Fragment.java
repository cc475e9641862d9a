package dino.JianZhi.ui.student.fragment.other;

import dino.JianZhi.ui.student.fragment.other.bf.StudentT1SimilarityBaseFragment;

/**
 * Second tab of the student home screen ("兼职"). Like the third and fourth tabs it adds nothing
 * to StudentT1SimilarityBaseFragment; all behaviour comes from that base class.
 */
public class StudentT1TabT2Fragment extends StudentT1SimilarityBaseFragment {
}
