/*
 * Pairs the result and resultmsg strings with a list of StudentApplyListBean entries.
 */
package dino.model.bean;

import java.util.List;

public class StudentApplyBean {

    public String result;
    public String resultmsg;
    public List<StudentApplyListBean> data;
}
