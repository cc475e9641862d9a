/*
 * Holds a message and a list of resume summaries. Every field is a string, the numeric ones
 * included.
 */
package dino.model.bean;

import java.util.List;

/**
 * 简历
 */
public class JobTypeZzBean {


    /**
     * message : 查询成功
     * code : 200
     */

    public String message;
    public List<DataBean> data;

    /**
     * expectSalary ("3500") and age arrive as strings and must be parsed before comparing. In the
     * sample, expectPosition packs two positions separated by a comma.
     */
    public static class DataBean {
        /**
         * area : 广东省中山市石岐区
         * resumeEducation : 高中
         * headImg :
         * resumeSex : 2
         * expectPosition : 篮球运动员,酒店服务员
         * source : 2
         * zzResumeId : 10001
         * xyPoint : 1
         * expectSalary : 3500
         */

        public String area;
        public String resumeEducation;
        public String headImg;
        public String resumeSex;
        public String age;
        public String expectPosition;
        public String source;
        public String resumeName;
        public String zzResumeId;
        public String xyPoint;
        public String expectSalary;
    }
}
