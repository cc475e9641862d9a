/*
 * Paged reply of system messages: DataBean carries the page counters and hasNext/hasPre, and
 * result holds one ResultBean per message with its type, title, content, ids, state and two long
 * timestamps.
 */
package dino.model.bean;

import java.util.List;

public class SystemMessageBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int pageNo;
        public int pageSize;
        public int last;
        public int totalCount;
        public int totalPages;
        public int first;
        public int prePage;
        public int nextPage;
        public boolean hasNext;
        public boolean hasPre;
        /**
         * Null until assigned, since no list is created here.
         */
        public List<ResultBean> result;

        public static class ResultBean {

            public String type;
            public String content;
            public int id;
            public int userId;
            public String title;
            public String state;
            public int createId;
            public long createTime;
            public long publishTime;
            public String isDelete;

        }
    }
}
