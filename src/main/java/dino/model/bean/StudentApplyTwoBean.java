/*
 * A paged envelope: code, message and a DataBean with page counters and a result list of
 * ResultBean rows.
 */
package dino.model.bean;

import java.util.List;

public class StudentApplyTwoBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {

        public int totalCount;
        public int totalPages;
        public int pageSize;
        public int pageNo;

        public List<ResultBean> result;

        public static class ResultBean {

            public String status;
            public String jobName;
            public long createTime;
            public String taksProperty;
            public long deliveryId;
            public String workPlace;
            public String headImg;
            public String area;
            public String publishTime;
            public String companyName;
            public int jobId;
            public String jobContent;
            /**
             * A boxed Long, unlike the primitive createTime and deliveryId, so it can be null, and
             * unboxing it without a check throws NullPointerException.
             */
            public Long startDate;
        }
    }
}
