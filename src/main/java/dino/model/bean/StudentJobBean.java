/*
 * Pairs a result string with a list of StudentJobListBean entries and has no message or code.
 */
package dino.model.bean;

import java.util.List;

public class StudentJobBean {


    public String result;
    public List<StudentJobListBean> data;

}
