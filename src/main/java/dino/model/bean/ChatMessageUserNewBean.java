/*
 * Maps one page of chat history: a code/message wrapper whose data holds paging counters and a
 * result list of ChatMessageLibBean items.
 */
package dino.model.bean;

import dino.model.bean.im.ChatMessageLibBean;

import java.util.List;

public class ChatMessageUserNewBean {

    /**
     * code : 200
     * message : success
     * data : {"result":[...],"totalCount":143,"pageSize":10,"totalPages":15,"hasNext":true,"nextPage":3,"first":1,"last":15,"pageNo":2,"prePage":1,"hasPre":true}
     */

    public String code;
    public String message;
    public DataBean data;

    /**
     * Paging values come straight from the server. In the sample, totalCount 143 with pageSize 10
     * gives totalPages 15 (143/10 rounded up), and pageNo 2 sits between prePage 1 and nextPage 3.
     */
    public static class DataBean {
        /**
         * totalCount : 143
         * pageSize : 10
         * totalPages : 15
         * hasNext : true
         * nextPage : 3
         * first : 1
         * last : 15
         * pageNo : 2
         * prePage : 1
         * hasPre : true
         */

        public int totalCount;
        public int pageSize;
        public int totalPages;
        public boolean hasNext;
        public int nextPage;
        public int first;
        public int last;
        public int pageNo;
        public int prePage;
        public boolean hasPre;
        /**
         * Items are ChatMessageLibBean objects, not the nested ResultBean declared below.
         */
        public List<ChatMessageLibBean> result;

        /**
         * Flat record of one message with sender, receiver, time and text; toUserName and toUserId
         * hold strings like 8-5, so they are not numeric.
         */
        public static class ResultBean {
            /**
             * fromUserName : 3
             * toUserName : 8-5
             * createTime : 1518091241572
             * chatType : 1
             * msg : 看一下聊天记录
             * isDelete : 0
             * code : 0
             * fromUserId : 3
             * toUserId : 8-5
             * id : 454496
             * type : 1
             */

            public String fromUserName;
            public String toUserName;
            public long createTime;
            public String chatType;
            public String msg;
            public String isDelete;
            public String code;
            public String fromUserId;
            public String toUserId;
            public int id;
            public String type;
        }
    }
}
