/*
 * Maps a company-side resume list reply whose data holds two counters, inviteNum and
 * isDeliveryNum, plus a page object. Unlike the flat paged beans, the paging fields and the result
 * list of CompStudentResumeInfoBeanListBean sit one level lower. Callers therefore read
 * data.page.result rather than data.result, and data.page.totalCount rather than data.totalCount.
 */
package dino.model.bean;

import java.util.List;

/**
 * @Describe: 精简版简历列表  公司端 T1
 */

public class CompStudentResumeInfoBean {

    /**
     * code : 20000
     * message : 成功
     * data : {"inviteNum":10,"isDeliveryNum":6,"page":{...}}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * inviteNum : 10
         * isDeliveryNum : 6
         */

        public int inviteNum;
        public int isDeliveryNum;
        public PageBean page;

        public static class PageBean {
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
            public List<CompStudentResumeInfoBeanListBean> result;
        }
    }
}
