/*
 * Here data is a list of DataBean entries rather than a single object, and each entry pairs its
 * own fields with a parallel lq-prefixed set.
 */
package dino.model.bean;

import java.util.List;

public class RedStateBean {

    public String message;
    public String code;
    /**
     * Stays null until assigned, which is distinct from an empty list, so code that iterates it
     * must check for null first.
     */
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String title;
        public String imgPath;
        public long createTime;
        public String isShow;

        public String isDelete;
        public int expireNum;
        public double money;
        public String status;
        public long expireTime;
        public long lqCreateTime;
        public long lqExpireTime;
        public double lqMoney;
        public String lqStatus;
    }
}
