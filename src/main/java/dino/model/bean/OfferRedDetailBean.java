/*
 * Holds one page of records: code and message on the outside, and paging counters plus a
 * ResultBean list inside.
 */
package dino.model.bean;

import java.util.List;

/**
 *
    优惠券明细
 */
public class OfferRedDetailBean {

    /**
     * code : 200
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * In the sample, 12 records at pageSize 10 span totalPages 2, and nextPage 2 points from page
     * 1 to the second page.
     */
    public static class DataBean {
        /**
         * firstPage : true
         * hasNext : false
         * hasPre : false
         * lastPage : false
         * nextPage : 2
         * pageSize : 10
         * prePage : 1
         * totalCount : 12
         * totalPages : 2
         */

        public int first;
        public boolean hasNext;
        public boolean hasPre;
        public int last;
        public int nextPage;
        public int pageSize;
        public int pageNo;
        public int prePage;
        public int totalCount;
        public int totalPages;

        /**
         * Holds only the current page's records, at most the count shown by pageSize in the sample
         * (10).
         */
        public List<ResultBean> result;

        /**
         * deduction, useDeduction and unuseDeduction are ints, with sample values of 100, 0 and 0.
         * title does not appear in the sample.
         */
        public static class ResultBean {
            /**
             * activityId : 723
             * compId : 24
             * createTime : 1528025215000
             * deduction : 100
             * expireTime : 1531495299000
             * id : 32
             * isDelete : 0
             * unuseDeduction : 0
             * useDeduction : 0
             */
            public int activityId;
            public int compId;
            /**
             * createTime and expireTime are longs, because sample values such as 1531495299000
             * exceed the int maximum of 2147483647.
             */
            public long createTime;
            public int deduction;
            public long expireTime;
            public int id;
            public String isDelete;
            public String title;
            public int unuseDeduction;
            public int useDeduction;


        }
    }
}
