/*
 * Paged list of account changes: DataBean holds the page counters, and each ResultBean row gives
 * an amount, state, description and long createTime.
 */
package dino.model.bean;

import java.util.List;

public class WalletDetailBean {

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int pageNo;
        public int pageSize;
        public int totalCount;
        public int totalPages;
        public int first;
        public int last;
        public int prePage;
        public int nextPage;
        public boolean hasNext;
        public boolean hasPre;
        public List<ResultBean> result;

        public static class ResultBean {

            /**
             * Kept as a String here, unlike the double amounts in WalletBean, so it must be parsed
             * before any arithmetic.
             */
            public String amount;
            public String state;
            public long createTime;
            public String acctDesc;
        }
    }
}
