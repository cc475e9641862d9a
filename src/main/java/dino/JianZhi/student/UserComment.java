package dino.JianZhi.student;

/**
 * "评价" of the personal centre (UserPerson): the evaluation screen UserJobCenterYwc, whose tabs
 * list the jobs still to evaluate and the evaluations received.
 */
public class UserComment extends UserJobCenterYwc {
}
