/*
 * Maps one page of brief resume entries: a code/message wrapper whose data holds paging counters
 * and a result list of CompStudentRoughInfoListBean items. In the sample, totalCount 2 with
 * pageSize 10 fits on one page, so hasNext is false.
 */
package dino.model.bean;

import java.util.List;

public class CompStudentRoughInfoBean {


    /**
     * code : 20000
     * message : 成功
     * data : {"totalCount":2,"pageSize":10,"totalPages":1,"hasNext":false,"nextPage":2,"first":1,"last":1,"pageNo":1,"prePage":1,"hasPre":false,"result":[...]}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * totalCount : 2
         * pageSize : 10
         * totalPages : 1
         * hasNext : false
         * nextPage : 2
         * first : 1
         * last : 1
         * pageNo : 1
         * prePage : 1
         * hasPre : false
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
        public List<CompStudentRoughInfoListBean> result;
    }
}
