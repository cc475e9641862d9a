/*
 * Maps a result string and a list of amount options, each a val1 value with its display text
 * val1desc. Both classes print their fields through toString.
 */
package dino.model.bean;

import java.util.List;

public class AccountPayBean {

    /**
     * data : [{"val1":"10","val1desc":"10元"},{"val1":"50","val1desc":"50元"},{"val1":"100","val1desc":"100元"},{"val1":"200","val1desc":"200元"},{"val1":"1000","val1desc":"1000元"}]
     * result : success
     */

    public String result;
    public List<AccountPayListBean> data;

    /**
     * A non-static inner class, so each item holds a reference to an enclosing AccountPayBean and
     * cannot be created without one.
     */
    public class AccountPayListBean {
        /**
         * val1 : 10
         * val1desc : 10元
         */

        public String val1;
        public String val1desc;

        @Override
        public String toString() {
            return "AccountPayListBean{" +
                    "val1='" + val1 + '\'' +
                    ", val1desc='" + val1desc + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AccountPayBean{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }
}
