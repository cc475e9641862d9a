/*
 * Holds code, message and a DataBean wrapping a list of ListBean entries, each mixing string flags
 * with int counts and double amounts.
 */
package dino.model.bean;

import java.util.List;

public class ResumePayTempBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public String name;
            public String expireName;
            public String payType;
            public String type;
            public String status;
            public String isDelete;
            public String isRecommend;
            public int id;
            public String orderIndex;
            public int expireDay;
            public String giveType;
            public int giveTimes;
            public double amount;
            public int giveTicket;
            public int extraTicket;
            public double price;
            public double payment;
            /**
             * A primitive boolean, so it reads false whenever it was never set, and nothing in
             * this class assigns it.
             */
            public boolean isChecked;
        }
    }
}
