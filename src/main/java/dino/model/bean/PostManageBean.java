package dino.model.bean;

import java.util.List;

/**
 * 投递--带入  已发布岗位  个人岗位管理
 */
public class PostManageBean {

    /**
     * code : 200
     * message : 操作成功
     */

    public String code;
    public DataBean data;
    public String message;


    /**
     * Paged list of posted jobs. Each result entry is a JobDetailDataBean, so it can be passed on
     * as a Parcelable. The sample's totalCount 2 fits a single page of 10.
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
         * totalCount : 2
         * totalPages : 1
         */



        public int pageNo;
        public List<JobDetailDataBean> result;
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
