/*
 * Models a paged reply: code and message at the top, and a DataBean holding the paging counters
 * and a list of ResultBean rows, each describing one job with its name, money, time range and
 * sender details.
 */
package dino.model.bean;

import java.util.List;

public class StudentReadyBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public static class ResultBean {
            public long recommendId;
            public String jobName;
            public String taskProperty;
            public String unit;
            public String area;
            public String settlementPeriod;
            public double money;
            public String jobType;
            public int jobId;
            public long startTime;
            public long endTime;
            public String isRecommend;
            public String fromUserName;
            public String fromPhoneNumber;
        }

        public int pageNo;
        public int pageSize;
        public int totalCount;
        public int totalPages;
        public int first;
        public int last;
        public int prePage;
        public int nextPage;
        public boolean hasNext;
        public boolean hasPre;
        /**
         * No list is created here, so this stays null until assigned; check it before iterating.
         */
        public List<ResultBean> result;

    }
}
