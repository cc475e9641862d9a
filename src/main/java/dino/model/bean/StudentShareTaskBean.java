/*
 * Holds five String values for a task, with money and id kept as text. The single constructor sets
 * all of them together, in declaration order.
 */
package dino.model.bean;

public class StudentShareTaskBean {
    public String taskPropertyName;
    public String taskname;
    public String money;
    public String unit;
    public String taskid;

    public StudentShareTaskBean(String taskPropertyName, String taskname, String money, String unit, String taskid) {
        this.taskPropertyName = taskPropertyName;
        this.taskname = taskname;
        this.money = money;
        this.unit = unit;
        this.taskid = taskid;
    }
}
