/*
 * Holds a paged response: code and message plus a DataBean whose integer counters and flags sit
 * beside a result list of RecommendListBean rows.
 */
package dino.model.bean;

import java.util.List;

public class RecommendBean {

    public DataBean data;
    public String message;
    public String code;

    public static class DataBean {
        public int totalCount;
        public int totalPages;
        public int pageNo;
        public boolean hasNext;

        public int first;
        public int last;
        public int nextPage;
        public int pageSize;
        public boolean hasPre;
        public int prePage;
        public List<RecommendListBean> result;

    }
}
