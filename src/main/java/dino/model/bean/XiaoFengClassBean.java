/*
 * Reply whose data pairs a level String with a list of entries, each with an id, title, content,
 * level name and number, a double amount and String flags.
 */
package dino.model.bean;

import java.util.List;

public class XiaoFengClassBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String level;
        public List<ListBean> list;

        public static class ListBean {

            public int id;
            public String content;
            public String levelName;
            public String title;
            /**
             * Typed Object, so its runtime type is not fixed and callers must check it before use.
             */
            public Object createTime;
            public double amount;
            public int levelNum;
            public String isRecommend;
            public String isDelete;

        }

    }
}
