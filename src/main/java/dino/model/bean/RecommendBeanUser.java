/*
 * A plain data holder that pairs code and message with a DataBean of two integer counts and a list
 * of RecommendListBean rows. Nothing here computes or checks values.
 */
package dino.model.bean;

import java.util.List;

public class RecommendBeanUser {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        public int loginNum;
        public int totalNum;
        public List<RecommendListBean> list;

        public static class ListBean {

            public Object compName;
            public long createTime;
            public String level;
            public String phone;
            public double point;
            public String trueName;
        }
    }
}
