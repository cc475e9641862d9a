/*
 * An envelope whose data is a list of EducationListBean entries beside code and message.
 */
package dino.model.bean;

import java.util.List;

public class StudentAddExperienceSchoolListBean {

    public String code;
    public String message;

    public List<EducationListBean> data;
}
