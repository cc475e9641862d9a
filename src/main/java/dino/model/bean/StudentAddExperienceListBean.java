/*
 * An envelope whose data is a list of ExperienceListBean entries beside code and message.
 */
package dino.model.bean;

import java.util.List;

public class StudentAddExperienceListBean {

    public String code;
    public String message;
    public List<ExperienceListBean> data;
}
