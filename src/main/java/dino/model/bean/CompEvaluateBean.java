/*
 * Maps one page of evaluation entries: a code/message wrapper whose data holds paging counters and
 * a result list of CompEvaluateListBean records. The sample shows pageNo 2 with last 1, so the
 * counters are carried as sent and not checked here.
 */
package dino.model.bean;

import java.util.List;

public class CompEvaluateBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"totalCount":2,"pageSize":10,"totalPages":2,"hasNext":true,"nextPage":2,"first":1,"last":1,"pageNo":2,"prePage":1,"hasPre":true,"result":[...]}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * totalCount : 2
         * pageSize : 10
         * totalPages : 2
         * hasNext : true
         * nextPage : 2
         * first : 1
         * last : 1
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
        public List<CompEvaluateListBean> result;
    }
}
