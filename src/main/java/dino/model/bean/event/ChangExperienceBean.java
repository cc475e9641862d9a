/*
 * Event payload carrying a school-state flag and a count string; the constructor stores both
 * unchanged, with no check on either.
 */
package dino.model.bean.event;

public class ChangExperienceBean {
    /**
     * true：是上学状态，不能选择实习以外的经验
     * false：显示全部经历
     */
    public boolean isSchool;

    /**
     * 已选中的实习人数，如果存在实习经历，将该数字灰色，不能添加多于1或者0的人数
     */
    public String  isEmpty;

    public ChangExperienceBean(boolean isSchool, String isEmpty) {
        this.isSchool = isSchool;
        this.isEmpty = isEmpty;
    }
}
