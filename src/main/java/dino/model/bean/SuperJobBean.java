/*
 * Reply whose data is a list of job entries, each with a property, unit, recommend flag, long id,
 * name and double money amount.
 */
package dino.model.bean;

import java.util.List;

public class SuperJobBean {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String taskProperty;
        public String unit;
        public String isRecommend;
        public long jobId;
        public String jobName;
        public double money;

    }
}
