/*
 * Holds one page of records: code and message, then a DataBean whose result list uses the
 * top-level OneMoneyDetailListBean type rather than a nested class.
 */
package dino.model.bean;

import java.util.List;

/**
 *  一毛钱抵价券
 */
public class OneMoneyDetailBean {


    /**
     * code : 200
     * data : {"currentPage":1,"firstPage":true,"hasNext":false,"hasPre":false,"lastPage":true,"nextPage":1,"pageSize":10,"prePage":1,"result":[{"compId":24,"createTime":1528041888000,"expireTime":1530633920000,"id":18,"isDelete":"0","state":"1","ticketCode":"532067","ticketOutId":"","ticketSource":"2","ticketType":"2","ticketUnit":"2","ticketValue":"0","title":"一毛钱接活"}],"totalCount":1,"totalPages":1}
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * The sample page holds one record, so totalCount 1 at pageSize 10 gives totalPages 1, and
     * nextPage stays at 1.
     */
    public static class DataBean {
        /**
         * currentPage : 1
         * firstPage : true
         * hasNext : false
         * hasPre : false
         * lastPage : true
         * nextPage : 1
         * pageSize : 10
         * prePage : 1
         * result : [{"compId":24,"createTime":1528041888000,"expireTime":1530633920000,"id":18,"isDelete":"0","state":"1","ticketCode":"532067","ticketOutId":"","ticketSource":"2","ticketType":"2","ticketUnit":"2","ticketValue":"0","title":"一毛钱接活"}]
         * totalCount : 1
         * totalPages : 1
         */

        public int pageNo;
        /**
         * Its element type is OneMoneyDetailListBean, a separate class in this package, so changes
         * to its fields take place there.
         */
        public List<OneMoneyDetailListBean> result;
        public int first;
        public boolean hasNext;
        public boolean hasPre;
        public int last;
        public int nextPage;
        public int pageSize;
        public int prePage;
        public int totalCount;
        public int totalPages;


    }
}
