package dino.model.bean;

/**
 * @Describe:我的评价
 */

public class AppraiseListBean {

    /**
     * createTime : 2018-08-02 15:39:20
     * jobName : 测试
     * jobType : 3
     * score : 5.2 评分
     */

    public String createTime;
    public String jobName;
    public String jobType;//1 全职
    /**
     * score is a string such as "5.2", and createTime is a formatted date string, not
     * milliseconds.
     */
    public String score;//评分
}
