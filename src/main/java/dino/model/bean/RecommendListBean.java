/*
 * One flat row of strings, int counts, a double point and a long createTime, with no logic
 * attached.
 */
package dino.model.bean;

public class RecommendListBean {

    public String trueName;
    public String phone;
    public String compName;
    public String jobName;
    public double point;
    public int totalNum;
    public String level;
    public long createTime;
    public int loginNum;
    public int interViewNum;
    public int hireNum;
    public String status;
}
