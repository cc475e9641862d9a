package dino.JianZhi.comp.fragment;

/**
 * 管理 tab of MainCompActivity: the application and invitation counts and the matched students
 * of CompT2NewFragment.
 */
public class CompT2Fragment extends CompT2NewFragment {
}
