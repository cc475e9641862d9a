/*
 * Reply whose data holds two NewsBean entries of the same shape, xtNews and jobNews, plus an int
 * jobNotRead. Each NewsBean carries a type, title, content, ids, state and two long timestamps.
 */
package dino.model.bean;

public class XiaoFengMessageBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public NewsBean xtNews;
        public NewsBean jobNews;
        public int jobNotRead;

        public static class NewsBean {

            public String type;
            public String content;
            public int id;
            public int userId;
            public int createId;
            public String title;
            public String state;
            public long createTime;
            public long publishTime;
            public String isDelete;

        }

    }
}
