/*
 * Maps one page of company-side income and deduction records: a code/message wrapper whose data
 * holds paging counters and a result list of ResultBean entries. Each entry has a text
 * description, a time, status flags and a money amount. Only ResultBean prints itself through
 * toString.
 */
package dino.model.bean;

import java.util.List;

/**
 * @Describe:收支积分明细 ---- 公司端
 */

public class DeductionDetailBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"totalCount":21,"pageSize":10,"totalPages":3,"hasNext":true,"nextPage":2,"first":1,"last":3,"pageNo":1,"prePage":1,"hasPre":false,"result":[{"id":5265397,"compId":1970083,"content":"公司端登录APP，扣除面试积分","createTime":1536547671000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.0","resource":"1"},{"id":5265111,"compId":1970083,"content":"查看条件内简历数量，兼职包月，扣除积分","createTime":1536547449000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.1","resource":"1"},{"id":5265111,"compId":1970083,"content":"查看条件内简历数量、全职包月，扣除积分","createTime":1536547449000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.1","resource":"1"}]}
     */

    public String code;
    public String message;
    public DataBean data;

    /**
     * In the sample, totalCount 21 with pageSize 10 gives totalPages 3 (21/10 rounded up), so
     * pageNo 1 is followed by nextPage 2 and hasPre is false.
     */
    public static class DataBean {
        /**
         * totalCount : 21
         * pageSize : 10
         * totalPages : 3
         * hasNext : true
         * nextPage : 2
         * first : 1
         * last : 3
         * pageNo : 1
         * prePage : 1
         * hasPre : false
         * result : [{"id":5265397,"compId":1970083,"content":"公司端登录APP，扣除面试积分","createTime":1536547671000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.0","resource":"1"},{"id":5265111,"compId":1970083,"content":"查看条件内简历数量，兼职包月，扣除积分","createTime":1536547449000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.1","resource":"1"},{"id":5265111,"compId":1970083,"content":"查看条件内简历数量、全职包月，扣除积分","createTime":1536547449000,"status":"1","orderNo":null,"isDelete":"0","money":"-1.1","resource":"1"}]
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
        public List<ResultBean> result;

        /**
         * The sample lists id 5265111 twice with different content, so id alone may not single out
         * an entry.
         */
        public static class ResultBean {
            /**
             * id : 5265397
             * compId : 1970083
             * content : 公司端登录APP，扣除面试积分
             * createTime : 1536547671000
             * status : 1
             * orderNo : null
             * isDelete : 0
             * money : -1.0
             * resource : 1
             */

            public int id;
            /**
             * id and compId are ints; the sample values 5265397 and 1970083 sit well below the int
             * limit of 2147483647.
             */
            public int compId;
            public String content;
            public long createTime;
            public String status;
            /**
             * orderNo is typed Object because the sample only shows null.
             */
            public Object orderNo;
            public String isDelete;
            /**
             * money is a signed decimal string such as -1.0 or -1.1, so it must be parsed, for
             * example with Double.parseDouble, before summing. Two -1.1 entries add to -2.2, up to
             * floating-point rounding.
             */
            public String money;
            public String resource;

            @Override
            public String toString() {
                return "ResultBean{" +
                        "id=" + id +
                        ", compId=" + compId +
                        ", content='" + content + '\'' +
                        ", createTime=" + createTime +
                        ", status='" + status + '\'' +
                        ", orderNo=" + orderNo +
                        ", isDelete='" + isDelete + '\'' +
                        ", money='" + money + '\'' +
                        ", resource='" + resource + '\'' +
                        '}';
            }
        }
    }
}
