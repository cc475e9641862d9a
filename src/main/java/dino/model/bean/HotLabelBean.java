/*
 * Describes one page of labels. Code and message sit on the outside, and inside is a DataBean with
 * paging counters and the list of label rows. The sample page carries ten ResultBean entries out
 * of a totalCount of 12.
 */
package dino.model.bean;

import java.util.List;

public class HotLabelBean {

    /**
     * code : 200
     * data : {"currentPage":1,"firstPage":true,"hasNext":false,"hasPre":false,"lastPage":true,"nextPage":1,"pageSize":10,"prePage":1,"result":[{"createTime":1530669603000,"id":1,"isDelete":"0","label":"标签1"},{"createTime":1530669603000,"id":2,"isDelete":"0","label":"标签2"},{"createTime":1530669603000,"id":3,"isDelete":"0","label":"标签3"},{"createTime":1530669603000,"id":4,"isDelete":"0","label":"标签4"},{"createTime":1530669603000,"id":5,"isDelete":"0","label":"标签5"},{"createTime":1530669603000,"id":6,"isDelete":"0","label":"标签6"},{"createTime":1530669603000,"id":7,"isDelete":"0","label":"标签7"},{"createTime":1530669603000,"id":8,"isDelete":"0","label":"标签8"},{"createTime":1530669603000,"id":9,"isDelete":"0","label":"标签9"},{"createTime":1530669603000,"id":10,"isDelete":"0","label":"标签10"}],"totalCount":12,"totalPages":2}
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * In the sample, 12 labels at pageSize 10 give totalPages 2. Page 1 lists labels 1 to 10, and
     * the remaining 2 fall on the second page.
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
         * result : [{"createTime":1530669603000,"id":1,"isDelete":"0","label":"标签1"},{"createTime":1530669603000,"id":2,"isDelete":"0","label":"标签2"},{"createTime":1530669603000,"id":3,"isDelete":"0","label":"标签3"},{"createTime":1530669603000,"id":4,"isDelete":"0","label":"标签4"},{"createTime":1530669603000,"id":5,"isDelete":"0","label":"标签5"},{"createTime":1530669603000,"id":6,"isDelete":"0","label":"标签6"},{"createTime":1530669603000,"id":7,"isDelete":"0","label":"标签7"},{"createTime":1530669603000,"id":8,"isDelete":"0","label":"标签8"},{"createTime":1530669603000,"id":9,"isDelete":"0","label":"标签9"},{"createTime":1530669603000,"id":10,"isDelete":"0","label":"标签10"}]
         * totalCount : 12
         * totalPages : 2
         */

        public int first;
        public boolean hasNext;
        public boolean hasPre;
        public int last;
        public int nextPage;
        /**
         * The sample page holds exactly pageSize entries, which is 10.
         */
        public int pageSize;
        public int prePage;
        /**
         * Counts labels across all pages, not the entries in result: 12 against 10 in the sample.
         */
        public int totalCount;
        public int totalPages;
        public int pageNo;
        /**
         * Holds only the current page's rows, so its size can be smaller than totalCount.
         */
        public List<ResultBean> result;

        /**
         * One label row. Its createTime is a long because sample values such as 1530669603000
         * exceed the int maximum of 2147483647.
         */
        public static class ResultBean {
            /**
             * createTime : 1530669603000
             * id : 1
             * isDelete : 0
             * label : 标签1
             */

            public long createTime;
            public int id;
            /**
             * A string, "0" on every sample row, and not a boolean. Compare it with equals.
             */
            public String isDelete;
            public String label;
        }
    }
}
